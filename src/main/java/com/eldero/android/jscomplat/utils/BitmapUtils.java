package com.eldero.android.jscomplat.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Pictures read from files. */
public class BitmapUtils {

    /** The picture at path, scaled down by powers of two to fit maxWidth x maxHeight. */
    public static Bitmap getBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
