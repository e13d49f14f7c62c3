package com.dallevex.vip.adapter;

import android.view.View;

import com.google.android.material.chip.Chip;

/**
 * A tool chip of the catalogue: a click opens the tool that the chip names.
 */
public final class ChipClickListener implements View.OnClickListener {
    public final HomeTwoAdapter adapter;
    public final Chip chip;
    public final int kind;

    public ChipClickListener(HomeTwoAdapter adapter, Chip chip, int kind) {
        this.adapter = adapter;
        this.chip = chip;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        HomeTwoAdapter.searchChipText(adapter, chip, view);
    }
}
