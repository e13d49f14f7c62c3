package com.dallevex.vip;

/**
 * Passes the accepted Context to one of two ConsumerItemFunc actions, chosen by mode.
 */
public final class ModeContextConsumer implements java.util.function.Consumer {

    public final int mode;

    public ModeContextConsumer(int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object context) {
        int kind = mode;
        android.content.Context ctx = (android.content.Context) context;
        // Only mode 0 shows device info; every other value opens the system settings.
        if (kind == 0) {
            ConsumerItemFunc.showDeviceInfo(ctx);
        } else {
            ConsumerItemFunc.openSystemSettings(ctx);
        }
    }
}
