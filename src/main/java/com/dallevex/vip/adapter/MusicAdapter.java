/*
 * Lists maps as cards with name and content text, highlights one selected position, and passes
 * taps on the more button to an optional listener. selected starts at -1, so no row is highlighted
 * until setSelection is called. The listener must be set before rows bind, because each bind reads
 * it.
 */
package com.dallevex.vip.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.color.MaterialColors;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemMusicKwBinding;

import java.util.ArrayList;
import java.util.HashMap;

public  class MusicAdapter extends BaseAdapter<HashMap<String, Object>> {

    /**
     * Callback for the more button, which receives the whole map of the tapped row.
     */
    public interface OnMoreClickListener {
        void onMoreClick(HashMap map);
    }
    /**
     * Adapter position of the highlighted row, or -1 for none; onBindView compares it with each
     * bound position.
     */
    private int selected = -1;
    private OnMoreClickListener onMoreClickListener;

    public MusicAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    /**
     * Two characters make one byte, then an XOR chain runs with this class's constants; errors are
     * printed and give an empty string.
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
            byte hash = (byte) (obfuscateKey ^ 0x44); //密钥
            data[0] ^= 0x35; //异或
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
    public int getSelection() {
        return selected;
    }
    @Override
    public Class<?extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicKwBinding.class;
    }
    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int selected) {
        // The old row is notified before the field changes and the new row after, so both are
        // marked for rebinding, and the later rebinds see the new value. Example: with selected 2,
        // setSelection(5) redraws rows 2 and 5 and highlights only 5; calling setSelection(5)
        // again does nothing.
        if (this.selected != selected) {
            notifyItemChanged(this.selected);
            this.selected = selected;
            notifyItemChanged(this.selected);
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindView(ViewBinding holder, HashMap<String, Object> item, int position, int viewType,ArrayList<HashMap<String, Object>> data) {
        ItemMusicKwBinding binding = (ItemMusicKwBinding) holder;
        //set name and content
        if (item.containsKey(stringDecrypt("",109))) {
            binding.name.setText(String.valueOf(item.get(stringDecrypt("",109))));
            binding.content.setText(String.valueOf(item.get(stringDecrypt("",109))));
        } else {
            binding.name.setText(String.valueOf(item.get(stringDecrypt("",109))));
            binding.content.setText(String.valueOf(item.get(stringDecrypt("",109))));
        }
        //set select bg
        if (selected == position) {
            // MaterialColors resolves the theme attribute and falls back to the second number if
            // the theme lacks it. Both branches hide iconCard, so only the card colour marks the
            // selection.
            binding.getRoot().setCardBackgroundColor(MaterialColors.getColor(context, 2130903381, 2131035513));
            binding.iconCard.setVisibility(View.GONE);
        } else {
            binding.getRoot().setCardBackgroundColor(MaterialColors.getColor(context, android.R.attr.colorBackground, 2131034872));
            binding.iconCard.setVisibility(View.GONE);
        }
        //set name and content color
        binding.name.setTextColor(MaterialColors.getColor(context, 2130903349, 2131035436));
        binding.content.setTextColor(MaterialColors.getColor(context, 2130903349, 2131035436));
        //set on more click listener
        if (onMoreClickListener != null) {
            // The lambda captures this row's map, so a later tap reports the item bound here.
            binding.more.setOnClickListener(v -> onMoreClickListener.onMoreClick(item));
        }
    }
}
