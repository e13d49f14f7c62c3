/*
 * Dispatches a click to one of three branches by action code. Code 0 dismisses an AlertDialog held
 * in data, copies a params value to the clipboard and shows a toast, code 1 passes both maps to
 * MusicSearchActivity.showResults, and any other code toggles a group card in a HomeTwoAdapter.
 * The typed constructor fixes the code at 1, while the generic one takes the code from the caller,
 * who must supply a target and data of the types that branch casts to.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.adapter.HomeTwoAdapter;
import com.dallevex.vip.databinding.ItemHomeTwoBinding;

import java.util.HashMap;

public final class MultiActionClickListener2 implements View.OnClickListener {

    public final int action;

    public final Object target;
    public final HashMap params;
    public final Object data;

    /**
     * This constructor always sets action 1, so listeners built through it always reach the
     * MusicSearchActivity branch.
     */
    public MultiActionClickListener2(MusicSearchActivity$2 target, HashMap params, HashMap data) {
        this.action = 1;
        this.target = target;
        this.params = params;
        this.data = data;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                AvatarTwoActivity$2 self = (AvatarTwoActivity$2) target;
                ((AlertDialog) data).dismiss();
                ClipboardManager cm = (ClipboardManager) self.this$0.context
                        .getSystemService(AvatarTwoActivity$2.decryptString("097f7569627d7e6366"));
                // String.valueOf turns a missing key into the text "null" instead of throwing.
                cm.setPrimaryClip(ClipData.newPlainText(
                        AvatarTwoActivity$2.decryptString("097f7569627d7e6366"),
                        String.valueOf(params.get(AvatarTwoActivity$2.decryptString("1e6c6d687f")))));
                Toast.makeText(self.this$0.context,
                        AvatarTwoActivity$2.decryptString("8f3159181d4e201e68051f65"),
                        Toast.LENGTH_SHORT).show();
                break;
            }
            case 1: {
            	MusicSearchActivity$2 self = (MusicSearchActivity$2) target;
                MusicSearchActivity.showResults(self.this$0, params, (HashMap<String, String>) data);
                break;
            }
            default: {
                ((HomeTwoAdapter) target).toggleGroupCard(
                        (ItemHomeTwoBinding) data, params, view);
                break;
            }
        }
    }

    public MultiActionClickListener2(Object target, Object data, HashMap params, int action) {
        this.action = action;
        this.target = target;
        this.data = data;
        this.params = params;
    }
}
