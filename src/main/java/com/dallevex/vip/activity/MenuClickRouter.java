/*
 * Routes clicks for several screens, a fragment and a color picker dialog through one listener
 * class. The constructor stores a target object and an int selector, and onClick calls the handler
 * that selector names, casting the target to the type that handler expects. Some cases call an
 * instance method and others call a static helper that takes the target. A selector outside 0 to 9
 * goes to the color picker, so a wrong pairing only shows up as a ClassCastException on click.
 */
package com.dallevex.vip.activity;

import android.view.View;

import com.dallevex.vip.fragment.TwoFragment;
import com.dallevex.vip.widget.ColorPickerDialog;

/**
 * 按索引分发的点击处理
 */
public final class MenuClickRouter implements View.OnClickListener {
    /**
     * Fixed at construction; 0 to 9 select a named case, and any other value selects the default.
     */
    public final int method;
    public final Object instance;

    public MenuClickRouter(Object instance, int method) {
        this.method = method;
        this.instance = instance;
    }

    @Override
    public final void onClick(View view) {
        switch (method) {
            case 0:
                BilibiliCoverActivity.onDownloadClick((BilibiliCoverActivity) instance, view);
                return;
            case 1:
                ((FolderCleanActivity) instance).startCleaning(view);
                return;
            case 2:
                ((HomeIconActivity) instance).onRadio0Click(view);
                return;
            case 3:
                IdiomActivity.onQueryClick((IdiomActivity) instance, view);
                return;
            case 4:
                LrcSearchActivity.onCopyClick((LrcSearchActivity) instance, view);
                return;
            case 5:
                MusicNetEaseActivity.onEaseClick((MusicNetEaseActivity) instance, view);
                return;
            case 6:
                PhoneAttributionActivity.clearInput((PhoneAttributionActivity) instance, view);
                return;
            case 7:
                ((SniffActivity) instance).onNavigationClick(view);
                return;
            case 8:
                TranslationActivity.callPaste((TranslationActivity) instance, view);
                return;
            case 9:
                // This case targets a fragment rather than an activity.
                TwoFragment.onTowBottomDownClick((TwoFragment) instance, view);
                return;
            default:
                // The stored object must be a ColorPickerDialog for every selector not listed
                // above.
                ColorPickerDialog.onColorPick((ColorPickerDialog) instance, view);
        }
    }

}
