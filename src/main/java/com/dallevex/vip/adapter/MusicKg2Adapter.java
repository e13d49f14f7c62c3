/*
 * Shows maps as numbered list rows with name and content text and a more button whose tap opens
 * MusicKgActivity.showMoreMenu. selected starts at -1, and setSelection notifies the old and new
 * rows when it changes.
 */
package com.dallevex.vip.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.color.MaterialColors;
import com.dallevex.vip.activity.MusicKgActivity;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemMusicBangListBinding;

import java.util.ArrayList;
import java.util.HashMap;

public  class MusicKg2Adapter extends BaseAdapter<HashMap<String, Object>> {

    /**
     * Marker type with no methods; the listener stored with it is used by casting it to
     * MusicKgActivity.
     */
    public interface OnMoreClickListener {

    }
    private int selected = -1;
    private OnMoreClickListener onMoreClickListener;

    public MusicKg2Adapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    /**
     * Two characters make one byte, then an XOR chain runs with this class's constants; errors are
     * printed and return an empty string.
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
            byte hash = (byte) (obfuscateKey ^ 0x4e); //密钥
            data[0] ^= 0x37; //异或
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
        return ItemMusicBangListBinding.class;
    }
    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int selected) {
        // The old row is notified before the field changes and the new row after, so both rebind
        // later; an equal value skips both calls.
        if (this.selected != selected) {
            notifyItemChanged(this.selected);
            this.selected = selected;
            notifyItemChanged(this.selected);
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindView(ViewBinding holder, HashMap<String, Object> item, int position, int viewType,ArrayList<HashMap<String, Object>> data) {
        ItemMusicBangListBinding binding = (ItemMusicBangListBinding) holder;
        //set name and content
            binding.name.setText(String.valueOf(item.get(stringDecrypt("",8))));
            binding.content.setText(String.valueOf(item.get(stringDecrypt("",8))));
        // Shows a rank that starts at one: position 0 displays "1", and position 9 displays "10".
        binding.text.setText(String.valueOf(position+1));
        
        //set name and content color
        binding.name.setTextColor(MaterialColors.getColor(context, 2130903349, 2131034198));
        binding.content.setTextColor(MaterialColors.getColor(context, 2130903349, 2131034198));
        //set on more click listener
        if (onMoreClickListener != null) {
            // Because of the cast, the object passed to setOnMoreClickListener must be a
            // MusicKgActivity, or the tap throws ClassCastException. The menu receives the clicked
            // view, the row's map and its position.
            binding.more.setOnClickListener(v -> MusicKgActivity.showMoreMenu((MusicKgActivity) onMoreClickListener, v, item, position));
        }
    }
}
