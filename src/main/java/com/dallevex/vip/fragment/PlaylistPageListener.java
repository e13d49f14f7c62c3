package com.dallevex.vip.fragment;

import android.view.View;

import callback.ResultCallback;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.FragmentMusicTwoBinding;
import com.dallevex.vip.databinding.FragmentPlaylistAllBinding;
import com.dallevex.vip.movie.adapter.MovieButtonAdapter;
import com.dallevex.vip.music.fragment.PlayListAllFragment$1;

/**
 * Serves two roles. For item clicks, owner is PlayListAllFragment$1 and holder a
 * MovieButtonAdapter. As a ResultCallback, owner is MusicTwoFragment and holder its binding. A
 * mismatched pair throws.
 */
public final class PlaylistPageListener implements ResultCallback, BaseAdapter.ItemClickCallback {

    public final Object owner;
    public final Object holder;

    public PlaylistPageListener(Object obj1, Object obj2) {
        this.owner = obj1;
        this.holder = obj2;
    }

    @Override
    public void onItemClick(View view, int i, Object object) {
        PlayListAllFragment$1 thiz = (PlayListAllFragment$1) this.owner;
        ((MovieButtonAdapter) holder).setSelection(i);
        ((FragmentPlaylistAllBinding) thiz.this$0.binding).viewPager.setCurrentItem(i);
    }

    @Override
    public void onPageSelected(ufee1u644u639u64a.ufe99u644ufea9u62c_2 refreshLayout) {
        MusicTwoFragment.handleRefresh((MusicTwoFragment) this.owner, (FragmentMusicTwoBinding) this.holder, refreshLayout);
    }
}
