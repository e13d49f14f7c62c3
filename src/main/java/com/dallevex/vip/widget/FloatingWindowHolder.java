/*
 * Process-wide state for the floating clock window, created lazily by getInstance. The public
 * fields are filled from outside, the touch listener reads them to move the window, and updateTime
 * writes into its time label.
 */
package com.dallevex.vip.widget;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dallevex.vip.R;

/** The one floating clock window: its view, window manager and layout parameters. */
public class FloatingWindowHolder {
    private static FloatingWindowHolder instance;
    public final Context context;
    public View view;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public int screenWidth;
    public int screenHeight;

    private FloatingWindowHolder(Context context) {
        this.context = context;
    }

    public static synchronized FloatingWindowHolder getInstance(Context context) {
        if (instance == null) {
            // Stores the application context so the singleton never keeps an Activity; once the
            // instance exists, later calls ignore their context argument.
            instance = new FloatingWindowHolder(context.getApplicationContext());
        }
        return instance;
    }

    public void updateTime(String time) {
        // Does nothing until a view has been set.
        if (view != null) {
            ((TextView) view.findViewById(R.id.time)).setText(time);
        }
    }
}
