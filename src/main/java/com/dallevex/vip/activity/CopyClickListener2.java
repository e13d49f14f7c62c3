/*
 * Copies the URL held by a UrlHolder to the system clipboard on click, then shows a short toast
 * through the owning callback's host context.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import parser.UrlHolder;

public final class CopyClickListener2 implements View.OnClickListener {
    public final VideoParseActivity.ParseCallback owner;
    public final UrlHolder content;
    public CopyClickListener2(VideoParseActivity.ParseCallback owner, UrlHolder content) {
        this.owner = owner; this.content = content;
    }
    @Override
    public final void onClick(View v) {
        UrlHolder dataItem = content;
        VideoParseActivity.ParseCallback parent = owner;
        parent.getClass();
        try {
            // Both the service name and the clip label come from ParseCallback.stringDecrypt. If
            // the service lookup yields null or any step throws, the catch below only prints the
            // stack trace, so the click has no visible effect.
            ClipboardManager cm = (ClipboardManager) v.getContext().getSystemService(VideoParseActivity.ParseCallback.stringDecrypt("39414b575c43405d58"));
            cm.setPrimaryClip(ClipData.newPlainText(VideoParseActivity.ParseCallback.stringDecrypt("39414b575c43405d58"), dataItem.getUrl()));
            Toast.makeText(parent.host.context, VideoParseActivity.ParseCallback.stringDecrypt("bf0f672623701e20563b215b"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
