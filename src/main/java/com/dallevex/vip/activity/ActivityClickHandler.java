/*
 * Click listener whose mode picks the action. Mode 0 asks for storage permission and hands a
 * download consumer built from the clicked video URL to that request. Every other mode does
 * nothing.
 */
package com.dallevex.vip.activity;

import android.view.View;

import com.dallevex.vip.utils.StoragePaths;

public final class ActivityClickHandler implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object payload;

    public ActivityClickHandler(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            // ExpressPlayRunnable installs mode 0 on button2, passing its StringArrayCallback and
            // URL. Any other target or payload type throws ClassCastException here.
            case 0:
                StringArrayCallback callback = (StringArrayCallback) target;
                String videoUrl = (String) payload;
                
                ExpressActivity expressActivity = callback.owner.activity;
                
                // The download is not started directly. It is wrapped in a consumer and given to
                // requestStoragePermission, so it runs only as that helper decides.
                StoragePaths.requestStoragePermission(expressActivity,
                        new ExpressDownloadConsumer(callback, videoUrl, 0));
                break;
            default:
                // The banner library's own item-click body (BaseBannerAdapter, BaseViewHolder)
                // belongs to the library, which the stand-in does not rebuild.
                break;
        }
    }
}
