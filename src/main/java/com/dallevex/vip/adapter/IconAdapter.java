/*
 * Shows each map in the list as a row with a title and an SVG image, both read from the map
 * through a key produced by stringDecrypt, and every row uses view type 0 and the same binding
 * class.
 */
package com.dallevex.vip.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemIconBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

public class IconAdapter extends BaseAdapter<HashMap<String, Object>> {
    public IconAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    /**
     * Two input characters make one byte, the first giving the high four bits and the second the
     * low four, each looked up by its place in a character table, so a 7-character input gives 3
     * bytes and its last character is dropped. The first byte is then XORed with a constant, and
     * each later byte with the byte before it and hash. Any exception is printed, and the method
     * returns an empty string.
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
            byte hash = (byte) (obfuscateKey ^ 0x27); //密钥
            data[0] ^= 0xa; //异或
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
        return ItemIconBinding.class;
    }

    @Override
    public void onBindView(ViewBinding holder, HashMap<String, Object> item, int position, int viewType,ArrayList<HashMap<String, Object>> data) {
        ItemIconBinding binding = (ItemIconBinding) holder;
        binding.title.setText((String.valueOf(item.get(stringDecrypt("",9)))));
        try {
            SVG mapper = SVG.getFromString((String.valueOf(item.get(stringDecrypt("",9)))));
            binding.img.setSVG(mapper);
        }
        catch (SVGParseException ex){
            ex.printStackTrace();
        }
    }
}
