package com.dallevex.vip.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.vip.databinding.FragmentMovieBinding;

import java.util.Objects;

public final class GameAdapterNotifier implements Runnable {

    public final GameFragment$1 parent;
    public final FragmentMovieBinding binding;

    public GameAdapterNotifier(GameFragment$1 parent, FragmentMovieBinding fragmentMovieBinding) {
        this.parent = parent;
        this.binding = fragmentMovieBinding;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecyclerView.Adapter<?> adapter = this.binding.rv.getAdapter();
        Objects.requireNonNull(adapter);
        adapter.notifyItemRangeChanged(GameFragment.getListmap(this.parent.fragment).size() - GameFragment.getMorelistmap(this.parent.fragment).size(), GameFragment.getMorelistmap(this.parent.fragment).size());
    }
}
