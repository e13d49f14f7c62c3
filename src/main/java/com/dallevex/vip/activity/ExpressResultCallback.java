/*
 * Takes a String[] result from ResponseHeaderParser for an ExpressActivity$5 closure and hands it,
 * with the text captured at construction, to an ExpressPlayRunnable2 run on the UI thread of the
 * closure's activity context. It also carries a static hex-and-XOR string decoder.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.dallevex.vip.utils.ResponseHeaderParser;

public final class ExpressResultCallback extends ResponseHeaderParser {
    public final ExpressActivity$5 outer;
    public final String text;

    public ExpressResultCallback(ExpressActivity$5 outer, String text2) {
        this.outer = outer;
        this.text = text2;
    }

    // Decodes a hex string whose bytes are chained with XOR.
    public static String decrypt(String encrypted) {
        try {
            // Each pair of lowercase hex characters makes one byte, so an odd trailing character
            // is dropped; empty input makes data[0] throw, and the catch returns an empty string.
            byte[] data = new byte[encrypted.length() / 2];
            char[] chars = encrypted.toCharArray();
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (("0123456789abcdef".indexOf(chars[i * 2]) << 4)
                        | ("0123456789abcdef".indexOf(chars[(i * 2) + 1])));
            }
            byte key1 = 116;
            byte key2 = 17;
            byte previous = (byte) (data[0] ^ key1);
            data[0] = previous;
            // For raw bytes 0x41 then 0x52, the first decodes to 0x41^0x74 = 0x35 and the second
            // to 0x35^0x52^0x11 = 0x76.
            for (int i2 = 1; i2 < data.length; i2++) {
                previous = (byte) (previous ^ data[i2] ^ key2);
                data[i2] = previous;
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onResult(Object o) {
        // The parser has to deliver a String[]; any other type throws ClassCastException here.
        String[] responseData = (String[]) o;
        ((Activity) outer.outer.context).runOnUiThread(new ExpressPlayRunnable2(this, responseData, text));
    }

    @Override
    public final void onError(Exception e) {
    }
}
