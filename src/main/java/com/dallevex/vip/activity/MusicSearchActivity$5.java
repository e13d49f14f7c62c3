/*
 * Turns a string search response into the activity's result list. It closes the progress dialog,
 * parses the response with the MusicSearchActivity$6$x tokens and pulls one field out as a list of
 * entry maps. It then installs a new MusicAdapter on the RecyclerView with an animated transition.
 * An item click marks that row selected and passes two strings taken from the entry to
 * activity.play. The more button goes to MultiCallbackListener.
 */
package com.dallevex.vip.activity;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.dallevex.vip.base.BaseAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.adapter.MusicAdapter;
import com.dallevex.vip.databinding.ActivityMusicSearchBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

public final class MusicSearchActivity$5 extends ResponseConverter {
    public final MusicSearchActivity activity;

    public MusicSearchActivity$5(MusicSearchActivity activity) {
        super(1);
        this.activity = activity;
    }

    // Decodes a hex string whose bytes are chained together with XOR.
    @SuppressWarnings("all")
    public static String decodeHexXor(String s) {
        // Uses the same chaining as the copy in MusicSearchActivity$1 but with key 61 and
        // first-byte mask 0x54, so constants written for one copy do not decode correctly with
        // another.
        try {
            final var arr = s.toCharArray();
            byte[] result = new byte[arr.length / 2];
            for (int i = 0; i < result.length; i++) {
                result[i] = (byte) ("0123456789abcdef".indexOf(arr[i * 2]) << 4 | ("0123456789abcdef".indexOf(arr[i * 2 + 1])));
            }
            byte key = (byte) 61;
            byte prev = (byte) (result[0] ^ 0x54);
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

    @Override
    public final void onSuccess(Object result) {
        String s = (String) result;
        MusicSearchActivity activity = this.activity;
        CommonUtils.dismissDialog();
        HashMap<String, Object> dataMap;
        try {
            // Gson returns null for empty input; the following get then throws a
            // NullPointerException, which the catch absorbs.
            dataMap = new Gson().fromJson(s, new MusicSearchActivity$6$1().getType());
            // The round trip through JSON gives a list of HashMaps, as the adapter's item cast
            // below needs. A missing field parses to null and reaches the adapter as a null list.
            ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(dataMap.get(decodeHexXor("353e2c2238273a"))), new MusicSearchActivity$6$2().getType());
            // Starting the transition before setAdapter animates the swap from the old list to the
            // new one.
            TransitionManager.beginDelayedTransition(activity.binding.rv, new AutoTransition());
            MusicAdapter mAdapter = new MusicAdapter(list);
            mAdapter.setOnItemClickListener((BaseAdapter.ItemClickCallback) (view, position, item) -> {
                // The row is marked selected before playback starts, so the highlight follows the
                // click even if play fails.
                mAdapter.setSelection(position);
                HashMap map = (HashMap) item;
                // Each value is read with String.valueOf, so a missing field becomes the text
                // "null". The first argument is the part of one field after a constant marker,
                // with an empty end marker.
                activity.play(CommonUtils.substringBetween(String.valueOf(map.get(decodeHexXor("19253b27372c2630"))), decodeHexXor("19253b273721"), ""), String.valueOf(map.get(decodeHexXor("19393a3534"))));
            });
            mAdapter.setOnMoreClickListener(new MultiCallbackListener(this, 2));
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
