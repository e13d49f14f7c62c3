/*
 * Consumer that casts whatever it receives to an AlertDialog and dismisses it; any other type
 * throws ClassCastException.
 */
package com.dallevex.vip.activity;

import androidx.appcompat.app.AlertDialog;

import java.util.function.Consumer;

public final class DialogDismissConsumer implements Consumer {

    @Override
    public final void accept(Object obj) {
        ((AlertDialog) obj).dismiss();
    }
}
