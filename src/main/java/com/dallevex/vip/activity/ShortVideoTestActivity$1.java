package com.dallevex.vip.activity;

import android.view.View;
import android.webkit.URLUtil;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dallevex.vip.base.BaseAdapter;

import java.util.HashMap;

/**
 * Item click of ShortVideoTestActivity's image-set results: a dialog whose buttons
 * (ShortVideoDialogShowListener) open the image in the browser, download it or copy its link.
 */
public final class ShortVideoTestActivity$1 implements BaseAdapter.ItemClickCallback {

    public final ShortVideoTestActivity this$0, outer, host;

    public ShortVideoTestActivity$1(ShortVideoTestActivity activity) {
        this.this$0 = this.outer = this.host = activity;
    }

    /** Hidden-string decoder: decodes nothing. */
    public static String stringDecrypt(String encoded) {
        return "";
    }

    /** Hidden-string decoder: decodes nothing. */
    public static String decryptString(String encoded) {
        return "";
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        HashMap map = (HashMap) item;
        AlertDialog dialog = new MaterialAlertDialogBuilder(this$0.context).setNeutralButton(stringDecrypt(""), null).setNegativeButton(stringDecrypt(""), null).setPositiveButton(stringDecrypt(""), null).create();
        dialog.setTitle(URLUtil.guessFileName(String.valueOf(map.get(stringDecrypt(""))), null, null));
        dialog.setMessage(String.valueOf(map.get(stringDecrypt(""))));
        dialog.setOnShowListener(new ShortVideoDialogShowListener(this, dialog, map));
        dialog.show();
    }
}
