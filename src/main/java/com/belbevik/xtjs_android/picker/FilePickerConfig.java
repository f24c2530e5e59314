package com.belbevik.xtjs_android.picker;

import java.util.List;

/**
 * Where the file picker hands the paths it picked.
 */
public class FilePickerConfig {

    public static FilePickerResultListener mFilePickerResultListener;

    public interface FilePickerResultListener {
        void onResult(List<String> result);
    }
}
