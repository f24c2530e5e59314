/*
 * Offers single-file copy and delete operations on plain paths. Both report success as a boolean
 * instead of throwing, so callers must check the result.
 */
package com.belbevik.xtjs_android.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies and deletes the pages' files.
 */
public class JsFileUtils {

    /**
     * Copies the file; false when the source is missing or the copy failed.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        File source = new File(oldPath);
        // Missing paths and directories are rejected before any output file is created.
        if (!source.isFile()) {
            return false;
        }
        // An existing file at newPath is overwritten, and try-with-resources closes both streams
        // even when the copy throws.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(newPath)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // For a directory or a missing path this returns false without attempting a delete.
        return file.isFile() && file.delete();
    }
}
