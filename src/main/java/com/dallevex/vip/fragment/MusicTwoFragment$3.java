/*
 * Takes the reply to MusicTwoFragment's search: the refresh indicator closes first, then the body
 * is parsed as a JSON object, one member is written back to JSON and read again as a list of maps,
 * and a new MusicTwoAdapter over that list replaces the grid's adapter. Row clicks go to a
 * MultiActionHandler given this reply and case 0. A failed request only closes the indicator as
 * failed; a malformed body is logged and leaves the list as it was. stringDecrypt also supplies
 * MusicTwoFragment's request address and time pattern.
 */
package com.dallevex.vip.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.dallevex.vip.adapter.MusicTwoAdapter;
import com.dallevex.vip.databinding.FragmentMusicTwoBinding;
import com.dallevex.vip.utils.ResponseConverter;
import com.google.android.exoplayer2.analytics.MultiActionHandler;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

/** The reply of MusicTwoFragment's search: the songs go to the list, a click plays one. */
public final class MusicTwoFragment$3 extends ResponseConverter {
    public final MusicTwoFragment this$0;
    public final FragmentMusicTwoBinding binding;
    public final RefreshLayout refreshLayout;

    public MusicTwoFragment$3(MusicTwoFragment fragment, FragmentMusicTwoBinding binding, RefreshLayout refreshLayout) {
        super(1);
        this.this$0 = fragment;
        this.binding = binding;
        this.refreshLayout = refreshLayout;
    }

    // Decodes a hex-encoded, XOR-chained string; returns "" on failure.
    public static String stringDecrypt(String encrypted) {
        try {
            // Two input characters make one output byte, so with an odd length the last character
            // is dropped by the integer division.
            int length = encrypted.length() / 2;
            char[] chars = encrypted.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                // The position of each character in the lookup string gives four bits: the first
                // character the high half, the second the low half.
                bytes[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
            }
            byte b = (byte) 57;
            // The first byte is XORed with 100 alone; each later byte is XORed with the byte
            // before it (already decoded) and 57, so decoding has to run front to back.
            bytes[0] = (byte) (bytes[0] ^ 100);
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (bytes[i - 1] ^ bytes[i] ^ b);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onSuccess(Object result) {
        // Closed as a success before parsing, so the indicator reports success even when the
        // parsing below fails.
        refreshLayout.finishRefresh(true);
        try {
            Gson gson = new Gson();
            HashMap map = gson.fromJson((String) result, new MusicTwoFragment$1$2$1().getType());
            // The toJson/fromJson round trip turns Gson's untyped member value into a typed list
            // of maps; a null body makes map null, and the resulting NullPointerException is
            // caught below together with syntax errors.
            ArrayList<HashMap<String, Object>> songs = gson.fromJson(gson.toJson(map.get(stringDecrypt(""))), new MusicTwoFragment$3$1().getType());
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            MusicTwoAdapter adapter = new MusicTwoAdapter(songs);
            adapter.setOnItemClickListener(new MultiActionHandler(this, 0));
            binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
        // Only the indicator changes; the previous list stays on screen.
        refreshLayout.finishRefresh(false);
    }
}
