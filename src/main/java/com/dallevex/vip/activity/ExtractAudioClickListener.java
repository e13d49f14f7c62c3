/*
 * Click listener with no state that forwards every clicked view to ExtractAudioActivity's static
 * onViewClick.
 */
package com.dallevex.vip.activity;

import android.view.View;

public final class ExtractAudioClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        ExtractAudioActivity.onViewClick(view);
    }
}
