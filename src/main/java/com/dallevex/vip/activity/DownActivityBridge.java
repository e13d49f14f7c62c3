/*
 * One two-field object that serves as an item-click, load-more, refresh or permission callback,
 * depending on which interface the caller registers it under. Each callback casts target and data
 * to the pair it expects and forwards to that class: DownActivity with a String array,
 * HlxSqAppFragment with a music binding, AvatarFragment with an avatar binding, or MusicActivity
 * with a bottom sheet dialog. Only the callback that matches the objects passed at construction
 * can run without a ClassCastException.
 */
package com.dallevex.vip.activity;

import android.view.View;


import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.FragmentAvatarBinding;
import com.dallevex.vip.databinding.FragmentMusicTwoBinding;
import com.dallevex.vip.fragment.AvatarFragment;
import com.dallevex.vip.fragment.HlxSqAppFragment;
import com.dallevex.vip.music.activity.MusicActivity;

import java.util.ArrayList;
import java.util.HashMap;

import com.hjq.permissions.OnPermissionCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class DownActivityBridge implements BaseAdapter.ItemClickCallback, OnLoadMoreListener, OnRefreshListener, OnPermissionCallback {
    public final Object target;
    public final Object data;

    public DownActivityBridge(Object obj, Object obj2) {
        this.target = obj;
        this.data = obj2;
    }

    @Override // com.dallevex.vip.base.BaseAdapter.ItemClickCallback
    public final void onItemClick(View view, int i, Object obj) {
        // Argument order is rearranged: the clicked row map and its position are passed last.
        DownActivity.onSwitchItemSelected((DownActivity) this.target, (String[]) this.data, view, (HashMap) obj, i);
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        ((HlxSqAppFragment) this.target).loadMoreData((FragmentMusicTwoBinding) this.data, refreshLayout);
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        ((AvatarFragment) this.target).refresh((FragmentAvatarBinding) this.data);
    }

    @Override
    public final void onGranted(ArrayList arrayList, boolean z) {
        MusicActivity.applySelection((MusicActivity) this.target, (BottomSheetDialog) this.data, arrayList, z);
    }
}
