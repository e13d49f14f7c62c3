/*
 * Finishes dialog setup once a dialog is shown, choosing the work by an int code. Code 0 puts its
 * own click handlers on all three AlertDialog buttons, giving each the same callback, dialog and
 * data map. Any other code treats the dialog as a BottomSheetDialog, opens its sheet fully
 * expanded and attaches a slide callback. That callback receives the fragment callback and the
 * music play binding passed in as data.
 */
package com.dallevex.vip.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dallevex.vip.databinding.DialogMusicPlayBinding;
import com.dallevex.vip.fragment.MusicOneFragment$3;
import com.dallevex.vip.fragment.MusicOneSheetSlideCallback;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.HashMap;
import java.util.Objects;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int type;
    /**
     * Cast per branch to AtlasParseActivity$5 for code 0 or MusicOneFragment$3 otherwise. data is
     * a HashMap or a DialogMusicPlayBinding to match.
     */
    public final ResponseConverter owner;
    public final AppCompatDialog dialog;
    public final Object data;

    public DialogShowListener(ResponseConverter downloadthread, AppCompatDialog dlg, Object hashmap, int way) {
        this.type = way;
        this.owner = downloadthread;
        this.dialog = dlg;
        this.data = hashmap;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (type) {
            case 0:
                {
                    AtlasParseActivity$5 callback = (AtlasParseActivity$5) owner;
                    AlertDialog dialog = (AlertDialog) this.dialog;
                    // -1, -2 and -3 are DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and
                    // BUTTON_NEUTRAL. Setting a view click listener replaces the button's default
                    // handler, so these buttons no longer dismiss the dialog on their own.
                    View positiveButton = dialog.getButton(-1);
                    View negativeButton = dialog.getButton(-2);
                    View neutralButton = dialog.getButton(-3);
                    HashMap map;
                    // All three listeners share one map instance and the code 0.
                    positiveButton.setOnClickListener(new DialogButtonClickListener(callback, dialog, map = (HashMap) data, 0));
                    negativeButton.setOnClickListener(new ParseResultClickListener(callback, dialog, map, 0));
                    neutralButton.setOnClickListener(new ClipboardCopyListener2(callback, dialog, map, 0));
                    return;
                }
            default:
                {
                    MusicOneFragment$3 callback = (MusicOneFragment$3) owner;
                    FrameLayout layout = (FrameLayout) ((BottomSheetDialog) this.dialog).findViewById(2131230970);
                    // Fails here with NullPointerException if the sheet has no view with that id,
                    // before BottomSheetBehavior.from is reached.
                    Objects.requireNonNull(layout);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(layout);
                    // Open the sheet fully expanded
                    behavior.setState(3);
                    behavior.addBottomSheetCallback(new MusicOneSheetSlideCallback(callback,
                            (DialogMusicPlayBinding) data));
                    return;
                }
        }
    }
}
