/*
 * Receives a result from ResponseHeaderParser and shows it through the UI thread, and supplies a
 * static hex-and-XOR string decoder. onResult expects a String[] and posts it with the stored url
 * to a ParseResultRunnable on the owner activity's UI thread. Errors are dropped without any
 * feedback.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.dallevex.vip.utils.ResponseHeaderParser;

/**
 * 短视频测试结果回调处理
 */
public final class ShortVideoTestCallback extends ResponseHeaderParser {
    public final ShortVideoTestActivity owner;
    public final String url;

    public ShortVideoTestCallback(ShortVideoTestActivity testCallback, String url) {
        this.owner = testCallback;
        this.url = url;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onResult(Object obj) {
        // The cast requires the parser to deliver a String array; any other type throws here.
        final String[] strArr = (String[]) obj;
        ((Activity) this.owner.context).runOnUiThread(new ParseResultRunnable(this, strArr, url));
    }

    @Override
    public final void onError(Exception exc) {
    }

    /**
     * Turns two hex characters into each byte, then reverses a chained XOR: the first byte is
     * XORed with 92, and each later byte with the previous output byte and with 36. The bytes are
     * read as UTF-8. An odd trailing character is ignored because of the integer division, and any
     * exception returns an empty string.
     */
    public static String decrypt(String str) {
        try {
            byte[] bArr = new byte[str.length() / 2];
            char[] charArray = str.toCharArray();
            for (int i = 0; i < bArr.length; i++) {
                // Only lowercase hex digits are found in the table.
                bArr[i] = (byte) ("0123456789abcdef".indexOf(charArray[i * 2]) << 4);
                bArr[i] = (byte) ("0123456789abcdef".indexOf(charArray[(i * 2) + 1]) | bArr[i]);
            }
            byte[] bArr2 = new byte[bArr.length];
            bArr2[0] = (byte) (92 ^ bArr[0]);
            for (int i2 = 1; i2 < bArr.length; i2++) {
                bArr2[i2] = (byte) (bArr2[i2 - 1] ^ bArr[i2] ^ '$');
            }
            // The result depends on the previous output byte, so bytes must be decoded in order
            // from the start.
            return new String(bArr2, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
