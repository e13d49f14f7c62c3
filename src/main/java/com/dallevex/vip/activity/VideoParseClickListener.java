/*
 * Runs one of two dialog-button actions picked by the action code, dismissing the dialog first in
 * both. Code 0 copies the URL from a UrlHolder to the clipboard and shows a toast through the
 * context of a VideoParseBrowserActivity$2 target. Any other code opens BrowserActivity with an
 * extra read from a map, started from a WallpaperTwoActivity$5 target. Target and data are untyped
 * and cast in each branch, so each code must come with matching objects.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

import parser.UrlHolder;

public final class VideoParseClickListener implements View.OnClickListener {

    public final int action;

    public final Object target;
    public final AlertDialog dialog;
    public final Object data;

    public VideoParseClickListener(Object target, AlertDialog dialog, Object data, int action) {
        this.action = action;
        this.target = target;
        this.dialog = dialog;
        this.data = data;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                VideoParseBrowserActivity$2 self = (VideoParseBrowserActivity$2) target;
                dialog.dismiss();
                // The same string from decryptString is used both as the system-service name and
                // as the clip label.
                ClipboardManager cm = (ClipboardManager) self.this$0.context
                        .getSystemService(VideoParseBrowserActivity$2.decryptString("4a0f0519120d0e1316"));
                cm.setPrimaryClip(ClipData.newPlainText(
                        VideoParseBrowserActivity$2.decryptString("4a0f0519120d0e1316"),
                        ((UrlHolder) data).getUrl()));
                Toast.makeText(self.this$0.context,
                        VideoParseBrowserActivity$2.decryptString("cc4129686d3e506e18756f15"),
                        Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                WallpaperTwoActivity$5 self = (WallpaperTwoActivity$5) target;
                dialog.dismiss();
                // String.valueOf turns a missing key into the text "null" rather than leaving the
                // extra null.
                self.this$0.startActivity(new Intent(self.this$0.context, BrowserActivity.class)
                        .putExtra(
                                WallpaperTwoActivity$5.decodeString("713029"),
                                String.valueOf(((HashMap<String, String>) data).get(
                                        WallpaperTwoActivity$5.decodeString("7330")))));
                break;
            }
        }
    }
}
