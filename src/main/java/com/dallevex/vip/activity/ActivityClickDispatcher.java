/*
 * Routes a view click to one of several screens, chosen by the integer kind fixed at construction,
 * and casts the shared target to the class that branch expects. Kinds 0 to 5 each have their own
 * branch, and any other value falls through to the music screen handler. A target whose type does
 * not match its kind fails with a ClassCastException on the first click.
 */
package com.dallevex.vip.activity;

import android.content.Intent;
import android.view.View;

import com.dallevex.vip.movie.activity.MovieSearchActivity;
import com.dallevex.vip.music.activity.MusicActivity;

public final class ActivityClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActivityClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ((AvatarActivity) target).onBackPressed();
                return;
            }
            case 1: {
                DownActivity.hideSwitchPanel((DownActivity)target, view);
                return;
            }
            case 2: {
                StringArrayCallback callback = (StringArrayCallback) target;
                ExpressActivity$2 express = callback.owner;
                // Kind 2 reaches the activity through the callback's owner and opens DownActivity
                // from that activity's context.
                express.this$0.startActivity(new Intent(express.this$0.context, DownActivity.class));
                return;
            }
            case 3: {
                ((HomeIconActivity) target).onRadio4Click(view);
                return;
            }
            case 4: {
                VideoParseActivity.openProportionDrawer((VideoParseActivity)target, view);
                return;
            }
            case 5: {
                MovieSearchActivity.onViewClick((MovieSearchActivity)target, view);
                return;
            }
        }
        MusicActivity.onMusicClick((MusicActivity)target, view);
    }
}
