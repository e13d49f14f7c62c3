/*
 * Consumer that casts each accepted item to a Context and hands it to
 * ConsumerItemFunc.fetchAndStoreSettingB.
 */
package com.dallevex.vip;

import android.content.Context;

import java.util.function.Consumer;

public final class SimpleContextConsumer implements Consumer {

    @Override
    public final void accept(Object item) {
        ConsumerItemFunc.fetchAndStoreSettingB((Context) item);
    }
}
