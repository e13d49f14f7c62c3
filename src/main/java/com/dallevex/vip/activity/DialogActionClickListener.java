/*
 * Dispatches four dialog actions by index, and each case reads its own types out of the untyped
 * source, extra and map fields. Cases 0 and 2 close an AlertDialog, copy one HashMap entry to the
 * clipboard as plain text and show a toast, for the atlas and wallpaper screens. Case 1 closes the
 * dialog and opens BrowserActivity with one map entry as an extra. Any other index saves a music
 * sheet edit. Every literal string is decoded through the owning callback's static decoder.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dallevex.vip.databinding.DialogSheetEditBinding;
import com.dallevex.vip.music.activity.MusicActivity;

import java.util.HashMap;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int index;
    public final Object source;
    public final Object extra;
    /**
     * Holds a HashMap in cases 0 to 2 and a BottomSheetDialog in the default case.
     */
    public final Object map;

    public DialogActionClickListener(Object source, Object extra, Object map, int index) {
        this.index = index;
        this.source = source;
        this.extra = extra;
        this.map = map;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                AtlasParseActivity$2 atlasCallback = (AtlasParseActivity$2) source;
                AlertDialog ad = (AlertDialog) extra;
                // The dialog is dismissed before the copy, so it closes even if the clipboard step
                // throws.
                ad.dismiss();
                AtlasParseActivity atlasActivity = atlasCallback.activity;
                ClipboardManager clipboard = (ClipboardManager) atlasActivity.context.getSystemService(AtlasParseActivity$2.decrypt("3d575d414a55564b4e"));
                // String.valueOf turns a missing key into the text null instead of throwing.
                ClipData clip = ClipData.newPlainText(AtlasParseActivity$2.decrypt("3d575d414a55564b4e"), String.valueOf(((HashMap<?, ?>) map).get(AtlasParseActivity$2.decrypt("375c52"))));
                clipboard.setPrimaryClip(clip);
                Toast.makeText(atlasActivity.context, AtlasParseActivity$2.decrypt("bb19713035660836402d374d"), Toast.LENGTH_SHORT).show();
                return;
            case 1:
                PictureBingActivity$1 bingCallback = (PictureBingActivity$1) source;
                AlertDialog ad2 = (AlertDialog) extra;
                ad2.dismiss();
                PictureBingActivity bingActivity = bingCallback.pictureBingActivity;
                Intent intent = new Intent(bingActivity.context, BrowserActivity.class);
                // The extra key and the map key decode from the same string, so the entry is
                // forwarded under its own key.
                bingActivity.startActivity(intent.putExtra(PictureBingActivity$1.stringDecrypt("164f56"), String.valueOf(((HashMap<?, ?>) map).get(PictureBingActivity$1.stringDecrypt("164f56")))));
                return;
            case 2:
                WallpaperTwoActivity$3 wallpaperCallback = (WallpaperTwoActivity$3) source;
                AlertDialog ad3 = (AlertDialog) extra;
                ad3.dismiss();
                WallpaperTwoActivity context = wallpaperCallback.outer;
                // The same encoded string is decoded for the service lookup and for the clip
                // label.
                ClipboardManager cm = (ClipboardManager) context.context.getSystemService(WallpaperTwoActivity$3.decodeString("734248545f40435e5b"));
                ClipData pasteData =
                        ClipData.newPlainText
                                (WallpaperTwoActivity$3.decodeString("734248545f40435e5b"),
                                        String.valueOf(((HashMap<?, ?>) map).get(WallpaperTwoActivity$3.decodeString("794947"))));
                cm.setPrimaryClip(pasteData);
                Toast.makeText(context.context, WallpaperTwoActivity$3.decodeString("f50c642520731d2355382258"), Toast.LENGTH_SHORT).show();
                return;
            default:
                DialogSheetEditBinding dialogSheetEditBinding = (DialogSheetEditBinding) extra;
                // Here extra holds the sheet's binding and map holds the sheet dialog, and the
                // clicked view is passed through.
                MusicActivity.saveSheetEdit((MusicActivity) source, dialogSheetEditBinding, (BottomSheetDialog) map, view);
        }
    }
}
