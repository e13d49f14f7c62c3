/*
 * Copies a string to the system clipboard when a view is clicked, then shows a short toast through
 * the owning handler's context. The service name, the clip label and a prefix added before the
 * text all come from ShortVideoResultHandler.decrypt. The joined text passes through
 * UrlTextOutlines.trimmed before it is copied.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.airbnb.lottie.utils.UrlTextOutlines;

public final class ClipboardCopyListener implements View.OnClickListener {
    public final String text;
    public final ShortVideoResultHandler owner;

    public ClipboardCopyListener(ShortVideoResultHandler owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        // Any exception in these steps is caught and printed below, so the click never throws. A
        // failure before setPrimaryClip leaves the clipboard as it was and shows no toast.
        try {
            ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(ShortVideoResultHandler.decrypt("3768627e756a697471"));
            ClipData clip = ClipData.newPlainText(ShortVideoResultHandler.decrypt("3768627e756a697471"), UrlTextOutlines.trimmed(ShortVideoResultHandler.decrypt("3c7b6763") + text));
            clipboard.setPrimaryClip(clip);
            Toast.makeText(owner.owner.this$0.context, ShortVideoResultHandler.decrypt("b1264e0f0a5937097f120872"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
