/*
 * Shows each sticker map as a centre-cropped image. The address is a decoded prefix followed by
 * one map value. The requested width and height come from two map values that are parsed as
 * decimals and rounded to whole pixels.
 */
package com.dallevex.vip.adapter;

import android.view.ViewGroup;

import androidx.activity.GlideCacheOptions;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemImageBinding;

import java.util.ArrayList;
import java.util.HashMap;

// 贴纸图片的适配器类
public class StickerAdapter extends BaseAdapter<HashMap<String, Object>> {

    public StickerAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        // Every position reports its own view type, but onCreateView ignores the type and always
        // returns the same binding class.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> data) {
        ItemImageBinding holder = (ItemImageBinding) binding;
        // The size goes through Double.parseDouble, then Math.round, then an int cast, so "120.6"
        // becomes 121 px. A missing entry becomes "null", which parseDouble rejects with a
        // NumberFormatException that is not caught here.
        GlideCacheOptions.cacheAll(Glide.with(context).load(stringDecrypt("", 0) + item.get(stringDecrypt("", 0))).centerCrop().override((int) Math.round(Double.parseDouble(String.valueOf(item.get(stringDecrypt("", 0))))), (int) Math.round(Double.parseDouble(String.valueOf(item.get(stringDecrypt("", 0)))))).priority(Priority.IMMEDIATE)).into(holder.image);
    }

    /**
     * Decodes pairs of characters into bytes by their positions in the lookup string, then unwinds
     * an XOR chain. The first byte is XORed with 65, and each later byte with the previous output
     * ^ key. For i = 0 the key is 0 ^ 44 = 44. Failures print a trace and return an empty string.
     */
    public static String stringDecrypt(String s, int i) {
        try {
            String str = "";
            byte[] bytes = new byte[s.length() / 2];
            char[] chars = s.toCharArray();
            for (int j = 0; j < bytes.length; j++) {
                bytes[j] = (byte) ((str.indexOf(chars[j * 2]) << 4) | str.indexOf(chars[j * 2 + 1]));
            }
            i = (i ^ 44);
            int last = (bytes[0] ^ 65);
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
