/*
 * Saves a sticker after the user confirms in a dialog. On click it dismisses the dialog and checks
 * whether the image in the R.id.big view is a Glide GifDrawable. It then requests storage
 * permission on the activity with the matching consumer: StickerDownloadConsumer2 for animated
 * images, StickerDownloadConsumer otherwise. Finally it shows a long Snackbar on the activity's
 * root view, whose action is handled by ToolClickDispatcher.
 */
package com.dallevex.vip.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.android.material.snackbar.Snackbar;
import com.dallevex.vip.databinding.ActivityStickerSearchBinding;

import java.util.HashMap;

public final class StickerSearchClickListener implements View.OnClickListener {
    public final StickerSearchActivity$2 owner;
  public final AlertDialog dialog;
  public final View view;
  public final HashMap params;
    public StickerSearchClickListener(View view, AlertDialog dialog, StickerSearchActivity$2 owner, HashMap params) {
        this.owner = owner; this.dialog = dialog; this.view = view; this.params = params;
    }
    @Override
    public final void onClick(View v) {
        StickerSearchActivity$2 parent = owner;
        parent.getClass();
        dialog.dismiss();
        // If the image view has no drawable, getDrawable returns null and instanceof yields false,
        // so the non-GIF consumer is used.
        boolean isGif = ((AppCompatImageView) view.findViewById(com.dallevex.vip.R.id.big)).getDrawable() instanceof GifDrawable;
        HashMap hashMap = params;
        StickerSearchActivity host = parent.this$0;
        if (isGif) {
            com.dallevex.vip.utils.StoragePaths.requestStoragePermission(host, new StickerDownloadConsumer2(parent, hashMap, 1));
        } else {
            com.dallevex.vip.utils.StoragePaths.requestStoragePermission(host, new StickerDownloadConsumer(parent, hashMap));
        }
        Snackbar snackbar = Snackbar
                .make(host.binding.getRoot(),
                        StickerSearchActivity$2.decryptPayload("e73f68393c6133024728005539315e0e386d350072122464"),
                        Snackbar.LENGTH_LONG);
        snackbar.setAction(StickerSearchActivity$2.decryptPayload("e70169053653"), new ToolClickDispatcher(parent, 7));
        snackbar.show();
    }
}
