/*
 * Shows a string response as the activity's result list. It parses the response with the
 * MusicSearchActivity$1$x tokens, pulls one field out as a list of entry maps and installs a new
 * MusicAdapter on the RecyclerView without a transition. Item clicks go to
 * MusicSearchItemClickListener, which is given this handler and the adapter. The more button goes
 * to ClickInsetsMapperRouter. The progress dialog is closed whether the request succeeds or fails.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;

import com.google.android.exoplayer2.ClickInsetsMapperRouter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.adapter.MusicAdapter;
import com.dallevex.vip.databinding.ActivityMusicSearchBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

public final class MusicSearchActivity$6 extends ResponseConverter {
    public final MusicSearchActivity activity;

    public MusicSearchActivity$6(MusicSearchActivity activity) {
        super(1);
        this.activity = activity;
    }

    // Decodes a hex string whose bytes are chained together with XOR.
    @SuppressWarnings("all")
    public static String decodeHexXor(String s) {
        // Uses the same chaining as the other copies but with key 71 and first-byte mask 7. For
        // input bytes 0x01, 0x02 it gives 0x06, then 0x06 ^ 0x02 ^ 0x47 = 0x43.
        try {
            final var arr = s.toCharArray();
            byte[] result = new byte[arr.length / 2];
            for (int i = 0; i < result.length; i++) {
                result[i] = (byte) ("0123456789abcdef".indexOf(arr[i * 2]) << 4 | ("0123456789abcdef".indexOf(arr[i * 2 + 1])));
            }
            byte key = (byte) 71;
            byte prev = (byte) (result[0] ^ 7);
            result[0] = prev;
            for (int i = 1; i < result.length; i++) {
                prev = (byte) (prev ^ result[i] ^ key);
                result[i] = prev;
            }
            return new String(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public final void onSuccess(Object result) {
        String s = (String) result;
        CommonUtils.dismissDialog();
        HashMap<String, Object> dataMap;
        try {
            dataMap = new Gson().fromJson(s, new MusicSearchActivity$1$1().getType());
            // Serialising the field and parsing it again with the list token yields HashMap
            // elements instead of Gson's own map type.
            ArrayList<HashMap<String, Object>> list = new Gson().fromJson(
                    new Gson().toJson(dataMap.get(decodeHexXor("6a5f415d4d48425d40"))),
                    new MusicSearchActivity$1$2().getType());
            MusicAdapter mAdapter = new MusicAdapter(list);
            mAdapter.setOnItemClickListener(new MusicSearchItemClickListener(this, mAdapter));
            mAdapter.setOnMoreClickListener(new ClickInsetsMapperRouter(this, 4));
            // Setting a new adapter replaces the previous results; on a parse failure the old
            // adapter stays.
            activity.binding.rv.setAdapter(mAdapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        CommonUtils.dismissDialog();
    }
}
