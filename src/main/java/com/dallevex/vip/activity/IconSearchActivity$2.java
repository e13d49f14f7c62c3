/*
 * Handles the result of a search started from the keyboard's search action: it dismisses the
 * loading dialog either way and, on success, parses the JSON body through two nested objects into
 * a list of maps, swaps it in as the activity's result list and sets a new three-column grid
 * adapter whose click callback wraps a fresh IconSearchActivity$1.
 */
package com.dallevex.vip.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.adapter.IconAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ActivityIconSearchBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

public final class IconSearchActivity$2 extends ResponseConverter {
    public final IconSearchActivity this$0;

    public IconSearchActivity$2(IconSearchActivity activity) {
        super(1);
        this.this$0 = activity;
    }

    /**
     * Same byte packing and chained XOR as the refresh callback, but with 0x5e on byte 0 and key
     * 24 after, so 0x10, 0x20 give 0x4e, then 0x4e ^ 0x20 ^ 0x18 = 0x76; any exception yields an
     * empty string.
     */
    public static String decodeHexXor(String hexString) {
        try {
            int length = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int index = i * 2;
                int high = "".indexOf(hexChars[index]) << 4;
                bytes[i] = (byte) ("".indexOf(hexChars[index + 1]) | high);
            }
            byte key = (byte) 24;
            byte previous = (byte) (bytes[0] ^ 0x5e);
            bytes[0] = previous;
            for (int i = 1; i < length; i++) {
                previous = (byte) (previous ^ bytes[i] ^ key);
                bytes[i] = previous;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onSuccess(Object o) {
        String response = (String) o;
        // Dismissed before parsing so the dialog closes even when the body cannot be parsed.
        CommonUtils.dismissDialog();
        try {
            // The old results are cleared before parsing, so a parse failure leaves the list
            // empty.
            IconSearchActivity.getListmap(this.this$0).clear();
            HashMap map = (HashMap) new Gson().fromJson(response, new IconSearchActivity$2$1().getType());
            HashMap data = (HashMap) new Gson().fromJson(new Gson().toJson(map.get(decodeHexXor(""))), new IconSearchActivity$2$2().getType());
            IconSearchActivity.setListmap(this.this$0, (ArrayList) new Gson().fromJson(new Gson().toJson(data.get(decodeHexXor(""))), new IconSearchActivity$2$3().getType()));
            TransitionManager.beginDelayedTransition(this.this$0.binding.rv, new AutoTransition());
            BaseAdapter adapter = new IconAdapter(IconSearchActivity.getListmap(this.this$0));
            adapter.setOnItemClickListener(new ListItemCallback(new IconSearchActivity$1(this.this$0), 1));
            this.this$0.binding.rv.setLayoutManager(new GridLayoutManager(this.this$0.context, 3));
            this.this$0.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        CommonUtils.dismissDialog();
    }
}
