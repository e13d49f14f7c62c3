package com.dallevex.vip.fragment;

/**
 * The page-loading reply's owner as AppListLoadCallback2 reads it: the list fragment.
 */
public final class AppListFragment$1 {
    public final AppListFragment this$0;

    public AppListFragment$1(AppListFragment fragment) {
        this.this$0 = fragment;
    }
}
