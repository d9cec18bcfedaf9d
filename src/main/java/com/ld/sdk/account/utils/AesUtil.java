/*
 * Encrypts text with AES in CBC mode and reverses it, passing the ciphertext as Base64 without
 * line breaks. Both directions read the public iv field as the initialization vector, so text
 * encrypted under one iv decrypts only under the same one. The cipher adds no padding of its own,
 * so encrypt pads the input with zero bytes to whole 16-byte blocks, and decrypt strips trailing
 * NUL characters.
 */
package com.ld.sdk.account.utils;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    /**
     * Read on every call by both methods; AES-CBC needs a 16-byte vector, so a value of any other
     * byte length makes cipher.init throw.
     */
    public static String iv = "1234567890123456";

    /**
     * A null key returns null; no other key check happens here, so a key whose bytes AES rejects
     * makes init throw InvalidKeyException to the caller.
     */
    public static String encrypt(String content, String keyStr)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (keyStr == null) {
            return null;
        }
        byte[] raw = keyStr.getBytes();
        SecretKeySpec keySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        IvParameterSpec spec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, spec);
        byte[] byteOri = content.getBytes();
        int originSize = byteOri.length;
        // zero-pad up to a multiple of the AES block size
        int mod = originSize % 16;
        // Example: 20 content bytes leave mod at 4, so originSize climbs to 32 and twelve zero
        // bytes follow the text.
        while (mod != 0) {
            ++originSize;
            mod = originSize % 16;
        }
        byte[] byteRes = new byte[originSize];
        for (int i = 0; i < byteRes.length; ++i) {
            if (i < byteOri.length) {
                byteRes[i] = byteOri[i];
            } else {
                byteRes[i] = (byte) 0;
            }
        }
        byte[] byteResult = cipher.doFinal(byteRes);
        return Base64.encodeToString(byteResult, Base64.NO_WRAP);
    }

    public static String decrypt(String content, String keyStr) {
        if (keyStr == null) {
            return null;
        }
        // Unlike encrypt, decrypt needs exactly 16 characters, whose ASCII bytes form a 128-bit
        // key.
        if (keyStr.length() != 16) {
            return null;
        }
        // Any failure, such as bad Base64 or ciphertext that is not a whole number of blocks, is
        // swallowed and answered with null.
        try {
            byte[] raw = keyStr.getBytes("ASCII");
            SecretKeySpec keySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            IvParameterSpec spec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, keySpec, spec);
            byte[] bytes = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
            // Only the zero padding encrypt adds is dropped.
            return new String(bytes).replaceAll("\0+$", "");
        } catch (Exception ex) {
            return null;
        }
    }
}
