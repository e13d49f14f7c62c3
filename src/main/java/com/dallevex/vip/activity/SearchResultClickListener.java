/*
 * Handles a dialog-button click in one of two ways chosen by the action code, dismissing the
 * dialog first in both. Code 0 opens BrowserActivity with an extra built by appending a params
 * value to a fixed string. Any other code requests storage permission with a
 * WallpaperDownloadConsumer2 over the params map. The owner is typed as ResponseConverter and cast
 * down to the concrete type each branch needs.
 */
package com.dallevex.vip.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.utils.ResponseConverter;
import com.dallevex.vip.utils.StoragePaths;

import java.util.HashMap;

public final class SearchResultClickListener implements View.OnClickListener {

    public final int action;

    public final ResponseConverter owner;
    public final AlertDialog dialog;
    public final HashMap params;

    public SearchResultClickListener(ResponseConverter owner, AlertDialog dialog, HashMap params, int action) {
        this.action = action;
        this.owner = owner;
        this.dialog = dialog;
        this.params = params;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                StickerSearchActivity$1 self = (StickerSearchActivity$1) owner;
                dialog.dismiss();
                // String concatenation turns a missing map key into the text "null" after the
                // prefix, so the extra value itself is never null.
                self.this$0.startActivity(new Intent(self.this$0.context, BrowserActivity.class)
                        .putExtra(
                                StickerSearchActivity$1.decryptPayload("385e47"),
                                StickerSearchActivity$1.decryptPayload("2545595d5a104c591f5d555f5b12135f594a4a1514555b1b")
                                        + params.get(StickerSearchActivity$1.decryptPayload("3d484c45"))));
                break;
            }
            default: {
                WallpaperSearchActivity$1 self = (WallpaperSearchActivity$1) owner;
                dialog.dismiss();
                StoragePaths.requestStoragePermission(self.this$0,
                        new WallpaperDownloadConsumer2(self, params));
                break;
            }
        }
    }
}
