/*
 * Takes a String array result and posts an ExpressPlayRunnable, carrying that array and the stored
 * text, to the UI thread of the owner's host activity; errors are ignored. The static decrypt
 * helper parses lowercase hex into bytes, undoes a chained XOR and returns UTF-8 text.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.app.Activity;

public final class StringArrayCallback extends com.dallevex.vip.utils.ResponseHeaderParser implements CallbackHolder.ActivityHolder {
    public final ExpressActivity$2 owner;
    public final String text;
    public StringArrayCallback(ExpressActivity$2 owner, String text) {
        this.owner = owner; this.text = text;
    }
    public static String decrypt(String s) {
        try {
            // Each pair of characters makes one byte, high digit first. For example, "a3" gives
            // 10<<4|3 = 163, stored as byte -93. A trailing odd digit is ignored because len
            // rounds down.
            int len = s.length() / 2;
            char[] ch = s.toCharArray();
            byte[] b = new byte[len];
            for (int i = 0; i < len; i++) {
                int index1 = i * 2;
                int high = "0123456789abcdef".indexOf(ch[index1]);
                int low = "0123456789abcdef".indexOf(ch[index1 + 1]);
                int result = (high << 4) | low;
                b[i] = (byte) result;
            }
            byte key0 = 123;
            byte nk_prev = (byte) (b[0] ^ 0x3a);
            b[0] = nk_prev;
            // Each output byte is the previous output byte XOR the input byte XOR 123, so every
            // byte depends on all the bytes decoded before it.
            for (int i = 1; i < len; i++) {
                byte nk_current_intermediate = nk_prev;
                byte current_b = b[i];
                byte nk_current = (byte) (nk_current_intermediate ^ current_b ^ key0);
                b[i] = nk_current;
                nk_prev = nk_current;
            }
            String value = new String(b, "UTF-8");
            return value;
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }
    @SuppressLint("SetTextI18n")
    @Override
    public final void onResult(Object result) {
        String[] apps = (String[]) result;
        ((Activity) owner.host.context).runOnUiThread(new ExpressPlayRunnable(this, apps, text));
    }
    
    @Override
    public final void onError(Exception cause) {
    }
}
