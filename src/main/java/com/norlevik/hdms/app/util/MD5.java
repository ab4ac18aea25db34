/*
 * Hashes a string or byte array with MD5 and returns the digest as 32 lowercase hex digits, or an
 * empty string if the runtime lacks MD5.
 */
package com.norlevik.hdms.app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    public static String md5(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest;
            // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
            // it; a null message throws NullPointerException.
            md.update(message.getBytes());
            digest = md.digest();
            return toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String md5(byte[] bytes) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest;
            md.update(bytes);
            digest = md.digest();
            return toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String toHex(byte[] bytes) {
        StringBuffer md5StrBuff = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xF0 before the shift drops the sign bits of a negative byte: 0xFF
            // gives nibbles 15 and 15, so "ff"; forDigit yields lowercase letters.
            md5StrBuff.append(Character.forDigit((bytes[i] & 0xF0) >> 4, 16));
            md5StrBuff.append(Character.forDigit(bytes[i] & 0x0F, 16));
        }
        return md5StrBuff.toString();
    }
}
