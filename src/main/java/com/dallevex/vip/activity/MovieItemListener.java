package com.dallevex.vip.activity;

import android.view.View;

import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.FragmentMovieBinding;
import com.dallevex.vip.movie.fragment.MovieFragment;

import java.util.HashMap;

/**
 * Serves two callback interfaces; owner and data are cast differently in each.
 */
public final class MovieItemListener implements BaseAdapter.ItemClickCallback, ufe99ufec5ufeabu637.ufe99u644ufea9u62c_2 {
    public final Object owner;
    public final Object data;
    public MovieItemListener(Object owner, Object data) {
        this.owner = owner; this.data = data;
    }
    @Override
    public void onItemClick(View view, int position, Object item) {
        // The field is read before the local below shadows the name data.
        String[] url = (String[]) data;
        HashMap data = (HashMap) item;
        BrowserActivity.onSwitchItemClick(((BrowserActivity) owner), url, view, data, position);
    }
    /**
     * In this path owner must be a MovieFragment and data its FragmentMovieBinding.
     */
    @Override
    public void ﺵﺱﻭع(ufee1u644u639u64a.ufe99u644ufea9u62c_2 ref) {
        MovieFragment host = (MovieFragment) owner;
        FragmentMovieBinding b = (FragmentMovieBinding) data;
        MovieFragment.refresh(host, b, ref);
    }
}
