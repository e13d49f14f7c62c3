/*
 * Shows a pull-to-refresh list of hot-search results fetched from a URL. The URL is kept in a
 * field and in the fragment arguments, so a fragment re-created through the empty constructor
 * recovers it in onInitView. Each refresh sends a request whose HotSearchCallback fills the list,
 * unless a VPN is connected, in which case the refresh just ends as failed.
 */
package com.dallevex.vip.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.analytics.HotSearchRefreshListener;
import com.dallevex.vip.base.BaseFragment;
import com.dallevex.vip.databinding.FragmentHotSearchBinding;
import com.dallevex.vip.utils.CommonUtils;

import http.HttpRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class HotSearchFragment extends BaseFragment<FragmentHotSearchBinding> {

    private String str;

    public HotSearchFragment() {
    }

    /**
     * Putting the URL in the arguments lets it survive re-creation of the fragment, which goes
     * through the empty constructor.
     */
    public HotSearchFragment(String str) {
        this.str = str;
        Bundle args = new Bundle();
        args.putString("url", str);
        setArguments(args);
    }

    private void onRefresh(FragmentHotSearchBinding binding, RefreshLayout refreshLayout) {
        if (!CommonUtils.isVpnConnected()) {
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.url = str;
            httpRequest.build().enqueue(new HotSearchCallback(this, binding));
        } else {
            binding.srl.finishRefresh(false);
        }
    }

    // Static entry point used by the refresh listener class.
    public static void dispatchRefresh(HotSearchFragment fragment, FragmentHotSearchBinding binding,
            RefreshLayout refreshLayout) {
        fragment.onRefresh(binding, refreshLayout);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentHotSearchBinding binding, FragmentActivity activity) {
        // requireArguments throws if the fragment was built with the empty constructor and never
        // given arguments.
        if (str == null) str = requireArguments().getString("url");
        binding.rv.setItemViewCacheSize(9999);
        CommonUtils.setInsetsPadding(binding.rv, 10);

        binding.srl.setOnRefreshListener(new HotSearchRefreshListener(this, binding));
        // Starts a refresh with no delay as soon as the view is set up.
        binding.srl.autoRefresh(0);
    }
}
