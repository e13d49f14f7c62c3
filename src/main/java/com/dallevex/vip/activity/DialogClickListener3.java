/*
 * Routes a click on a dialog view to one of three static handlers chosen by the type code:
 * MusicSearchActivity for 0, HomeTwoAdapter for 1, and HomeThreeFragment for any other value. Each
 * handler receives the dialog and the clicked view.
 */
package com.dallevex.vip.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.adapter.HomeTwoAdapter;
import com.dallevex.vip.fragment.HomeThreeFragment;

public final class DialogClickListener3 implements View.OnClickListener {

    public final int type;
    public final AlertDialog dialog;

    public DialogClickListener3(AlertDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                MusicSearchActivity.onSearchDialogClick(dialog, view);
                return;
            case 1:
                HomeTwoAdapter.dismissDialog(dialog, view);
                return;
            default:
                HomeThreeFragment.dismissDialog(dialog, view);
        }
    }
}
