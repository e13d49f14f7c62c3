/*
 * Widens the handle line at the top of a music-play bottom sheet as the sheet is dragged; state
 * changes are ignored and only the slide offset matters.
 */
package com.dallevex.vip.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dallevex.vip.databinding.DialogMusicPlayBinding;
import com.dallevex.vip.utils.CommonUtils;

public final class MusicOneSheetSlideCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final DialogMusicPlayBinding binding;
    public final MusicOneFragment$3 holder;

    public MusicOneSheetSlideCallback(MusicOneFragment$3 holder, DialogMusicPlayBinding binding) {
        super();
        this.holder = holder;
        this.binding = binding;
    }

    @Override
    public void onStateChanged(@NonNull View view, int state) {}

    @Override
    public void onSlide(@NonNull View view, float slideOffset) {
        DialogMusicPlayBinding binding = this.binding;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.line.getLayoutParams();
        // BottomSheetCallback gives offsets from -1 (hidden) through 0 (collapsed) to 1
        // (expanded), so the width is 0 dp, 40 dp and 80 dp at those points.
        layoutParams.width = CommonUtils.dpToPx(holder.fragment.context, 40.0F * (1.0F + slideOffset));
        // The params must be set again for the new width to be laid out; changing the object alone
        // shows nothing.
        binding.line.setLayoutParams(layoutParams);
    }

}
