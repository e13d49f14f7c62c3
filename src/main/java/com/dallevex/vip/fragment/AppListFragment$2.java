package com.dallevex.vip.fragment;

import com.dallevex.vip.databinding.FragmentAppListBinding;

/**
 * The first-page reply's owner as AppListLoadCallback reads it: the list fragment and its binding.
 */
public final class AppListFragment$2 {
    public final FragmentAppListBinding binding;
    public final AppListFragment fragment;

    public AppListFragment$2(FragmentAppListBinding binding, AppListFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }
}
