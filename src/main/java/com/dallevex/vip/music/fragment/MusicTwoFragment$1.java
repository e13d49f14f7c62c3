/*
 * Response callback for the playlist request made by MusicTwoFragment. On success it closes the
 * loading dialog and parses the body in three Gson steps: top-level map, then a nested map, then a
 * list of song maps. It then hands that list to a three-column grid on the fragment's
 * RecyclerView. On failure it only closes the dialog. It reaches the fragment's context and view
 * binding through the outer reference.
 */
package com.dallevex.vip.music.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.exoplayer2.PlayingChangeListener;
import com.google.gson.Gson;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.FragmentMusicTwoBinding;
import com.dallevex.vip.music.adapter.MusicPlayListAdapter;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

public final class MusicTwoFragment$1 extends ResponseConverter {
    /**
     * The owning fragment, whose context and binding are used when the response arrives.
     */
    public final MusicTwoFragment outer;

    public MusicTwoFragment$1(MusicTwoFragment musicTwoFragment) {
        super(1);
        this.outer = musicTwoFragment;
    }

    // Decodes a hex-encoded, XOR-chained string; returns "" on failure.
    public static String decodeString(String encrypted) {
        try {
            // Two characters make one byte, so an odd trailing character is dropped by the integer
            // division.
            int length = encrypted.length() / 2;
            char[] chars = encrypted.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                bytes[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
            }
            byte b = (byte) 10;
            bytes[0] = (byte) (bytes[0] ^ 73);
            // Each byte is XORed with the already-decoded previous byte and the key b, so bytes
            // must be decoded strictly left to right.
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
    public final void onSuccess(Object result) {
        final String str = (String) result;
        // The dialog is dismissed before parsing, so it closes even if a parse step below throws.
        CommonUtils.dismissDialog();
        Gson gson = new Gson();
        HashMap _MAP = gson.fromJson(str, new MusicTwoFragment$1$1().getType());
        // Gson returns the nested value as a generic object, so it is serialized back to JSON and
        // parsed again with the map type token.
        HashMap _data = gson.fromJson(gson.toJson(_MAP.get(decodeString(""))), new MusicTwoFragment$1$2().getType());
        ArrayList songs = gson.fromJson(gson.toJson(_data.get(decodeString(""))), new MusicTwoFragment$1$3().getType());
        TransitionManager.beginDelayedTransition(this.outer.binding.rv, new AutoTransition());
        // A null entry is placed at index 0, so every song shifts one position down and position 0
        // carries no song data.
        songs.add(0, null);
        BaseAdapter adapter = new MusicPlayListAdapter(songs);
        adapter.setOnItemClickListener(new PlayingChangeListener(this));
        // The grid has three columns, and the span lookup set next decides how many columns each
        // position occupies.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this.outer.context, 3);
        HeaderSpanSizeLookup mLookup = new HeaderSpanSizeLookup();
        mGridLayoutManager.setSpanSizeLookup(mLookup);
        // Caching span indexes spares the layout manager from recomputing them on each layout
        // pass.
        mGridLayoutManager.getSpanSizeLookup().setSpanIndexCacheEnabled(true);
        this.outer.binding.rv.setLayoutManager(mGridLayoutManager);
        this.outer.binding.rv.setAdapter(adapter);
    }

    @Override
    public final void onFailure(Exception e) {
        CommonUtils.dismissDialog();
    }
}
