package com.eldero.android.jscomplat.utils;

import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.Utils;

/** Intents of system screens. */
public class IntentUtils {

    /**
     * The camera, writing its picture into the given file, which it reaches through the app's
     * file provider (a file URI may not leave the app).
     */
    public static Intent getCameraIntent(java.io.File outFile) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(Utils.getApp(), Utils.getApp().getPackageName() + ".provider", outFile))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }
}
