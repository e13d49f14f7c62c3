/*
 * Dispatches a click to one of three handlers by action code, casting target and extra for each.
 * Action 0 forwards an AlertDialog to DecibelActivity.onPermissionConfirmClick. Action 1 requests
 * storage permission on the ExpressResultCallback's outer host with an ExpressDownloadConsumer2
 * for the String extra. Any other action opens AppListFragment.showChoiceDialog with the fragment
 * binding.
 */
package com.dallevex.vip.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.databinding.FragmentAppListBinding;
import com.dallevex.vip.fragment.AppListFragment;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
  public final Object target;
  public final Object extra;
    public MultiActionClickListener(int action, Object target, Object extra) {
        this.action = action; this.target = target; this.extra = extra;
    }
    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: DecibelActivity.onPermissionConfirmClick(((DecibelActivity) target), ((AlertDialog) extra), v); break;
            case 1: {
                ExpressResultCallback helper = (ExpressResultCallback) target;
                com.dallevex.vip.utils.StoragePaths.requestStoragePermission(helper.outer.host, new ExpressDownloadConsumer2(helper, (String) extra));
                break;
            }
            default: AppListFragment.showChoiceDialog(((AppListFragment) target), ((FragmentAppListBinding) extra), v); break;
        }
    }
}
