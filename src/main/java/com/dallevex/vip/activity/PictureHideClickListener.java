/*
 * Click listener whose onClick only reads the static PictureHideActivity$1.index into a local and
 * does nothing else.
 */
package com.dallevex.vip.activity;

import android.view.View;

public final class PictureHideClickListener implements View.OnClickListener {
    public PictureHideClickListener() {
    }

    @Override
    public final void onClick(View view) {
        int value = PictureHideActivity$1.index;
    }
}
