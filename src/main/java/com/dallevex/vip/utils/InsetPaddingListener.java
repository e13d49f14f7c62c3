/*
 * Installed as a window-insets listener, it recomputes the bottom padding every time insets are
 * applied.
 */
package com.dallevex.vip.utils;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

/**
 * Keeps a view's content above the navigation bar: its bottom padding becomes the inset plus
 * paddingBottom dp.
 */
@SuppressLint("RestrictedApi")
public final class InsetPaddingListener implements ViewUtils.OnApplyWindowInsetsListener {
    public final View view;
    /**
     * In dp, not pixels; it is converted on every call.
     */
    public final int paddingBottom;

    public InsetPaddingListener(View view, int paddingBottom) {
        this.view = view;
        this.paddingBottom = paddingBottom;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets, ViewUtils.RelativePadding initialPadding) {
        // The bottom padding is replaced, not added to, so repeated inset passes don't pile up; if
        // the inset is 48px and dpToPx gives 32, the padding becomes 80.
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(),
                insets.getSystemWindowInsetBottom() + CommonUtils.dpToPx(v.getContext(), paddingBottom));
        // The insets are handed back unchanged for any later listeners.
        return insets;
    }
}
