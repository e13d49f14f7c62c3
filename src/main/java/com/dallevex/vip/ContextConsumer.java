/*
 * Consumer that takes a Context and either opens the package settings (kind 0) or fetches the
 * wallpaper setting (any other kind).
 */
package com.dallevex.vip;

import android.content.Context;

import java.util.function.Consumer;

public final class ContextConsumer implements Consumer {

    public final int kind;

    public ContextConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object item) {
        int kind = this.kind;
        // The accepted item must be a Context, or the cast fails.
        Context context = (Context) item;
        switch (kind) {
            case 0: {
                ConsumerItemFunc.openPackageSettings(context);
                break;
            }
            default: {
                ConsumerItemFunc.fetchWallpaperSetting(context);
                break;
            }
        }
    }
}
