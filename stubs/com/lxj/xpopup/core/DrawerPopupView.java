// Stand-in for XPopup (com.lxj.xpopup, not served by any registry here): a drawer that slides over
// the activity's content from the side named in its PopupInfo. Subclasses give the drawer's layout
// (getImplLayoutId) and wire its views in onCreate, which runs once, on the first show().
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;

public abstract class DrawerPopupView extends FrameLayout {
    public PopupInfo popupInfo;
    private View drawer;

    public DrawerPopupView(@NonNull Context context) {
        super(context);
        setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        setOnClickListener(v -> {
            if (popupInfo == null || Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)) {
                dismiss();
            }
        });
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    /**
     * Unlike XPopup, this stub shows the drawer at once with no slide-in animation and never reads
     * isDismissOnBackPressed, where XPopup closes the popup on back press by default.
     */
    public DrawerPopupView show() {
        Activity activity = findActivity(getContext());
        if (activity == null || getParent() != null) {
            return this;
        }
        if (drawer == null) {
            drawer = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            drawer.setClickable(true);
            boolean right = popupInfo != null && popupInfo.popupPosition == PopupPosition.Right;
            LayoutParams lp = new LayoutParams(drawer.getLayoutParams().width, LayoutParams.MATCH_PARENT,
                    right ? Gravity.END : Gravity.START);
            addView(drawer, lp);
            onCreate();
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
