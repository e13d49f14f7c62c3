/*
 * Adapts one target object to several callback interfaces, and each method casts target to the
 * single type it works on. The types are a playback info for the suppression-reason event, an
 * activity for window insets, picture activities for a picked image or an error, and a wallpaper
 * callback for item clicks. Only a method that matches the stored target can run; the others throw
 * ClassCastException. The item-click path builds and shows a three-button dialog whose show
 * listener receives the dialog and the clicked map.
 */
package com.google.android.exoplayer2;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.internal.ViewUtils;
import com.dallevex.vip.activity.ExpressActivity;
import com.dallevex.vip.activity.PictureNineActivity;
import com.dallevex.vip.activity.PictureWaterActivity;
import com.dallevex.vip.activity.WallpaperDialogShowListener2;
import com.dallevex.vip.activity.WallpaperTwoActivity;
import com.dallevex.vip.activity.WallpaperTwoActivity$5;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.music.adapter.MusicBangListAdapter;

import java.util.HashMap;

import callback.FileConsumer;

/**
 * 回调适配器
 */
public final class SharedTargetCallbackRouter implements
        ListenerSet.Event,
        ViewUtils.OnApplyWindowInsetsListener,
        FileConsumer,
        ActivityResultCallback<Uri>,
        BaseAdapter.ItemClickCallback,
        MusicBangListAdapter.OnMoreClickListener {

    public final Object target;

    /**
     * 构造函数
     *
     * @param target 适配器目标对象
     */
    public SharedTargetCallbackRouter(Object target) {
        this.target = target;
    }

    @Override
    public void invoke(Object o) {
        ((Player.Listener) o).onPlaybackSuppressionReasonChanged(((PlaybackInfo) target).playbackSuppressionReason);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets, ViewUtils.RelativePadding initialPadding) {
        // The returned insets come straight from the activity's fab method, so that method decides
        // what is consumed.
        return ((ExpressActivity) target).fab(view, windowInsets, initialPadding);
    }

    @Override
    public void onActivityResult(Uri uri) {
        ((PictureWaterActivity) target).onPictureSelected(uri);
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // This is an unchecked cast. The item must be a map, because a value is read from it by a
        // decoded key below.
        HashMap<String, String> map = (java.util.HashMap<String, String>) item;
        WallpaperTwoActivity$5 anonymousClass = (WallpaperTwoActivity$5) target;
        String strDecrypted = WallpaperTwoActivity$5.decodeString("e1761e5f5a09");
        // Each of the three buttons gets a null click listener, so pressing any of them just
        // closes the dialog without running code here.
        AlertDialog alertDialogCreate = new MaterialAlertDialogBuilder(anonymousClass.activity.context).setNeutralButton(strDecrypted, (DialogInterface.OnClickListener) null).setNegativeButton(WallpaperTwoActivity$5.decodeString("e06b04546237"), (DialogInterface.OnClickListener) null).setPositiveButton(WallpaperTwoActivity$5.decodeString("e2582d416e0b"), (DialogInterface.OnClickListener) null).create();
        alertDialogCreate.setTitle(WallpaperTwoActivity$5.decodeString("e242295e6e164d47186b6e04"));
        alertDialogCreate.setMessage(String.valueOf(map.get(WallpaperTwoActivity$5.decodeString("7330"))));
        // The listener is set before show so that it runs when the dialog appears. It receives the
        // callback, the dialog and the clicked map.
        alertDialogCreate.setOnShowListener(new WallpaperDialogShowListener2(anonymousClass, alertDialogCreate, map));
        alertDialogCreate.show();
    }

    @Override // callback.FileConsumer
    public void accept(Object throwable) {
        // The argument is cast to Throwable, so a value that is not a Throwable causes
        // ClassCastException.
        PictureNineActivity.handleError((PictureNineActivity) target, (Throwable) throwable);
    }
}
