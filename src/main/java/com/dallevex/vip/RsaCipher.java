package com.dallevex.vip;

import java.security.PrivateKey;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA for the start-up step tokens (AppConfig.nextKey).
 */
public final class RsaCipher {

    public static final class BytesDecoder {

        /** Decrypts a Base64 token with the private key (RSA, PKCS#1 padding) into UTF-8 text. */
        public static String decrypt(String token, PrivateKey key) throws java.security.InvalidKeyException,
                java.security.NoSuchAlgorithmException, javax.crypto.NoSuchPaddingException,
                javax.crypto.BadPaddingException, javax.crypto.IllegalBlockSizeException {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(token)), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
