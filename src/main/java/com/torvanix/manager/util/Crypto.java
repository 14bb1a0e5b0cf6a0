/*
 * Encrypts text with AES in ECB mode with PKCS5 padding and returns the result as unwrapped
 * Base64.
 */
package com.torvanix.manager.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {

    /**
     * AES of text under the 16-character key, as Base64; "" when it fails.
     */
    public static String encrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes form the AES key, so a byte length that AES rejects throws
            // here and the method returns "".
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            DebugLog.warn("Crypto", "encrypt failed: " + e);
            return "";
        }
    }
}
