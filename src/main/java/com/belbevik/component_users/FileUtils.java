package com.belbevik.component_users;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the user centre.
 */
public final class FileUtils {
    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    /**
     * Writes a JPEG copy of a picked image, scaled down to fit within maxWidth x maxHeight, to the
     * cache folder and returns its path. When the image can't be read, the picked file's own path
     * is returned.
     */
    public static String compressImage(Context context, LocalMedia media, int maxWidth, int maxHeight) {
        String path = media.getAvailablePath();
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(context, path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return media.getRealPath();
            }
            // Decode at the largest power-of-two reduction that still covers the bounds.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                    && bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(context, path, options);
            if (bitmap == null) {
                return media.getRealPath();
            }
            float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(),
                    (float) maxHeight / bitmap.getHeight()));
            if (scale < 1f) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                        Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            } finally {
                bitmap.recycle();
            }
            return out.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "compressImage: " + e.getMessage());
            return media.getRealPath();
        }
    }

    /**
     * Decodes a file path or a content:// address.
     */
    private static Bitmap decode(Context context, String path, BitmapFactory.Options options) throws IOException {
        if (PictureMimeType.isContent(path)) {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path))) {
                return in == null ? null : BitmapFactory.decodeStream(in, null, options);
            }
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
