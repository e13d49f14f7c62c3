/*
 * Handles the reply to ExpressActivity's parse request. On success the dialog closes. If the reply
 * holds the marker, the section between two markers is split and each piece goes to its own
 * ExpressDownloadRunnable thread. Otherwise, or on an exception while parsing, linear fades out
 * and a toast is shown. On failure the dialog only closes.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

/** Response of the "parse" line of ExpressActivity: each address found is checked by ExpressDownloadRunnable (ExpressResultCallback). */
public final class ExpressActivity$5 extends ResponseConverter {

    public final ExpressActivity outer, host;

    public ExpressActivity$5(ExpressActivity activity) {
        super(1);
        this.outer = this.host = activity;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onSuccess(Object result) {
        String response = (String) result;
        // The dismiss comes first so the dialog closes on every success path, usable or not.
        CommonUtils.dismissDialog();
        try {
            // Only replies with this marker are cut and split. Others take the empty-result
            // branch.
            if (response.contains(decodeText(""))) {
                Context currContext = outer.context; 
                String[] items = CommonUtils.substringBetween(response, decodeText(""), "").split(decodeText("")); 
                for (String item : items) {
                    // A new thread per piece means the pieces are processed concurrently, in no
                    // guaranteed order.
                    new Thread(new ExpressDownloadRunnable(this, item, 0)).start();
                }
            } else {
                // Starting the transition before the visibility change is what animates linear
                // disappearing.
                TransitionManager.beginDelayedTransition(outer.binding.getRoot(), new AutoTransition());
                outer.binding.linear.setVisibility(View.INVISIBLE);
                Toast.makeText(outer.context, decodeText(""),
                Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            // Any exception here gets the same fade-out and toast as a reply that lacks the
            // marker.
            e.printStackTrace();
            TransitionManager.beginDelayedTransition(outer.binding.getRoot(), new AutoTransition());
            outer.binding.linear.setVisibility(View.INVISIBLE);
            Toast.makeText(outer.context, decodeText(""),
            Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onFailure(Exception e) {
        CommonUtils.dismissDialog(); 
    }

    /**
     * Each two characters make one byte (high four bits first). The first byte is XORed with a
     * fixed value, then each later byte with the byte decoded before it and a fixed key. A
     * trailing odd character is ignored. Fewer than two characters makes bytes[0] throw, and the
     * empty string is returned.
     */
    public static String decodeText(String text) {
        try {
            int length = text.length() / 2;
            char[] chars = text.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int byte1 = "".indexOf(chars[i * 2]) << 4;
                int byte2 = "".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) (byte1 | byte2);
            }
            byte key = (byte) (0x4F);
            byte byteKey = (byte) (bytes[0] ^ 0x4A);
            bytes[0] = byteKey;
            // Example: raw bytes 0x4A and 0x10 become 0x4A^0x4A=0x00, then 0x10^0x00^0x4F=0x5F.
            for (int index = 1; index < length; index++) {
                byteKey = (byte) (bytes[index] ^ byteKey ^ key);
                bytes[index] = byteKey;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
