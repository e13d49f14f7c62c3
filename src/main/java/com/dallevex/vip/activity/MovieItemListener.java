/*
 * Serves two roles, and reads owner and data differently for each callback. As an item-click
 * callback, owner must be a BrowserActivity and data a String array; both go with the clicked
 * HashMap item and its position to BrowserActivity.onSwitchItemClick. As a refresh listener, owner
 * must be a MovieFragment and data a FragmentMovieBinding; both go to MovieFragment.refresh.
 */
package com.dallevex.vip.activity;

import android.view.View;

import com.dallevex.vip.base.BaseAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dallevex.vip.databinding.FragmentMovieBinding;
import com.dallevex.vip.movie.fragment.MovieFragment;

import java.util.HashMap;

public final class MovieItemListener implements BaseAdapter.ItemClickCallback, OnRefreshListener {
    public final Object owner;
    public final Object data;
    public MovieItemListener(Object owner, Object data) {
        this.owner = owner; this.data = data;
    }
    @Override
    public void onItemClick(View view, int position, Object item) {
        String[] url = (String[]) data;
        HashMap data = (HashMap) item;
        BrowserActivity.onSwitchItemClick(((BrowserActivity) owner), url, view, data, position);
    }
    @Override
    public void onRefresh(RefreshLayout ref) {
        MovieFragment host = (MovieFragment) owner;
        FragmentMovieBinding b = (FragmentMovieBinding) data;
        MovieFragment.refresh(host, b, ref);
    }
}
