/*
 * Receives the parse results for one short-video URL through ResponseHeaderParser and reposts
 * their handling as a ShortVideoPlayTask on the activity's UI thread, where that task changes
 * views. Errors are ignored. decrypt is the hex decoder shared with ClipboardCopyListener and
 * ShortVideoPlayTask.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.dallevex.vip.utils.ResponseHeaderParser;

public final class ShortVideoResultHandler extends ResponseHeaderParser {
    public final String url;
    public final ShortVideoActivity$1 owner;

    public ShortVideoResultHandler(ShortVideoActivity$1 activity, String urlString) {
        this.owner = activity;
        this.url = urlString;
    }

    /**
     * Same two-step scheme as the other decoders: byte 0 is XORed with 84, and each later byte
     * with the previously decoded byte and 103. Any exception returns an empty string. With input
     * "54" the result byte is 0x54 ^ 84 = 0.
     */
    public static String decrypt(String hexStr) {
        try {
            int length = hexStr.length() / 2;
            char[] hexChars = hexStr.toCharArray();
            byte[] data = new byte[length];
            int i = 0;
            while (i < length) {
                int idx1 = "0123456789abcdef".indexOf(hexChars[i * 2]);
                int idx2 = "0123456789abcdef".indexOf(hexChars[i * 2 + 1]);
                data[i] = (byte)((long)(idx1 << 4) | idx2);
                ++i;
            }
            data[0] = (byte)(data[0] ^ 84);
            int i2 = 1;
            while (i2 < length) {
                data[i2] = (byte)(data[i2] ^ data[i2-1] ^ 103);
                ++i2;
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onResult(Object data) {
        // context is cast to Activity, so it must be one. runOnUiThread runs the task immediately
        // when it is already called on the UI thread, and otherwise queues it.
        String[] results = (String[]) data;
        ((Activity) this.owner.this$0.context).runOnUiThread(new ShortVideoPlayTask(this, results, this.url));
    }

    @Override
    public final void onError(Exception e) {
    }
}
