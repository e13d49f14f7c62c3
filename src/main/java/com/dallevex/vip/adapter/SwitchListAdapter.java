/*
 * Lists switchable options as cards, each with a name line and a content line, and highlights one
 * selected row. The selected index is kept in a field. setSelection changes that field and then
 * asks for a full rebind. onBindView compares each row's position with the field and picks theme
 * colours for either the chosen or the plain state.
 */
package com.dallevex.vip.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.color.MaterialColors;
import com.dallevex.vip.R;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemSwitchListBinding;

import java.util.ArrayList;
import java.util.HashMap;

// 切换列表的适配器类
public class SwitchListAdapter extends BaseAdapter<HashMap<String, Object>> {
    /**
     * The index of the highlighted row. It starts at 0, so the first row is highlighted before any
     * call. An index outside the list highlights no row.
     */
    private int selected = 0;

    public SwitchListAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        // Every position reports its own view type, while all of them share one binding class.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemSwitchListBinding.class;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int index) {
        selected = index;
        notifyDataSetChanged();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> data) {
        ItemSwitchListBinding holder = (ItemSwitchListBinding) binding;
        // The name and the content are both read from the row map by keys from stringDecrypt.
        holder.name.setText(String.valueOf(item.get(stringDecrypt("", 67))));
        holder.content.setText(String.valueOf(item.get(stringDecrypt("", 67))));
        // The chosen entry stands out in the theme's primary container colours
        boolean chosen = position == selected;
        // MaterialColors.getColor resolves the theme attribute and uses the third argument only
        // when the theme does not define it. The card background switches between the primary
        // container and assist background attributes.
        holder.getRoot().setCardBackgroundColor(MaterialColors.getColor(context, chosen ? R.attr.colorPrimaryContainer : R.attr.assistBackground, R.color.assistBackgroundDark));
        // The name and content follow the same colour rule, so both lines always change together
        // with the card.
        holder.name.setTextColor(MaterialColors.getColor(context, chosen ? R.attr.colorOnPrimaryContainer : R.attr.inhibitColor, R.color.inhibitColorDark));
        holder.content.setTextColor(MaterialColors.getColor(context, chosen ? R.attr.colorOnPrimaryContainer : R.attr.inhibitColor, R.color.inhibitColorDark));
    }

    /**
     * Maps each character pair to one byte by its positions in the lookup string, then undoes an
     * XOR chain. The first byte is XORed with 11, and each later byte with the previous output and
     * the key. For i = 67 the key is 67 ^ 83 = 16. Exceptions are printed, and an empty string is
     * returned.
     */
    public static String stringDecrypt(String s, int i) {
        try {
            String str = "";
            byte[] bytes = new byte[s.length() / 2];
            char[] chars = s.toCharArray();
            for (int j = 0; j < bytes.length; j++) {
                bytes[j] = (byte) ((str.indexOf(chars[j * 2]) << 4) | str.indexOf(chars[j * 2 + 1]));
            }
            i = (i ^ 83);
            int last = (bytes[0] ^ 11);
            bytes[0] = (byte) last;
            for (int j = 1; j < bytes.length; j++) {
                byte byted = bytes[j];
                last = last ^ byted ^ i;
                bytes[j] = (byte) last;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
