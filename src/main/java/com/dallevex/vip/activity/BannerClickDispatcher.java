/*
 * Maps a click to one of ten actions picked by kind, and casts the shared target to the type each
 * branch needs. Kinds 0 to 5 pass an activity to its static handler, kind 6 hands an
 * ActivityResultLauncher to PictureWaterActivity, kind 7 passes a banner item, and kind 8 calls
 * FourFragment. Any other kind treats the target as an AlertDialog and dismisses it.
 */
package com.dallevex.vip.activity;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.adapter.BannerAdapter;
import com.dallevex.vip.fragment.FourFragment;

// synthetic dispatcher
public final class BannerClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick. It and target are fixed at construction, so one instance
     * always performs the same action.
     */
    public final int kind;
    public final Object target;

    public BannerClickDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.target = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AvatarMakeActivity.onAvatarClick((AvatarMakeActivity)target, view);
                return;
            }
            case 1: {
                DayReadActivity.onDayReadClick((DayReadActivity)target, view);
                return;
            }
            case 2: {
                ExpressActivity.onParseClicked((ExpressActivity)target, view);
                return;
            }
            case 3: {
                HomeIconActivity.onRadio10Click2((HomeIconActivity)target, view);
                return;
            }
            case 4: {
                IdCardActivity.onQueryClick((IdCardActivity)target, view);
                return;
            }
            case 5: {
                LrcSearchActivity.onBackClick((LrcSearchActivity)target, view);
                return;
            }
            case 6: {
                // Kind 6 carries a launcher rather than an activity, so the kind sets the target's
                // type, not the enclosing class.
                PictureWaterActivity.launchPicker((ActivityResultLauncher)target, view);
                return;
            }
            case 7: {
                BannerAdapter.handleClick((model.BannerItem)target, view);
                return;
            }
            case 8: {
                ((FourFragment) target).openHomeIcon(view);
                return;
            }
        }
        ((AlertDialog)target).dismiss();
    }
}
