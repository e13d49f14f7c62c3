/*
 * Binds song list rows from string-keyed maps into ItemMusicSonglistBinding views that show a
 * name, a play count shortened by FormatUtils and a Glide-loaded image. The rows match
 * MusicPlayListAdapter's non-header rows, with no header.
 */
package com.dallevex.vip.music.adapter;

import android.view.ViewGroup;

import androidx.activity.GlideCacheOptions;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemMusicSonglistBinding;
import com.dallevex.vip.utils.FormatUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayListAdapter extends BaseAdapter<HashMap<String, Object>> {
    public PlayListAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    // 解密混淆后的字符串：两位一组还原字节，再逐字节异或
    public static String stringDecrypt(String encrypted, int key) {
        // Pairs of characters become bytes, and each later byte is chained to the one before it by
        // XOR with the mask key ^ 0xf, so key 44 gives 44 ^ 15 = 35. Byte 0 is XORed with 0x40.
        try {
            int length = encrypted.length() / 2;
            char[] chars = encrypted.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int offset = index * 2;
                int high = "".indexOf(chars[offset]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[offset + 1]) | high);
            }
            byte mask = (byte) (key ^ 0xf);
            byte current = (byte) (bytes[0] ^ 0x40);
            bytes[0] = current;
            for (int index = 1; index < length; index++) {
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // With input under two characters there is no byte 0; that exception and any other are
            // printed and give an empty string.
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> typeId) {
        // Every position has its own view type, though onCreateView returns one layout for all of
        // them.
        return position;
    }
    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicSonglistBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String,Object> data, int position, int viewType, ArrayList<HashMap<String, Object>> payloads) {
        ItemMusicSonglistBinding itemBinding = (ItemMusicSonglistBinding) viewBinding;
        itemBinding.name.setText(String.valueOf(data.get(stringDecrypt("",44))));
        // The count text must parse as an int; "null" for a missing entry or a decimal string
        // throws NumberFormatException and stops the bind.
        itemBinding.listencnt.setText(FormatUtils.formatNumberWithUnit(Integer.parseInt(String.valueOf(data.get(stringDecrypt("",44))))));
        // Integer.MIN_VALUE for both sizes asks Glide for the original size before center-cropping
        // at immediate priority.
        GlideCacheOptions.cacheAll(Glide.with(context).load(String.valueOf(data.get(stringDecrypt("",44)))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE)).into(itemBinding.image);
    }
}
