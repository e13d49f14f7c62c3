/*
 * Carries a drawer popup and five text views into a click handler, so the handler can update those
 * views when an option is picked. The kind value chooses which popup class the drawer is cast to:
 * zero goes to the player screen's popup and anything else to the video parse screen's popup. Both
 * get the same five views and the clicked view, in the same order.
 */
package com.dallevex.vip.activity;

import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.DrawerPopupView;

/**
 * 抽屉弹窗选项的点击事件分发
 */
public final class DrawerPopupClickListener implements View.OnClickListener {
    /**
     * Zero selects the player popup; every other value selects the video parse popup.
     */
    public final int kind;
    public final DrawerPopupView drawer;
    /**
     * The five views are passed on in constructor order, so swapping arguments at the call site
     * changes which view each handler updates.
     */
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView labelView;
    public final TextView priceView;
    public final TextView actionView;

    public DrawerPopupClickListener(DrawerPopupView drawerPopupView, TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, int flag) {
        this.kind = flag;
        this.drawer = drawerPopupView;
        this.titleView = textView1;
        this.subtitleView = textView2;
        this.labelView = textView3;
        this.priceView = textView4;
        this.actionView = textView5;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                PlayerActivity.CustomDrawerPopupView1.dispatchScale3Click((PlayerActivity.CustomDrawerPopupView1) drawer, titleView, subtitleView, labelView, priceView, actionView, v);
                break;
            default:
                VideoParseActivity.CustomDrawerPopupView.applySlowSpeed((VideoParseActivity.CustomDrawerPopupView) drawer, titleView, subtitleView, labelView, priceView, actionView, v);
                break;
        }
    }
}
