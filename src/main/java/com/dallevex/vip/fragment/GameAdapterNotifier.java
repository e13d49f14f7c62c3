/*
 * Tells the game list's RecyclerView adapter that a batch of items was appended, so that only the
 * new rows are bound.
 */
package com.dallevex.vip.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.vip.databinding.FragmentMovieBinding;

import java.util.Objects;

public final class GameAdapterNotifier implements Runnable {

    public final GameFragment fragment;
    public final FragmentMovieBinding binding;

    public GameAdapterNotifier(GameFragment fragment, FragmentMovieBinding fragmentMovieBinding) {
        this.fragment = fragment;
        this.binding = fragmentMovieBinding;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecyclerView.Adapter<?> adapter = this.binding.rv.getAdapter();
        // Throws NullPointerException if no adapter is attached yet.
        Objects.requireNonNull(adapter);
        // The start is the full list size minus the new batch size. For example, 30 items with 10
        // just loaded gives notifyItemRangeInserted(20, 10). The batch must already sit at the end
        // of the list.
        adapter.notifyItemRangeInserted(GameFragment.getListmap(this.fragment).size() - GameFragment.getMorelistmap(this.fragment).size(), GameFragment.getMorelistmap(this.fragment).size());
    }
}
