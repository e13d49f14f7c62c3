/*
 * Click listener that, in mode 0, passes the clicked view to SearchPictureActivity.doNothing. In
 * any other mode the click has no effect.
 */
package com.dallevex.vip.activity;

import android.view.View;

public final class SearchPictureClickListener implements View.OnClickListener {
    public final int mode;

    public SearchPictureClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        // mode 0: 交给 SearchPictureActivity 处理
        if (mode == 0) {
            SearchPictureActivity.doNothing(v);
            return;
        }
        // 其他模式不做处理
    }
}
