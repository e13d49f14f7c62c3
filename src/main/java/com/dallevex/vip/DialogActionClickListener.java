/*
 * Forwards a click on a dialog item, with the dialog and the chosen index, to one of three
 * handlers picked by actionId. The stored Context also serves as the handler's owner: action 1
 * needs an ExpressActivity, and any id other than 0 or 1 needs a VideoParseBrowserActivity, or the
 * cast fails on click.
 */
package com.dallevex.vip;

import android.content.Context;
import android.content.DialogInterface;

import com.dallevex.vip.activity.ExpressActivity;
import com.dallevex.vip.activity.VideoParseBrowserActivity;

/**
 * Dialog click listener that routes a click to one of several handlers, chosen by actionId.
 */
public final class DialogActionClickListener implements DialogInterface.OnClickListener {

    public final int actionId;
    public final Context context;

    public DialogActionClickListener(Context context, int actionId) {
        this.actionId = actionId;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionId) {
            case 0:
                // Action 0 accepts any Context and passes the selected index on unchanged.
                ConsumerItemFunc.onSingleChoiceClick(context, dialog, which);
                break;
            case 1:
                ExpressActivity.onApiSelectionClick((ExpressActivity) context, dialog, which);
                break;
            default:
                VideoParseBrowserActivity.onSniffResultClick((VideoParseBrowserActivity) context, dialog, which);
                break;
        }
    }
}
