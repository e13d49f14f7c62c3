package com.dallevex.vip.fragment;

import com.dallevex.vip.databinding.FragmentAppListBinding;

/**
 * The page-loading reply's owner as AppListLoadCallback2 reads it: the list fragment and its binding.
 */
public final class AppListFragment$1 {
    public final FragmentAppListBinding val$binding;
    public final AppListFragment this$0;

    public AppListFragment$1(FragmentAppListBinding binding, AppListFragment fragment) {
        this.val$binding = binding;
        this.this$0 = fragment;
    }
}
