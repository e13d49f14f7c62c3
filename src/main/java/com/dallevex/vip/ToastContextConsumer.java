/*
 * Consumer that casts each accepted item to a Context and passes it to
 * ConsumerItemFunc.fetchAndShowHtmlText.
 */
package com.dallevex.vip;

import android.content.Context;

import java.util.function.Consumer;

public final class ToastContextConsumer implements Consumer {

    @Override
    public final void accept(Object item) {
        ConsumerItemFunc.fetchAndShowHtmlText((Context) item);
    }
}
