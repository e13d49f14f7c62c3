/*
 * Handles the reply to the request that getVideoUrl sends to api with the trimmed input appended.
 * onSuccess closes the loading dialog and, when the reply contains a marker, cuts out a link list
 * with substringBetween, splits it and starts one thread per link that calls HttpHelper.head with
 * a ShortVideoResultCallback; otherwise, or if any of those steps throws, it fades the result
 * panel out and shows a toast. onFailure only closes the dialog.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.dallevex.vip.databinding.ActivityShortVideo1Binding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.HttpHelper;
import com.dallevex.vip.utils.ResponseConverter;

public final class ShortVideoActivity$5 extends ResponseConverter {

    /**
     * outer, this$0 and activity are all set to the same activity by the constructor; onSuccess
     * reads only outer.
     */
    public final ShortVideoActivity outer;
    public final ShortVideoActivity this$0, activity;

    public ShortVideoActivity$5(ShortVideoActivity activity) {
        super(1);
        this.outer = activity;
        this.this$0 = this.activity = activity;
    }

    public static String decryptText(String encoded) {
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            // Each pair of characters becomes one byte: the first character's position in the
            // lookup string gives the high four bits, the second the low four, and an odd trailing
            // character is dropped.
            for (int index = 0; index < length; index++) {
                int charIndex = index * 2;
                int high = "".indexOf(chars[charIndex]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[charIndex + 1]) | high);
            }

            byte mask = 10;
            byte current = (byte) (bytes[0] ^ 72);
            bytes[0] = current;

            // Each later byte is XORed with the previous output byte and the mask 10, so decoding
            // must run front to back; bytes 0x10, 0x20 become 0x10^72=0x58, then
            // 0x58^0x20^10=0x72.
            for (int index = 1; index < length; ++index) {
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public final void onSuccess(Object obj) {
        String response = (String) obj;
        ShortVideoActivity activity = this.outer;

        // The cast and the dialog dismissal run before the try, so only the later steps fall
        // through to the fallback UI.
        CommonUtils.dismissDialog();

        try {
            if (response.contains(decryptText(""))) {
                Context context = activity.context;

                String urlString = CommonUtils.substringBetween(response, decryptText(""), "");
                String[] urls = urlString.split(decryptText(""));
                int count = urls.length;

                for (int index = 0; index < count; ++index) {
                    // url is declared inside the loop, so each thread's lambda captures its own
                    // link; the threads are not joined and may finish in any order.
                    String url = urls[index];
                    (new Thread(() -> HttpHelper.head(url, new ShortVideoResultCallback(this, url)))).start();
                }
            } else {
                TransitionManager.beginDelayedTransition(activity.binding.getRoot(), new AutoTransition());
                activity.binding.linear.setVisibility(View.INVISIBLE);
                Toast.makeText(activity.context, decryptText(""), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            TransitionManager.beginDelayedTransition(activity.binding.getRoot(), new AutoTransition());
            activity.binding.linear.setVisibility(View.INVISIBLE);
            Toast.makeText(activity.context, decryptText(""), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public final void onFailure(Exception e) {
        CommonUtils.dismissDialog();
    }

}
