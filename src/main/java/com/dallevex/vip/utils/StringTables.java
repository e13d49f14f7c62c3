/*
 * Holds three static string tables whose entries are decoded from hex when the class loads, using
 * this class's own decryptString. That decoder uses different constants from CommonUtils' version,
 * so the two cannot be swapped. The second and third tables begin with an empty entry.
 */
package com.dallevex.vip.utils;

public final class StringTables {
    public static final String[] primaryEntries = {
            decryptString("ea237c"), decryptString("e70d69"),
            decryptString("e70f67"), decryptString("e70d60"),
            decryptString("e62f51"), decryptString("e70f7f"),
            decryptString("e63179"), decryptString("e70d6a"),
            decryptString("e6317f"), decryptString("e70c75")
    };

    public static final String[] secondaryEntries = {
            "", decryptString("e6395d"),
            decryptString("e42f76"), decryptString("e6395f")
    };

    public static final String[] tertiaryEntries = {
            "", decryptString("e70d6e"),
            decryptString("e70f54"), decryptString("e70d6e320f54")
    };

    // Parses the hex string and undoes the chained XOR applied to its bytes.
    public static String decryptString(String hexString) {
        try {
            int len = hexString.length() / 2;
            char[] chars = hexString.toCharArray();
            byte[] bytes = new byte[len];
            String s = "0123456789abcdef";
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) ((s.indexOf(chars[2 * i]) << 4) | s.indexOf(chars[2 * i + 1]));
            }
            // Here k is 0x51, so each step computes previous output XOR input XOR 0x51, after the
            // first byte is XORed with 0x03. For made-up bytes 0x10, 0x20, this gives 0x13 and
            // then 0x13 ^ 0x20 ^ 0x51 = 0x62.
            byte k = (byte) 0x51;
            bytes[0] ^= 0x03;
            byte prev = bytes[0];
            for (int i = 1; i < len; i++) {
                prev = (byte) (prev ^ bytes[i] ^ k);
                bytes[i] = prev;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
