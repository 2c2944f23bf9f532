/*
 * Encrypts text for sending: encrypt reads the key and IV as hex strings from Functions, turns
 * them into bytes through hexBytes, and wraps any cipher failure in a RuntimeException.
 */
package com.zensania;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Security {

    /**
     * AES/CBC/PKCS5Padding with the first 32 bytes of Functions.cipherKey and the 16 bytes of
     * Functions.cipherIv; the result is Base64 without line breaks.
     */
    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hexBytes(Functions.cipherKey, 32), "AES"),
                    new IvParameterSpec(hexBytes(Functions.cipherIv, 16)));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    private static byte[] hexBytes(String hex, int count) {
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            // Each byte comes from the two hex characters at 2*i, so the string needs at least
            // 2*count characters, or substring throws; for example "ff" parses to 255, which the
            // cast stores as -1.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
