/*
 * Accepts a string and ignores it, for callers that need a Consumer but no action.
 */
package com.dallevex.vip.activity;

import java.util.function.Consumer;

public final class StringConsumer implements Consumer<String> {

    @Override
    public final void accept(String value) {
    }
}
