package com.eldero.android.jscomplat.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/** Intents of system screens. */
public class IntentUtils {

    /** The camera, writing its picture into the given file. */
    public static Intent getCameraIntent(java.io.File outFile) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
    }
}
