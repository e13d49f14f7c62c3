/*
 * Maps one action code to one of eighteen click behaviours spread over many activities, so a
 * single listener class serves many screens. Most codes forward the target and the clicked view to
 * a handler on the target's activity. Codes 1 and 14 instead start DownActivity, and code 2 treats
 * the target as an ActivityResultLauncher. Every code above 16 reaches MusicActivity.onMusicClick,
 * and the target must match the cast for whichever code is given.
 */
package com.dallevex.vip.activity;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.dallevex.vip.music.activity.MusicActivity;

public final class MultiActivityClickListener2 implements View.OnClickListener {

    public final int action;

    /**
     * This field is untyped so it can hold an activity, a helper object or a result launcher; each
     * case casts it.
     */
    public final Object target;

    public MultiActivityClickListener2(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: AbbreviationActivity.dispatchBackClick((AbbreviationActivity) target, view);
            break;
            case 1: {
                AtlasParseActivity$5 self = (AtlasParseActivity$5) target;
                // The Intent is built from the owner's context field, but it is started through
                // the owner itself.
                self.owner.startActivity(new Intent(self.owner.context, DownActivity.class));
                break;
            }
            // Here the target is the launcher itself rather than an activity, reached through an
            // unchecked cast to ActivityResultLauncher<String>.
            case 2: AvatarMakeActivity.onPickAvatar(
                    (ActivityResultLauncher<String>) target, view);
            break;
            case 3: BilibiliCoverActivity.onSubmitClick((BilibiliCoverActivity) target, view);
            break;
            case 4: FolderCleanActivity.onBackClick((FolderCleanActivity) target, view);
            break;
            case 5: ((HomeIconActivity) target).onBackClick(view);
            break;
            case 6: IdiomActivity.onBackClick((IdiomActivity) target, view);
            break;
            case 7: LrcSearchActivity.onSearchClick((LrcSearchActivity) target, view);
            break;
            case 8: MovieDetailsActivity.onBackClick((MovieDetailsActivity) target, view);
            break;
            case 9: MusicNetEaseActivity.onNetEaseClick((MusicNetEaseActivity) target, view);
            break;
            case 10: PhoneAttributionActivity.goBack((PhoneAttributionActivity) target, view);
            break;
            case 11: PictureColorMakeActivity.onColorMakeClick(
                    (PictureColorMakeActivity) target, view);
            break;
            case 12: PictureWaterActivity.showColorPicker((PictureWaterActivity) target, view);
            break;
            case 13: RandomActivity.invokeSubmitClick((RandomActivity) target, view);
            break;
            case 14: {
                ShortVideoTestActivity$1 self = (ShortVideoTestActivity$1) target;
                self.this$0.startActivity(new Intent(self.this$0.context, DownActivity.class));
                break;
            }
            case 15: TranslationActivity.callTranslate((TranslationActivity) target, view);
            break;
            case 16: VolumeActivity.onVolumeClick((VolumeActivity) target, view);
            break;
            default: MusicActivity.onMusicClick((MusicActivity) target, view);
            break;
        }
    }
}
