/*
 * Casts the accepted object to a Context and hands it to ConsumerItemFunc.fetchAndStoreSetting.
 */
package com.dallevex.vip;

public final class ContextConsumerTwo implements java.util.function.Consumer {
    @Override
    public final void accept(Object context) {
        ConsumerItemFunc.fetchAndStoreSetting((android.content.Context) context);
    }
}
