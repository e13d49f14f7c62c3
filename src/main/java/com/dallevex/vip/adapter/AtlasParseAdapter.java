/*
 * Shows a list of images built from string-keyed maps. Each row reads a URL under a decoded key
 * and loads it with Glide, centre-cropped, at source size and immediate priority. The request
 * passes through GlideCacheOptions.cacheAll before it is sent to the row's image view.
 */
package com.dallevex.vip.adapter;

import android.view.ViewGroup;

import androidx.activity.GlideCacheOptions;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemImageBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class AtlasParseAdapter extends BaseAdapter<HashMap<String, Object>> {

    public AtlasParseAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    // Decodes an obfuscated string literal
    public static String stringDecrypt(String data, int key) {
        try {
            int length = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // The same pair-to-byte and chained XOR decoding, with this file's constants; key 0x61
            // gives a mask of 0x61 ^ 0x45 = 0x24.
            byte mask = (byte) (key ^ 0x45);
            byte current = (byte) (bytes[0] ^ 0x33);
            bytes[0] = current;
            for (int index = 1; index < length; index++) {
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> itemBean) {
        // Every row reports type 0, so all rows use the single image layout.
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> itemBean, int viewType, int position, ArrayList<HashMap<String, Object>> data) {
        ItemImageBinding holder = (ItemImageBinding) binding;

        // If the key is missing, String.valueOf passes the text "null" to load as the URL.
        // Integer.MIN_VALUE in override is Glide's original-size marker.
        GlideCacheOptions.cacheAll((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                .load(String.valueOf(itemBean.get(stringDecrypt("", 0x61)))).centerCrop())
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)).priority(Priority.IMMEDIATE))
                .into(holder.image);
    }
}
