/*
 * Binds each hot-search row by writing two values from the row's map into the item's text and hot
 * views. All rows share view type 0 and one binding class. The map keys come from this file's own
 * stringDecrypt with key 12.
 */
package com.dallevex.vip.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemHotSearchBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class HotSearchAdapter extends BaseAdapter<HashMap<String, Object>> {

    public HotSearchAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // A single constant type makes every row use the one layout returned by onCreateView.
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemHotSearchBinding.class;
    }

    @Override
    public void onBindView(ViewBinding holder, HashMap<String, Object> dataSource, int position_f, int position_s, ArrayList<HashMap<String, Object>> dataSource_f) {
        ((ItemHotSearchBinding) holder).text.setText(String.valueOf(dataSource.get(stringDecrypt("", 12))));
        ((ItemHotSearchBinding)holder).hot.setText(String.valueOf(dataSource.get(stringDecrypt("", 12))));

    }

    // Decodes a hex string whose bytes are XOR-chained with the given key.
    public static String stringDecrypt(String str, int key) {
        try {
            int len = str.length() / 2;
            byte[] byteArray = new byte[len];
            char[] charArray = str.toCharArray();


            for (int i = 0; i < len; i++) {
                int highNibble = ("".indexOf(charArray[i * 2]) << 4);
                int lowNibble = "".indexOf(charArray[i * 2 + 1]);
                byteArray[i] = (byte) (highNibble | lowNibble);
            }


            byte k = (byte) (key ^ 0x43);
            byteArray[0] = (byte) (byteArray[0] ^ 0x69);
            // Each byte is XORed with the already-decoded byte before it and with k, so the order
            // front to back matters.
            for (int i = 1; i < len; i++) {
                byteArray[i] = (byte) (byteArray[i] ^ byteArray[i - 1] ^ k);
            }

            return new String(byteArray, "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


}
