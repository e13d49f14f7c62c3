/*
 * On every scroll state change of a RecyclerView, tells its StaggeredGridLayoutManager to clear
 * its stored span assignments and lay out again, so items are not held in stale columns.
 */
package com.dallevex.vip.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class StaggeredScrollListener2 extends RecyclerView.OnScrollListener {
    public final StaggeredGridLayoutManager layoutManager;

    public StaggeredScrollListener2(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        layoutManager.invalidateSpanAssignments();
    }
}
