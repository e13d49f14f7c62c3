/*
 * Binds each map row into a wallpaper tile with a caption and an image, both read from the row's
 * map. The image URL is loaded by Glide, center-cropped at immediate priority, and passed through
 * GlideCacheOptions.cacheAll before it goes into the image view. All rows share one layout and
 * view type 0.
 */
package com.dallevex.vip.adapter;

import android.view.ViewGroup;

import androidx.activity.GlideCacheOptions;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemWallpaperOneBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class PictureBingAdapter extends BaseAdapter<HashMap<String, Object>> {
    
    // Decodes a hex-encoded, XOR-chained string constant.
    public static String stringDecrypt(String hexStr, int type) {
        // Maps each character pair to a byte through a lookup string. It XORs the first byte with
        // a fixed value and every later byte with the previous result and a key taken from type.
        // Any exception is printed and gives an empty string.
        try {
            int len = hexStr.length() / 2;
            char[] arrayCharacters = hexStr.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int index = i * 2;
                int k = "".indexOf(arrayCharacters[index]) << 4;
                bytes[i] = (byte) ("".indexOf(arrayCharacters[index + 1]) | k);
            }
            byte dynKey = (byte) (0x62 ^ type);
            byte end = (byte) (bytes[0]^ 0xc);
            bytes[0] = end;
            for (int i = 1; i < len; i++) {
                end = (byte) (end ^ bytes[i] ^ dynKey);
                bytes[i] = end;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public PictureBingAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemWallpaperOneBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> item, int position, int viewType,
                           ArrayList<HashMap<String, Object>> data) {
        ItemWallpaperOneBinding binding = (ItemWallpaperOneBinding) viewBinding;
        // A missing entry shows as the text null, because String.valueOf is used and not a cast.
        binding.text.setText(String.valueOf(item.get(stringDecrypt("", 9))));
        // No override size is set, so Glide sizes the request from the target image view.
        GlideCacheOptions.cacheAll(Glide.with(context)
                .load(String.valueOf(item.get(stringDecrypt("", 9))))
                .centerCrop()
                .priority(Priority.IMMEDIATE))
                .into(binding.image);

    }


    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        // With a single type, any recycled tile can be reused for any position.
        return 0;
    }
}
