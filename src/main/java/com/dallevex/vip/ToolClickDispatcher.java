/*
 * Sends a View click to one of eleven tool handlers, chosen by the integer type passed to the
 * constructor, and casts target to the class that handler needs. A mismatched type and target pair
 * fails with ClassCastException only when the click arrives.
 */
package com.dallevex.vip;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.activity.FloatTimeActivity;
import com.dallevex.vip.activity.HomeIconActivity;
import com.dallevex.vip.activity.MorseActivity;
import com.dallevex.vip.activity.MyCollectionActivity;
import com.dallevex.vip.activity.PictureWaterActivity;
import com.dallevex.vip.activity.QqBindActivity;
import com.dallevex.vip.activity.SearchActivity;
import com.dallevex.vip.activity.TimeActivity;
import com.dallevex.vip.activity.VideoParseBrowserActivity;
import com.dallevex.vip.activity.WordBoardActivity;

/**
 * Click listener that forwards the click to the tool handler selected by {@code type}.
 */
public final class ToolClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ToolClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Values 0 to 9 pick a specific handler. Every other int, including negatives, goes to
        // WordBoardActivity.pickTextColor.
        switch (type) {
            case 0: ConsumerItemFunc.onSniffCancelClick((AlertDialog) target, v); break;
            // Some cases call instance methods on the cast target, while others pass it to a
            // static handler along with the view.
            case 1: ((FloatTimeActivity) target).requestOverlayPermission(v); break;
            case 2: ((HomeIconActivity) target).onRadio8Click(v); break;
            case 3: MorseActivity.onDecodeClick((MorseActivity) target, v); break;
            case 4: MyCollectionActivity.handleClick((MyCollectionActivity) target, v); break;
            case 5: PictureWaterActivity.handleClick((PictureWaterActivity) target, v); break;
            case 6: QqBindActivity.onCopyClicked((QqBindActivity) target, v); break;
            case 7: ((SearchActivity) target).showSwitchLayout(v); break;
            case 8: ((TimeActivity) target).toggleLayout(v); break;
            case 9: VideoParseBrowserActivity.handleClick((VideoParseBrowserActivity) target, v); break;
            default: ((WordBoardActivity) target).pickTextColor(v); break;
        }
    }
}
