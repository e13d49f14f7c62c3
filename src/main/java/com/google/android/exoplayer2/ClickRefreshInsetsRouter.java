package com.google.android.exoplayer2;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;
import com.dallevex.vip.activity.GameSearchActivity;
import com.dallevex.vip.activity.LanzouFolderActivity;
import com.dallevex.vip.activity.SearchPictureActivity;
import com.dallevex.vip.activity.StickerSearchActivity;
import com.dallevex.vip.adapter.HomeThreeAdapter;
import com.dallevex.vip.base.BaseAdapter;

import java.util.HashMap;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Shared callback holder; the int field selects which target a call is meant for.
 */
public final class ClickRefreshInsetsRouter implements BaseAdapter.ItemClickCallback,
        OnRefreshListener, ViewUtils.OnApplyWindowInsetsListener {
    /**
     * onItemClick: 1 goes to GameSearchActivity and anything else to HomeThreeAdapter. onRefresh: 2
     * goes to LanzouFolderActivity and anything else to StickerSearchActivity. Insets always go to
     * SearchPictureActivity.
     */
    public final int kind;
    public final Object target;

    public ClickRefreshInsetsRouter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.dallevex.vip.base.BaseAdapter.ItemClickCallback
    public final void onItemClick(View view, int i, Object obj) {
        switch (this.kind) {
            case 1:
                GameSearchActivity.onItemClicked((GameSearchActivity) this.target, view, (HashMap) obj, i);
                return;
            default:
                // Any selector except 1 lands here, including 2, which onRefresh expects with a
                // different target type.
                ((HomeThreeAdapter) this.target).handleItemClick(view, (HashMap) obj, i);
                return;
        }
    }

    @Override // com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat, ViewUtils.RelativePadding relativePadding) {
        // The insets returned are what the framework goes on to use, so they are passed back
        // unchanged.
        return SearchPictureActivity.applyWindowInsets((SearchPictureActivity) this.target, view, windowInsetsCompat, relativePadding);
    }

    @Override
    public final void onRefresh(RefreshLayout layout) {
        switch (this.kind) {
            case 2:
                LanzouFolderActivity.fetchFolderContent((LanzouFolderActivity) this.target, layout);
                return;
            default:
                StickerSearchActivity.runSearchFromStart((StickerSearchActivity) this.target, layout);
                return;
        }
    }
}
