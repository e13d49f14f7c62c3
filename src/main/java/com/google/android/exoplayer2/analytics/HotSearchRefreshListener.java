/*
 * Forwards a pull-to-refresh on the hot-search screen to the static
 * HotSearchFragment.dispatchRefresh, passing the fragment and view binding captured at
 * construction along with the RefreshLayout that fired.
 */
package com.google.android.exoplayer2.analytics;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dallevex.vip.databinding.FragmentHotSearchBinding;
import com.dallevex.vip.fragment.HotSearchFragment;

/** The optimizer's refresh lambda of a hot-search tab (an app class, not ExoPlayer's). */
public final class HotSearchRefreshListener implements OnRefreshListener {
    public final HotSearchFragment fragment;
    public final FragmentHotSearchBinding binding;

    /**
     * Both captured values are final, so every refresh goes to the same fragment and binding.
     */
    public HotSearchRefreshListener(HotSearchFragment fragment, FragmentHotSearchBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        HotSearchFragment.dispatchRefresh(fragment, binding, refreshLayout);
    }
}
