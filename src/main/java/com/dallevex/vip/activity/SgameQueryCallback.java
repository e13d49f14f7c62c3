package com.dallevex.vip.activity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

/** Reply of one of the hero queries that ChoiceDialogClickListener starts: the loading dialog closes and the reply is shown. */
public final class SgameQueryCallback extends ResponseConverter {
    public final SgameQueryActivity$1 owner;

    public SgameQueryCallback(SgameQueryActivity$1 owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object o) {
        CommonUtils.dismissDialog();
        new MaterialAlertDialogBuilder(owner.this$0.context).setMessage(String.valueOf(o)).show();
    }

    @Override
    public void onFailure(Exception e) {
        CommonUtils.dismissDialog();
    }
}
