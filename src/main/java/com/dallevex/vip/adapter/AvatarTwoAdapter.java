/*
 * Loads one image per row. For each string-keyed map, onBindView reads the value under a key from
 * stringDecrypt and hands it to Glide, centre-cropped at immediate priority, for the item's image
 * view.
 */
package com.dallevex.vip.adapter;

import android.view.ViewGroup;

import androidx.activity.GlideCacheOptions;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemAvatarTwoBinding;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings({"rawtypes", "unchecked"})
public class AvatarTwoAdapter extends BaseAdapter<HashMap<String, Object>> {

    public AvatarTwoAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // Using the position as the type makes each row a distinct view type, while the binding
        // class stays the same.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemAvatarTwoBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, final HashMap<String, Object> data, int position, int viewType, final ArrayList<HashMap<String, Object>> array) {
ItemAvatarTwoBinding ItemAvatarTwo = (ItemAvatarTwoBinding)binding;
// Priority.IMMEDIATE puts this request ahead of lower-priority Glide loads. centerCrop fills the
// image view and trims any overflow.
GlideCacheOptions.cacheAll(Glide.with(context).load(String.valueOf(data.get(stringDecrypt("", 106)))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE)).into(ItemAvatarTwo.image);
        
    }

    // Decodes a hex-encoded, XOR-chained string.
    public static String stringDecrypt(String data, int key) {
        try {
            int len = data.length() / 2;
            char[] c = data.toCharArray();
            byte[] b = new byte[len];
            for (int i = 0; i < len; i++) {
                b[i] = (byte) ("".indexOf(c[i * 2]) << 4 | "".indexOf(c[i * 2 + 1]));
            }
            key ^= 4;
            b[0] ^= 64;
            for (int i = 1; i < len; i++) {
                b[i] ^= b[i - 1] ^ key;
            }
            return new String(b, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
