/*
 * Binds each map to a card with a text, a position label and a Glide-loaded image, each value
 * fetched with a key from stringDecrypt; all rows use one view type.
 */
package com.dallevex.vip.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.activity.GlideCacheOptions;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemMovieOneBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class MovieOneAdapter extends BaseAdapter<HashMap<String, Object>> {
    public MovieOneAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    /**
     * Two characters make one byte, then an XOR chain runs with this class's constants. Each
     * decoded byte feeds the XOR of the next, so one wrong input byte garbles every byte after it.
     * Exceptions are printed and give an empty string.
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
            byte hash = (byte) (obfuscateKey ^ 0x5a); //密钥
            data[0] ^= 0x2e; //异或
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
        return 0;
    }

    @Override
    public Class<?extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMovieOneBinding.class;
    }

    @SuppressLint("")
    @Override
    public void onBindView(ViewBinding holder, HashMap<String, Object> item, int position, int viewType,ArrayList<HashMap<String, Object>> data) {
        ItemMovieOneBinding binding = (ItemMovieOneBinding) holder;
        binding.text.setText(String.valueOf(item.get(stringDecrypt("",24))));
        binding.position.setText(String.valueOf(item.get(stringDecrypt("",24))));
        // The Integer.MIN_VALUE size asks Glide for the image at its original size, and IMMEDIATE
        // puts this request ahead of lower-priority loads.
        GlideCacheOptions.cacheAll(Glide.with(context).load(String.valueOf(item.get(stringDecrypt("",24)))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE)).into(binding.image);
    }
}
