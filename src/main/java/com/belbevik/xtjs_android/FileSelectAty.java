/*
 * Opens the system content picker filtered by the MIME types passed in, then reports the chosen
 * file's local path to the listener held in FilePickerConfig and closes itself. onCreate starts
 * the picker at once, and onActivityResult always calls the listener and finishes. localPath
 * returns file URIs as they are and copies any other content into the cache directory first.
 */
package com.belbevik.xtjs_android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belbevik.xtjs_android.picker.FilePickerConfig;
import com.belbevik.xtjs_android.sync.SyncUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a file of the MIME types in the "fileType" extra with the system's picker and
 * hands its local path (a copy in the cache for content the picker gives as a stream) to
 * FilePickerConfig's listener.
 */
public class FileSelectAty extends Activity {

    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] types = getIntent().getStringArrayExtra("fileType");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(types != null && types.length == 1 ? types[0] : "*/*");
        if (types != null && types.length > 1) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        }
        startActivityForResult(intent, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> result = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = localPath(data.getData());
            if (path != null) result.add(path);
        }
        // The listener is called even on cancel or a failed copy, with an empty list, so the
        // caller is never left waiting.
        if (FilePickerConfig.mFilePickerResultListener != null) {
            FilePickerConfig.mFilePickerResultListener.onResult(result);
        }
        finish();
    }

    private String localPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The millisecond prefix keeps repeated picks of the same name apart. getName keeps only
        // the last part of the segment, so "primary:Download/a.pdf" becomes "a.pdf". The name is
        // joined to getCacheDir's result with no separator added.
        File file = new File(SyncUtil.getCacheDir(this) + System.currentTimeMillis() + "_" + new File(String.valueOf(uri.getLastPathSegment())).getName());
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
