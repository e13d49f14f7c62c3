/*
 * Handles clicks on dialog buttons whose behaviour depends on an int code fixed at construction.
 * Codes 0 and 2 copy one value from the params map to the system clipboard and show a short toast.
 * Code 1 opens BrowserActivity with that value as an extra. Any other code hands the dialog, map
 * and view to a ShortVideoTestActivity method. The first three branches dismiss the dialog before
 * acting, and each branch reaches its activity through the outer instance held by the target
 * callback.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

public final class ClipboardCopyClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch. Also decides which concrete class target must be, since each
     * branch casts target without checking.
     */
    public final int type;
    /**
     * Holds an AvatarDetailsActivity$1, an AvatarTwoActivity$2, a SgameImageActivity$1 or a
     * ShortVideoTestActivity, matching type. A mismatched pair fails with ClassCastException only
     * when clicked.
     */
    public final Object target;
    public final AlertDialog dialog;
    public final HashMap params;

    public ClipboardCopyClickListener(Object o, AlertDialog dialog, HashMap params, int way) {
        this.type = way;
        this.target = o;
        this.dialog = dialog;
        this.params = params;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    AvatarDetailsActivity$1 callback = (AvatarDetailsActivity$1) target;
                    // The dialog is closed first, so it is gone even if the copy or toast below
                    // throws.
                    dialog.dismiss();
                    AvatarDetailsActivity activity = callback.this$0;
                    ClipboardManager systemService = (ClipboardManager) activity.context.getSystemService(AvatarDetailsActivity$1.decode("1e08021e150a091411"));
                    // The clip label is decoded from the same input as the service name passed
                    // just above.
                    String label = AvatarDetailsActivity$1.decode("1e08021e150a091411");
                    String key = AvatarDetailsActivity$1.decode("14030d");
                    // HashMap.get returns null for a missing key, and String.valueOf then copies
                    // the literal text "null" rather than failing.
                    systemService.setPrimaryClip(ClipData.newPlainText(label, String.valueOf(params.get(key))));
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(activity.context, AvatarDetailsActivity$1.decode("98462e6f6a3957691f726812"), 0)
                            .show();
                    return;
                }
            case 1:
                {
                    AvatarTwoActivity$2 callback = (AvatarTwoActivity$2) target;
                    dialog.dismiss();
                    AvatarTwoActivity activity;
                    // The outer activity's context builds the Intent, but startActivity is called
                    // on the activity itself.
                    Intent intent = new Intent((activity = callback.this$0).context, BrowserActivity.class);
                    String extraName = AvatarTwoActivity$2.decode("1f776e");
                    String key = AvatarTwoActivity$2.decode("1e6c6d687f");
                    activity.startActivity(intent.putExtra(extraName, String.valueOf(params.get(key))));
                    return;
                }
            case 2:
                {
                    SgameImageActivity$1 callback = (SgameImageActivity$1) target;
                    dialog.dismiss();
                    SgameImageActivity activity = callback.this$0;
                    ClipboardManager systemService = (ClipboardManager) activity.context.getSystemService(SgameImageActivity$1.decode("5969637f746b687570"));
                    String label = SgameImageActivity$1.decode("5969637f746b687570");
                    String key = SgameImageActivity$1.decode("53626c");
                    systemService.setPrimaryClip(ClipData.newPlainText(label, String.valueOf(params.get(key))));
                    Toast.makeText(activity.context, SgameImageActivity$1.decode("df274f0e0b5836087e130973"), 0)
                            .show();
                    return;
                }
            default:
                {
                    // Every code other than 0, 1 and 2 lands here. This branch does not dismiss
                    // the dialog, which is passed on together with the map and clicked view.
                    HashMap map = params;
                    ShortVideoTestActivity.lambda$showMediaInfoDialog$2((ShortVideoTestActivity) target, dialog, map, view);
                    return;
                }
        }
    }
}
