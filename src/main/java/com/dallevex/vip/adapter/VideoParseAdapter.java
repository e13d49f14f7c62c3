/*
 * Shows each video-parse entry as a title over a centre-cropped image, with one layout for all
 * rows. The title and the image address each come from a map value read by a decoded key, and the
 * image request goes through GlideCacheOptions.cacheAll.
 */
package com.dallevex.vip.adapter;

import android.view.ViewGroup;

import androidx.activity.GlideCacheOptions;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemImageOneBinding;

import java.util.ArrayList;
import java.util.HashMap;

// 视频解析的适配器类
public class VideoParseAdapter extends BaseAdapter<HashMap<String, Object>> {

    public VideoParseAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        // Every row uses view type 0, which matches the single binding class below.
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageOneBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> data) {
        ItemImageOneBinding holder = (ItemImageOneBinding) binding;
        // String.valueOf shows a missing entry as "null" instead of throwing.
        holder.title.setText(String.valueOf(item.get(stringDecrypt("", 11))));
        // No override is set here, so Glide sizes the request to the target view rather than to
        // the source size.
        GlideCacheOptions.cacheAll(Glide.with(context).load(String.valueOf(item.get(stringDecrypt("", 11)))).centerCrop().priority(Priority.IMMEDIATE)).into(holder.image);
    }

    /**
     * Decodes character pairs into bytes through their positions in the lookup string, then
     * reverses an XOR chain. The first byte is XORed with 119, and each later byte with the
     * previous output ^ key. For i = 11 the key is 11 ^ 20 = 31. Any failure prints a trace and
     * returns an empty string.
     */
    public static String stringDecrypt(String s, int i) {
        try {
            String str = "";
            byte[] bytes = new byte[s.length() / 2];
            char[] chars = s.toCharArray();
            for (int j = 0; j < bytes.length; j++) {
                bytes[j] = (byte) ((str.indexOf(chars[j * 2]) << 4) | str.indexOf(chars[j * 2 + 1]));
            }
            i = (i ^ 20);
            int last = (bytes[0] ^ 119);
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
