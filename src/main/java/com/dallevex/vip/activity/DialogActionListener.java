/*
 * Routes a View click to one of three actions chosen by kind. Kind 0 dismisses the AlertDialog
 * held in extra, copies one params value to the system clipboard as plain text and shows a short
 * toast. Kind 1 dismisses the dialog and opens BrowserActivity with one params value as an extra.
 * Any other kind forwards target, extra, params and the clicked view to
 * HomeTwoAdapter.toggleGroupCardState.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.adapter.HomeTwoAdapter;
import com.dallevex.vip.databinding.ItemHomeTwoBinding;

import java.util.HashMap;

public final class DialogActionListener implements View.OnClickListener {  public final int kind;
    public final Object target, extra;
    public final HashMap params;
    /**
     * The meaning of extra depends on kind: an AlertDialog for kinds 0 and 1, an
     * ItemHomeTwoBinding otherwise. A mismatch fails at the cast.
     */
    public DialogActionListener(Object target, Object extra, HashMap params, int kind) { this.kind = kind; this.target = target; this.extra = extra; this.params = params; }
    @Override public final void onClick(View v) { switch (kind) {
            case 0 -> {
                AvatarTwoActivity$3 outer = (AvatarTwoActivity$3) target;
                AlertDialog dialog = (AlertDialog) extra;
                // The dialog is dismissed before the clipboard work, so it closes even if a later
                // step throws.
                dialog.dismiss();
                AvatarTwoActivity a = outer.this$0;
                ClipboardManager systemService = (ClipboardManager) a.context.getSystemService(AvatarTwoActivity$3.decryptString("594f4559524d4e5356"));
                // String.valueOf turns a missing params entry into the text "null" instead of
                // throwing.
                systemService.setPrimaryClip(ClipData.newPlainText(AvatarTwoActivity$3.decryptString("594f4559524d4e5356"), String.valueOf(params.get(AvatarTwoActivity$3.decryptString("4e5c5d584f")))));
                Toast.makeText(a.context, AvatarTwoActivity$3.decryptString("df0169282d7e102e58352f55"), Toast.LENGTH_SHORT).show();
            }
            case 1 -> {
                WallpaperTwoActivity$1 outer = (WallpaperTwoActivity$1) target;
                AlertDialog dialog = (AlertDialog) extra;
                dialog.dismiss();
                WallpaperTwoActivity a = outer.this$0;
                // As above, a missing params entry reaches BrowserActivity as the text "null".
                a.startActivity(new Intent(a.context, BrowserActivity.class).putExtra(WallpaperTwoActivity$1.decodeString("673f26"), String.valueOf(params.get(WallpaperTwoActivity$1.decodeString("653f")))));
            }
            default ->
                HomeTwoAdapter.toggleGroupCardState((HomeTwoAdapter) target, (ItemHomeTwoBinding) extra, params, v);
        } } }
