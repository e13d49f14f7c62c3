/*
 * Handles a confirm click in one of three parse-result dialogs, chosen by action code, and each
 * branch first dismisses the dialog. Actions 0 and 1 request storage permission on the owner's
 * host with an AtlasDownloadConsumer built from the HashMap data. They pass 0 as the third
 * argument for AtlasParseActivity$5 and 2 for ShortVideoTestActivity$1. Any other action starts
 * PlayerActivity with the UrlHolder's URL, the toolbar title and a false flag as extras.
 */
package com.dallevex.vip.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.databinding.ActivityVideoParseBrowserBinding;

import java.util.HashMap;

import parser.UrlHolder;

public final class ParseResultClickListener implements View.OnClickListener {
    public final int action;
  public final Object owner;
  public final AlertDialog dialog;
  public final Object data;
    public ParseResultClickListener(Object owner, AlertDialog dialog, Object data, int action) {
        this.action = action; this.owner = owner; this.dialog = dialog; this.data = data;
    }
    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                AtlasParseActivity$5 parent = (AtlasParseActivity$5) owner;
                // getClass() throws NullPointerException here if owner is null, before the dialog
                // is touched.
                parent.getClass();
                dialog.dismiss();
                AtlasDownloadConsumer helper = new AtlasDownloadConsumer(parent, (HashMap) data, 0);
                com.dallevex.vip.utils.StoragePaths.requestStoragePermission(parent.host, helper);
                break;
            }
            case 1: {
                ShortVideoTestActivity$1 parent = (ShortVideoTestActivity$1) owner;
                parent.getClass();
                dialog.dismiss();
                AtlasDownloadConsumer helper = new AtlasDownloadConsumer(parent, (HashMap) data, 2);
                com.dallevex.vip.utils.StoragePaths.requestStoragePermission(parent.host, helper);
                break;
            }
            default: {
                VideoParseBrowserActivity$2 parent = (VideoParseBrowserActivity$2) owner;
                parent.getClass();
                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra(VideoParseBrowserActivity$2.stringDecrypt("5c071e"), ((UrlHolder) data).getUrl());
                intent.putExtra(VideoParseBrowserActivity$2.stringDecrypt("5d1d1d1809"), parent.host.binding.toolbar.getTitle());
                intent.putExtra(VideoParseBrowserActivity$2.stringDecrypt("401a1f051f13"), false);
                // setClass makes this an explicit intent aimed at PlayerActivity, using the host's
                // context for the package.
                intent.setClass(parent.host.context, PlayerActivity.class);
                parent.host.startActivity(intent);
                break;
            }
        }
    }
}
