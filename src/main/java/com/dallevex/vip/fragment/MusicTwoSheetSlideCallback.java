/*
 * Gives the sheet opened by MusicPlayDialogCallback the same handle-line effect as
 * MusicOneSheetSlideCallback, reaching the fragment context through the callback's holder. State
 * changes need no work here.
 */
package com.dallevex.vip.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dallevex.vip.databinding.DialogMusicPlayBinding;
import com.dallevex.vip.utils.CommonUtils;

public final class MusicTwoSheetSlideCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final DialogMusicPlayBinding binding;
    public final MusicPlayDialogCallback holder;

    public MusicTwoSheetSlideCallback(MusicPlayDialogCallback holder, DialogMusicPlayBinding binding) {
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
        // Width is 40 dp times (1 + offset): 20 dp at offset -0.5, 40 dp when collapsed at 0, and
        // 80 dp fully expanded at 1.
        layoutParams.width = CommonUtils.dpToPx(holder.holder.this$0.context, 40.0F * (1.0F + slideOffset));
        binding.line.setLayoutParams(layoutParams);
    }

}
