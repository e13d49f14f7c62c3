/*
 * Routes a view click to one of twelve screen actions, or to a fallback Toast, picked by actionId,
 * and casts a single untyped target to the type that action needs. Most cases forward the clicked
 * view to a handler on the target activity. Cases 1 and 9 instead start DownActivity from the
 * activity held by an outer listener, and case 6 shows a notice dialog. A target that does not
 * match its actionId only fails at click time, with a ClassCastException.
 */
package com.dallevex.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.activity.AvatarDetailsActivity;
import com.dallevex.vip.activity.AvatarDetailsActivity$1;
import com.dallevex.vip.activity.DownActivity;
import com.dallevex.vip.activity.DrawActivity;
import com.dallevex.vip.activity.HistoryActivity;
import com.dallevex.vip.activity.IconMakerActivity;
import com.dallevex.vip.activity.LedActivity;
import com.dallevex.vip.activity.PictureHideActivity;
import com.dallevex.vip.activity.PictureUrlActivity;
import com.dallevex.vip.activity.SgameImageActivity;
import com.dallevex.vip.activity.SgameImageActivity$1;
import com.dallevex.vip.activity.ShortVideoTestActivity;
import com.dallevex.vip.activity.WechatCoverActivity;
import com.dallevex.vip.music.activity.MusicControllerCallback;
import com.dallevex.vip.utils.DialogHelper;

/**
 * Click listener that routes a click to one of several actions, chosen by actionId.
 */
public final class ActionRouterClickListener implements View.OnClickListener {

    public final int actionId;
    /**
     * Holds an AlertDialog, an activity or an outer listener, depending on actionId.
     */
    public final Object target;

    public ActionRouterClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Ids outside 0 to 11 go to the default case, which expects a MusicControllerCallback target.
        switch (actionId) {
            case 0:
                // Case 0 closes the AlertDialog that was passed as target.
                ConsumerItemFunc.dismissDialog((AlertDialog) target, v);
                break;
            case 1: {
                AvatarDetailsActivity$1 listener = (AvatarDetailsActivity$1) target;
                AvatarDetailsActivity activity = listener.this$0;
                Context context = activity.context;
                // The Intent is built from the activity's context field, while the activity itself
                // starts it.
                activity.startActivity(new Intent(context, DownActivity.class));
                break;
            }
            case 2:
                DrawActivity.undo((DrawActivity) target, v);
                break;
            case 3:
                ((HistoryActivity) target).showDatePicker(v);
                break;
            case 4:
                ((IconMakerActivity) target).onMakeIconClick((IconMakerActivity) target, v);
                break;
            case 5:
                ((LedActivity) target).onSelectBackColorClick(v);
                break;
            case 6:
                // Case 6 accepts any Activity as target, not one particular subclass.
                DialogHelper.showNoticeDialog((Activity) target);
                break;
            case 7:
                ((PictureHideActivity) target).onPictureHideClick((PictureHideActivity) target, v);
                break;
            case 8:
                ((PictureUrlActivity) target).onCopyClicked((PictureUrlActivity) target, v);
                break;
            case 9: {
                SgameImageActivity$1 listener = (SgameImageActivity$1) target;
                SgameImageActivity activity = listener.this$0;
                Context context = activity.context;
                // Same as case 1, reached through an SgameImageActivity listener.
                activity.startActivity(new Intent(context, DownActivity.class));
                break;
            }
            case 10:
                ShortVideoTestActivity.openDownloadActivity((ShortVideoTestActivity) target, v);
                break;
            case 11:
                WechatCoverActivity.performBackClick((WechatCoverActivity) target, v);
                break;
            default:
                // Toast duration 0 is LENGTH_SHORT, and the Context comes from the callback's
                // activity.
                android.widget.Toast.makeText(((MusicControllerCallback) target).activity.context,
                        MusicControllerCallback.decryptString("901f79150940382f461b1e4b272a43"),
                        0).show();
                break;
        }
    }
}
