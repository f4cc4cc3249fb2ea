/*
 * Signs text as the MD5 of its UTF-8 bytes, written in lowercase hex.
 */
package com.tormevik.android.bumblebee.app.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名：文本的MD5（32位小写十六进制）
 */
public class SignatureUtils {

    public static String sign(String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x on a byte adds 256 to negative values, so -1 becomes "ff" and 10 becomes
                // "0a". The 16 digest bytes give 32 characters.
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
