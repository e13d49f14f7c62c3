/*
 * Serves list item clicks and slider label formatting for several screens from one object whose
 * kind selects the branch. Kinds 0 and 2 build a three-button dialog that shows one map field, and
 * a DialogShowDispatcher2 wires its buttons when it appears. Kinds 3 and 4 forward the view, item
 * and position to a static handler, and any other kind, including 1, opens the movie search
 * screen. getFormattedValue ignores kind and always needs a SniffAudioFragment target.
 */
package com.dallevex.vip.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.slider.LabelFormatter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.fragment.SniffAudioFragment;
import com.dallevex.vip.movie.activity.MovieSearchActivity;
import com.dallevex.vip.movie.adapter.MovieHotAdapter;
import com.dallevex.vip.movie.adapter.MovieHotAdapter$1;

import java.util.HashMap;

// synthetic dispatcher
public final class ItemClickDispatcher implements BaseAdapter.ItemClickCallback, LabelFormatter {
    public final int kind;
    public final Object target;

    public ItemClickDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.target = owner;
    }

    @Override
    public void onItemClick(View itemView, int n, Object object) {
        switch (kind) {
            case 0: {
                HashMap map = (HashMap) object;
                AvatarDetailsActivity$1 callback = (AvatarDetailsActivity$1) target;
                // The buttons get null listeners, so the builder only creates them.
                // DialogShowDispatcher2 attaches their real handlers after show, and it receives
                // this dialog and map with kind 0.
                AlertDialog dialog = new MaterialAlertDialogBuilder(callback.this$0.context)
                        .setNeutralButton(AvatarDetailsActivity$1.decryptString("98462e6f6a39"), null)
                        .setNegativeButton(AvatarDetailsActivity$1.decryptString("995b34645207"), null)
                        .setPositiveButton(AvatarDetailsActivity$1.decryptString("9b681d715e3b"), null).create();
                dialog.setTitle(AvatarDetailsActivity$1.decryptString("9b72196e5e267d77285b5e34"));
                dialog.setMessage(String.valueOf(map.get(AvatarDetailsActivity$1.decryptString("14030d"))));
                dialog.setOnShowListener(new DialogShowDispatcher2(callback, dialog, map, 0));
                dialog.show();
                return;
            }
            case 2: {
                HashMap map = (HashMap) object;
                SgameImageActivity$1 callback = (SgameImageActivity$1) target;
                AlertDialog dialog = new MaterialAlertDialogBuilder(callback.this$0.context)
                        .setNeutralButton(SgameImageActivity$1.decryptString("df274f0e0b58"), null)
                        .setNegativeButton(SgameImageActivity$1.decryptString("de3a55053366"), null)
                        .setPositiveButton(SgameImageActivity$1.decryptString("dc097c103f5a"), null).create();
                dialog.setTitle(SgameImageActivity$1.decryptString("dc13780f3f471c16493a3f55"));
                dialog.setMessage(String.valueOf(map.get(SgameImageActivity$1.decryptString("53626c"))));
                // These steps differ from kind 0 only in the owner, the strings and the kind 1
                // passed to DialogShowDispatcher2.
                dialog.setOnShowListener(new DialogShowDispatcher2(callback, dialog, map, 1));
                dialog.show();
                return;
            }
            case 3: {
                ShortVideoTestActivity.showItemOptionsDialog((ShortVideoTestActivity)target, itemView, (HashMap)object, n);
                return;
            }
            case 4: {
                VideoParseActivity.onMovieItemClick((VideoParseActivity)target, itemView, (HashMap)object, n);
                return;
            }
        }
        // There is no case 1, so kind 1 also ends here. The map value for a fixed key is sent as a
        // string extra to MovieSearchActivity, which is started from the adapter's context.
        HashMap map = (HashMap)object;
        MovieHotAdapter adapter = ((MovieHotAdapter$1) target).this$0;
        adapter.context.startActivity(new Intent(adapter.context, MovieSearchActivity.class).putExtra(MovieHotAdapter$1.decryptString("236e6d69"), String.valueOf(map.get(MovieHotAdapter$1.decryptString("397c7c7968")))));
    }

    @Override
    public String getFormattedValue(float value) {
        // The int cast truncates toward zero, so 59.9 is formatted as 59 and -0.5 as 0.
        return ((SniffAudioFragment) target).formatTime((int) value);
    }
}
