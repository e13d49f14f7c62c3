/*
 * Sends every click, with the clicked view, to DrawActivity.noOpClick and keeps no state.
 */
package com.dallevex.vip.activity;

import android.view.View;

public final class DrawClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        DrawActivity.noOpClick(view);
    }
}
