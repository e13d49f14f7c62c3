/*
 * Forwards a click to one of eight handlers chosen by an int code. Codes 0 to 6 each call a method
 * of one activity. Code 1 instead starts DownActivity through an AvatarTwoActivity$2 callback's
 * outer activity. Any other code dismisses a bottom sheet through FourFragment.
 */
package com.dallevex.vip.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dallevex.vip.fragment.FourFragment;

public final class ViewClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Its class depends on type: an activity for 0, 2, 3, 4 and 6, an AvatarTwoActivity$2 for 1,
     * an AlertDialog for 5 and a BottomSheetDialog otherwise.
     */
    public final Object target;

    public ViewClickListener(Object o, int way) {
        this.type = way;
        this.target = o;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                AtlasParseActivity.lambda$showLongHostix$3((AtlasParseActivity) target, view);
                return;
            case 1:
                {
                    AvatarTwoActivity$2 callback = (AvatarTwoActivity$2) target;
                    AvatarTwoActivity activity = callback.this$0;
                    Context context = activity.context;
                    activity.startActivity(new Intent(context, DownActivity.class));
                    return;
                }
            case 2:
                DrawActivity.lambda$onCreate$2((DrawActivity) target, view);
                return;
            case 3:
                FirstActivity.lambda$onCreate$0((FirstActivity) target, view);
                return;
            case 4:
                MiniEnglishActivity.lambda$onCreate$0((MiniEnglishActivity) target, view);
                return;
            case 5:
                MusicNetEaseActivity.onDialogViewClick((AlertDialog) target, view);
                return;
            case 6:
                WechatCoverActivity.performSaveClick((WechatCoverActivity) target, view);
                return;
            // Negative codes and codes above 6 all end here.
            default:
                FourFragment.dismissSheet((BottomSheetDialog) target, view);
                return;
        }
    }
}
