/*
 * Forwards a click to one of two activity handlers and passes along a payload whose type depends
 * on the branch. Kind 0 carries a bottom sheet dialog, and any other kind carries a media player.
 */
package com.dallevex.vip.activity;

import android.media.MediaPlayer;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dallevex.vip.base.BaseActivity;

public final class BottomSheetClickListener2 implements View.OnClickListener {
    public final int kind;
    public final BaseActivity activity;
    public final Object payload;

    public BottomSheetClickListener2(BaseActivity activity, Object payload, int flag) {
        this.kind = flag;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                Object obj = payload;
                ((LanzouFolderActivity) activity).handleCopyClick((BottomSheetDialog) obj, v);
                break;
            // Reached for any non-zero kind, so both the activity and the payload must match this
            // branch's casts.
            default:
                Object mp = payload;
                MusicKgActivity.onPlayerViewClicked((MusicKgActivity) activity, (MediaPlayer) mp, v);
                break;
        }
    }
}
