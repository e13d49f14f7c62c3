/*
 * Handles the hot-search response: it ends the pull-to-refresh, parses the JSON body, pulls one
 * field out as a list of row maps and shows them in the fragment's RecyclerView with an animated
 * change. Tapping a row starts BrowserActivity with a value taken from that row. A failed request
 * only ends the refresh as unsuccessful. stringDecrypt supplies the JSON keys and the extra name
 * from a fixed key.
 */
package com.dallevex.vip.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dallevex.vip.adapter.HotSearchAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.FragmentHotSearchBinding;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

public final class HotSearchCallback extends ResponseConverter {
    public final HotSearchFragment fragment;
    public final FragmentHotSearchBinding binding;

    public HotSearchCallback(HotSearchFragment fragment, FragmentHotSearchBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }


    @Override
    public final void onSuccess(Object result) {
        Object object=result;
        final String response = (String) object;
        final FragmentHotSearchBinding binding = this.binding;
        // The refresh is marked successful before parsing, so a body that fails to parse still
        // ends the spinner.
        binding.srl.finishRefresh(true);
        try {
            HashMap<String, Object> hashMap = new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            // The field is written back to JSON and parsed again so Gson's generic nested values
            // become an ArrayList of HashMap rows; if the body parses to null, hashMap.get throws
            // a NullPointerException that the catch absorbs.
            ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(hashMap.get(stringDecrypt(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType());
            // Starting the transition before setAdapter lets the row swap animate.
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            BaseAdapter hotSearchAdapter = new HotSearchAdapter(list);
            // The item opens in BrowserActivity.
            hotSearchAdapter.setOnItemClickListener((view, position, item) -> fragment.startActivity(new android.content.Intent(fragment.context, com.dallevex.vip.activity.BrowserActivity.class).putExtra(stringDecrypt(""), String.valueOf(((HashMap) item).get(stringDecrypt(""))))));
            binding.rv.setAdapter(hotSearchAdapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    // Decodes a hex-encoded, XOR-chained string.
    public static String stringDecrypt(String key) {
        int position = 97;
        try {
            int len = 2;
            String stringc = "";
            String stringb = key;
            byte[] data = new byte[stringb.length() / len];
            char[] hexChars = stringb.toCharArray();
            for (int i = 0; i < data.length; i++) {
                int index = i * len;
                data[i] = (byte) ((stringc.indexOf(hexChars[index]) << 4) | stringc.indexOf(hexChars[index + 1]));
            }
            // Unlike HomeTwoFragment's version, the fixed position 97 is the key itself, not XORed
            // with 0x7a, and the first byte uses the mask 0x51.
            byte xorKey = (byte) position;

            data[0] = (byte) (data[0] ^ 0x51);
            for (int i = 1; i < data.length; i++) {
                data[i] = (byte) (data[i] ^ data[i - 1] ^ xorKey);
            }
            return new String(data, stringc);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        binding.srl.finishRefresh(false);
    }
}
