/*
 * Serves as either a file callback or a list item click callback, with both taking a screen and an
 * extra value fixed at construction. The caller must pick the matching use, since each method
 * casts the fields to different types.
 */
package com.dallevex.vip.activity;

import android.view.View;

import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.base.BaseAdapter;

import java.io.File;
import java.util.HashMap;

import callback.FileConsumer;

public final  class PictureNineCallback implements FileConsumer, BaseAdapter.ItemClickCallback {
    public final BaseActivity activity;
    public final Object extra;

    public PictureNineCallback(BaseActivity activity, Object extra) {
        this.activity = activity;
        this.extra   = extra;
    }

    /**
     * As a file callback, the extra must be the list that the nine-picture screen updates with the
     * chosen file.
     */
    @Override
    public void accept(Object result) {
        java.util.ArrayList arrayList = (java.util.ArrayList) extra;
        File file = (File) result;
        PictureNineActivity.onFileSelected((PictureNineActivity) activity, file, arrayList);
    }

    @Override
    public void onItemClick(View view, int adapterPosition, Object item) {
        HashMap hashMap = (java.util.HashMap) item;
        ((RandomActivity) activity).onItemCopyClick((View) extra, view, hashMap, adapterPosition);
    }
}
