/*
 * Maps the trailing part of a string, starting at the last occurrence of a marker, to a value
 * through a fixed table of key/value pairs. Every key, value and the marker are hex strings that
 * this class's own de decodes when the class loads. de uses different XOR constants (76 and 33)
 * from the copy in ResponseHeaderParser, so text encoded for one class cannot be decoded by the
 * other. When no entry matches, lookupBySuffix returns the same default value that ends the table.
 */
package com.dallevex.vip.utils;

public final class StringTable {
    /**
     * Each row is {key, value}. All keys except the last begin with the same encoded first byte as
     * the marker in lookupBySuffix, so they can match a suffix cut at that marker. Every entry is
     * decoded in the static initializer, once per class load.
     */
    public static final String[][] suffixTable = {{de("623c7536"), de("3a3e2c202b613d753621")}, {de("626e303a"), de("2d30213d242b23343c27206078392b6b6e2e2b373c272c6b7f3023292b2723696d32302a203e32")}, {de("626e3334"), de("3a3e2c202b617674613f7f6d3334")}, {de("626e363e"), de("3a3e2c202b617674613f243e2c202b")}, {de("626d2a26"), de("2d30213d242b23343c272060612d363030787f262736252d")}, {de("626d2e3c"), de("25252d27236b6c2e3c")}, {de("626c"), de("38303c2d7a7e3d2c2926")}, {de("626c2e2c3321"), de("2d30213d242b23343c272060612d363030787f262736252d")}, {de("626c2d2029"), de("38303c2d7a7e3d2c2926")}, {de("626c3221"), de("38303c2d7a7e3d2c2926")}, {de("626b2a2d"), de("2d30213d242b23343c272060633f25393c37")}, {de("626b2a2d3a"), de("2d30213d242b23343c272060633f25393c37")}, {de("626a3c3c"), de("2d30213d242b23343c272060612d363030787f262736252d")}, {de("62682f2e"), de("25252d27236b692f2e")}, {de("6268323432"), de("2d30213d242b23343c27206076746b323432")}, {de("62683c"), de("2d30213d242b23343c27206076746b3c3238")}, {de("6267"), de("38303c2d7a7e3d2c2926")}, {de("62673d38"), de("38303c2d7a663d3820")}, {de("62673d3820"), de("38303c2d7a663d3820")}, {de("62652a32"), de("2d30213d242b23343c272060642a36366d6d32302a203e32")}, {de("62652a3636"), de("38303c2d7a7e3d2c2926")}, {de("62653b3423"), de("25252d27236b643b3423")}, {de("62653b36"), de("25252d27236b643b3423")}, {de("626538"), de("2d30213d242b23343c2720607674662a36363331303a3825")}, {de("62632229"), de("38303c2d7a7e3d2c2926")}, {de("62627f67"), de("2d35302c27617674613c342333263f")}, {de("62627874"), de("2d35302c2761633c65746d602c3438")}, {de("62627877"), de("2d35302c2761633c65746d602c3438")}, {de("62627865"), de("2d35302c2761633c65746d602c3438")}, {de("62627860"), de("3a3e2c202b6178392b6b623c342333263f")}, {de("62627863"), de("3a3e2c202b617674617863")}, {de("62622338"), de("3a3e2c202b617f253d2b293e3c2529")}, {de("62623c63"), de("2d35302c27617674613c3423")}, {de("62623c62"), de("2d35302c27617674613c3423")}, {de("62623c65"), de("3a3e2c202b61633c65")}, {de("62623c32"), de("2d30213d242b23343c27206078392b6b623c3e263c3a616c2736273c2e2e2b233430")}, {de("62623c34"), de("3a3e2c202b61633c3423")}, {de("62623c3423"), de("3a3e2c202b61633c3423")}, {de("62623c36"), de("3a3e2c202b61633c3423")}, {de("62623c3672"), de("3a3e2c202b61633c65")}, {de("62623c3627"), de("2d35302c2761633c3423")}, {de("62623f35"), de("2d30213d242b23343c27206078392b6b623f7f633b2039222125")}, {de("62602921"), de("2d35302c2761612921")}, {de("627f3523"), de("2d30213d242b23343c2720607e3523")}, {de("627f3f28"), de("25252d27236b7e3f28")}, {de("627f2122"), de("2d30213d242b23343c27206078392b6b623f7f7c3e393336233e27263b")}, {de("627f2125"), de("2d30213d242b23343c27206078392b6b623f7f7c3e393336233e27263b")}, {de("627f233c3e"), de("38303c2d7a7e3d2c2926")}, {de("627d3232"), de("2d30213d242b23343c27206076747e32327e6f2d233c233637213720")}, {de("627d30"), de("38303c2d7a7e3d2c2926")}, {de("627d3e3a35"), de("2d35302c276176747c3f627e36252c2c35302c27")}, {de("627d2733"), de("2d30213d242b23343c2720607c2733")}, {de("627c3a"), de("38303c2d7a7e3d2c2926")}, {de("627b3432"), de("2d30213d242b23343c2720607674783432")}, {de("627b323c"), de("2d30213d242b23343c27206076746f2d233c233637213720")}, {de("627b2d2d"), de("38303c2d7a7e3d2c2926")}, {de("62783736"), de("2d35302c276176747b3736")}, {de("62783b2d"), de("2d35302c27617674613f7f7b3b2d")}, {de("62783b3a"), de("2d35302c27617674613f7f7b3b3a")}, {de("62782622"), de("2d30213d242b23343c27206078392b6b623f7f7b393c3839")}, {de("62773420"), de("38303c2d7a7e3d2c2926")}, {de("6277353e"), de("2d30213d242b23343c27206078392b6b623f7f693c3a2728")}, {de("6277353e2a"), de("2d30213d242b23343c27206078392b6b623f7f693c3a2728")}, {de("6275"), de("2d30213d242b23343c27206076746f2d233c23363721")}, {de("62753238"), de("2d30213d242b23343c272060743238")}, {"", de("662424")}};

    // Returns the value of the last table entry whose key equals the input's lowercased suffix.
    public static String lookupBySuffix(String input) {
        // This default is the same value as the table's final row, so a failed lookup and a hit on
        // that row look alike to the caller.
        String result = de("662424");
        // lastIndexOf picks the final occurrence, so for input with several markers only the text
        // after the last one counts. Input with no marker returns the default at once.
        int startIndex = input.lastIndexOf(de("62"));
        if (startIndex < 0) {
            return result;
        }
        // The substring keeps the marker itself. Table keys therefore include it, and a marker at
        // the very end still gives a non-empty key.
        String substring = input.substring(startIndex, input.length()).toLowerCase();
        if (substring == null || "".equals(substring)) {
            return result;
        }
        int i = 0;
        while (true) {
            String[][] strArr = suffixTable;
            if (i >= strArr.length) {
                return result;
            }
            // The loop does not stop at the first match. Duplicate keys are allowed, and a later
            // row overrides an earlier one.
            if (substring.equals(strArr[i][0])) {
                result = strArr[i][1];
            }
            i++;
        }
    }

    // Decodes a hex string whose bytes are XOR-chained; returns "" on failure.
    public static String de(String data) {
        String result = "";
        try {
            // Integer division drops an odd final hex digit. An empty string gives a zero-length
            // array, so b[0] below throws, the exception is caught, and "" is returned.
            int length = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] b = new byte[length];
            for (int j = 0; j < length; j++) {
                // Uppercase or non-hex digits give indexOf -1. A bad high digit yields a byte of
                // 0xF0 plus the low digit, and a bad low digit yields 0xFF.
                b[j] = (byte) (("0123456789abcdef".indexOf(chars[j * 2]) << 4) | "0123456789abcdef".indexOf(chars[(j * 2) + 1]));
            }
            // The first byte is XORed with 76. Each later byte is XORed with the already decoded
            // byte before it and then with 33, so an error in one byte carries into every byte
            // after it. For example, "4d" decodes to 0x4d^0x4c = 0x01.
            b[0] = (byte) (b[0] ^ 76);
            for (int j2 = 1; j2 < length; j2++) {
                b[j2] = (byte) (b[j2] ^ b[j2 - 1]);
                b[j2] = (byte) (b[j2] ^ 33);
            }
            // The bytes are read as UTF-8. Malformed sequences are replaced rather than thrown, so
            // only the hex step or an empty input can reach the catch.
            result = new String(b, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
