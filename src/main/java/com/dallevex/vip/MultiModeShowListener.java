/*
 * Finishes setting up a dialog when it is shown, with one of three behaviours picked by mode. Mode
 * 0 forwards an edit dialog to ConsumerItemFunc.onSniffDialogShow, and mode 1 rewires the three
 * buttons of a sticker search result dialog. Any other mode hands a bottom sheet and a lock
 * binding to FourFragment.onLockSheetShow. The three Object fields change meaning by mode, so each
 * caller must pass them in the order the matching case casts them.
 */
package com.dallevex.vip;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dallevex.vip.activity.ActivityClickDispatcher2;
import com.dallevex.vip.activity.NavigationClickListener2;
import com.dallevex.vip.activity.SearchResultClickListener;
import com.dallevex.vip.activity.StickerSearchActivity$1;
import com.dallevex.vip.databinding.DialogEditBinding;
import com.dallevex.vip.databinding.DialogLockBinding;
import com.dallevex.vip.fragment.FourFragment;

import java.util.HashMap;

/**
 * Show listener that sets up one of several dialogs, chosen by mode.
 */
public final class MultiModeShowListener implements DialogInterface.OnShowListener {

    public final int mode;
    public final Object owner;
    public final Object dialog;
    public final Object extra;

    /**
     * This constructor always fixes mode 1, for the sticker result dialog.
     */
    public MultiModeShowListener(StickerSearchActivity$1 owner, AlertDialog dialog, java.util.HashMap item) {
        this.mode = 1;
        this.owner = owner;
        this.dialog = dialog;
        this.extra = item;
    }

    /**
     * In this general form, dialog comes first; in the default mode, dialog holds the FourFragment
     * and owner holds the BottomSheetDialog.
     */
    public MultiModeShowListener(Object dialog, Object owner, Object extra, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (mode) {
            case 0:
                ConsumerItemFunc.onSniffDialogShow((AlertDialog) dialog, (DialogEditBinding) owner, (Context) extra, dialogInterface);
                break;
            case 1: {
                StickerSearchActivity$1 listener = (StickerSearchActivity$1) owner;
                AlertDialog shownDialog = (AlertDialog) dialog;
                // The buttons exist only once the dialog is shown; -1, -2 and -3 are the positive,
                // negative and neutral buttons.
                View positive = shownDialog.getButton(-1);
                View negative = shownDialog.getButton(-2);
                View neutral = shownDialog.getButton(-3);
                // These View listeners replace the dialog's own click handling, so closing the
                // dialog is left to them; only the positive button's listener receives the item
                // map.
                positive.setOnClickListener(new SearchResultClickListener(listener, shownDialog, (HashMap) extra, 0));
                negative.setOnClickListener(new ActivityClickDispatcher2(shownDialog, 9));
                neutral.setOnClickListener(new NavigationClickListener2(shownDialog, 7));
                break;
            }
            default:
                ((FourFragment) dialog).onLockSheetShow((BottomSheetDialog) owner, (DialogLockBinding) extra, dialogInterface);
                break;
        }
    }
}
