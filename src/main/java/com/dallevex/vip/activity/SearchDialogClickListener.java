/*
 * Picks one of four click actions by a code set at construction and reads the untyped first and
 * data fields differently in each branch. Code 0 forwards a list of maps and an image view to
 * AppDetailsActivity.onCollectionClick. Code 1 and every code above 2 treat first as an
 * AlertDialog to dismiss, then request storage permission with an ActivityDispatchConsumer over
 * the data map. Code 2 hands a dialog and a string to SearchPictureActivity.copyToClipboard.
 */
package com.dallevex.vip.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import com.dallevex.vip.utils.StoragePaths;

import java.util.HashMap;
import java.util.List;

public final class SearchDialogClickListener implements View.OnClickListener {

    public final int action;

    public final Object target;
    public final Object first;
    public final Object data;

    public SearchDialogClickListener(Object target, Object first, Object data, int action) {
        this.action = action;
        this.target = target;
        this.first = first;
        this.data = data;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AppDetailsActivity.onCollectionClick(
                        (AppDetailsActivity) target,
                        (List<HashMap<String, String>>) first,
                        (AppCompatImageView) data,
                        view);
                break;
            case 1:
            {
            	AtlasParseActivity$2 self = (AtlasParseActivity$2) target;
                ((AlertDialog) first).dismiss();
                // ActivityDispatchConsumer takes 0 as its first argument here and 2 in the default
                // branch, with the same kind of map.
                StoragePaths.requestStoragePermission(self.owner,
                        new ActivityDispatchConsumer(0, self, (HashMap<String, String>) data));
                break;
            }
            case 2: SearchPictureActivity.copyToClipboard((SearchPictureActivity) target, (AlertDialog) first, (String) data, view);
            break;
            default:
            {
            	WallpaperTwoActivity$3 self = (WallpaperTwoActivity$3) target;
                ((AlertDialog) first).dismiss();
                StoragePaths.requestStoragePermission(self.this$0,
                        new ActivityDispatchConsumer(2, self, (HashMap<String, String>) data));
                break;
            }
        }
    }
}
