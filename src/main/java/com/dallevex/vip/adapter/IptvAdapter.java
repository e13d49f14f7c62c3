/*
 * Shows each map as a titled row that holds a nested RecyclerView of buttons; the button list is
 * read from the same map, converted by a Gson round trip, and given to a new ButtonAdapter on
 * every bind.
 */
package com.dallevex.vip.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.gson.Gson;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemIptvBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class IptvAdapter extends BaseAdapter<HashMap<String, Object>> {
    public IptvAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    /**
     * Two characters make one byte, then an XOR chain runs with this class's constants; exceptions
     * are printed and give an empty string.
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
            byte hash = (byte) (obfuscateKey ^ 0x32); //密钥
            data[0] ^= 0x48; //异或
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
        return position;
    }

    @Override
    public Class<?extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemIptvBinding.class;
    }

    @Override
    public void onBindView(ViewBinding holder, HashMap<String, Object> item, int position, int viewType,ArrayList<HashMap<String, Object>> data) {
        ItemIptvBinding binding = (ItemIptvBinding) holder;
        binding.title.setText(String.valueOf(item.get(stringDecrypt("",47))));

        // Writing the stored value to JSON and reading it back with ItemListTypeToken turns
        // whatever object sits under the key into ArrayList<HashMap<String, Object>>; Gson reads
        // the JSON numbers inside as Double.
        ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(item.get(stringDecrypt("",47))), new ItemListTypeToken().getType());
        BaseAdapter<HashMap<String, Object>> adapter = new ButtonAdapter(list);
        adapter.setOnItemClickListener((view, pos, row) -> onItemClick(view, (HashMap<String, Object>) row, pos));
        // Lets the inner RecyclerView keep up to 999 off-screen button views cached before they go
        // to its recycled pool.
        binding.rv.setItemViewCacheSize(999);
        binding.rv.setAdapter(adapter);
    }

    // Clicks on the inner buttons are ignored.
    private static void onItemClick(View view, HashMap<String, Object> data, int pos) {
    }
}
