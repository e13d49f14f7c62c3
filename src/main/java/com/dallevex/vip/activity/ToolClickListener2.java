/*
 * Sends a click to AvatarMakeActivity.onToolClick for action 0 and to
 * PictureColorMakeActivity.onToolClick for any other code, and holds no activity reference.
 */
package com.dallevex.vip.activity;

import android.view.View;

public final class ToolClickListener2 implements View.OnClickListener {

    public final int action;

    public ToolClickListener2(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: AvatarMakeActivity.onToolClick(view);
            break;
            default: PictureColorMakeActivity.onToolClick(view);
        }
    }
}
