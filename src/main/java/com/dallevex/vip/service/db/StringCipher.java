/*
 * Holds one more variant of the chained hex decoder, with key 85 and first-byte mask 0x19. Its
 * static block decodes two fixed strings when the class loads.
 */
package com.dallevex.vip.service.db;

public final class StringCipher {

    static {
        decode("7f5a4e54527e6e5040406b615b49");
        decode("7a59545d5a5b");
    }

    // Decodes a hex string obfuscated with a chained XOR.
    public static String decode(String value) {
        // The first byte becomes b0 ^ 0x19, and each later byte becomes previous ^ b ^ 85. The
        // length is halved, so a trailing odd hex character is ignored.
        try {
            byte[] data = new byte[value.length() / 2];
            char[] chars = value.toCharArray();
            for (int i = 0; i < data.length; i++) {
                int index = i * 2;
                data[i] = (byte) ("0123456789abcdef".indexOf(chars[index]) << 4 | "0123456789abcdef".indexOf(chars[index + 1]));
            }
            byte key = (byte) 85;
            byte current = (byte) (data[0] ^ 0x19);
            data[0] = current;
            for (int i = 1; i < data.length; i++) {
                current = (byte) (current ^ data[i] ^ key);
                data[i] = current;
            }
            return new String(data, "UTF-8");

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }
}
