/*
 * Handles the choice confirmed in a single-choice AlertDialog by starting a server query for the
 * checked row. For row 0 or row 1 it shows a loading dialog, builds a URL from a decoded prefix,
 * the value stored in params under a decoded key and a decoded suffix, and enqueues the request.
 * The result goes to SgameQueryResultCallback with the same outer owner. Any other row, including
 * no selection, does nothing.
 */
package com.dallevex.vip.activity;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

public final class ChoiceDialogClickListener implements DialogInterface.OnClickListener {
    public final SgameQueryActivity$1 owner; public final HashMap params;
    public ChoiceDialogClickListener(SgameQueryActivity$1 owner, HashMap params) { this.owner = owner; this.params = params; }
    @Override public final void onClick(DialogInterface dialog, int which) {
        SgameQueryActivity$1 outer = owner;
        // getCheckedItemPosition returns -1 (ListView.INVALID_POSITION) when no row is checked, so
        // a click with nothing selected sends no request.
        int j = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
        HashMap m = params;
        if (j != -1) { SgameQueryActivity a = outer.this$0;
            // Row 0 and row 1 share the same prefix and params key; only the decoded suffix after
            // the looked-up value differs between them.
            if (j == 0) { com.dallevex.vip.utils.CommonUtils.showLoadingDialog(a.context); http.HttpRequest x = new http.HttpRequest(); x.url = SgameQueryActivity$1.decodeString("34120e0a0d471b0e560e0e57531c1f17495209154f490319134e5218070708195450161641590319135c") + m.get(SgameQueryActivity$1.decodeString("3f03010206")) + SgameQueryActivity$1.decodeString("7a5c03071b56420e"); x.build().enqueue(new SgameQueryResultCallback(outer)); }
            if (j == 1) { com.dallevex.vip.utils.CommonUtils.showLoadingDialog(a.context); http.HttpRequest x = new http.HttpRequest(); x.url = SgameQueryActivity$1.decodeString("34120e0a0d471b0e560e0e57531c1f17495209154f490319134e5218070708195450161641590319135c") + m.get(SgameQueryActivity$1.decodeString("3f03010206")) + SgameQueryActivity$1.decodeString("7a5c03071b564401"); x.build().enqueue(new SgameQueryResultCallback(outer)); }
        }
    }
}
