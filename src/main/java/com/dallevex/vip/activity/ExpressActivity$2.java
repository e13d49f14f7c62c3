/*
 * Handles the reply to one of ExpressActivity's requests. On success the progress dialog closes.
 * When the reply contains a marker, the text between two markers is split into items, and each
 * item gets its own ActivityRunnable2 thread. Without the marker, or when that parsing throws, the
 * result area fades out and a short toast appears. On failure the dialog only closes.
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

/** Response of the "play" line of ExpressActivity: each address found is checked by ActivityRunnable2 (StringArrayCallback). */
public final class ExpressActivity$2 extends ResponseConverter {

    public final ExpressActivity activity, this$0, host;

    public ExpressActivity$2(ExpressActivity activity) {
        super(1);
        this.activity = this.this$0 = this.host = activity;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onSuccess(Object result) {
        String response = (String) result;
        // The dialog closes before parsing, so it goes away whether or not the reply is usable.
        CommonUtils.dismissDialog();
        try {
            // The marker check sends replies without it to the empty-result branch instead of
            // through substringBetween.
            if (response.contains(decodeText(""))) {
                Context bannerContext = activity.context; 

                String[] items = CommonUtils.substringBetween(response, decodeText(""), "").split(decodeText("")); 
                for (String item : items) {
                    // Each item runs on its own thread, so items are handled at the same time and
                    // finish in no fixed order.
                    new Thread(new ActivityRunnable2(this, item, 0)).start();
                }
            } else {
                // The transition has to begin before the visibility change, or the hiding of
                // linear is not animated.
                TransitionManager.beginDelayedTransition(activity.binding.getRoot(), new AutoTransition());
                activity.binding.linear.setVisibility(View.INVISIBLE);
                Toast.makeText(activity.context, decodeText(""),
                Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            // Any exception from the parsing or the thread starts ends in the same hidden area and
            // toast as a reply without the marker.
            e.printStackTrace();
            TransitionManager.beginDelayedTransition(activity.binding.getRoot(), new AutoTransition());
            activity.binding.linear.setVisibility(View.INVISIBLE);
            Toast.makeText(activity.context, decodeText(""),
            Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Exception e) {
        CommonUtils.dismissDialog(); 
    }

    /**
     * Turns each pair of characters into one byte, with the first character as the high four bits.
     * The first byte is XORed with a fixed value, and each later byte with the previous result and
     * a fixed key. Input shorter than two characters leaves the array empty, so bytes[0] throws
     * and the empty string is returned.
     */
    public String decodeText(String input) {
        try {
            int len = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int byte1 = "".indexOf(chars[i * 2]) << 4;
                int byte2 = "".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) (byte1 | byte2);
            }

            byte key = (byte) (0x72);
            byte byteKey = (byte) (bytes[0] ^ 0x25);
            bytes[0] = byteKey;
            // Example: raw bytes 0x30 and 0x41 become 0x30^0x25=0x15, then 0x41^0x15^0x72=0x26.
            for (int index = 1; index < len; index++) {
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
