/*
 * A ResponseHeaderParser subclass bound to one resource URL and to the web client that created it.
 * When a result arrives, onResult casts it to a String array and queues a
 * SniffResourceSortRunnable on the host activity's UI thread with this object, that array, the URL
 * and the constant 1. Errors are ignored.
 */
package com.dallevex.vip.fragment;

import android.annotation.SuppressLint;

import com.google.android.exoplayer2.SniffResourceSortRunnable;
import com.dallevex.vip.utils.ResponseHeaderParser;

public final class SniffWebFragment$1$1 extends ResponseHeaderParser {
    public final SniffWebFragment$1 client;
    public final String url;

    public SniffWebFragment$1$1(final SniffWebFragment$1 client, final String url) {
        this.client = client;
        this.url = url;
    }

    // Decodes a hex string and undoes the chained XOR applied to its bytes.
    public static String decrypt(final String s) {
        try {
            final int length = s.length() / 2;
            final char[] charArray = s.toCharArray();
            final byte[] array = new byte[length];
            for (int i = 0; i < length; ++i) {
                array[i] = (byte)("".indexOf(charArray[2 * i]) << 4 | "".indexOf(charArray[2 * i + 1]));
            }
            // The constants differ from the other decoders: byte 0 is XORed with 0x75, and each
            // later byte with the previous output byte and 41.
            final byte key = (byte) 41;
            byte value = (byte) (array[0] ^ 0x75);
            array[0] = value;
            for (int j = 1; j < length; ++j) {
                value = (byte) (value ^ array[j] ^ key);
                array[j] = value;
            }
            return new String(array, "");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    @SuppressLint({"", "NotifyDataSetChanged"})
    @Override
    public void onResult(final Object result) {
        // Throws ClassCastException if the result is anything other than a String array.
        final String[] array2 = (String[])result;
        // runOnUiThread runs the runnable immediately when already on the UI thread and queues it
        // otherwise.
        this.client.fragment.context.runOnUiThread(new SniffResourceSortRunnable(this, array2, this.url, 1));
    }

    @Override
    public void onError(final Exception ex) {
    }
}
