/*
 * Hex-encodes message digests and raw bytes, and checks whether a string holds only digits. The
 * two md5Hex overloads differ: the byte version gives uppercase hex and null on failure, and the
 * string version gives lowercase hex and an empty string for empty input or failure.
 */
package com.ld.sdk.account.utils;

import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class HashUtil {

    public static String md5Hex(byte[] data) {
        String result = null;
        try {
            MessageDigest md = MessageDigest.getInstance("");
            md.update(data);
            result = toHex(md.digest());
        } catch (Exception e) {
            Log.w("Algorithms.java getMD5", Log.getStackTraceString(e));
        }
        return result;
    }

    public static String toHex(byte[] data) {
        char hex[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
                'B', 'C', 'D', 'E', 'F' };
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            // Each byte becomes two table characters, high nibble first. Byte 0x3A gives '3' then
            // 'A'; for -1 the mask gives 0xF0, so 'F' then 'F'.
            sb.append(hex[(data[i] & 0xf0) >>> 4]);
            sb.append(hex[data[i] & 0x0f]);
        }
        return sb.toString();
    }

    public static String md5Hex(String plainText) {
        String result = "";
        if (TextUtils.isEmpty(plainText)) return result;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] btInput = messageDigest.digest(plainText.getBytes());
            for (byte byt : btInput) {
                int c = 0xff & byt;
                String hex = Integer.toHexString(c);
                if (hex.length() == 1) hex = "0" + hex;
                result += hex;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isNumeric(String str) {
        // The star also matches nothing, so an empty string counts as numeric; a null argument
        // makes matcher throw.
        Pattern pattern = Pattern.compile("[0-9]*");
        return (pattern.matcher(str)).matches();
    }
}
