package com.cmstopcloud.librarys.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.entities.UploadFileEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Media for upload: the camera, and the smaller copies of pictures sent in their place.
 */
public class MediaUtils {
    /** Longest side, in pixels, of a picture as it is uploaded. */
    private static final int MAX_SIDE = 1280;

    /**
     * Opens the camera; the picture is written to the name in AppConfig.IMAGE_FLODER_PATH, which
     * the camera reaches through the app's file provider (a file URI may not leave the app).
     */
    public static void startCamera(Activity activity, int requestCode, String name) {
        activity.startActivityForResult(cameraIntent(activity, name), requestCode);
    }

    public static void startCamera(Fragment fragment, int requestCode, String name) {
        fragment.startActivityForResult(cameraIntent(fragment.requireContext(), name), requestCode);
    }

    private static Intent cameraIntent(Context context, String name) {
        File folder = new File(AppConfig.IMAGE_FLODER_PATH);
        folder.mkdirs();
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileUtlis.getSupportFileUri(context, context.getPackageName() + ".provider", new File(folder, name)))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /**
     * On a worker thread, writes a copy of each picture larger than MAX_SIDE scaled down to it
     * (JPEG, into AppConfig.BAK_FLODER_PATH) as the file to upload, then sends the message "what"
     * to the handler.
     */
    public static void startTransformImageTask(List<UploadFileEntity> files, int what, Handler handler) {
        new Thread(() -> {
            for (UploadFileEntity file : files) {
                if ("image".equals(file.getType())) {
                    file.setUploadPath(scaledCopy(file.getPath()));
                }
            }
            handler.sendEmptyMessage(what);
        }).start();
    }

    private static String scaledCopy(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= MAX_SIDE) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while ((side + options.inSampleSize - 1) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        File folder = new File(AppConfig.BAK_FLODER_PATH);
        folder.mkdirs();
        File copy = new File(folder, System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(copy)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return copy.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /** Deletes the copies made for upload. */
    public static void deleteBakFile() {
        File[] copies = new File(AppConfig.BAK_FLODER_PATH).listFiles();
        if (copies != null) {
            for (File copy : copies) {
                copy.delete();
            }
        }
    }
}
