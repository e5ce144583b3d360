/*
 * Turns text into a Base64 string and back with AES under one key derived from a built-in secret,
 * so any install of this build can read what another wrote. decrypt relies on the layout encrypt
 * produces, with the IV in the first 16 bytes.
 */
package com.belneren.rk.creditorsappudhaarbook.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC encryption of the backup text. The output is one line of Base64: a random IV followed
 * by the cipher text.
 */
public class EncryptUtils {

    // The same secret as BackupActivity.backupSecret
    private static final String BACKUP_SECRET = "YOUR_BACKUP_SECRET";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static SecretKeySpec getKey() throws Exception {
        // SHA-256 gives 32 bytes, so the key is AES-256; the digest is recomputed on each call.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(BACKUP_SECRET.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(key, "AES");
    }

    public static String encrypt(String plain) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getKey(), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // For a 5-byte input PKCS5 padding gives one 16-byte block, so out holds 32 bytes and
        // encodes to 44 Base64 characters.
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String cipherText) throws Exception {
        byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Input shorter than 16 bytes makes these calls throw; a wrong key or damaged text fails
        // in doFinal.
        cipher.init(Cipher.DECRYPT_MODE, getKey(), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }
}
