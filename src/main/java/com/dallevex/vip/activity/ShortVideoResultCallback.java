/*
 * Response callback for short-video lookups. A String[] result is forwarded to a
 * ShortVideoPlayRunnable on the UI thread, errors are ignored, and a static helper decodes the hex
 * strings used by the screen.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.dallevex.vip.utils.ResponseHeaderParser;

public final class ShortVideoResultCallback extends ResponseHeaderParser {
    public final ShortVideoActivity$5 owner;
    public final String url;

    public ShortVideoResultCallback(ShortVideoActivity$5 owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    /**
     * Errors are dropped: nothing is logged and the UI is not updated.
     */
    @Override
    public final void onError(Exception error) {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onResult(Object result) {
        // The result must be a String[], and the owner activity's context must be an Activity for
        // runOnUiThread, or a ClassCastException is thrown.
        String[] fileInfo = (String[]) result;
        ((Activity) owner.activity.context).runOnUiThread(new ShortVideoPlayRunnable(this, fileInfo, url));
    }

    // Decodes a hex string whose bytes are chained with XOR.
    public static String decrypt(String hex) {
        try {
            // Two characters make one byte, so a trailing character of an odd-length input is
            // ignored. Only lowercase hex digits work: any other character gives indexOf -1 and
            // corrupts that byte.
            int len = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[len];
            String charSet = "0123456789abcdef";
            for (int i = 0; i < len; i++) {
                int highNib = charSet.indexOf(chars[i * 2]) << 4;
                int lowNib = charSet.indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) (highNib | lowNib);
            }
            // Each byte is XORed with the previous decoded byte and 34. For input "4142", 0x41 ^ 3
            // gives 0x42, then 0x42 ^ 0x42 ^ 34 gives 0x22.
            byte prev = (byte) ((byte) 3 ^ bytes[0]);
            bytes[0] = prev;
            byte key = (byte) 34;
            for (int i = 1; i < len; i++) {
                byte cur = bytes[i];
                prev = (byte) (cur ^ prev ^ key);
                bytes[i] = prev;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
