/*
 * Response handler that pulls two named headers out of an OkHttp response and returns them as a
 * two-element array. The header names are kept as hex strings and decoded by de each time a
 * response is parsed.
 */
package com.dallevex.vip.utils;

import okhttp3.Response;

public abstract class ResponseHeaderParser extends HttpHelper.ResponseHandler<String[]> {

    @Override
    public final Object parseResponse(Response response) {
        // OkHttp's header() returns null for a missing header, so either slot of the array may be
        // null.
        return new String[]{response.header(de("30525f444f5544070753574b")), response.header(de("30525f444f5544071f5755574d42"))};
    }

    // Decodes a hex string whose bytes are XOR-chained; returns "" on failure.
    public static String de(String data) {
        String result = "";
        try {
            // Each pair of hex digits forms one byte. An odd trailing digit is dropped, and only
            // lowercase digits are recognised, because indexOf returns -1 for anything else.
            int length = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] b = new byte[length];
            for (int j = 0; j < length; j++) {
                b[j] = (byte) (("0123456789abcdef".indexOf(chars[j * 2]) << 4) | "0123456789abcdef".indexOf(chars[(j * 2) + 1]));
            }
            // The first byte is XORed with 83. Each later byte is XORed with the already decoded
            // previous byte and then with 94. For example, "52" gives 0x52^0x53 = 0x01. Empty
            // input fails at b[0] and yields "".
            b[0] = (byte) (b[0] ^ 83);
            for (int j2 = 1; j2 < length; j2++) {
                b[j2] = (byte) (b[j2] ^ b[j2 - 1]);
                b[j2] = (byte) (b[j2] ^ 94);
            }
            // The checked UnsupportedEncodingException from this constructor is one reason for the
            // try block.
            result = new String(b, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
