/*
 * Shows each map entry as a centred text button, with a single layout for every row. onBindView
 * reads one value by a key from stringDecrypt, sets it as the label, and reapplies centre gravity
 * on each bind.
 */
package com.dallevex.vip.adapter;

import android.view.Gravity;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemStarButtonBinding;

import java.util.ArrayList;
import java.util.HashMap;

// 文字按钮的适配器类
public class StarButtonAdapter extends BaseAdapter<HashMap<String, Object>> {

    public StarButtonAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        // A single view type, 0, matching the one binding class below.
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemStarButtonBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> data) {
        ItemStarButtonBinding holder = (ItemStarButtonBinding) binding;
        // A missing entry is shown as the text "null", because String.valueOf does not throw on
        // null.
        holder.text.setText(String.valueOf(item.get(stringDecrypt("", 117))));
        // This is applied on every bind, so each row is centred whatever gravity the layout itself
        // declares.
        holder.text.setGravity(Gravity.CENTER);
    }

    /**
     * Turns character pairs into bytes using their positions in the lookup string, then unwinds an
     * XOR chain. The first byte is XORed with 78, and each later byte with the previous output and
     * the key. For i = 117 the key is 117 ^ 10 = 127. Exceptions are printed, and an empty string
     * is returned.
     */
    public static String stringDecrypt(String s, int i) {
        try {
            String str = "";
            byte[] bytes = new byte[s.length() / 2];
            char[] chars = s.toCharArray();
            for (int j = 0; j < bytes.length; j++) {
                bytes[j] = (byte) ((str.indexOf(chars[j * 2]) << 4) | str.indexOf(chars[j * 2 + 1]));
            }
            i = (i ^ 10);
            int last = (bytes[0] ^ 78);
            bytes[0] = (byte) last;
            for (int j = 1; j < bytes.length; j++) {
                byte byted = bytes[j];
                last = last ^ byted ^ i;
                bytes[j] = (byte) last;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
