/*
 * Binds each map row into a card with a name, a content line and an image. The content line is
 * made by writing a map value to JSON with Gson and reading it back as a list of strings through
 * StringListTypeToken. That list is then shown in bracketed, comma-separated form. The image is
 * loaded by Glide from a URL string in the map, center-cropped at immediate priority, after
 * passing through GlideCacheOptions.cacheAll.
 */
package com.dallevex.vip.adapter;

import android.view.ViewGroup;

import androidx.activity.GlideCacheOptions;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.gson.Gson;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemMusicTwoBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class MusicTwoAdapter extends BaseAdapter<HashMap<String, Object>> {
    
    // Decodes a hex-encoded, XOR-chained string constant.
    public static String stringDecrypt(String hexStr, int type) {
        // Turns character pairs into bytes by their positions in a lookup string. It XORs the
        // first byte with a fixed value and every later byte with the previous result and a key
        // taken from type. Failures are printed and give an empty string.
        try {
            int len = hexStr.length() / 2;
            char[] arrayCharacters = hexStr.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int index = i * 2;
                int k = "".indexOf(arrayCharacters[index]) << 4;
                bytes[i] = (byte) ("".indexOf(arrayCharacters[index + 1]) | k);
            }
            byte dynKey = (byte) (2 ^ type);
            byte end = (byte) (bytes[0]^ 0x4e);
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


    public MusicTwoAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicTwoBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> item, int position, int viewType,
                           ArrayList<HashMap<String, Object>> data) {
        ItemMusicTwoBinding binding = (ItemMusicTwoBinding) viewBinding;
        binding.name.setText(String.valueOf(item.get(stringDecrypt("", 26))));
        Gson str_gson = new Gson();
        // The JSON round trip turns whatever the map holds, such as a parsed array, into a typed
        // ArrayList<String>. A value that is not a JSON array of strings makes fromJson throw.
        ArrayList<String> str_list = new Gson().fromJson(str_gson.toJson(item.get(stringDecrypt("", 26))), new StringListTypeToken().getType());
        // Arrays.toString gives bracketed, comma-separated text, so a list of x and y shows as [x,
        // y].
        binding.content.setText(Arrays.toString((String[]) str_list.toArray(new String[0])));
        // The request passes through GlideCacheOptions.cacheAll before into() starts loading it
        // into the image view.
        GlideCacheOptions.cacheAll(Glide.with(context)
                .load(String.valueOf(item.get(stringDecrypt("", 26))))
                .centerCrop()
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .priority(Priority.IMMEDIATE))
                .into(binding.image);
    }


    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        // Gives each position a distinct type value; onCreateView ignores it, so all rows share
        // one layout.
        return position;
    }
}
