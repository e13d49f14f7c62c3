/*
 * OkHttp callback for the video request that BeautyVideoActivity.callStartPlay enqueues for one
 * page. On failure it only prints the error and dismisses the CommonUtils dialog, so that page
 * gets no URL. On success it parses the body as a JSON map and reads two keys. If the first value
 * is itself an object, it reads a nested key from it. The two candidates are combined through
 * StringUtils.nvl. If the body is not usable JSON, the request URL is kept instead. The chosen
 * URL, page position and holder then go to a VideoPlayRunnable posted to the UI thread.
 */
package com.dallevex.vip.activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.adapter.BeautyVideoAdapter;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.StringUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class BeautyVideoActivity$4 implements Callback {
    public final BeautyVideoActivity activity;
    public final int position;
    public final BeautyVideoAdapter.VideoHolder holder;

    public BeautyVideoActivity$4(BeautyVideoActivity activity, int position, BeautyVideoAdapter.VideoHolder holder) {
        this.activity = activity;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        CommonUtils.dismissDialog();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // Default result: the URL of the request that produced this response, which after
        // redirects is the final one. It is used when the body cannot be parsed.
        String actualvideohttp = response.request().url().toString();
        CommonUtils.dismissDialog();

        try {
            // Reading the body consumes it, and the bytes are decoded with the platform default
            // charset.
            String bytes = new String(response.body().bytes());
            // Gson returns null for an empty body, so the get on the next line throws a
            // NullPointerException, which is caught below.
            HashMap<String, Object> response1 = new Gson().fromJson(bytes, new BeautyVideoActivity$4$1().getType());
            Object url1 = response1.get(decryptString(""));
            Object url2 = response1.get(decryptString(""));
            if (url1 != null) {
                HashMap<String, Object> response2;
                try {
                    // Round-trips through toJson so an already-parsed object becomes a HashMap. If
                    // url1 is a plain JSON string, parsing it as a map throws, and url1 is kept
                    // unchanged.
                    response2 = new Gson().fromJson(new Gson().toJson(url1), new BeautyVideoActivity$4$2().getType());
                    url1 = response2.get(decryptString(""));
                } catch (Exception e1) {
                    // not a nested object: keep url1 as it is
                }
            }
            Object url = StringUtils.nvl(url1, url2);
            // String.valueOf turns a null result into the text "null".
            actualvideohttp = String.valueOf(url);

        } catch (JsonSyntaxException | NullPointerException e1) {
            e1.printStackTrace();
        }
        VideoPlayRunnable runnable = new VideoPlayRunnable(this, this.position, actualvideohttp, this.holder);
        // OkHttp runs enqueue callbacks on a background thread, so the playback step is posted to
        // the UI thread.
        this.activity.runOnUiThread(runnable);
    }

    // Hex-decodes the input, then undoes a chained XOR
    public static String decryptString(String encryptedString) {
        // Same pair-to-byte and chained-XOR scheme as the activity's decoder, but with a fixed
        // mask of 94 and a first-byte mask of 0x70. Bytes 0x20, 0x30 become 0x50, then
        // 0x50^0x30^0x5e = 0x3e. Any exception gives an empty string.
        try {
            final String dictionary = "";
            int length = encryptedString.length() / 2;
            char[] encryptedChars = encryptedString.toCharArray();
            byte[] encryptedBytes = new byte[length];

            for (int i = 0; i < length; i++) {
                encryptedBytes[i] = (byte) ((dictionary.indexOf(encryptedChars[i * 2]) << 4) | dictionary.indexOf(encryptedChars[i * 2 + 1]));
            }

            final byte shiftKey = (byte) 94;
            byte previous = (byte) (encryptedBytes[0] ^ 0x70);
            encryptedBytes[0] = previous;
            for (int i = 1; i < encryptedBytes.length; i++) {
                previous = (byte) (previous ^ encryptedBytes[i] ^ shiftKey);
                encryptedBytes[i] = previous;
            }
            return new String(encryptedBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
