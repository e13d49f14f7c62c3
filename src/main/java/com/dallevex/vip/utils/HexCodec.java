/*
 * Turns hex text into raw bytes, written straight to an output stream, with a shared instance in
 * Defaults.ENCODER.
 */
package com.dallevex.vip.utils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Hex text to bytes.
 */
public final class HexCodec {

    public static final class Defaults {
        public static final HexCodec ENCODER = new HexCodec();
    }

    public static class HexDecodingException extends IllegalStateException {
        public HexDecodingException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /** Writes the bytes that the hex digits of text stand for; blanks are skipped. */
    public int decode(String text, OutputStream out) throws IOException {
        // Whitespace is removed first, so "0a ff" becomes "0aff" and gives the two bytes 0x0A and
        // 0xFF, returning 2.
        String hex = text.replaceAll("\\s", "");
        if (hex.length() % 2 != 0) {
            throw new IOException("odd number of hex digits");
        }
        // Bytes decoded before a bad digit are already written to out when the exception is
        // thrown.
        for (int i = 0; i < hex.length(); i += 2) {
            int high = Character.digit(hex.charAt(i), 16);
            int low = Character.digit(hex.charAt(i + 1), 16);
            if (high < 0 || low < 0) {
                // The reported index counts positions in the text with its whitespace already
                // removed.
                throw new IOException("invalid hex digit at " + i);
            }
            out.write((high << 4) | low);
        }
        return hex.length() / 2;
    }
}
