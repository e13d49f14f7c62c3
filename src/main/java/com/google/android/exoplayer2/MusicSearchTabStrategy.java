package com.google.android.exoplayer2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dallevex.vip.activity.SearchActivity;

/**
 * There is no selector. Every tab is passed with its position to SearchActivity.dispatchTabTitleAlt3.
 */
public final class MusicSearchTabStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final Object target;

    public MusicSearchTabStrategy(Object obj) {
        this.target = obj;
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        SearchActivity.dispatchTabTitleAlt3((SearchActivity) this.target, tab, i);
    }
}
