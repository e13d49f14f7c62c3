/*
 * Shows each entry as an image with a name line and a content line, rendering both text values as
 * HTML. The image address, the name and the content are all map values read by decoded keys. The
 * image loads through Glide at its source size, centre-cropped, with immediate priority.
 */
package com.dallevex.vip.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.activity.GlideCacheOptions;
import androidx.core.text.HtmlCompat;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemImageVxatBinding;

import java.util.ArrayList;
import java.util.HashMap;

// 应用列表的适配器类
public class VxatAppAdapter extends BaseAdapter<HashMap<String, Object>> {

    public VxatAppAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        // Every position reports its own view type, while onCreateView always returns the same
        // binding class.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageVxatBinding.class;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> data) {
        ItemImageVxatBinding holder = (ItemImageVxatBinding) binding;
        // Integer.MIN_VALUE in override is Glide's SIZE_ORIGINAL, so the image keeps its source
        // dimensions before the centre crop.
        GlideCacheOptions.cacheAll(Glide.with(context).load(String.valueOf(item.get(stringDecrypt("", 12)))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE)).into(holder.image);
        // With FROM_HTML_MODE_COMPACT, tags in the value become styling rather than literal text,
        // and block elements are separated by single line breaks. A missing entry renders as
        // "null".
        holder.name.setText(HtmlCompat.fromHtml(String.valueOf(item.get(stringDecrypt("", 12))), HtmlCompat.FROM_HTML_MODE_COMPACT));
        holder.content.setText(HtmlCompat.fromHtml(String.valueOf(item.get(stringDecrypt("", 12))), HtmlCompat.FROM_HTML_MODE_COMPACT));
    }

    /**
     * Decodes character pairs into bytes by their positions in the lookup string, then reverses an
     * XOR chain. The first byte is XORed with 13, and each later byte with the previous output ^
     * key. For i = 12 the key is 12 ^ 69 = 73. Failures print a trace and return an empty string.
     */
    public static String stringDecrypt(String s, int i) {
        try {
            String str = "";
            byte[] bytes = new byte[s.length() / 2];
            char[] chars = s.toCharArray();
            for (int j = 0; j < bytes.length; j++) {
                bytes[j] = (byte) ((str.indexOf(chars[j * 2]) << 4) | str.indexOf(chars[j * 2 + 1]));
            }
            i = (i ^ 69);
            int last = (bytes[0] ^ 13);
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
