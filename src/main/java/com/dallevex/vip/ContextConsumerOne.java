package com.dallevex.vip;

/**
 * Passes the accepted Context to {@link ConsumerItemFunc#showNumericInputDialog}.
 */
public final class ContextConsumerOne implements java.util.function.Consumer {
    @Override
    public final void accept(Object context) {
        // A non-Context argument throws ClassCastException; null passes the cast.
        ConsumerItemFunc.showNumericInputDialog((android.content.Context) context);
    }
}
