/*
 * Copies a folder tree recursively, one file at a time through an 8 KB buffer, and reports success
 * as a boolean.
 */
package com.tormevik.android.common.resource.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件夹拷贝
 */
public class CopyUtils {

    /** Copies the folder's files and subfolders into desPath; existing files are kept unless overwrite. */
    public static boolean copyFolder(String sourcePath, String desPath, boolean overwrite) {
        File source = new File(sourcePath);
        File[] files = source.listFiles();
        File des = new File(desPath);
        // False when the source cannot be listed (missing or not a folder) or the destination
        // folder cannot be made.
        if (files == null || (!des.isDirectory() && !des.mkdirs())) {
            return false;
        }
        for (File file : files) {
            File target = new File(des, file.getName());
            if (file.isDirectory()) {
                // Stops at the first failure; files already copied stay in place.
                if (!copyFolder(file.getPath(), target.getPath(), overwrite)) {
                    return false;
                }
            } else if (overwrite || !target.exists()) {
                // FileOutputStream truncates an existing target, so with overwrite the old content
                // is replaced, not appended to.
                try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at end of file, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    return false;
                }
            }
        }
        return true;
    }
}
