/*
 * Encrypts a string with Triple DES under the shared static key and returns the ciphertext as
 * uppercase hexadecimal.
 */
package com.ld.sdk.account.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesEncryptor {
    public static String key = "";

    public static String encrypt(String str) {
        // This stays the result when cipher setup or encryption throws; the input is then written
        // to standard error along with the trace.
        String encrypted = "default";
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "DESede");
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            encrypted = toHex(cipher.doFinal(str.getBytes()));
        } catch (Exception e) {
            System.err.println("" + str + "]");
            e.printStackTrace();
        }
        return encrypted;
    }

    public static String toHex(byte data[]) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF maps a negative byte into 0–255, and one-digit results get a
            // leading zero, so each byte yields exactly two characters.
            String hex = Integer.toHexString(0xFF & data[i]);
            if (hex.length() == 1) {
                sb.append("0" + hex);
            } else {
                sb.append(hex);
            }
        }
        return sb.toString().toUpperCase();
    }

}
