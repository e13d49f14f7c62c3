/*
 * Dispatches a click to one of twelve actions, chosen by the integer fixed at construction, so one
 * listener class stands in for many screens. The untyped target is cast in onClick according to
 * that integer, and a wrong pairing shows up only as a ClassCastException on click. Some branches
 * act directly instead of calling a handler: they open DownActivity from an enclosing activity or
 * finish an activity.
 */
package com.dallevex.vip.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.databinding.FragmentAppListBinding;
import com.dallevex.vip.fragment.AppListFragment;

public final class AppListClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public AppListClickListener(Object arg, int flag) {
        this.kind = flag;
        this.target = arg;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                AppDetailsActivity.onBackClick((AppDetailsActivity) target, v);
                break;
            case 1:
                ((AtlasParseActivity$2) target).outer.startActivity(new Intent(((AtlasParseActivity$2) target).outer.context, DownActivity.class));
                break;
            case 2:
                BrainsActivity.onRefreshClick((BrainsActivity) target, v);
                break;
            case 3:
                ((ExpressResultCallback) target).outer.outer.startActivity(new Intent(((ExpressResultCallback) target).outer.outer.context, DownActivity.class));
                break;
            case 4:
                ((HomeIconActivity) target).onRadio2Click(v);
                break;
            case 5:
                ((JsonFormatActivity) target).goBack(v);
                break;
            case 6:
                ((LuckyWheelActivity) target).finish();
                break;
            case 7:
                // In this branch the target is a dialog, not an activity.
                MusicKgActivity.onDialogViewClicked((AlertDialog) target, v);
                break;
            case 8:
                SearchPictureActivity.openDownActivity((SearchPictureActivity) target, v);
                break;
            case 9:
                ((SpecialTextActivity) target).onBackClick(v);
                break;
            case 10:
                TranslationActivity.callShowLeftPopup((TranslationActivity) target, v);
                break;
            // Any kind outside 0 to 10 lands here, with a view binding as the target.
            default:
                AppListFragment.retryLoad((FragmentAppListBinding) target, v);
                break;
        }
    }
}
