/*
 * Turns text into a SHA-256 digest written as a hex string.
 */
package com.midato.wenhuahutong.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    /**
     * UTF-8 文本的 SHA-256，小写十六进制
     */
    public static String digestSha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x on a byte prints its unsigned value, so -1 becomes ff and 10 becomes 0a;
                // the 32 digest bytes give 64 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this path is not expected; it is
            // rethrown unchecked so callers need not handle the checked exception.
            throw new IllegalStateException(e);
        }
    }
}
