package com.cmstopcloud.librarys.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files and their URIs.
 */
public class FileUtlis {

    /** A content URI of the file that other apps may read, through the app's file provider. */
    public static Uri getSupportFileUri(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }

    /** The file behind a media store URI, or null when the store holds none. */
    public static String getFilePathFromContentUri(Uri uri, ContentResolver resolver) {
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** Copies what a URI holds into a new file of the folder (named by the time, with the suffix); null when it can't be read. */
    public static String copyToFile(Context context, Uri uri, String folder, String suffix) {
        File file = new File(folder, System.currentTimeMillis() + suffix);
        file.getParentFile().mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException | NullPointerException e) {
            return null;
        }
    }
}
