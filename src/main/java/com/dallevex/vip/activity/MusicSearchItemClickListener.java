/*
 * Item-click handler for the music search list. It marks the tapped position as selected in the
 * adapter and plays the item, using two fields read from its map.
 */
package com.dallevex.vip.activity;

import android.view.View;

import com.dallevex.vip.adapter.MusicAdapter;
import com.dallevex.vip.base.BaseAdapter;

import java.util.HashMap;

public final class MusicSearchItemClickListener implements BaseAdapter.ItemClickCallback {
    public final MusicSearchActivity$6 owner;
    public final MusicAdapter adapter;

    public MusicSearchItemClickListener(MusicSearchActivity$6 outer, MusicAdapter adapter) {
        this.owner = outer;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(View view, int position, Object data) {
        HashMap item = (HashMap) data;
        MusicSearchActivity$6 outer = owner;
        outer.getClass();
        // Selection is updated first, so it changes even if reading the item or play throws
        // afterwards.
        adapter.setSelection(position);
        // String.valueOf turns a missing key into the text "null", which is then passed to play as
        // is.
        String playTarget = String.valueOf(item.get(MusicSearchActivity$6.decodeHexXor("6e4a")));
        String playLabel = String.valueOf(item.get(MusicSearchActivity$6.decodeHexXor("4a43404f4e")));
        outer.activity.play(playTarget, playLabel);
    }
}
