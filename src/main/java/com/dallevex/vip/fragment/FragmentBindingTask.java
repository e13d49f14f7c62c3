/*
 * One listener object serves the refresh and paging callbacks of three fragments and also a
 * deferred function call. The kind field and the types stored in target and argument decide which
 * one runs. onLoadMore sends kind 1 to GameFragment and every other kind to PlayListFragment.
 * onRefresh ignores kind and always goes to AppListFragment, and get applies target as a function
 * to argument. Because of the casts, a task must be built with a target and argument that match
 * the callback it will receive, or a ClassCastException is thrown.
 */
package com.dallevex.vip.fragment;

import com.dallevex.vip.databinding.FragmentAppListBinding;
import com.dallevex.vip.databinding.FragmentMovieBinding;
import com.dallevex.vip.databinding.FragmentPlaylistBinding;
import com.dallevex.vip.music.fragment.PlayListFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.apache.commons.lang3.Functions;

public final class FragmentBindingTask implements OnLoadMoreListener, OnRefreshListener, Functions.FailableSupplier {
    public final int kind;
    public final Object target;
    public final Object argument;

    public FragmentBindingTask(final int kind, final Object target, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onLoadMore(final RefreshLayout refreshLayout) {
        
        switch (this.kind) {
            default:
                ((PlayListFragment)this.target).loadNextPage((FragmentPlaylistBinding)this.argument, refreshLayout);
                break;
            case 1:
                GameFragment.loadMore((GameFragment)this.target, (FragmentMovieBinding)this.argument, refreshLayout);
                break;
        }
    }

    @Override
    public final void onRefresh(final RefreshLayout refreshLayout) {
        AppListFragment.loadData((AppListFragment)this.target, (FragmentAppListBinding)this.argument, refreshLayout);
    }
    
    @Override
    public final Object get() {
        return Functions.apply((Functions.FailableFunction)this.target, this.argument);
    }
}
