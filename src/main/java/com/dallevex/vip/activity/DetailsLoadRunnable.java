/*
 * Runs one of three deferred UI actions chosen by kind, with target cast to the type that branch
 * expects. Kind 0 parses json into a map and re-parses one nested entry into a second map. If a
 * field of that entry matches a fixed value, it marks the share user and re-triggers the download
 * button. Otherwise it shows a RoundedWarningDialog built from task-share title and message,
 * falling back to fixed strings when either is empty. Kind 1 hands json to
 * ShortVideoTestActivity.requestParse, and every other kind hands it to
 * WechatCoverActivity.performShowResultToast.
 */
package com.dallevex.vip.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.dallevex.vip.ConfigKeys;
import com.dallevex.vip.databinding.ActivityAppDetailsBinding;
import com.dallevex.vip.utils.RoundedWarningDialog;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public final class DetailsLoadRunnable implements Runnable {
    public final int kind;
    public final Object target; public final String json;
    /**
     * kind must agree with the runtime type of target, or the cast in run throws
     * ClassCastException.
     */
    public DetailsLoadRunnable(Object target, String json, int kind) { this.kind = kind; this.target = target; this.json = json; }
    @Override public final void run() { switch (kind) {
        case 0 -> {
            AppDetailsActivity$2 outer = (AppDetailsActivity$2) target;
            HashMap m = (new Gson()).fromJson(json, (new AppDetailsActivity$14$1()).getType());
            // The nested value is serialized back to JSON and parsed again so it becomes a HashMap
            // of the type given by AppDetailsActivity$14$2.
            HashMap j = (new Gson()).fromJson((new Gson()).toJson(m.get(AppDetailsActivity$2.decryptString("243c2c2c"))), (new AppDetailsActivity$14$2()).getType());
            // StringUtils.equals accepts nulls, so a missing field simply takes the warning-dialog
            // branch.
            if (StringUtils.equals((CharSequence) j.get(AppDetailsActivity$2.decryptString("3322302a2e091f2f2e")), AppDetailsActivity$2.decryptString("343f3e29"))) {
                AppDetailsActivity.markShareUser(outer.this$0);
                // callOnClick runs the download button's existing listener as if tapped, now that
                // the user is marked.
                outer.this$0.binding.download.callOnClick();
            } else {
                String title = AppDetailsActivity.getTaskShareValue(outer.this$0, ConfigKeys.DetailLabels.TITLE);
                String message = AppDetailsActivity.getTaskShareValue(outer.this$0, ConfigKeys.DetailLabels.MESSAGE);
                Context context = outer.this$0.context;
                RoundedWarningDialog warning = new RoundedWarningDialog(context);
                if (com.dallevex.vip.utils.StringUtils.isEmpty(title)) {
                    title = AppDetailsActivity$2.decryptString("a554375b67287477307d600a");
                }
                TextView alertTitle = warning.binding.alertTitle;
                if (alertTitle != null) {
                    alertTitle.setVisibility(View.VISIBLE);
                    alertTitle.setText(title);
                }
                warning.maxLines = 5;
                // An empty or missing message is replaced by a fixed decoded text, just as the
                // title was above; the third argument comes from the nested map j.
                warning.setWarning(ContextCompat.getDrawable(outer.this$0.context, 2131165405), com.dallevex.vip.utils.StringUtils.isEmpty(message) ? AppDetailsActivity$2.decryptString("a561174f553d5c6c2b726634664c2551771e5d721b5357214d662778650a5666396756127e563d5c520760650a5a6c39") : message, (String) j.get(AppDetailsActivity$2.decryptString("3322302a2e11072d")));
                // The neutral button's copy action receives the nested map j, not the outer parsed
                // map.
                warning.setNeutralButton(AppDetailsActivity$2.decryptString("a57810515407664314615112"), new AppDetailsCopyConsumer(outer, j));
                Dialog dialog = warning.dialog;
                dialog.show();
                // On API 30+ the dialog is sized to 80% of the window width
                if (Build.VERSION.SDK_INT >= 30) {
                    // For example, a 1080-pixel-wide window gives 1080 * 8 / 10 = 864; height -2
                    // is ViewGroup.LayoutParams.WRAP_CONTENT.
                    int width = outer.this$0.getWindowManager().getCurrentWindowMetrics().getBounds().width() * 8 / 10;
                    int height = -2;
                    dialog.getWindow().setLayout(width, height);
                }
            }
        }
        // Kind 1 passes the raw json string through unchanged.
        case 1 -> ShortVideoTestActivity.requestParse((ShortVideoTestActivity) target, json);
        default -> WechatCoverActivity.performShowResultToast((WechatCoverActivity) target, json);
    } } }
