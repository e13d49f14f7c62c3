/*
 * Implements Encrypt.name by hex-decoding the public field encodedValue through HexCodec's default
 * encoder into a byte buffer and reading the bytes as UTF-8. The field is read on every call. Any
 * decoding failure is rethrown as HexCodec.HexDecodingException, with the original exception as
 * its cause.
 */
package com.dallevex.vip.utils;

import com.dallevex.vip.cipher.Encrypt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class EncodedNameProvider implements Encrypt {
    public String encodedValue;

    @Override
    public final String name() {
        String encryptValuedText = encodedValue;
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        try {
            HexCodec.Defaults.ENCODER
                    .decode(encryptValuedText, output);
        } catch (Exception e) {
            throw new HexCodec.HexDecodingException("exception decoding Hex string: " + e.getMessage(), e);
        }

        byte [] bytes = output.toByteArray();
        Charset charset = StandardCharsets.UTF_8;
        return new String(bytes, charset);
    }
}
