/*
 * Copies a video address, with a prefix added and the result trimmed, to the clipboard when the
 * button is clicked, then confirms with a toast.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.airbnb.lottie.utils.UrlTextOutlines;

/**
 * Copy button of ExpressActivity's parse result: puts the video address on the clipboard.
 */
public final class UrlButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final ExpressResultCallback owner;
    public final String url;

    public UrlButtonClickListener(int kind, ExpressResultCallback owner, String url) {
        this.kind = kind;
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The clipboard comes from the clicked view's context, while the toast uses the
            // activity context reached through owner.outer.outer.
            ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(ExpressResultCallback.decrypt(""), UrlTextOutlines.trimmed(ExpressResultCallback.decrypt("") + url)));
            Toast.makeText(owner.outer.outer.context, ExpressResultCallback.decrypt(""), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
