/*
 * Encrypts strings with AES in CBC mode under a 128-bit key generated once when the singleton is
 * created. encrypt puts a fresh random IV in front of the ciphertext and Base64-encodes both, and
 * decrypt splits them apart again. The key is never saved, so text encrypted before a process
 * restart can no longer be decrypted.
 */
package com.pridatec.mclibrary.utils.currency.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * AES/CBC 加密, 结果为 Base64 (IV 在密文前面).
 * 服务器的密钥不知道, 所以密钥是本进程随机生成的: decrypt 只能解开本实例 encrypt 的结果.
 */
public class AESSecurityUtil {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * 16 bytes is the AES block size, which CBC needs as the IV length.
     */
    private static final int IV_LENGTH = 16;
    private static AESSecurityUtil instance;

    private final SecretKey key;
    private final SecureRandom random = new SecureRandom();

    private AESSecurityUtil() {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            key = generator.generateKey();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Synchronized so that two threads cannot create two instances with different keys.
     */
    public static synchronized AESSecurityUtil getInstance() {
        if (instance == null) {
            instance = new AESSecurityUtil();
        }
        return instance;
    }

    public String encrypt(String text) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new random IV on each call makes the same text encrypt differently each time.
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            // PKCS5 padding rounds up to the next 16-byte block: a 5-byte text gives a 16-byte
            // body, 32 bytes with the IV, and 44 Base64 characters, while a 16-byte text gets a
            // full extra padding block.
            byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + body.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(body, 0, out, IV_LENGTH, body.length);
            // NO_WRAP keeps the output on one line, and decrypt decodes with the same flag.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 不是本实例加密的文字会抛 IllegalArgumentException
     */
    public String decrypt(String base64) {
        try {
            byte[] in = Base64.decode(base64, Base64.NO_WRAP);
            // At least one cipher block must follow the IV, so input of 16 bytes or fewer is
            // rejected before the cipher runs.
            if (in.length <= IV_LENGTH) {
                throw new IllegalArgumentException("too short for AES");
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, IV_LENGTH));
            // The cipher body starts after the first 16 bytes, which are used as the IV.
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            // Every cipher failure, such as a wrong key or bad padding, reaches callers as one
            // unchecked exception type.
            throw new IllegalArgumentException("cannot decrypt", e);
        }
    }
}
