/*
 * Provides two string helpers. One decodes a fixed hex literal with the chained XOR scheme, using
 * seed 0x54 and key 0x11. The other ignores its argument and always returns an empty string.
 */
package com.dallevex.vip.utils;

public final class StringDecoder {

    /**
     * The byte count is the string length halved, so an unpaired trailing hex digit would be
     * ignored. Any exception while decoding returns an empty string.
     */
    public static String decodeLiteral() {
        try {
            String encodedString = "07110e";
            int len = encodedString.length() / 2;
            char[] hexChars = encodedString.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int h = "0123456789abcdef".indexOf(hexChars[2 * i]);
                int l = "0123456789abcdef".indexOf(hexChars[2 * i + 1]);
                bytes[i] = (byte) ((h << 4) | l);
            }
            byte key = (byte) 17; // 0x11
            // XOR 解密
            byte previous = (byte) (0x54 ^ bytes[0]); // 首字节与初始值异或
            bytes[0] = previous;

            for (int i = 1; i < len; i++) {
                previous = (byte) (previous ^ bytes[i] ^ key);
                bytes[i] = previous;
            }

            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The blanked calls: hidden text is not decoded in this build. */
    public static String decode(String encoded) {
        return "";
    }
}
