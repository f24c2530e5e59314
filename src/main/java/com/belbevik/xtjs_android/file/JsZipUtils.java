/*
 * Packs a list of files into a flat zip, unpacks a zip into a folder, and asks the media scanner
 * to index a file. Zipping and unzipping stream through a fixed 8 KB buffer and report failure by
 * returning false or null, not by throwing.
 */
package com.belbevik.xtjs_android.file;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zips and unzips the pages' files and tells the media scanner about new ones.
 */
public class JsZipUtils {

    /**
     * Writes the files (each under its own name) into the zip; false when one is missing or
     * writing failed.
     */
    public static boolean zipFiles(List<String> files, String zipPath) {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            // Entries are named by file name only, so two files with the same name from different
            // folders make putNextEntry throw a duplicate-entry ZipException and the method
            // returns false.
            for (String path : files) {
                File file = new File(path);
                zip.putNextEntry(new ZipEntry(file.getName()));
                // A missing input file throws here, returns false, and leaves a partly written zip
                // at zipPath.
                try (InputStream in = new FileInputStream(file)) {
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        zip.write(buffer, 0, length);
                    }
                }
                zip.closeEntry();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unpacks the zip into the folder; the files written, or null when it failed.
     */
    public static List<File> unzipFile(String zipPath, String dirPath) {
        List<File> files = new ArrayList<>();
        File dir = new File(dirPath);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(dir, entry.getName());
                String dirCanonical = dir.getCanonicalPath();
                String fileCanonical = file.getCanonicalPath();
                // An entry such as "../a.txt" resolves outside the folder and aborts the whole
                // unpack. Appending the separator stops a sibling folder such as "out2" from
                // passing the prefix test for "out".
                if (!fileCanonical.equals(dirCanonical)
                        && !fileCanonical.startsWith(dirCanonical + File.separator)) {
                    throw new IOException("Zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are created here because a file entry can come before its folder
                // entry, or the zip may have no folder entries at all.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int length;
                    // zip.read returns -1 at the end of the current entry, not at the end of the
                    // archive, so each loop copies exactly one entry.
                    while ((length = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                }
                files.add(file);
            }
            return files;
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the caller gets null, and files already written in earlier passes
            // stay on disk.
            return null;
        }
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for the file so the system media scanner can pick
     * it up.
     */
    public static void galleryAddPic(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }
}
