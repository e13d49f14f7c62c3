/*
 * Casts the accepted object to Context and hands it to ConsumerItemFunc.fetchWallpaperSettingB.
 */
package com.dallevex.vip;

import android.content.Context;

import java.util.function.Consumer;

public final class ItemConsumerTwo implements Consumer {
    @Override
    public final void accept(Object context) {
        ConsumerItemFunc.fetchWallpaperSettingB((Context) context);
    }
}
