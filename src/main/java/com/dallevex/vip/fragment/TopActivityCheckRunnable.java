/*
 * Looks at the activity on top of Application.activityStack and, if no notice is recorded for its
 * class name, runs StartupDialogRunnable kind 0 on that activity's UI thread. An empty stack does
 * nothing.
 */
package com.dallevex.vip.fragment;

import android.app.Activity;

import com.dallevex.vip.application.Application;

public final class TopActivityCheckRunnable implements Runnable {

    @Override
    public void run() {
        Activity activity = (Application.activityStack.isEmpty() ? null : Application.activityStack.lastElement());
        if (activity == null) {
            return;
        }
        String key = activity.getClass().getName();
        // getOrDefault treats a missing entry as FALSE, so a class seen for the first time gets
        // the dialog.
        if (!Boolean.TRUE.equals(ActivityDialogState.dialogStates.getOrDefault(key, Boolean.FALSE))) {
            activity.runOnUiThread(new StartupDialogRunnable(activity, key, 0));
        }
    }

}
