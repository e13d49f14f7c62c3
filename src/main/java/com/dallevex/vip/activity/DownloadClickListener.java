/*
 * Maps a click to one of seven actions by the integer given at construction, casting the stored
 * target to the type that integer expects. Most branches call a screen's handler. One opens
 * DownActivity from an enclosing activity, and one calls onBackPressed directly.
 */
package com.dallevex.vip.activity;

import android.content.Intent;
import android.view.View;

public final class DownloadClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DownloadClickListener(Object arg, int flag) {
        this.kind = flag;
        this.target = arg;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                DownActivity.clearAllDownloads((DownActivity) target, v);
                break;
            case 1:
                GameSearchActivity.handleBackClick((GameSearchActivity) target, v);
                break;
            case 2:
                ((HomeIconActivity) target).onRadio4Click(v);
                break;
            case 3:
                ((PictureBingActivity$1) target).pictureBingActivity.startActivity(new Intent(((PictureBingActivity$1) target).pictureBingActivity.context, DownActivity.class));
                break;
            case 4:
                Rc4Activity.onBackClick((Rc4Activity) target, v);
                break;
            case 5:
                ((SgameImageActivity) target).onBackPressed();
                break;
            // Reached for any kind other than 0 to 5.
            default:
                VideoParseActivity.onParseClick((VideoParseActivity) target, v);
                break;
        }
    }
}
