/*
 * Holds no state; each click forwards the view to AppManagerActivity.onManagerClick.
 */
package com.dallevex.vip.activity;

import android.view.View;

public final class AppManagerClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        AppManagerActivity.onManagerClick(view);
    }
}
