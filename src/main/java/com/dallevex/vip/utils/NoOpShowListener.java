/*
 * Dialog show listener whose onShow body is empty, so showing a dialog triggers nothing extra.
 */
package com.dallevex.vip.utils;

import android.content.DialogInterface;

public final class NoOpShowListener implements DialogInterface.OnShowListener {
    public NoOpShowListener() {
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
    }
}
