/*
 * Moves the floating window by the finger's travel. Each move adds the change in raw coordinates
 * since the previous event to the holder's layout parameters, then applies them to the window
 * through the holder's window manager.
 */
package com.dallevex.vip.widget;

import android.view.MotionEvent;
import android.view.View;

/** Drags the floating window with the finger. */
public class FloatingTouchListener implements View.OnTouchListener {
    private final FloatingWindowHolder holder;
    /**
     * Raw screen coordinates of the previous event; raw rather than view-relative, because the
     * view itself moves under the finger.
     */
    private float lastX, lastY;

    public FloatingTouchListener(FloatingWindowHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The window's gravity is TOP | END, so x grows to the left
                holder.layoutParams.x -= (int) (event.getRawX() - lastX);
                // Screen y grows downward, so y follows the finger with the same sign; e.g. rawY
                // going from 100 to 130 adds 30.
                holder.layoutParams.y += (int) (event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Skipped while the window isn't shown; the offsets still build up in
                // layoutParams.
                if (holder.windowManager != null && holder.view != null) {
                    holder.windowManager.updateViewLayout(holder.view, holder.layoutParams);
                }
                return true;
            // Up, cancel and every other action are left unconsumed.
            default:
                return false;
        }
    }
}
