/*
 * Shows map-backed rows as a numbered list, each row with two text fields from its map, its
 * position counted from 1, theme-based text colours and a "more" button. One selected index is
 * kept, and changing it redraws only the row that lost the selection and the row that gained it.
 * The more button is wired only after a listener has been set. Its click is forwarded to a static
 * handler on the music activity along with the row's map and position. Every row uses the same
 * layout and view type.
 */
package com.dallevex.vip.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.analytics.DrmKeysAction;
import com.google.android.material.color.MaterialColors;
import com.dallevex.vip.activity.MusicNetEaseActivity;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemMusicBangListBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class MusicNetEaseAdapter extends BaseAdapter<HashMap<String, Object>> {
    
    // Decodes a hex-encoded, XOR-chained string constant.
    public static String stringDecrypt(String hexStr, int type) {
        // Each pair of input characters becomes one byte, built from where each character sits in
        // a lookup string, high nibble first. The first byte is XORed with a fixed value. Every
        // later byte is XORed with the byte decoded before it and with a key taken from type, so
        // decoding must run left to right. Any exception, such as an unsupported charset, is
        // printed and gives an empty string.
        try {
            int len = hexStr.length() / 2;
            char[] arrayCharacters = hexStr.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int index = i * 2;
                int k = "".indexOf(arrayCharacters[index]) << 4;
                bytes[i] = (byte) ("".indexOf(arrayCharacters[index + 1]) | k);
            }
            byte dynKey = (byte) (0x2e ^ type);
            byte end = (byte) (bytes[0]^ 0x2f);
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


    /**
     * -1 means no row is selected.
     */
    private int selected = -1;

    public MusicNetEaseAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }

    public int getSelection() {
        return selected;
    }

    /**
     * Declares no methods and is used only as the type that setOnMoreClickListener accepts.
     */
    public interface OnMoreClickListener {
    }


    private OnMoreClickListener onMoreClickListener;

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int newSelect) {
        // Passing the current index again causes no redraw. Otherwise the old row is refreshed
        // before the index moves and the new row after, so both rows redraw with the right state.
        if (selected != newSelect){
            notifyItemChanged(selected);
            selected = newSelect;
            notifyItemChanged(selected);
        }
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicBangListBinding.class;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> item, int position, int viewType,
                           ArrayList<HashMap<String, Object>> data) {
        ItemMusicBangListBinding binding = (ItemMusicBangListBinding) viewBinding;
        binding.name.setText(String.valueOf(item.get(stringDecrypt("", 78))));
        binding.content.setText(String.valueOf(item.get(stringDecrypt("", 78))));
        // Positions start at 0, so the first row shows 1.
        binding.text.setText(String.valueOf(position + 1));
        binding.name.setTextColor(MaterialColors.getColor(context, 2130903349, 2131034198));
        binding.content.setTextColor(MaterialColors.getColor(context, 2130903349, 2131034198));
        // If no listener has been set, no click handler is attached to the more button here.
        if (onMoreClickListener != null) {
            // The listener must be a DrmKeysAction whose eventTime field holds the
            // MusicNetEaseActivity, because the click reads the activity from there; a listener of
            // any other class makes the click throw ClassCastException.
            binding.more.setOnClickListener(v -> MusicNetEaseActivity.onMoreClick((MusicNetEaseActivity)((DrmKeysAction)(onMoreClickListener)).eventTime, v, item, position));

        }

    }


    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        // A single view type means every row uses the same binding.
        return 0;
    }
}
