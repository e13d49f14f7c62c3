/*
 * Puts one target object behind three callbacks with no selector; each method casts the same field
 * to the type it needs. As a listener event it reports a DeviceInfo change. As an item-click
 * callback it opens a three-button dialog for the clicked row. As a tab strategy it hands each tab
 * to GameActivity. An instance therefore works only in the role that matches its target's type.
 */
package com.google.android.exoplayer2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dallevex.vip.activity.AvatarTwoActivity$3;
import com.dallevex.vip.activity.AvatarTwoDialogShowListener;
import com.dallevex.vip.activity.GameActivity;
import com.dallevex.vip.base.BaseAdapter;

import java.util.HashMap;
import com.google.android.exoplayer2.util.ListenerSet;

public final class DeviceInfoItemTabCallback implements ListenerSet.Event, BaseAdapter.ItemClickCallback, TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Its runtime type must match the callback in use: DeviceInfo, AvatarTwoActivity$3 or
     * GameActivity, or the cast in that method throws.
     */
    public final Object target;

    public DeviceInfoItemTabCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onDeviceInfoChanged((DeviceInfo) this.target);
    }

    @Override // com.dallevex.vip.base.BaseAdapter.ItemClickCallback
    public final void onItemClick(View view, int i, Object obj) {
        AvatarTwoActivity$3 clickHandler;
        HashMap map = (HashMap) obj;
        clickHandler = (AvatarTwoActivity$3) this.target;
        // All three buttons have null listeners, so they only close the dialog.
        AlertDialog create = new MaterialAlertDialogBuilder(clickHandler.this$0.context).setNeutralButton(AvatarTwoActivity$3.decryptString("df0169282d7e"), null).setNegativeButton(AvatarTwoActivity$3.decryptString("de1c73231540"), null).setPositiveButton(AvatarTwoActivity$3.decryptString("dc2f5a36197c"), null).create();
        create.setTitle(AvatarTwoActivity$3.decryptString("dc355e2919613a306f1c1973"));
        // The message comes from one key of the row map via String.valueOf. The show listener is
        // given the dialog and the row before show() is called.
        create.setMessage(String.valueOf(map.get(AvatarTwoActivity$3.decryptString("4e5c5d584f"))));
        create.setOnShowListener(new AvatarTwoDialogShowListener(clickHandler, create, map));
        create.show();
    }

    /**
     * TabLayoutMediator calls this once per tab position; the tab and its index go straight to
     * GameActivity.configureTab.
     */
    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        ((GameActivity) this.target).configureTab(tab, i);
    }
}
