/*
 * Casts the accepted object to a Context and hands it to ConsumerItemFunc.showNumericInputDialogB.
 */
package com.dallevex.vip;

public final class ContextConsumerThree implements java.util.function.Consumer {
    @Override
    public final void accept(Object context) {
        ConsumerItemFunc.showNumericInputDialogB((android.content.Context) context);
    }
}
