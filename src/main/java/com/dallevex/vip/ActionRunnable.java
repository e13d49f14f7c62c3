/*
 * Runnable that uses its stored text in one of three ways, chosen by kind: 0 shows an info toast
 * on a Context, 1 hands a search result to a GameSearchActivity, and any other value loads the
 * text into an LrcView.
 */
package com.dallevex.vip;

import android.content.Context;

import com.dallevex.vip.activity.GameSearchActivity;

import me.wcy.lrcview.LrcView;

public final class ActionRunnable implements Runnable {

    /**
     * target must match kind, since each branch casts it to a different type.
     */
    public final int kind;
    public final Object target;
    public final String text;

    public ActionRunnable(Object target, String text, int kind) {
        this.kind = kind;
        this.target = target;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ConsumerItemFunc.showInfoToast((Context) target, text);
                break;
            }
            case 1: {
                GameSearchActivity.onSearchResult((GameSearchActivity) target, text);
                break;
            }
            default: {
                ((LrcView) target).loadLrc(text);
            }
        }
    }
}
