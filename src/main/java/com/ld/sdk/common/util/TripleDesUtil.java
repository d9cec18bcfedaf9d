/*
 * Decrypts hex-encoded Triple DES ciphertext into a string: the hex is turned into bytes, then
 * decrypted with a key made from the bytes of the given key string.
 */
package com.ld.sdk.common.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TripleDesUtil {
    
    public static String secretKey = "YOUR_3DES_KEY";

    /**
     * 3DES 解密
     */
    public static String decrypt(String content, String key) {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "DESede");
        // Any failure, including a rejected key or a null from hexToBytes, is caught and leaves
        // this value as the result.
        String clearText = "default";
        try {
            // With no mode or padding named, the provider's defaults apply.
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            // doFinal throws on the null that hexToBytes returns for bad hex, and the catch below
            // handles it; the bytes become text in the platform default charset.
            clearText = new String(cipher.doFinal(hexToBytes(content)));
        } catch (Exception e) {
            System.err.println("3DES解密失败！解密内容["+content+"]");
            e.printStackTrace();
        }
        return clearText;
    }


    public static byte[] hexToBytes(String hexString) {
        byte[] bytes;
        if (hexString == null || hexString.trim().length() == 0) {
            return null;
        }
        String cleanHexString = hexString.trim();
        // After trimming, an odd length cannot form whole byte pairs, so null is returned.
        if (cleanHexString.length() == 0 || cleanHexString.length() % 2 == 1) {
            return null;
        }
        int resultLength = cleanHexString.length() / 2;
        try {
            bytes = new byte[resultLength];
            for (int i = 0; i < cleanHexString.length(); i += 2) {
                // Each pair of chars, such as 7f, is decoded as 0x7f and cast to a byte; values
                // above 0x7f wrap, so ff gives -1. A non-hex pair makes decode throw, and the
                // method returns null.
                bytes[i / 2] = (byte) Integer.decode( "0x" + cleanHexString.substring( i, i + 2 ) ).intValue();
            }
        } catch (Exception e) {
            return null;
        }
        return bytes;
    }
    
    
}
