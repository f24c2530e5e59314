package com.eldero.android.jscomplat.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Files of the media plug-in. */
public class FileUtils {

    /** A new empty file for a camera picture. */
    public static File createTmpFile(Context context) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return File.createTempFile("JPEG_" + System.currentTimeMillis(), ".jpg", dir);
    }

    public static boolean copyFile(String srcPath, String destPath) {
        try {
            File dest = new File(destPath);
            dest.getParentFile().mkdirs();
            Files.copy(new File(srcPath).toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The file's length in bytes, -1 when there is no such file. */
    public static long getFileLength(File file) {
        return file != null && file.isFile() ? file.length() : -1;
    }

    /**
     * The file a file: or media content: address stands for; for another content: address (the
     * app's own file provider, which the camera writes through), a copy of it in the cache.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return new File(cursor.getString(0));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        File copy = new File(context.getCacheDir(), "copy_" + uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return copy;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }
}
