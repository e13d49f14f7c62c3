/*
 * Binds each map to a row with a Glide-loaded image, a name, a fixed content text and a formatted
 * size, each read through a key from stringDecrypt; every row gets its own view type number.
 */
package com.dallevex.vip.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.activity.GlideCacheOptions;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemImageSniffBinding;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageSniffAdapter extends BaseAdapter<HashMap<String, Object>> {
    public ImageSniffAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    /**
     * Two characters make one byte, then an XOR chain runs with this class's own constants; any
     * exception is printed and gives an empty string.
     */
    public static String stringDecrypt(String object, int obfuscateKey) {
        try {
            int len = object.length() / 2;
            char[] chars = object.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                data[i] = (byte) (("".indexOf(chars[i * 2]) << 4)
                        | "".indexOf(chars[i * 2 + 1]));
            }
            byte hash = (byte) (obfuscateKey ^ 0x6b); //密钥
            data[0] ^= 0x49; //异或
            for (int i = 1; i < len; i++) {
                data[i] ^= data[i - 1] ^ (byte) hash;
            }
            return new String(data,""); //字符请编码
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }
    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        // The position itself is the view type, so if the base class passes this to RecyclerView,
        // rows at different positions never share recycled views.
        return position;
    }

    @Override
    public Class<?extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageSniffBinding.class;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onBindView(ViewBinding holder, HashMap<String, Object> item, int position, int viewType,ArrayList<HashMap<String, Object>> data) {
        ItemImageSniffBinding binding = (ItemImageSniffBinding) holder;
        // Integer.MIN_VALUE for both sides is Glide's original-size value, so the image is loaded
        // at full size rather than at the size of the view.
        GlideCacheOptions.cacheAll(Glide.with(context).as(Drawable.class)
                        .load((String.valueOf(item.get(stringDecrypt("",62)))))
                        .centerCrop()
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .priority(Priority.IMMEDIATE))
                .into(binding.image);
        binding.name.setText(String.valueOf(item.get(stringDecrypt("",62))));
        binding.content.setText((stringDecrypt("",62)));
        // After the replace, the text must parse as a number; parseDouble throws
        // NumberFormatException otherwise, and nothing here catches it. Example: "1536.6" parses
        // to 1536.6, Math.round gives 1537, and formatSize receives that long.
        binding.size.setText(CommonUtils.formatSize(Math.round(Double.parseDouble(String.valueOf(item.get(stringDecrypt("",62))).replace(stringDecrypt("",62), stringDecrypt("",62))))));
    }
}
