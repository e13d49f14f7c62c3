/*
 * Handles a click on a dialog button, picked by kind: it either copies a value from the dialog's
 * map or hands the click to the movie details screen. Kind 0 and every kind other than 1 run the
 * same steps with different owners. They dismiss the dialog, copy the map entry for a fixed key to
 * the clipboard, then show a short toast.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

public final class ClipboardCopyListener2 implements View.OnClickListener {
    public final int kind;
    public final AlertDialog dialog;
    public final HashMap map;
    public final Object target;

    public ClipboardCopyListener2(Object target, AlertDialog alertDialog, HashMap map, int kind) {
        this.kind = kind;
        this.target = target;
        this.dialog = alertDialog;
        this.map = map;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AtlasParseActivity$5 callback = (AtlasParseActivity$5) target;
                // The dialog is dismissed before the copy, so it is already closed even if a later
                // step throws.
                dialog.dismiss();
                AtlasParseActivity activity = callback.this$0;
                ClipboardManager clipboard = (ClipboardManager) activity.context.getSystemService(AtlasParseActivity$5.decryptString("55252f33382724393c"));
                String label = AtlasParseActivity$5.decryptString("55252f33382724393c");
                String key = AtlasParseActivity$5.decryptString("5f2e20");
                // If the map has no entry for the key, String.valueOf turns the null into the text
                // "null", and that text is what gets copied.
                clipboard.setPrimaryClip(ClipData.newPlainText(label, String.valueOf(map.get(key))));
                Toast.makeText(activity.context, AtlasParseActivity$5.decryptString("d36b034247147a44325f453f"), Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                HashMap map = this.map;
                // Kind 1 leaves dismissing and copying to MovieDetailsActivity.onCopyClick, which
                // receives the dialog and the map.
                MovieDetailsActivity.onCopyClick((MovieDetailsActivity)target, dialog, map, view);
                return;
            }
        }
        // Every kind except 0 and 1 lands here and needs a ShortVideoTestActivity$1 target.
        ShortVideoTestActivity$1 callback = (ShortVideoTestActivity$1) target;
        dialog.dismiss();
        ShortVideoTestActivity activity = callback.this$0;
        ClipboardManager clipboard = (ClipboardManager) activity.context.getSystemService(ShortVideoTestActivity$1.decryptString("31111b070c13100d08"));
        String label = ShortVideoTestActivity$1.decryptString("31111b070c13100d08");
        String key = ShortVideoTestActivity$1.decryptString("3b1a14");
        clipboard.setPrimaryClip(ClipData.newPlainText(label, String.valueOf(map.get(key))));
        Toast.makeText(activity.context, ShortVideoTestActivity$1.decryptString("b75f377673204e70066b710b"), Toast.LENGTH_SHORT).show();
    }
}
