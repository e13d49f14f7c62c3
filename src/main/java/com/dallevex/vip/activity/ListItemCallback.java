/*
 * Adapter callback shared by three screens. Index 0 forwards item clicks to a static handler on
 * AppListSearchActivity. Any other index turns a clicked HashMap item into an IconMakerActivity
 * launch. onMoreClick ignores the index and loads remote data for a MusicListFragment. The target
 * is cast on each path, so callers must pair their target with the index and interface they use.
 */
package com.dallevex.vip.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.music.activity.MusicActivity;
import com.dallevex.vip.music.adapter.MusicAdapter;
import com.dallevex.vip.music.fragment.MusicListFragment;
import com.dallevex.vip.music.fragment.MusicListFragment$1;
import com.dallevex.vip.service.domain.AppDetailsEntity;
import com.dallevex.vip.utils.CommonUtils;

import java.util.HashMap;

/**
 * Item click callback for AppListSearchActivity or IconSearchActivity$1 (chosen by index),
 * and the more-button callback for MusicListFragment$1.
 */
public final class ListItemCallback implements BaseAdapter.ItemClickCallback, MusicAdapter.OnMoreClickListener {
    public final int index;
    public final Object target;

    public ListItemCallback(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // The adapter supplies the position before the item, but the AppListSearchActivity call
        // takes them in the reverse order, so the arguments are swapped.
        switch (this.index) {
            case 0: {
                AppListSearchActivity.invokeItemClick((AppListSearchActivity) this.target, view, (AppDetailsEntity) item, position);
                break;
            }
            default: {
                HashMap map = (HashMap) item;
                IconSearchActivity$1 owner = (IconSearchActivity$1) this.target;
                owner.getClass();
                IconSearchActivity activity = owner.this$0;
                Context ctx = activity.context;
                // Both extras are copied from the item map through String.valueOf, so an absent
                // key becomes the text "null" rather than a missing extra.
                activity.startActivity(new Intent(ctx, IconMakerActivity.class)
                        .putExtra(IconSearchActivity$1.decodeHexXor("171e1e1b0a"),
                                String.valueOf(map.get(IconSearchActivity$1.decodeHexXor("0d0c0f0b"))))
                        .putExtra(IconSearchActivity$1.decodeHexXor("100612"),
                                String.valueOf(map.get(IconSearchActivity$1.decodeHexXor("1018041b2b2f0612")))));
                break;
            }
        }
    }

    @Override
    public void onMoreClick(HashMap map) {
        // Valid only when the target is a MusicListFragment$1. The fragment's activity must be a
        // MusicActivity, because its binding's sheetLayout is passed on.
        MusicListFragment fragment = ((MusicListFragment$1) this.target).outer;
        CommonUtils.loadRemoteData(fragment.context,
                String.valueOf(map.get(MusicListFragment$1.stringDecrypt("7a5046"))),
                ((MusicActivity) fragment.requireActivity()).getBinding().sheetLayout, fragment.requireActivity());
    }
}
