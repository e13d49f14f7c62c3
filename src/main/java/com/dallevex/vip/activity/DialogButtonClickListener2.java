/*
 * Dialog-button listener that dismisses the dialog, then acts according to its id. Id 0 opens
 * BrowserActivity with a value taken from the item map. Any other id copies a map value to the
 * clipboard and shows a toast. The ResponseConverter field is cast to WallpaperSearchActivity$3 or
 * WallpaperTwoActivity$1 depending on the branch, and the outer activity of that object supplies
 * the context.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.utils.ResponseConverter;

import java.util.HashMap;

public final class DialogButtonClickListener2 implements View.OnClickListener {
    public final int id;
    public final ResponseConverter callback;

    public DialogButtonClickListener2(ResponseConverter responseConverter, AlertDialog alertDialog, HashMap hashMap, int i) {
        this.id = i;
        this.callback = responseConverter;
        this.dialog = alertDialog;
        this.map = hashMap;
    }

    /**
     * Declared after the constructor, which Java allows because final instance fields only need to
     * be assigned before the constructor returns.
     */
    public final AlertDialog dialog;
    public final HashMap map;

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                WallpaperSearchActivity$3 wallpaperSearchActivity$3 = (WallpaperSearchActivity$3) this.callback;
                wallpaperSearchActivity$3.getClass();
                this.dialog.dismiss();
                WallpaperSearchActivity wallpaperSearchActivity = wallpaperSearchActivity$3.outer;
                // String.valueOf turns a missing map entry into the text "null" rather than
                // throwing, so the extra is never null.
                wallpaperSearchActivity.startActivity(new Intent(wallpaperSearchActivity.context, BrowserActivity.class).putExtra(WallpaperSearchActivity$3.decryptString("064e57"), String.valueOf(this.map.get(WallpaperSearchActivity$3.decryptString("044e")))));
                break;
            default:
                WallpaperTwoActivity$1 wallpaperTwoActivity$1 = (WallpaperTwoActivity$1) this.callback;
                wallpaperTwoActivity$1.getClass();
                this.dialog.dismiss();
                WallpaperTwoActivity wallpaperTwoActivity = wallpaperTwoActivity$1.outer;
                ((ClipboardManager) wallpaperTwoActivity.context.getSystemService(WallpaperTwoActivity$1.decodeString("71373d212a35362b2e"))).setPrimaryClip(ClipData.newPlainText(WallpaperTwoActivity$1.decodeString("71373d212a35362b2e"), String.valueOf(this.map.get(WallpaperTwoActivity$1.decodeString("7b3c32")))));
                Toast.makeText(wallpaperTwoActivity.context, WallpaperTwoActivity$1.decodeString("f779115055066856204d572d"), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
