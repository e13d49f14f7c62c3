/*
 * Binds list rows of song maps to the ItemMusicKw layout through BaseAdapter's onCreateView and
 * onBindView hooks. Each row fills its name and content text and loads its image with Glide. The
 * image source is chosen by which keys the map holds and what their values contain. The adapter
 * tracks one selected position, and a change redraws only the old and new rows. The more button
 * reports the row's map to an optional listener.
 */
package com.dallevex.vip.music.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.color.MaterialColors;
import com.dallevex.vip.R;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemMusicKwBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class MusicAdapter extends BaseAdapter<HashMap<String,Object>> {
    /**
     * -1 means no row is selected; getSelection returns this value unchanged.
     */
    private int selected = -1;

    private OnMoreClickListener onMoreClickListener;
    /**
     * Works the same way as decryptString, but the chaining key comes from tag. With tag 31 the
     * key is 0x1F ^ 0x75 = 0x6A (106), and the first byte uses 0x31 instead.
     */
    public static String stringDecrypt(String str,int tag){
        try {
            byte key = (byte) (tag ^ 0x75);
            byte[] byte_chars = new byte[str.length() / 2];
            char[] hex_chars = str.toCharArray();
            for (int i = 0; i < byte_chars.length; i++) {
                byte_chars[i]=(byte) ((("").indexOf(hex_chars[i * 2]) << 4)
                        | ((("").indexOf(hex_chars[i * 2 + 1]))));
            }
            byte_chars[0] ^= (byte) 0x31;
            for (int i = 1; i < byte_chars.length; i++) {
                byte_chars[i] = (byte) (byte_chars[i] ^ byte_chars[i - 1]
                        ^ key);
            }

            return new String(byte_chars, (""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ("");
    }

    public MusicAdapter(ArrayList<HashMap<String,Object>> data) {
        super(data);
    }

    /**
     * Returns the binding class, not an instance. Every row uses ItemMusicKwBinding.
     */
    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicKwBinding.class;

    }

    /**
     * Every position reports view type 0, so all rows share one layout.
     */
    @Override
    public int getItemViewType(int position, HashMap<String,Object> item) {

        return 0;
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    public int getSelection() {
        return selected;
    }

    /**
     * Setting the same position returns without a redraw. Otherwise the old row is notified while
     * selected still holds it, and then the new row.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int selection) {
        if (this.selected == selection) {
            return;
        }
        notifyItemChanged(this.selected);
        this.selected = selection;
        notifyItemChanged(selected);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindView(ViewBinding binding, HashMap<String,Object> bean, int viewType, int position, ArrayList<HashMap<String,Object>> data) {
        ItemMusicKwBinding itemMusicKwBinding = (ItemMusicKwBinding) binding;
        // The key strings are rebuilt by stringDecrypt on each lookup. This branch runs only when
        // the first key is present in the row's map.
        if (bean.containsKey(stringDecrypt("",31))) {
            itemMusicKwBinding.name.setText(String.valueOf(bean.get(stringDecrypt("",31))));
            itemMusicKwBinding.content.setText(String.valueOf(bean.get(stringDecrypt("",31))));
            // The image is loaded from the value's string form at its original size (Glide's
            // SIZE_ORIGINAL) and center-cropped.
            androidx.activity.GlideCacheOptions.cacheAll(Glide.with(context).load(String.valueOf(bean.get(stringDecrypt("",31)))).
                    centerCrop().
                    override(Integer.MIN_VALUE, Integer.MIN_VALUE).
                    priority(Priority.IMMEDIATE)).
                    into(itemMusicKwBinding.image);
            // The icon card is shown only when the key is present, and hidden otherwise. Setting
            // it both ways resets a row view that is being reused.
            if (bean.containsKey(stringDecrypt("",31))) {
                itemMusicKwBinding.iconCard.setVisibility(View.VISIBLE);
                androidx.activity.GlideCacheOptions.cacheAll(Glide.with(context).load(String.valueOf(bean.get(stringDecrypt("",31)))).
                        centerCrop().
                        override(Integer.MIN_VALUE, Integer.MIN_VALUE).
                        priority(Priority.IMMEDIATE)).
                        into(itemMusicKwBinding.image);
            } else {
                itemMusicKwBinding.iconCard.setVisibility(View.GONE);
            }
        } else {
            // String.valueOf turns a missing value into the text "null", so such a row shows that
            // word rather than an empty label.
            itemMusicKwBinding.name.setText(String.valueOf(bean.get(stringDecrypt("",31))));
            itemMusicKwBinding.content.setText(String.valueOf(bean.get(stringDecrypt("",31))));
            // isEmpty tests the string form, so it is true only when a stored value converts to an
            // empty string. A missing key gives "null" and fails the test.
            if (!bean.containsKey(stringDecrypt("",31)) && TextUtils.isEmpty(String.valueOf(bean.get(stringDecrypt("",31))))) {
                if (!bean.containsKey(stringDecrypt("",31)) && TextUtils.isEmpty(String.valueOf(bean.get(stringDecrypt("",31))))) {
                    // This case loads a bundled resource id instead of a text source.
                    androidx.activity.GlideCacheOptions.cacheAll(Glide.with(context).
                            load(2131623937).
                            centerCrop().
                            override(Integer.MIN_VALUE, Integer.MIN_VALUE).
                            priority(Priority.IMMEDIATE)).
                            into(itemMusicKwBinding.image);
                } else if (String.valueOf(bean.get(stringDecrypt("",31))).contains(stringDecrypt("",31))) {
                    // When the value contains the given substring, that part is replaced and a
                    // prefix is added before loading. The else branch below adds the same prefix
                    // to the raw value.
                    androidx.activity.GlideCacheOptions.cacheAll(Glide.with(context).
                            load(stringDecrypt("",31) + String.valueOf(bean.get(stringDecrypt("",31))).replace(stringDecrypt("",31), stringDecrypt("",31))).
                            centerCrop().
                            override(Integer.MIN_VALUE, Integer.MIN_VALUE).
                            priority(Priority.IMMEDIATE)).
                            into(itemMusicKwBinding.image);
                } else {
                    androidx.activity.GlideCacheOptions.cacheAll(Glide.with(context).
                            load(stringDecrypt("",31) + bean.get(stringDecrypt("",31))).
                            centerCrop().
                            override(Integer.MIN_VALUE, Integer.MIN_VALUE).
                            priority(Priority.IMMEDIATE)).
                            into(itemMusicKwBinding.image);
                }
            } else if (String.valueOf(bean.get(stringDecrypt("",31))).contains(stringDecrypt("",31))) {
                androidx.activity.GlideCacheOptions.cacheAll(Glide.with(context).
                        load(stringDecrypt("",31) + String.valueOf(bean.get(stringDecrypt("",31))).replace(stringDecrypt("",31), stringDecrypt("",31))).
                        centerCrop().
                        override(Integer.MIN_VALUE, Integer.MIN_VALUE).
                        priority(Priority.IMMEDIATE)).
                        into(itemMusicKwBinding.image);
            } else {
                androidx.activity.GlideCacheOptions.cacheAll(Glide.with(context).
                        load(stringDecrypt("",31) + bean.get(stringDecrypt("",31))).
                        centerCrop().
                        override(Integer.MIN_VALUE, Integer.MIN_VALUE).
                        priority(Priority.IMMEDIATE)).
                        into(itemMusicKwBinding.image);
            }
        }
        // Both text colors come from the theme's colorOnPrimary on every bind, whatever branch
        // filled the row.
        itemMusicKwBinding.name.setTextColor(MaterialColors.getColor(context, com.google.android.material.R.attr.colorOnPrimary, R.color.mtrl_btn_text_color_selector));
        itemMusicKwBinding.content.setTextColor(MaterialColors.getColor(context, com.google.android.material.R.attr.colorOnPrimary, R.color.mtrl_btn_text_color_selector));
        // With no listener set, binding adds no click handler to the more button. The lambda
        // captures this row's map, so a tap reports the row that was bound.
        if (onMoreClickListener != null) {
            itemMusicKwBinding.more.setOnClickListener(v -> onMoreClickListener.onMoreClick(bean));
        }
    }

    /**
     * Implementers receive the raw map of the row whose more button was tapped.
     */
    public interface OnMoreClickListener {
        void onMoreClick(HashMap map);
    }
}
