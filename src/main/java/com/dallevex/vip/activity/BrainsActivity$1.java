/*
 * Response callback for BrainsActivity. It closes the shared progress dialog, then on the UI
 * thread reads the reply as JSON, takes one nested object and checks one field of it. If the field
 * is present, its text is shown in text1 and passed to MultiTaskRunnable case 0, which runs at
 * once; if it is absent, the scroll container is emptied. decryptString is a standalone decoder
 * that turns pairs of characters into bytes and applies chained XOR masks.
 */
package com.dallevex.vip.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.HashMap;
import java.util.Map;

/**
 * The riddle request's callback: shows the riddle's text, then fills the question and binds the
 * Answer button through MultiTaskRunnable case 0.
 */
public final class BrainsActivity$1 extends ResponseConverter implements CallbackHolder.ActivityHolder {
    public final BrainsActivity this$0;

    public BrainsActivity$1(BrainsActivity activity) {
        super(0);
        this.this$0 = activity;
    }

    @Override
    public void onSuccess(Object response) {
        String result = (String) response;
        CommonUtils.dismissDialog();
        // This try covers only posting the task; exceptions thrown inside the lambda happen later
        // on the UI thread and are not caught here.
        try {
            // Views may only be touched on the UI thread; if the call is already there,
            // runOnUiThread runs the task immediately.
            this$0.runOnUiThread(() ->
            {
                Map<String, Object> map = new Gson().fromJson(result,
                        new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                HashMap<String, Object> info = new Gson().fromJson(new Gson()
                        .toJson(map.get(decryptString(""))), new TypeToken<HashMap<String, Object>>() {
                }.getType());
                if (info.get(decryptString("")) != null) {
                    String riddle = CommonUtils.decodeUnicodeInText(new Gson().toJson(info.get(decryptString(""))));
                    this$0.binding.text1.setText(riddle);
                    // run() is called directly, so case 0 runs on the UI thread, after text1 has
                    // been set.
                    new MultiTaskRunnable(0, this, riddle).run();
                } else {
                    // Removing all children clears whatever the container held before.
                    this$0.binding.scrollViewContainer.removeAllViews();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(Exception e) {
        CommonUtils.dismissDialog();
    }

    public static String decryptString(String encrypted) {
        try {
            // Every two characters make one byte; an odd final character is ignored.
            int length = encrypted.length() / 2;
            char[] array = encrypted.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                // Each character's position in the lookup string gives one 4-bit half: the first
                // is shifted into the high nibble and the second fills the low nibble.
                int b1 = "".indexOf(array[i * 2]) << 4;
                int b2 = "".indexOf(array[i * 2 + 1]);
                bytes[i] = (byte) (b1 | b2);
            }
            byte mask = (byte) 26;
            byte xorValue = (byte) 0x77;
            // The first byte is unmasked with 0x77 alone; each later byte is unmasked with the
            // byte before it, already unmasked, and with 26, so the bytes must be undone in order:
            // 0x10 and 0x20 become 0x67, then 0x20 ^ 0x67 ^ 0x1A = 0x5D.
            bytes[0] = (byte) (bytes[0] ^ xorValue);
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ mask);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // Any failure is printed, and the empty string is returned.
            e.printStackTrace();
        }
        return "";
    }
}
