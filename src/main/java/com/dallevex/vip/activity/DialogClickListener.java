/*
 * Routes a dialog button click to one of two activity handlers. The constructor chosen fixes type:
 * 0 for the LuckyWheelActivity edit dialog, 1 for SearchPictureActivity.
 */
package com.dallevex.vip.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.DialogEditBinding;

public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final BaseActivity activity;
    /**
     * Holds a DialogEditBinding when type is 0 and a String file name when type is 1. onClick
     * casts it back according to type.
     */
    public final Object binding;
    public final AlertDialog dialog;

    public DialogClickListener(LuckyWheelActivity activity, DialogEditBinding binding, AlertDialog dialog) {
        this.type = 0;
        this.activity = activity;
        this.binding = binding;
        this.dialog = dialog;
    }

    public DialogClickListener(SearchPictureActivity activity, AlertDialog dialog, String fileName) {
        this.type = 1;
        this.activity = activity;
        this.dialog = dialog;
        this.binding = fileName;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                LuckyWheelActivity.onEditDialogConfirm((LuckyWheelActivity) activity, (DialogEditBinding) binding, this.dialog, view);
                return;
            // Only type 1 reaches here, because the two constructors set nothing but 0 or 1.
            default:
                SearchPictureActivity.onDialogClick((SearchPictureActivity) activity, dialog, (String) binding, view);
                return;
        }
    }
}
