/*
 * Routes a view click to one of two static activity handlers, chosen by the mode set at
 * construction. The activity and data fields are kept as general types and only cast inside
 * onClick, so each caller must pair a mode with matching argument types.
 */
package com.dallevex.vip.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.dallevex.vip.base.BaseActivity;

import java.util.HashMap;

public final class ActivityClickListener2 implements View.OnClickListener {
    public final BaseActivity activity;
    public final Object data;
    public final int mode;

    public ActivityClickListener2(BaseActivity activity, Object data, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        // mode 0: 交给 AppListSearchActivity 处理
        if (mode == 0) {
            // Mode 0 expects an AppListSearchActivity and an AppCompatEditText. Any other mode
            // casts to MovieDetailsActivity and HashMap, so a mismatched pair fails with
            // ClassCastException on the click, not at construction.
            AppListSearchActivity.dispatchSearchClick((AppListSearchActivity) this.activity, (AppCompatEditText) this.data, view);
            return;
        }
        // 其他模式: 交给 MovieDetailsActivity 处理
        MovieDetailsActivity.onOpenLinkClick((MovieDetailsActivity) this.activity, (HashMap) this.data, view);
    }
}
