/*
 * Handles a click in one of two ways, chosen by the mode given at construction. The owner object
 * is cast to a different type in each branch, so a caller must pair mode 0 with a BrainsActivity$1
 * owner and every other mode with a StringArrayCallback owner. Mode 0 puts part of the stored text
 * into the activity's second input field. Any other mode puts a prefixed, trimmed form of the text
 * on the system clipboard and then shows a short toast.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.utils.UrlTextOutlines;
import com.dallevex.vip.databinding.ActivityBrainsBinding;
import com.dallevex.vip.utils.CommonUtils;

public final class TextFillClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final String text;

    public TextFillClickListener(Object activityHolder, String text, int mode) {
        this.mode = mode;
        this.owner = activityHolder;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        // mode 0 fills the input field, any other mode copies the text to the clipboard
        switch (this.mode) {
            case 0:
                // This cast is outside any try block, so a mismatched owner throws
                // ClassCastException out of the click.
                BrainsActivity activity = ((BrainsActivity$1) this.owner).this$0;
                TextView textInputEditText2 = activity.binding.textInputEditText2;
                Context context = activity.context;
                String startText = BrainsActivity$1.decryptString("");
                String endText = BrainsActivity$1.decryptString("");
                // Passes the stored text and two decoded delimiters to
                // CommonUtils.substringBetween and writes whatever it returns into the field.
                textInputEditText2.setText(CommonUtils.substringBetween(this.text, startText, endText));
                break;
            default:
                String copiedText = this.text;
                // This cast is also outside the try block, so a wrong owner type is not caught by
                // the handler below.
                StringArrayCallback stringArrayCallback = (StringArrayCallback) this.owner;
                try {
                    // If the service lookup returns null or a decode step fails, control reaches
                    // the catch and no toast is shown.
                    ClipboardManager clipboardManager = (ClipboardManager) view.getContext().getSystemService(StringArrayCallback.decrypt(""));
                    ClipData clipData = ClipData.newPlainText(StringArrayCallback.decrypt(""), UrlTextOutlines.trimmed(StringArrayCallback.decrypt("") + copiedText));
                    clipboardManager.setPrimaryClip(clipData);
                    // The toast runs only after setPrimaryClip succeeds, and its context is
                    // reached through the owner's chain of fields.
                    Toast.makeText(stringArrayCallback.owner.this$0.context, StringArrayCallback.decrypt(""), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
