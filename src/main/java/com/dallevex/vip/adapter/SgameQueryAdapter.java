/*
 * Shows one text label and one image for each map entry in a list, and every row uses the same
 * item layout. onCreateView hands BaseAdapter the binding class, and onBindView casts the binding
 * it receives back to that class. Values are read from the row's map by keys produced by
 * stringDecrypt. The image address is built by joining several such decoded pieces with two
 * trimmed map values.
 */
package com.dallevex.vip.adapter;

import android.view.ViewGroup;

import androidx.activity.GlideCacheOptions;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemSgameBinding;

import java.util.ArrayList;
import java.util.HashMap;

// 游戏数据查询的适配器类
public class SgameQueryAdapter extends BaseAdapter<HashMap<String, Object>> {

    public SgameQueryAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        // Every row reports view type 0, which matches the single binding class returned below.
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemSgameBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> data) {
        ItemSgameBinding holder = (ItemSgameBinding) binding;
        // String.valueOf turns a missing entry's null into the text "null" rather than throwing.
        holder.text.setText(String.valueOf(item.get(stringDecrypt("", 2))));
        // The address is five decoded pieces wrapped around two map values, each with a decoded
        // substring removed by replace. Integer.MIN_VALUE in override is Glide's SIZE_ORIGINAL, so
        // the image loads at its source size. The request is then passed through
        // GlideCacheOptions.cacheAll before into().
        GlideCacheOptions.cacheAll(Glide.with(context).load(stringDecrypt("", 2) + String.valueOf(item.get(stringDecrypt("", 2))).replace(stringDecrypt("", 2), "") + stringDecrypt("", 2) + String.valueOf(item.get(stringDecrypt("", 2))).replace(stringDecrypt("", 2), "") + stringDecrypt("", 2)).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE)).into(holder.image);
    }

    /**
     * Reads the input as pairs of characters, one pair per byte. It then undoes a running XOR
     * chain in place and turns the bytes into text with the named charset. Any exception is
     * printed, and an empty string is returned instead.
     */
    public static String stringDecrypt(String s, int i) {
        try {
            String str = "";
            byte[] bytes = new byte[s.length() / 2];
            char[] chars = s.toCharArray();
            for (int j = 0; j < bytes.length; j++) {
                // The first character's position in the lookup string gives the high four bits and
                // the second gives the low four. An odd trailing character is dropped because
                // length / 2 truncates.
                bytes[j] = (byte) ((str.indexOf(chars[j * 2]) << 4) | str.indexOf(chars[j * 2 + 1]));
            }
            // For a call with i = 2, the key becomes 2 ^ 81 = 83.
            i = (i ^ 81);
            // The first byte is XORed only with 88. Each later output is the previous output ^ the
            // input byte ^ key: for inputs b0, b1 the outputs are o0 = b0 ^ 88 and o1 = o0 ^ b1 ^
            // 83. Input shorter than two characters gives a zero-length array, so this index
            // throws and the catch takes over.
            int last = (bytes[0] ^ 88);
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
