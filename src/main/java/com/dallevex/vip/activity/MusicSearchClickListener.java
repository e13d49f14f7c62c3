/*
 * Applies a filter chip chosen in a dialog: on click it closes the dialog, then passes the chip's
 * text and the activity's search input field to MusicSearchActivity.applyFilter.
 */
package com.dallevex.vip.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.chip.Chip;
import com.dallevex.vip.databinding.ActivityMusicSearchBinding;

public final class MusicSearchClickListener implements View.OnClickListener {
    public final MusicSearchActivity$10 owner;
  public final AlertDialog dialog;
  public final Chip chip;
    public MusicSearchClickListener(MusicSearchActivity$10 owner, AlertDialog dialog, Chip chip) {
        this.owner = owner; this.dialog = dialog; this.chip = chip;
    }
    @Override
    public final void onClick(View v) {
        MusicSearchActivity$10 parent = owner;
        parent.getClass();
        dialog.dismiss();
        // String.valueOf turns a null chip text into the string "null" rather than throwing.
        String keyword = String.valueOf(chip.getText());
        MusicSearchActivity.applyFilter(parent.activity.binding.textInputEditText, keyword);
    }
}
