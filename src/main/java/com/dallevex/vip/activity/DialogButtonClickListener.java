/*
 * Handles button clicks in dialogs for three screens. The owner, the dialog and a data map are
 * stored at construction, and a selector picks which screen's logic runs. Selector 0 and the
 * default branch close the dialog and open the browser screen with a value taken from the map.
 * Selector 1 hands everything to the movie details screen.
 */
package com.dallevex.vip.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

public final  class DialogButtonClickListener implements View.OnClickListener {
    public final Object owner;
    public final AlertDialog dialog;
    public final HashMap map;
    public final int selector;

    public DialogButtonClickListener(Object owner, AlertDialog dialog, HashMap map, int selector) {
        this.selector = selector;
        this.owner   = owner;
        this.dialog  = dialog;
        this.map   = map;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 and 1 are named; every other selector value runs the short-video branch, so the
        // owner must then be that handler type.
        switch (selector) {

            case 0: {
                AtlasParseActivity$5 handler = (AtlasParseActivity$5) owner;
                java.util.HashMap hashMap = map;
                // Checks for a null owner by throwing before the dialog is dismissed.
                handler.getClass();
                dialog.dismiss();
                AtlasParseActivity atlasParseActivity = handler.outer;
                // A missing map entry becomes the text "null" through String.valueOf rather than a
                // null extra.
                atlasParseActivity.startActivity(new Intent(atlasParseActivity.context, BrowserActivity.class).putExtra(AtlasParseActivity$5.decryptString("432d34"), String.valueOf(hashMap.get(AtlasParseActivity$5.decryptString("5f2e20")))));
                return;
            }
            case 1: {
                HashMap hashMap = map;
                // No dismiss here: the dialog is passed along, so closing it is up to onPlayClick.
                MovieDetailsActivity.onPlayClick((MovieDetailsActivity) owner, dialog, hashMap, view);
                return;
            }
            default: {
                ShortVideoTestActivity$1 handler = (ShortVideoTestActivity$1) owner;
                java.util.HashMap hashMap = map;
                handler.getClass();
                dialog.dismiss();
                ShortVideoTestActivity shortVideoTestActivity = handler.outer;
                shortVideoTestActivity.startActivity(new Intent(shortVideoTestActivity.context, BrowserActivity.class).putExtra(ShortVideoTestActivity$1.stringDecrypt("271900"), String.valueOf(hashMap.get(ShortVideoTestActivity$1.stringDecrypt("3b1a14")))));
                return;
            }
        }
    }
}
