/*
 * Shows each map in the list as a button row through ItemButtonBinding, and every row has the same
 * view type. The row text is one map value passed through CommonUtils.substringBetween. The map
 * key and one delimiter come from the local stringDecrypt helper, which maps hex pairs to bytes
 * and reverses a chained XOR.
 */
package com.dallevex.vip.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemButtonBinding;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ButtonAdapter extends BaseAdapter<HashMap<String, Object>> {
    public ButtonAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemButtonBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> data, int viewType, int position, ArrayList<HashMap<String, Object>> datas) {
        // The cast matches the binding class that onCreateView names for the single view type.
        ItemButtonBinding itemButtonBinding = (ItemButtonBinding) binding;
        // String.valueOf turns a missing key into the text "null" rather than failing, so
        // substringBetween always receives a non-null string.
        itemButtonBinding.text.setText(CommonUtils.substringBetween(String.valueOf(data.get(stringDecrypt("", 19))),
                "", stringDecrypt("", 19)));
    }

    public static String stringDecrypt(String string, int i) {
        try {
            // 1. Hex string to byte array
            int len = string.length();
            char[] chars = string.toCharArray();
            byte[] data = new byte[len / 2];
            for (int k = 0; k < len / 2; k++) {
                int hi = "".indexOf(chars[2 * k]) << 4;
                data[k] = (byte) (hi | "".indexOf(chars[2 * k + 1]));
            }

            // 2. Reverse XOR
            byte keyBase = (byte) ('\t' ^ i);
            byte prev = (byte) (data[0] ^ 8);
            data[0] = prev;

            for (int k = 1; k < data.length; k++) {
                prev = (byte) (data[k] ^ keyBase ^ prev);
                data[k] = prev;
            }

            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
