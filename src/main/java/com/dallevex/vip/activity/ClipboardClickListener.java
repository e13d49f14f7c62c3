/*
 * Serves two click actions, selected by index. For index 0, holder is a ShortVideoResultCallback
 * and payload is text: a decoded prefix is prepended, the result goes through
 * UrlTextOutlines.trimmed, is placed on the clipboard as plain text, and a toast is shown. Any
 * exception is printed and swallowed. Any other index gives the dialog of an ItemRoundedDialog
 * holder to an AppIntentConsumer payload.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.airbnb.lottie.utils.UrlTextOutlines;
import com.dallevex.vip.fragment.AppIntentConsumer;
import com.dallevex.vip.utils.ItemRoundedDialog;

public final class ClipboardClickListener implements View.OnClickListener {
    public final int index;
    public final Object holder;
    public final Object payload;

    public ClipboardClickListener(int index, Object holder, Object payload) {
        this.index = index;
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // Every nonzero index takes this branch, not only 1.
        if (index != 0) {
            ItemRoundedDialog widget = (ItemRoundedDialog) holder;
            AppIntentConsumer cls = (AppIntentConsumer) payload;
            cls.accept(widget.dialog);
            return;
        }
        String content = (String) payload;
        ShortVideoResultCallback callback = (ShortVideoResultCallback) holder;
        try {
            // The same encoded string is decoded both for this service lookup and for the clip
            // label below.
            ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(ShortVideoResultCallback.decrypt("602d273b302f2c3134"));
            // The prefix is added before the text goes through UrlTextOutlines.trimmed.
            ClipData clip = ClipData.newPlainText(ShortVideoResultCallback.decrypt("602d273b302f2c3134"), UrlTextOutlines.trimmed(ShortVideoResultCallback.decrypt("6b3e2226") + content));
            clipboard.setPrimaryClip(clip);
            // The toast uses the owning activity's context, not the view's.
            Toast.makeText(callback.owner.activity.context, ShortVideoResultCallback.decrypt("e6630b4a4f1c724c3a574d37"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
