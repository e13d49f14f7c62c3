/*
 * Binds a list of string-keyed maps into button rows. Every row uses the same layout and shows the
 * value stored under a key that stringDecrypt produces.
 */
package com.dallevex.vip.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemButtonBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class AbbreviationAdapter extends BaseAdapter<HashMap<String, Object>> {

    public AbbreviationAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    // Decodes an obfuscated string literal
    public static String stringDecrypt(String data, int key) {
        // Each pair of input characters becomes one byte: the first character's position in the
        // lookup string gives the high four bits and the second's gives the low bits; an odd
        // trailing character is ignored.
        try {
            int length = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // The bytes are undone by a chained XOR: the first byte is XORed with a fixed
            // constant, and each later byte with the previous decoded byte and the mask, so every
            // output byte depends on all earlier ones. With key 0x33 the mask is 0x33 ^ 0x19 =
            // 0x2A.
            byte mask = (byte) (key ^ 0x19);
            byte current = (byte) (bytes[0] ^ 0x1c);
            bytes[0] = current;
            for (int index = 1; index < length; index++) {
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // Every failure ends here and yields an empty string, including empty input, where
            // bytes[0] is out of range.
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> itemBean) {
        // Every row reports type 0, so all rows share the single button layout.
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int position) {
        return ItemButtonBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> itemBean, int position, int viewType, ArrayList<HashMap<String, Object>> data) {
        ItemButtonBinding handler = (ItemButtonBinding) binding;
        String decrypt = stringDecrypt("", 0x33);
        Object o = itemBean.get(decrypt);
        // A missing key does not fail here, because String.valueOf turns null into the text
        // "null".
        handler.text.setText(String.valueOf(o));
    }
}
