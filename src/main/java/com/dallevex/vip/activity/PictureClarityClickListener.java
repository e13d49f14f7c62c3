/*
 * Forwards clicks to the clarity screen's static handler and keeps no state of its own.
 */
package com.dallevex.vip.activity;

import android.view.View;

public final  class PictureClarityClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        PictureClarityActivity.onClarityClick(view);
    }
}
