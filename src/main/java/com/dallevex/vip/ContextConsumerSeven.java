/*
 * Casts the accepted object to a Context and hands it to ConsumerItemFunc.showTextInputDialog.
 */
package com.dallevex.vip;

public final class ContextConsumerSeven implements java.util.function.Consumer {
    @Override
    public final void accept(Object context) {
        ConsumerItemFunc.showTextInputDialog((android.content.Context) context);
    }
}
