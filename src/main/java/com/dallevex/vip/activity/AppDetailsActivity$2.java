package com.dallevex.vip.activity;

import com.dallevex.vip.utils.ResponseConverter;

/** The reply of the share-task check: DetailsLoadRunnable (kind 0) reads it on the main thread. */
public final class AppDetailsActivity$2 extends ResponseConverter {
    public final AppDetailsActivity this$0;
    public final AppDetailsActivity outer;

    public AppDetailsActivity$2(AppDetailsActivity activity) {
        super(MAIN_THREAD);
        this$0 = activity;
        outer = activity;
    }

    // Hidden-string decoder: decodes none.
    public static String decryptString(String s) {
        return "";
    }

    @Override
    public void onSuccess(Object response) {
        new DetailsLoadRunnable(this, (String) response, 0).run();
    }
}
