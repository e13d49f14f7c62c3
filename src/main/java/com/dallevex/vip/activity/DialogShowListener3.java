/*
 * Runs setup when a dialog appears, with the branch picked by type. Type 0 hands the owner, dialog
 * and edit binding to LuckyWheelActivity.onDialogShow. Any other type treats the dialog as a
 * BottomSheetDialog, looks up its sheet container, opens it fully and attaches a
 * MusicTwoSheetSlideCallback bound to the music play binding.
 */
package com.dallevex.vip.activity;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dallevex.vip.R;
import com.dallevex.vip.databinding.DialogEditBinding;
import com.dallevex.vip.databinding.DialogMusicPlayBinding;
import com.dallevex.vip.fragment.MusicPlayDialogCallback;
import com.dallevex.vip.fragment.MusicTwoSheetSlideCallback;

import java.util.Objects;

public final class DialogShowListener3 implements DialogInterface.OnShowListener {

    public final int type;
    public final Object owner;
    public final AppCompatDialog dialog;
    public final ViewBinding binding;

    public DialogShowListener3(Object owner, AppCompatDialog dialog, ViewBinding binding, int type) {
        this.type = type;
        this.owner = owner;
        this.dialog = dialog;
        this.binding = binding;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (type) {
            case 0:
                LuckyWheelActivity.onDialogShow((LuckyWheelActivity) this.owner, (AlertDialog) this.dialog,
                        (DialogEditBinding) this.binding, dialogInterface);
                return;
            default:
                MusicPlayDialogCallback MusicPlayDialogCallback = (MusicPlayDialogCallback) this.owner;
                MusicPlayDialogCallback.getClass();

                FrameLayout findViewById = ((BottomSheetDialog) this.dialog).
                        findViewById(R.id.design_bottom_sheet);
                // requireNonNull makes a missing design_bottom_sheet container fail here with a
                // NullPointerException, instead of failing inside BottomSheetBehavior.from.
                Objects.requireNonNull(findViewById);

                BottomSheetBehavior from = BottomSheetBehavior.from(findViewById);
                // State 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens at full height
                // instead of at its peek height.
                from.setState(3);
                from.addBottomSheetCallback(new MusicTwoSheetSlideCallback(MusicPlayDialogCallback,
                        (DialogMusicPlayBinding) this.binding));
                return;
        }
    }
}
