/*
 * Binds a list of maps to ItemWallpaperOneBinding rows, each showing a caption and an image. Both
 * the caption and the Glide model come from one map entry read under a decoded key. The image is
 * center-cropped, given immediate priority and passed through GlideCacheOptions.cacheAll before
 * going into the row's image view.
 */
package com.dallevex.vip.adapter;

import android.view.ViewGroup;

import androidx.activity.GlideCacheOptions;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemWallpaperOneBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class WallpaperOneAdapter extends BaseAdapter<HashMap<String, Object>> {
    public WallpaperOneAdapter(ArrayList<HashMap<String, Object>> _arr) {
        super(_arr);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        // Returning the position gives every row a distinct view type.
        return position;
    }

    // Decodes a hex string whose bytes are XOR-chained with the given key.
    public static String stringDecrypt(String d, int key) {
        // Each pair of characters forms one byte, with the first character's index giving the high
        // four bits and the second's the low four. The first byte is then XORed with 0x3d, and
        // each later one becomes the previous decoded byte XOR seed XOR its own byte. With key
        // 0x3b the seed is 0x46, so encoded bytes 0x3D, 0x40 decode to 0x00, 0x06.
        try {
            // An odd-length input drops its last character, and an input under two characters
            // makes bytes[0] throw, which sends control to the catch.
            int len = d.length() / 2;
            char[] chars = d.toCharArray();
            byte[] bytes = new byte[len];
            int index = 0;
            for (int i = 0; i < len; i++) {
                index = (i * 2);
                int first = "".indexOf(chars[index]);
                int second = "".indexOf(chars[index + 1]);
                int combined = (first << 4) | second;
                bytes[i] = (byte) combined;
            }
            int seed = (0x3b ^ key) ^ 0x46;

            byte initial = (byte) bytes[0];
            initial = (byte) (initial ^ 0x3d);
            bytes[0] = initial;

            // Each step reuses the previous decoded byte, so one bad byte corrupts every byte
            // after it.
            for (int i = 1; i < len; i++) {
                initial = (byte) (initial ^ seed);
                initial = (byte) (initial ^ bytes[i]);
                bytes[i] = initial;
            }

            return new String(bytes, "");
        } catch (Exception ignored) {
            ignored.printStackTrace();
            return "";
        }
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemWallpaperOneBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, final HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> _data) {
        ItemWallpaperOneBinding inflater = (ItemWallpaperOneBinding) binding;
        // Both decode calls use the same input and key, so the caption and the image read one
        // entry, and a missing entry shows as the text null.
        inflater.text.setText(String.valueOf(item.get(stringDecrypt("", 0x3b))));
        // Integer.MIN_VALUE keeps the image at its original size
        GlideCacheOptions.cacheAll((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                .load(String.valueOf(item.get(stringDecrypt("", 0x3b)))).centerCrop())
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)).priority(Priority.IMMEDIATE))
                .into(inflater.image);
    }
}
