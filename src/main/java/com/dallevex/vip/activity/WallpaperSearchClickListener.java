package com.dallevex.vip.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

/**
 * 详情弹窗"打开网页"按钮
 */
public final class WallpaperSearchClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final WallpaperSearchActivity.SearchCallback owner;
    public final HashMap params;

    public WallpaperSearchClickListener(WallpaperSearchActivity.SearchCallback searchCallback, AlertDialog dialog, HashMap map) {
        this.owner = searchCallback;
        this.dialog = dialog;
        this.params = map;
    }

    /**
     * The dialog is dismissed first, and then the browser is opened with a value taken from
     * params.
     */
    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        // String.valueOf turns a missing key into the text "null", so the browser still gets an
        // extra.
        this.owner.activity.startActivity(new Intent(this.owner.activity.context, BrowserActivity.class).putExtra(WallpaperSearchActivity.SearchCallback.decrypt("4c4b52"), String.valueOf(this.params.get(WallpaperSearchActivity.SearchCallback.decrypt("4e4b")))));
    }

}
