/*
 * One click listener class shared by several screens. The mode given at construction picks which
 * owner method runs, and owner is cast to the activity type matching that mode.
 */
package com.dallevex.vip.activity;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    public BottomSheetClickListener(Object owner, int ordinal) {
        this.mode = ordinal;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Mode and owner must match: for example, mode 4 needs a PictureCompressActivity, or the
        // cast throws on click. Modes 4 and 5 call static helpers with the owner passed in; the
        // others call instance methods.
        switch (mode) {
            case 0:
                ((AvatarTwoActivity) owner).onBackClick(view);
                break;
            case 1:
                ((FontSizeActivity) owner).goBack(view);
                break;
            case 2:
                ((HomeIconActivity) owner).onRadio3Click(view);
                break;
            case 3:
                ((JsonFormatActivity) owner).clearInput(view);
                break;
            case 4:
                PictureCompressActivity.onBackClick((PictureCompressActivity) owner, view);
                break;
            case 5:
                PictureSketchActivity.onProcessClicked((PictureSketchActivity) owner, view);
                break;
            case 6:
                ((SpecialTextActivity) owner).onBackClick(view);
                break;
            // Any mode outside 0 to 6, negative ones included, treats owner as a BottomSheetDialog
            // and dismisses it.
            default:
                ((BottomSheetDialog) owner).dismiss();
                break;
        }
    }
}
