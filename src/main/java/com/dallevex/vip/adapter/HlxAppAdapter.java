/*
 * Binds each app map into an ItemImageVxatBinding row. The row has a Glide-loaded icon, a name,
 * and a content line built from two map values joined with fixed text pieces. Because
 * getItemViewType returns the position, every row has its own view type, and RecyclerView reuses a
 * holder only for the same position. Keys and text pieces come from stringDecrypt, which reads hex
 * pairs and undoes a chained XOR.
 */
package com.dallevex.vip.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.activity.GlideCacheOptions;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemImageVxatBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class HlxAppAdapter extends BaseAdapter<HashMap<String, Object>> {
    public HlxAppAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // With one type per position, the adapter is asked to create a view for each new position,
        // although onCreateView gives the same binding class every time.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageVxatBinding.class;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onBindView(ViewBinding binding, HashMap<String, Object> data, int viewType, int position, ArrayList<HashMap<String, Object>> datas) {
        ItemImageVxatBinding itemBinding = (ItemImageVxatBinding) binding;
        // Integer.MIN_VALUE in override means the original image size. The request goes through
        // GlideCacheOptions.cacheAll before it is loaded into the icon view.
        GlideCacheOptions.cacheAll(Glide.with(context)
                .load(String.valueOf(data.get(stringDecrypt("", 0))))
                .centerCrop()
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .priority(Priority.IMMEDIATE))
                .into(itemBinding.image);
        itemBinding.name.setText(String.valueOf(data.get(stringDecrypt("", 0))));
        // The values are concatenated directly, so an absent key appears as the word null in the
        // content text.
        itemBinding.content.setText(data.get(stringDecrypt("", 0)) +
                stringDecrypt("", 0) + data.get(stringDecrypt("", 0)) + stringDecrypt("", 0));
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
            byte keyBase = (byte) ('P' ^ i);
            byte prev = (byte) (data[0] ^ 'l');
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
