/*
 * Sets up a dialog when it appears, choosing the setup by the index given at construction. Indexes
 * 0 and 1 treat the dialog as an AlertDialog and attach the same three listener classes to its
 * positive, negative and neutral buttons. These two cases differ only in owner type and in the id
 * each listener receives. Any other index hands a bottom sheet and its view binding to the
 * fragment. The dialog field is typed as AppCompatDialog so one constructor serves both
 * AlertDialog and BottomSheetDialog.
 */
package com.dallevex.vip.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dallevex.vip.databinding.DialogMusicPlayBinding;
import com.dallevex.vip.fragment.SniffAudioFragment;

import java.util.HashMap;

/**
 * Show listener that, chosen by index, wires the dialog buttons for
 * AvatarDetailsActivity$1 or SgameImageActivity$1, or sets up the
 * SniffAudioFragment bottom sheet.
 */
public final class DialogShowDispatcher2 implements DialogInterface.OnShowListener {

    public final int index;
    public final Object target;
    public final androidx.appcompat.app.AppCompatDialog dialog;
    /**
     * Holds the item HashMap for indexes 0 and 1 and a DialogMusicPlayBinding otherwise, and is
     * cast in each branch.
     */
    public final Object data;

    public DialogShowDispatcher2(Object target, androidx.appcompat.app.AppCompatDialog dialog, Object data, int index) {
        this.index = index;
        this.target = target;
        this.dialog = dialog;
        this.data = data;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.index) {
            case 0: {
                AvatarDetailsActivity$1 owner = (AvatarDetailsActivity$1) this.target;
                owner.getClass();
                AlertDialog dialog = (AlertDialog) this.dialog;
                Button button = dialog.getButton(-1);
                Button button2 = dialog.getButton(-2);
                Button button3 = dialog.getButton(-3);
                HashMap map = (HashMap) this.data;
                // Index 0 passes listener ids 1, 0 and 0, while index 1 passes 2, 2 and 2, so the
                // same listener classes are reused with different ids per owner.
                button.setOnClickListener(
                        new com.dallevex.vip.ActionClickListener(owner, dialog, map, 1));
                button2.setOnClickListener(
                        new DialogActionClickListener2(owner, dialog, map, 0));
                button3.setOnClickListener(
                        new ClipboardCopyClickListener(owner, dialog, map, 0));
                break;
            }
            case 1: {
                SgameImageActivity$1 owner = (SgameImageActivity$1) this.target;
                owner.getClass();
                AlertDialog dialog = (AlertDialog) this.dialog;
                Button button = dialog.getButton(-1);
                Button button2 = dialog.getButton(-2);
                Button button3 = dialog.getButton(-3);
                HashMap map = (HashMap) this.data;
                button.setOnClickListener(
                        new com.dallevex.vip.ActionClickListener(owner, dialog, map, 2));
                button2.setOnClickListener(
                        new DialogActionClickListener2(owner, dialog, map, 2));
                button3.setOnClickListener(
                        new ClipboardCopyClickListener(owner, dialog, map, 2));
                break;
            }
            default: {
                BottomSheetDialog dialog = (BottomSheetDialog) this.dialog;
                DialogMusicPlayBinding binding = (DialogMusicPlayBinding) this.data;
                ((SniffAudioFragment) this.target).setupBottomSheetBehavior(dialog, binding, dialogInterface);
                break;
            }
        }
    }
}
