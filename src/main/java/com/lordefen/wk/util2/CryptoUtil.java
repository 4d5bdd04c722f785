package com.lordefen.wk.util2;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the resident number sent with the income query (WK02_17_V01): AES with the key
 * below, which the server must hold too, as Base64 text (Base64.DEFAULT breaks lines, so the
 * caller strips them).
 */
public class CryptoUtil {

    private static final String KEY = "wk-income-aeskey";

    public static String encrypt(String plainText) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
        return Base64.encodeToString(cipher.doFinal(plainText.getBytes("UTF-8")), Base64.DEFAULT);
    }
}
