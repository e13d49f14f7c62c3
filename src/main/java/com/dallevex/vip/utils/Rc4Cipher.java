/*
 * Decrypts hex-encoded RC4 ciphertext into text. decrypt turns the hex string into bytes, runs
 * rc4Transform with the key and decodes the result with the named charset. rc4Transform performs
 * the key schedule and keystream XOR, so the same call both encrypts and decrypts.
 */
package com.dallevex.vip.utils;

import java.io.UnsupportedEncodingException;

public final class Rc4Cipher {

    public static String decrypt(String hex, String key, String charsetName) throws UnsupportedEncodingException {
        byte[] input;
        int hexLen = hex.length();
        int offset;
        // Odd-length input is made even by prepending one character decoded from a constant pair,
        // and offset becomes the padded length so the parsing loop covers the new first pair.
        if ((hexLen & 1) == 1) {
            offset = hexLen + 1;
            input = new byte[offset / 2];
            // Pads odd-length input with a decoded leading character.
            String prefix;
            try {
                char[] chars = "33".toCharArray();
                byte[] one = new byte[1];
                one[0] = (byte) ((("0123456789abcdef".indexOf(chars[0]) << 4) | "0123456789abcdef".indexOf(chars[1])) ^ 3);
                prefix = new String(one, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                prefix = "";
            }
            hex = prefix.concat(hex);
        } else {
            offset = hexLen;
            input = new byte[hexLen / 2];
        }

        int pos = 0;
        for (int i = 0; i < offset; i += 2) {
            // Integer.parseInt accepts either letter case, unlike the indexOf-based decoders; a
            // non-hex pair throws NumberFormatException to the caller.
            input[pos++] = (byte) Integer.parseInt(hex.substring(i, i + 2), 16);
        }

        byte[] result = rc4Transform(key, input);
        return new String(result, charsetName);
    }

    // RC4 key schedule followed by XOR with the keystream.
    public static byte[] rc4Transform(String key, byte[] data) {
        // getBytes uses the platform default charset to turn the key into bytes.
        byte[] keyBytes = key.getBytes();

        byte[] s = new byte[256];
        for (int i = 0; i < 256; i++) {
            s[i] = (byte) i;
        }

        int keyPos = 0;
        int j = 0;

        if (keyBytes.length == 0) {
            s = null;
        } else {
            for (int i = 0; i < 256; i++) {
                j = (j + (keyBytes[keyPos] & 0xFF) + (s[i] & 0xFF)) & 0xFF;

                byte tmp = s[i];
                s[i] = s[j];
                s[j] = tmp;

                // The key is cycled: with a 3-byte key, keyPos runs 0, 1, 2, 0, 1, ... across the
                // 256 steps.
                keyPos = (keyPos + 1) % keyBytes.length;
            }
        }

        byte[] output = new byte[data.length];
        int i = 0;
        j = 0;

        for (int n = 0; n < data.length; n++) {
            i = (i + 1) & 0xFF;

            j = (j + (s[i] & 0xFF)) & 0xFF;
            byte tmp = s[i];
            s[i] = s[j];
            s[j] = tmp;

            // Masking with 0xFF keeps the sum within 0..255; for example 200 + 100 = 300 becomes
            // 44.
            int idx = (s[i] & 0xFF) + (s[j] & 0xFF);
            idx &= 0xFF;

            output[n] = (byte) (s[idx] ^ data[n]);
        }

        return output;
    }


}
