/*
 * Handles a music category click by switching the hosting music activity to its first page and
 * loading that category's list. It also formats slider values as time text.
 */
package com.google.android.exoplayer2;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.slider.LabelFormatter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.fragment.MusicOneFragment;
import com.dallevex.vip.fragment.MusicOneFragment$3;
import com.dallevex.vip.music.activity.MusicActivity;
import com.dallevex.vip.music.fragment.MusicTwoFragment$1;

import java.util.HashMap;

/**
 * The type of source depends on which method is called: MusicTwoFragment$1 for onItemClick and
 * MusicOneFragment$3 for the float formatter.
 */
public final class PlayingChangeListener implements LabelFormatter, BaseAdapter.ItemClickCallback {

    public final Object source;

    public PlayingChangeListener(Object source) {
        this.source = source;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        HashMap<String, Object> hashMap = (HashMap<String, Object>) data;
        MusicTwoFragment$1 callback = (MusicTwoFragment$1) source;

        // Position 0 is ignored apart from the null check on the callback.
        if (position != 0) {
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity.
            Fragment fragment = callback.outer;
            ((MusicActivity) fragment.requireActivity()).getBinding().viewPager.setCurrentItem(0);
            ((MusicActivity) fragment.requireActivity()).musicListFragment.getMusicList(String.valueOf(hashMap.get(MusicTwoFragment$1.decodeString("2007"))));
        } else {
            callback.getClass();
        }
    }

    @Override
    public String getFormattedValue(float value) {
        MusicOneFragment$3 callback = (MusicOneFragment$3) source;
        // Truncates toward zero, so 59.9 becomes 59 before formatting.
        int intValue = (int) value;

        return MusicOneFragment.formatTime2(callback.fragment, intValue);
    }
}
