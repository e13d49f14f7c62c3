package com.dallevex.vip.fragment;

import android.view.View;

import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.FragmentMusicTwoBinding;
import com.dallevex.vip.databinding.FragmentPlaylistAllBinding;
import com.dallevex.vip.movie.adapter.MovieButtonAdapter;
import com.dallevex.vip.music.fragment.PlayListAllFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Serves two roles. For item clicks, owner is PlayListAllFragment and holder a
 * MovieButtonAdapter. As an OnRefreshListener, owner is MusicTwoFragment and holder its binding. A
 * mismatched pair throws.
 */
public final class PlaylistPageListener implements OnRefreshListener, BaseAdapter.ItemClickCallback {

    public final Object owner;
    public final Object holder;

    public PlaylistPageListener(Object obj1, Object obj2) {
        this.owner = obj1;
        this.holder = obj2;
    }

    @Override
    public void onItemClick(View view, int i, Object object) {
        PlayListAllFragment thiz = (PlayListAllFragment) this.owner;
        ((MovieButtonAdapter) holder).setSelection(i);
        thiz.binding.viewPager.setCurrentItem(i);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        MusicTwoFragment.handleRefresh((MusicTwoFragment) this.owner, (FragmentMusicTwoBinding) this.holder, refreshLayout);
    }
}
