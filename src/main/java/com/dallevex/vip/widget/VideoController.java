package com.dallevex.vip.widget;

import android.content.Context;

import xyz.doikki.videoplayer.controller.BaseVideoController;

/**
 * The bare controller of the vertical short-video feed: it has no view of its own, its pages
 * (TikTokView) are added to it as control components.
 */
public class VideoController extends BaseVideoController {

    public VideoController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public boolean showNetWarning() {
        return false;
    }
}
