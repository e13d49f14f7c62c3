/*
 * Routes player cue events, adapter item clicks and pull-to-refresh calls to a target fixed at
 * construction. invoke and onRefresh always cast the target to one type each and never read the
 * selector. onItemClick switches on the selector: it either calls the app-manager handler or
 * starts AvatarTwoActivity with two values from the clicked row.
 */
package com.google.android.exoplayer2;

import android.content.Intent;
import android.view.View;

import com.dallevex.vip.activity.AppManagerActivity;
import com.dallevex.vip.activity.AvatarOneActivity;
import com.dallevex.vip.activity.AvatarOneActivity$1;
import com.dallevex.vip.activity.AvatarTwoActivity;
import com.dallevex.vip.activity.PictureBingActivity;
import com.dallevex.vip.base.BaseAdapter;

import java.util.HashMap;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.util.ListenerSet;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import model.AppInfo;

/**
 * Shared callback holder; the int field selects which target a call is meant for.
 */
public final class CueGroupItemRefreshRouter
        implements ListenerSet.Event,
        BaseAdapter.ItemClickCallback, OnRefreshListener {
    /**
     * onItemClick: 1 goes to AppManagerActivity and anything else to the avatar callback. invoke
     * and onRefresh ignore it.
     */
    public final int kind;
    /**
     * Cast per call: a CueGroup for invoke, a PictureBingActivity for onRefresh, and for clicks an
     * AppManagerActivity or an AvatarOneActivity$1.
     */
    public final Object target;

    public CueGroupItemRefreshRouter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onCues((CueGroup) this.target);
    }

    @Override // com.dallevex.vip.base.BaseAdapter.ItemClickCallback
    public final void onItemClick(View view, int i, Object obj) {
        switch (this.kind) {
            case 1:
                AppManagerActivity.onAppItemClick((AppManagerActivity) this.target, view, (AppInfo) obj, i);
                return;
            // Every selector other than 1 takes this branch.
            default:
                HashMap map = (HashMap) obj;
                AvatarOneActivity$1 avatarCallback = (AvatarOneActivity$1) this.target;
                Intent intent = new Intent();
                AvatarOneActivity avatarOneActivity = avatarCallback.outer;
                // Starts AvatarTwoActivity from the outer activity with two string extras from the
                // row map. String.valueOf turns a missing entry into the text null.
                intent.setClass(avatarOneActivity.context, AvatarTwoActivity.class);
                intent.putExtra(AvatarOneActivity$1.stringDecrypt("5111"), String.valueOf(map.get(AvatarOneActivity$1.stringDecrypt("5d080b0f"))));
                intent.putExtra(AvatarOneActivity$1.stringDecrypt("5a0a"), String.valueOf(map.get(AvatarOneActivity$1.stringDecrypt("6c310a"))));
                avatarOneActivity.startActivity(intent);
                return;
        }
    }

    @Override
    public final void onRefresh(RefreshLayout layout) {
        // Passes the activity and the layout to PictureBingActivity's static handler; the selector
        // plays no part here.
        PictureBingActivity.dispatchRefresh((PictureBingActivity) this.target, layout);
    }
}
