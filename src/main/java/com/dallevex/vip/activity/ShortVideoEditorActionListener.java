/*
 * Forwards every editor action from a TextView to ShortVideoTestActivity.onEditorAction and
 * returns its result, which tells the TextView whether the action was handled.
 */
package com.dallevex.vip.activity;

import android.view.KeyEvent;
import android.widget.TextView;

public final class ShortVideoEditorActionListener implements TextView.OnEditorActionListener {
    public ShortVideoEditorActionListener() {
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return ShortVideoTestActivity.onEditorAction(view, actionId, event);
    }
}
