/*
 * Handles a detail dialog's button. It dismisses the dialog, then starts BrowserActivity from the
 * search callback's enclosing activity, passing one entry of the params map as a string extra.
 */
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
    public final WallpaperSearchActivity$1 owner;
    public final HashMap params;

    public WallpaperSearchClickListener(WallpaperSearchActivity$1 searchCallback, AlertDialog dialog, HashMap map) {
        this.owner = searchCallback;
        this.dialog = dialog;
        this.params = map;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        // The extra key and the map key decode from different strings, and a missing map entry is
        // sent as the text null.
        this.owner.this$0.startActivity(new Intent(this.owner.this$0.context, BrowserActivity.class).putExtra(WallpaperSearchActivity$1.decryptString("4c4b52"), String.valueOf(this.params.get(WallpaperSearchActivity$1.decryptString("4e4b")))));
    }

}
