/*
 * Shows each map-backed row as a song line and a singer line. Both texts are read from the row's
 * map when the row is bound.
 */
package com.dallevex.vip.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemMusicOneBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class MusicOneAdapter extends BaseAdapter<HashMap<String, Object>> {
    
    // Decodes a hex-encoded, XOR-chained string constant.
    public static String stringDecrypt(String hexStr, int type) {
        // Reads two characters per byte through a lookup string. It XORs the first byte with a
        // fixed value and chains each later byte through the byte before it and a key taken from
        // type. On any exception it prints the stack trace and returns an empty string.
        try {
            int len = hexStr.length() / 2;
            char[] arrayCharacters = hexStr.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int index = i * 2;
                int k = "".indexOf(arrayCharacters[index]) << 4;
                bytes[i] = (byte) ("".indexOf(arrayCharacters[index + 1]) | k);
            }
            byte dynKey = (byte) (0x42 ^ type);
            byte end = (byte) (bytes[0]^ 0x70);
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


    public MusicOneAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicOneBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> item, int position, int viewType,
                           ArrayList<HashMap<String, Object>> data) {
        ItemMusicOneBinding binding = (ItemMusicOneBinding) viewBinding;
        // String.valueOf shows a missing or null entry as the text null instead of failing.
        binding.song.setText(String.valueOf(item.get(stringDecrypt("", 44))));
        binding.singer.setText(String.valueOf(item.get(stringDecrypt("", 44))));

    }


    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        // Each position gets its own type value, but onCreateView ignores the type and always
        // returns the same binding class.
        return position;
    }
}
