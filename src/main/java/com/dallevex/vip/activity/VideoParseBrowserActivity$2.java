/*
 * Receives the sniffer's outcome for VideoParseBrowserActivity, and both outcomes first close the
 * loading dialog that sniff opened. On success a dialog shows the address that was found, with
 * three buttons. Play starts PlayerActivity with the address, the toolbar title and a false flag.
 * Open hands off to VideoUrlOpenListener, and copy puts the address on the clipboard. On failure a
 * toast reports that parsing failed.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dallevex.vip.R;
import com.dallevex.vip.utils.CommonUtils;

import parser.ComponentManagerProvider;
import parser.UrlHolder;

/**
 * The browser's sniff result: a dialog with the address found, to play it in the app's player,
 * open it in another player, or copy it.
 */
public final class VideoParseBrowserActivity$2 implements ComponentManagerProvider.ParseListener {
    /**
     * Both fields refer to the same activity.
     */
    public final VideoParseBrowserActivity this$0, host;

    public VideoParseBrowserActivity$2(VideoParseBrowserActivity activity) {
        this.this$0 = this.host = activity;
    }

    /** Hidden strings are not decoded in this build: the blanked text stays empty. */
    public static String decryptString(String hidden) {
        return "";
    }

    /** Hidden strings are not decoded in this build: the blanked text stays empty. */
    public static String stringDecrypt(String hidden) {
        return "";
    }

    @Override
    public void onSuccess(UrlHolder urlholder) {
        CommonUtils.dismissDialog();
        // The buttons start with null listeners and get real ones in the show listener, because
        // getButton returns the buttons only once the dialog is shown.
        AlertDialog dialog = new MaterialAlertDialogBuilder(this$0.context)
                .setTitle(R.string.video_parse)
                .setMessage(urlholder.getUrl())
                .setPositiveButton(R.string.video_play, null)
                .setNegativeButton(R.string.video_open, null)
                .setNeutralButton(R.string.video_copy, null)
                .create();
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                // A listener set on the button itself does not close the dialog, so each one
                // dismisses it first.
                dialog.dismiss();
                // The extras are the address, the toolbar title at this moment and false, under
                // keys that come from decryptString.
                this$0.startActivity(new Intent(this$0.context, PlayerActivity.class)
                        .putExtra(decryptString(""), urlholder.getUrl())
                        .putExtra(decryptString(""), this$0.binding.toolbar.getTitle())
                        .putExtra(decryptString(""), false));
            });
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new VideoUrlOpenListener(this, urlholder));
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> {
                dialog.dismiss();
                ClipboardManager cm = (ClipboardManager) this$0.context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The address is copied with a null label.
                cm.setPrimaryClip(ClipData.newPlainText(null, urlholder.getUrl()));
                Toast.makeText(this$0.context, R.string.video_copy, Toast.LENGTH_SHORT).show();
            });
        });
        dialog.show();
    }

    @Override
    public void onFailure() {
        CommonUtils.dismissDialog();
        Toast.makeText(this$0.context, R.string.video_parse_failed, Toast.LENGTH_SHORT).show();
    }
}
