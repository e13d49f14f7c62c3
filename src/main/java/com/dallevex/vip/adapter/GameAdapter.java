/*
 * Binds each map to an ItemZbhzOneBinding tile: it hides the position label, loads an image URL
 * from the map with Glide and sets the caption. All rows share one view type. The Glide request is
 * built here and passed through GlideCacheOptions.cacheAll, and whatever that returns is loaded
 * into the image view. Map keys come from the local stringDecrypt helper.
 */
package com.dallevex.vip.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.GlideCacheOptions;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemZbhzOneBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class GameAdapter extends BaseAdapter<HashMap<String, Object>> {
    public GameAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemZbhzOneBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> data, int viewType, int position, ArrayList<HashMap<String, Object>> datas) {
        ItemZbhzOneBinding itemBinding = (ItemZbhzOneBinding) binding;
        // The position label is hidden on every bind, so a recycled tile never shows it.
        itemBinding.position.setVisibility(View.GONE);
        // Integer.MIN_VALUE for both sizes is Glide's original-size value, so the image is decoded
        // at full source size before centerCrop fits it to the view. IMMEDIATE puts this request
        // ahead of requests with lower priority.
        GlideCacheOptions.cacheAll(Glide.with(context)
                .load(String.valueOf(data.get(stringDecrypt("", 125))))
                .centerCrop()
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .priority(Priority.IMMEDIATE)
        )
                .into(itemBinding.image);
        // The caption is set at once, while the image arrives asynchronously.
        itemBinding.text.setText(String.valueOf(data.get(stringDecrypt("", 125))));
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
            byte keyBase = (byte) ('^' ^ i);
            byte prev = (byte) (data[0] ^ '9');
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
