/*
 * Routes a click to one of twelve handlers, picked by the integer given at construction, so one
 * listener class serves many screens. The target is stored untyped and cast inside onClick to the
 * type that integer expects. A mismatched pair fails with a ClassCastException only when the view
 * is clicked.
 */
package com.dallevex.vip.activity;

import android.view.View;

import com.dallevex.vip.fragment.ThreeFragment;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 10 map to fixed handlers, and every other value,
     * negative ones included, falls through to the fragment handler.
     */
    public final int kind;
    /**
     * The screen or fragment whose handler runs; it must be the class that the kind value expects.
     */
    public final Object target;

    public ActivityClickListener(Object arg, int flag) {
        this.kind = flag;
        this.target = arg;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ((BeautyVideoActivity) target).onChooseUrlClicked(v);
                break;
            case 1:
                FloatTimeActivity.onBackClick((FloatTimeActivity) target, v);
                break;
            case 2:
                ((HomeIconActivity) target).onItemEightClick(v);
                break;
            case 3:
                MorseActivity.onEncodeClick((MorseActivity) target, v);
                break;
            case 4:
                MyCollectionActivity.onViewClicked((MyCollectionActivity) target, v);
                break;
            case 5:
                PictureColorActivity.onViewClicked((PictureColorActivity) target, v);
                break;
            case 6:
                QqBindActivity.onSubmitClicked((QqBindActivity) target, v);
                break;
            case 7:
                ((SearchActivity) target).hideSwitchLayout(v);
                break;
            case 8:
                ShortVideoActivity.navigationClickLambda((ShortVideoActivity) target, v);
                break;
            case 9:
                ((TextReplaceActivity) target).replaceText(v);
                break;
            case 10:
                VideoParseBrowserActivity.onViewClicked((VideoParseBrowserActivity) target, v);
                break;
            // Default branch, so kind 11 and kind -1 both reach here and cast the target to
            // ThreeFragment.
            default:
                ThreeFragment.onViewClicked((ThreeFragment) target, v);
                break;
        }
    }
}
