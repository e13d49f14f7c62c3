/*
 * Runnable that calls one of two static activity routines on a stored activity, picked by an
 * integer type fixed at construction.
 */
package com.dallevex.vip.activity;

import com.dallevex.vip.base.BaseActivity;

public final class ActivityRunnable implements Runnable {
    public final int type;

    public final BaseActivity activity;

    public ActivityRunnable(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Type 0 needs a FirstActivity; any other value needs a ShortVideoTestActivity, or the
        // cast throws.
        switch (type) {
            case 0:
                FirstActivity.runPing((FirstActivity) activity);
                break;
            default:
                ShortVideoTestActivity.startParseTask((ShortVideoTestActivity) activity);
                break;
        }
    }
}
