package com.google.android.exoplayer2;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.dallevex.vip.activity.AvatarTwoActivity$3;
import com.dallevex.vip.activity.AvatarTwoDialogShowListener;
import com.dallevex.vip.activity.GameActivity;
import com.dallevex.vip.base.BaseAdapter;

import java.util.HashMap;

/**
 * Holds one target. Each interface method casts it to its own type, so only the method matching
 * the target can be used.
 */
public final class u641ufecdufea5ufed9_2 implements com.google.android.exoplayer2.util.ufeddu641ufef1u647_2.ufeddu628u640u642, AccessibilityViewCommand, AccessibilityManagerCompat.TouchExplorationStateChangeListener, BaseAdapter.ItemClickCallback, com.google.android.material.tabs.ufeb5ufeb1ufeedu639_2.ufeafufeb5u62aufedd {
    public final Object ﻝجﻭق;

    public u641ufecdufea5ufed9_2(Object obj) {
        this.ﻝجﻭق = obj;
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onDeviceInfoChanged((DeviceInfo) this.ﻝجﻭق);
    }

    @Override // androidx.core.view.accessibility.AccessibilityManagerCompat.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean enabled) {
        com.google.android.material.textfield.ufeafu643u639u636_2 textField = (com.google.android.material.textfield.ufeafu643u639u636_2) this.ﻝجﻭق;
        AutoCompleteTextView autoCompleteTextView = textField.فمضﺝ;
        // Nothing changes when there is no text view or the helper returns true for it.
        if (autoCompleteTextView == null || com.google.android.material.textfield.ufeddu641ufef1u647_2.ﻝبـق(autoCompleteTextView)) {
            return;
        }
        // Touch exploration on sets 2 (IMPORTANT_FOR_ACCESSIBILITY_NO), off sets 1 (YES).
        ViewCompat.setImportantForAccessibility(textField.ﺵﺱﻭع, enabled ? 2 : 1);
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        return BottomSheetDragHandleView.ﻝبـق((BottomSheetDragHandleView) this.ﻝجﻭق, view, commandArguments);
    }

    @Override // com.dallevex.vip.base.BaseAdapter.ItemClickCallback
    public final void onItemClick(View view, int i, Object obj) {
        AvatarTwoActivity$3 clickHandler;
        HashMap map = (HashMap) obj;
        clickHandler = (AvatarTwoActivity$3) this.ﻝجﻭق;
        // All three buttons get a null listener, so by default they only dismiss; button behavior
        // comes from the show listener.
        AlertDialog create = new MaterialAlertDialogBuilder(clickHandler.this$0.context).setNeutralButton(AvatarTwoActivity$3.decryptString("df0169282d7e"), null).setNegativeButton(AvatarTwoActivity$3.decryptString("de1c73231540"), null).setPositiveButton(AvatarTwoActivity$3.decryptString("dc2f5a36197c"), null).create();
        create.setTitle(AvatarTwoActivity$3.decryptString("dc355e2919613a306f1c1973"));
        // A missing key shows the text "null" as the message.
        create.setMessage(String.valueOf(map.get(AvatarTwoActivity$3.decryptString("4e5c5d584f"))));
        // Must be set before show() to run for this display.
        create.setOnShowListener(new AvatarTwoDialogShowListener(clickHandler, create, map));
        create.show();
    }

    @Override
    public final void ﺵﺱﻭع(TabLayout.ufeddu62cufeedu642_2 tab, int i) {
        GameActivity.handleTabSelected((GameActivity) this.ﻝجﻭق, tab, i);
    }
}
