/*
 * Forwards player, insets, list-click and permission callbacks to the object passed in as value,
 * casting it to whatever type the called method expects. The constructor takes value first and the
 * case number second. A value of the wrong type for the method that is called fails with
 * ClassCastException at the cast.
 */
package com.google.android.exoplayer2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.internal.ViewUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.dallevex.vip.activity.HistoryActivity;
import com.dallevex.vip.activity.MusicKgActivity;
import com.dallevex.vip.activity.ProtractorActivity;
import com.dallevex.vip.activity.WallpaperDialogShowListener;
import com.dallevex.vip.activity.WallpaperSearchActivity$1;
import com.dallevex.vip.base.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * switching_field matters only in onItemClick; the other methods always cast value to a
 * single fixed type.
 */
public final class ClickInsetsPermissionRouter
        implements ListenerSet.Event, ViewUtils.OnApplyWindowInsetsListener, BaseAdapter.ItemClickCallback, OnPermissionCallback {
    public final int switching_field;
    public final Object value;

    public ClickInsetsPermissionRouter(Object obj, int i) {
        this.switching_field = i;
        this.value = obj;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object listener) {
        Player.Listener listener2 = (Player.Listener) listener;
        PlaybackInfo eventData = (PlaybackInfo) this.value;
        // Reports the loading flag through both onLoadingChanged and onIsLoadingChanged, so a
        // listener that overrides either one gets the same value.
        listener2.onLoadingChanged(eventData.isLoading);
        listener2.onIsLoadingChanged(eventData.isLoading);
    }

    @Override // com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat, ViewUtils.RelativePadding relativePadding) {
        // Leaves the inset handling to the history screen, whose returned insets are passed on.
        return ((HistoryActivity) this.value).applyFabInsets(view, windowInsetsCompat, relativePadding);
    }

    @Override // com.dallevex.vip.base.BaseAdapter.ItemClickCallback
    public void onItemClick(View view, int i, Object obj) {
        switch (this.switching_field) {
            // Case 2 opens the song menu on the music screen for the tapped row; any other case
            // shows a confirm dialog for a wallpaper result.
            case 2:
                MusicKgActivity.showMusicMenu((MusicKgActivity) this.value, view, (HashMap) obj, i);
                return;
            default:
                final HashMap map = (HashMap) obj;
                final WallpaperSearchActivity$1 anonymousClass1 = (WallpaperSearchActivity$1) this.value;
                final MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(anonymousClass1.this$0.context);
                // The three buttons are created with no listener; the dialog and the row go to
                // WallpaperDialogShowListener, which runs when the dialog is shown.
                AlertDialog create = materialAlertDialogBuilder.setNeutralButton(WallpaperSearchActivity$1.decryptString("dc0d65242172"), null).setNegativeButton(WallpaperSearchActivity$1.decryptString("dd107f2f194c"), null).setPositiveButton(WallpaperSearchActivity$1.decryptString("df23563a1570"), null).create();
                create.setTitle(WallpaperSearchActivity$1.decryptString("df395225156d363c6310157f"));
                // The message is the row's value under a hidden key, and String.valueOf turns a
                // missing value into the text "null".
                create.setMessage(String.valueOf(map.get(WallpaperSearchActivity$1.decryptString("4e4b"))));
                // Set before show(), because a listener added afterwards would miss the show
                // event.
                create.setOnShowListener(new WallpaperDialogShowListener(anonymousClass1, create, map));
                create.show();
                return;
        }
    }

    @Override // com.hjq.permissions.OnPermissionCallback
    public void onGranted(ArrayList arrayList, boolean z) {
        // Passes the granted permissions and the flag from the callback to the protractor screen
        // unchanged.
        ProtractorActivity.onPermissionResult((ProtractorActivity) this.value, arrayList, z);
    }
}
