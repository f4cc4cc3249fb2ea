/*
 * Reads a whole file and returns its bytes as one-line Base64 text.
 */
package com.tormevik.android.bumblebee.app.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 文件内容转Base64
 */
public class FileBase64Util {

    /** the file's bytes in Base64; null when it can't be read */
    public static String encode(String path) {
        File file = new File(path);
        // Sizes the buffer to the file's length at this moment. A missing file gives length 0 and
        // then fails on open, which returns null.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than asked, so the loop runs until the buffer is full or
            // the stream ends.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            return null;
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
