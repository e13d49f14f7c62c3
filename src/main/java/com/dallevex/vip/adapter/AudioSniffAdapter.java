/*
 * Lists audio entries built from string-keyed maps. Each row shows a file name guessed from a
 * stored URL and a formatted size parsed from another stored value. Each position reports its own
 * view type.
 */
package com.dallevex.vip.adapter;

import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.viewbinding.ViewBinding;

import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemAudioSniffBinding;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AudioSniffAdapter extends BaseAdapter<HashMap<String, Object>> {

    public AudioSniffAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    // Decodes an obfuscated string literal
    public static String stringDecrypt(String data, int key) {
        try {
            int length = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // The same chained XOR decoding as the other adapters; key 0x0d gives a mask of 0x0d ^
            // 8 = 0x05.
            byte mask = (byte) (key ^ 8);
            byte current = (byte) (bytes[0] ^ 0x64);
            bytes[0] = current;
            for (int index = 1; index < length; index++) {
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> itemBean) {
        // Returning the position gives each row a distinct view type, so no two positions ever
        // share one.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemAudioSniffBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> itemBean, int viewType, int position, ArrayList<HashMap<String, Object>> data) {
        ItemAudioSniffBinding holder = (ItemAudioSniffBinding) binding;

        // URLUtil.guessFileName builds a name from the URL path, since no content-disposition or
        // MIME type is passed.
        holder.name.setText(URLUtil.guessFileName(String.valueOf(itemBean.get(stringDecrypt("", 0x0d))), null, null));
        String value = String.valueOf(itemBean.get(stringDecrypt("", 0x0d)));
        // Before parsing, one decoded substring of the stored value is replaced with another.
        String size = value.replace(stringDecrypt("", 0x0d), stringDecrypt("", 0x0d));
        // Double.parseDouble throws NumberFormatException on text that is not a number, including
        // "null" from a missing key, and nothing here catches it. Math.round then returns a long,
        // so for example 2048.6 becomes 2049.
        holder.content.setText(CommonUtils.formatSize(Math.round(Double.parseDouble(size))));
    }
}
