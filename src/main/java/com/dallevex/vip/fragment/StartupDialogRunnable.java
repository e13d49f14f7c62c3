/*
 * A Runnable whose job depends on kind. Kind 0 runs on an activity's UI thread: it parses a
 * Base64-embedded JSON config and shows a non-cancelable rounded dialog, all three buttons sharing
 * one AppIntentConsumer. It does so unless the activity's package matches the configured one or
 * server time is still before a configured date. It then records the activity's key in
 * ActivityDialogState. Any other kind treats the target as a sniff-page callback and sends key to
 * HttpHelper.head on a new thread.
 */
package com.dallevex.vip.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.util.Base64;
import android.view.WindowMetrics;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dallevex.vip.databinding.ItemLlRoundedBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ItemRoundedDialog;

import java.util.Date;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

import clock.ServerTimeClock;

public final class StartupDialogRunnable implements Runnable {

    /**
     * 0 selects the activity dialog, and every other value selects the HTTP branch.
     */
    public final int kind;
    /**
     * An Activity for kind 0 and a SniffWebFragment$1 otherwise; a mismatched type throws
     * ClassCastException in run.
     */
    public final Object target;
    /**
     * For kind 0, the activity class name used as the dialogStates key; for other kinds, the value
     * passed to HttpHelper and its callback.
     */
    public final String key;

    public StartupDialogRunnable(Object target, String key, int kind) {
        this.kind = kind;
        this.target = target;
        this.key = key;
    }

    @Override
    public void run() {
        // kind 0 shows the notice dialog on an activity, any other kind starts a request for a sniff callback
        switch (this.kind) {
            case 0: {
                // The config is decoded and parsed into a map on every run of this branch.
                HashMap<String, Object> map = (new Gson().fromJson(new String(Base64.decode(CommonUtils.encodedText, Base64.DEFAULT)), (new com.dallevex.vip.fragment.MainWorkTypeToken()).getType()));
                // gt: the server time is still before the configured date
                boolean gt;
                try {
                    // A missing or unparsable date entry throws, and the catch then sets gt to
                    // false, which lets the dialog show.
                    Date date = DateUtils.parseDate(((String) map.get(ActivityDialogState.decodeString("6722"))), new String[]{ActivityDialogState.decodeString("7a323232665232527b32")});
                    // compareTo is negative only when the current server time is strictly before
                    // the parsed date.
                    gt = new Date(ServerTimeClock.currentTimeMillis()).compareTo(date) < 0;
                } catch (Exception var6) {
                    gt = false;
                }

                Activity object = (Activity) this.target;
                // Both must hold: the package differs from the configured one (StringUtils.equals
                // is null-safe, so a missing entry counts as different), and the date has been
                // reached. Otherwise nothing is recorded, so TopActivityCheckRunnable tries again
                // on its next run.
                if (!StringUtils.equals(object.getPackageName(), (CharSequence) map.get(ActivityDialogState.decodeString("603a"))) && !gt) {
                    AppIntentConsumer bridge = new AppIntentConsumer(map, object);
                    ItemRoundedDialog itemRoundedDialog = new ItemRoundedDialog(object);
                    itemRoundedDialog.populateContent();
                    ItemLlRoundedBinding itemLlRoundedBinding = itemRoundedDialog.binding;
                    Object view_ = itemLlRoundedBinding.buttonPositive;
                    TextView textView = ((TextView) view_);
                    String string = null;
                    boolean flag = com.dallevex.vip.utils.StringUtils.isNotEmpty(string);
                    if (flag) {
                        textView.setText(string);
                    }

                    // All three buttons share one AppIntentConsumer, so each one is handled by the
                    // same object.
                    itemRoundedDialog.bindClick(textView, bridge);
                    textView = itemLlRoundedBinding.buttonNegative;

                    if (com.dallevex.vip.utils.StringUtils.isNotEmpty(string)) {
                        textView.setText(string);
                    }

                    itemRoundedDialog.bindClick(textView, bridge);
                    textView = itemLlRoundedBinding.buttonNeutral;

                    if (com.dallevex.vip.utils.StringUtils.isNotEmpty(string)) {
                        textView.setText(string);
                    }

                    itemRoundedDialog.bindClick(textView, bridge);
                    Dialog dialog2 = itemRoundedDialog.dialog;
                    // Neither the back key nor a touch outside cancels the dialog.
                    dialog2.setCancelable(false);
                    dialog2.setCanceledOnTouchOutside(false);
                    dialog2.show();
                    // Recorded right after show, so later checks for this activity class skip the
                    // dialog even after it is dismissed.
                    ActivityDialogState.dialogStates.put(this.key, Boolean.TRUE);
                    // getCurrentWindowMetrics needs API 30; on older versions the dialog keeps its
                    // default size.
                    if (dialog2.getWindow() != null && Build.VERSION.SDK_INT >= 30) {
                        WindowMetrics windowMetrics = object.getWindowManager().getCurrentWindowMetrics();
                        // Takes 80 percent of the window width in integer pixels (1080 px gives
                        // 864), and height -2 is WRAP_CONTENT.
                        int i = windowMetrics.getBounds().width() * 8 / 10;
                        dialog2.getWindow().setLayout(i, -2);
                    }
                }

                return;
            }
            default: {
                SniffWebFragment$1 bridge = (SniffWebFragment$1) this.target;
                // The response callback receives the same key, so it knows which URL answered;
                // its parser reads the reply's headers, which HttpHelper asks for off the main thread.
                new Thread(() -> com.dallevex.vip.utils.HttpHelper.head(this.key, new SniffWebFragment$1$1(bridge, this.key))).start();
                return;
            }
        }
    }

}
