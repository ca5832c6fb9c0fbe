package com.quavafen.stepaward.business.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Seals a payload for the server: AES-GCM (encrypted and signed) under a key made from the shared
 * secret (the first 16 bytes of its SHA-256), as Base64 of the 12-byte nonce and the sealed bytes.
 */
public final class PayloadCrypto {
    private static final PayloadCrypto INSTANCE = new PayloadCrypto();
    private final SecureRandom random = new SecureRandom();

    private PayloadCrypto() { }

    public static PayloadCrypto getInstance() {
        return INSTANCE;
    }

    public String encrypt(String payload, String secret) throws Exception {
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8)), 16);
        byte[] nonce = new byte[12];
        random.nextBytes(nonce);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
        byte[] sealed = cipher.doFinal(payload.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(nonce, nonce.length + sealed.length);
        System.arraycopy(sealed, 0, out, nonce.length, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
