/*
 * Binds each map into an ItemMusicOneBinding row. The song field shows one map value, and the
 * singer field shows another value read as epoch milliseconds and formatted as a date. Each
 * position gets its own view type. The key strings and the date pattern come from the local
 * stringDecrypt helper.
 */
package com.dallevex.vip.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemMusicOneBinding;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class HlxSqAppAdapter extends BaseAdapter<HashMap<String, Object>> {
    public HlxSqAppAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicOneBinding.class;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onBindView(ViewBinding binding, HashMap<String, Object> data, int viewType, int position, ArrayList<HashMap<String, Object>> datas) {
        ItemMusicOneBinding itemBinding = (ItemMusicOneBinding) binding;
        itemBinding.song.setText(String.valueOf(data.get(stringDecrypt("", 103))));
        // The value is parsed as a double, so a form like "1.5E12" works, and is then rounded to
        // the nearest long: 1.5E12 becomes 1500000000000 ms. A missing or non-numeric value makes
        // parseDouble throw NumberFormatException, which this method does not catch.
        Date date = new Date(Math.round(Double.parseDouble(String.valueOf(data.get(stringDecrypt("", 103))))));
        // SimpleDateFormat uses the default locale and time zone, and a new instance is built on
        // every bind.
        DateFormat sdf = new SimpleDateFormat(stringDecrypt("", 103));
        itemBinding.singer.setText(sdf.format(date));
    }

    public static String stringDecrypt(String string, int i) {
        try {
            // 1. Hex string to byte array
            int len = string.length();
            char[] chars = string.toCharArray();
            byte[] data = new byte[len / 2];
            for (int k = 0; k < len / 2; k++) {
                int hi = "".indexOf(chars[2 * k]) << 4;
                data[k] = (byte) (hi | "".indexOf(chars[2 * k + 1]));
            }

            // 2. Reverse XOR
            byte keyBase = (byte) ('r' ^ i);
            byte prev = (byte) (data[0] ^ 'V');
            data[0] = prev;

            for (int k = 1; k < data.length; k++) {
                prev = (byte) (data[k] ^ keyBase ^ prev);
                data[k] = prev;
            }

            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
