/*
 * Routes a click to one of two actions picked by the kind given at construction. Kind 0 passes the
 * target adapter, the chip source and the clicked view to HomeTwoAdapter.shareChipText. Any other
 * kind treats the target as a BaseActivity and starts an intent whose action comes from
 * DialogHelper and whose data URI comes from AppConfig.
 */
package com.dallevex.vip.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.chip.Chip;
import com.dallevex.vip.AppConfig;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.utils.DialogHelper;

import com.dallevex.vip.ConfigKeys.StringKeys;

public final class ActionClickListener implements View.OnClickListener
{
    /**
     * Only 0 has its own branch; every other value takes the default branch.
     */
    public final int kind;
    public final Object target;
    public final KeyEvent.Callback source;
    public ActionClickListener(Object t, KeyEvent.Callback s, int k)
    {
        kind = k;
        target = t;
        source = s;
    }
    @Override
    public final void onClick(View v)
    {
        switch (kind)
        {
            case 0:
            {
                HomeTwoAdapter.shareChipText((HomeTwoAdapter) target, (Chip) source, v);
                return;
            }
            default:
            {
                // The cast sits outside the try, so a target that is not a BaseActivity throws out
                // of onClick instead of reaching the catch.
                final BaseActivity act = (BaseActivity) target;
                try
                {
                    Intent gotoAppWall = new Intent();
                    gotoAppWall.setAction(DialogHelper.decodeHexXor(""));
                    gotoAppWall.setData(Uri.parse(String.valueOf(AppConfig.getConfig(StringKeys.uriKey.key))));
                    act.startActivity(gotoAppWall);
                } catch (Exception ignored) {
                    // In this branch the source must be an AlertDialog, because a failed launch
                    // casts it and dismisses it.
                    ignored.printStackTrace();
                    ((AlertDialog) source).dismiss();
                }
            }
        }
    }
}
