/*
 * Routes each callback call to one of several targets. The int given at construction picks the
 * handler, and the Object is cast to the type that handler needs. The class serves as a
 * player-listener event, an activity-result callback, an adapter item-click callback and a file
 * consumer. Every method except accept switches on the same selector. Selector and target are
 * fixed together at construction, so each selector must be paired with a target of the matching
 * type, or the cast in the chosen branch throws ClassCastException.
 */
package com.google.android.exoplayer2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dallevex.vip.activity.AppManagerActivity;
import com.dallevex.vip.activity.AvatarDialogShowListener;
import com.dallevex.vip.activity.AvatarTwoActivity$2;
import com.dallevex.vip.activity.ExtractAudioActivity;
import com.dallevex.vip.activity.PictureHideActivity;
import com.dallevex.vip.activity.PictureNineActivity;
import com.dallevex.vip.activity.PictureNineActivity$1;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ActivityPictureNineBinding;
import com.dallevex.vip.fragment.CollectionSoftwareFragment;
import com.dallevex.vip.service.domain.AppDetailsEntity;
import com.dallevex.vip.utils.BitmapHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import callback.FileConsumer;
import model.AppInfo;

public final class ClickResultConsumerRouter
        implements ListenerSet.Event,
        BaseAdapter.ItemClickCallback,
        ActivityResultCallback,
        FileConsumer {
    /**
     * Selector read by each switch below. invoke acts only on 0. onActivityResult sends 4 to
     * ExtractAudioActivity and every other value to PictureHideActivity. onItemClick has its own
     * branches for 2 and 3 and sends the rest to CollectionSoftwareFragment. accept never reads
     * it.
     */
    public final int switching_field;
    /**
     * The call's target, cast per branch: for example a PlaybackInfo for invoke with 0, or a
     * BitmapHolder for accept.
     */
    public final Object value;

    public ClickResultConsumerRouter(Object obj, int i) {
        this.switching_field = i;
        this.value = obj;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object listener) {
        // Only selector 0 delivers an event; any other value returns without calling the listener.
        switch (this.switching_field) {
            case 0:
                ((Player.Listener) listener).onPlayerError(((PlaybackInfo) this.value).playbackError);
                return;
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        switch (this.switching_field) {
            case 4:
                ExtractAudioActivity.showSelectedPath((ExtractAudioActivity) this.value, (Uri) obj);
                return;
            // Takes every selector other than 4, so the target is cast to PictureHideActivity
            // whenever 4 was not given.
            default:
                PictureHideActivity.onImageSelected((PictureHideActivity) this.value, (Uri) obj);
                return;
        }
    }

    @Override // com.dallevex.vip.base.BaseAdapter.ItemClickCallback
    public void onItemClick(View view, int i, Object obj) {
        switch (this.switching_field) {
            case 2:
                AppManagerActivity.onAppItemClick((AppManagerActivity) this.value, view, (AppInfo) obj, i);
                return;
            case 3:
                final HashMap hashMap = (HashMap) obj;
                final AvatarTwoActivity$2 anonymousClass2 = (AvatarTwoActivity$2) this.value;
                // Builds a three-button Material dialog in the context of the activity held by the
                // AvatarTwoActivity$2 target. All buttons have a null listener, so tapping one
                // only closes the dialog.
                final MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(anonymousClass2.this$0.context);
                AlertDialog create = materialAlertDialogBuilder.setNeutralButton(AvatarTwoActivity$2.decryptString("8f3159181d4e"), null).setNegativeButton(AvatarTwoActivity$2.decryptString("8e2c43132570"), null).setPositiveButton(AvatarTwoActivity$2.decryptString("8c1f6a06294c"), null).create();
                create.setTitle(AvatarTwoActivity$2.decryptString("8c056e1929510a005f2c2943"));
                // The message is the clicked row's map value for one key, turned into text by
                // String.valueOf, so a missing key shows as the text null.
                create.setMessage(String.valueOf(hashMap.get(AvatarTwoActivity$2.decryptString("1e6c6d687f"))));
                // Registered before show() so that it fires for this showing, with the dialog and
                // the row map passed in.
                create.setOnShowListener(new AvatarDialogShowListener(anonymousClass2, create, hashMap));
                create.show();
                return;
            default:
                ((CollectionSoftwareFragment) this.value).openDetails(view, (AppDetailsEntity) obj, i);
                return;
        }
    }

    @Override // callback.FileConsumer
    public void accept(Object obj) {
        // A null list hides both the progress and result layouts; when the holder has no callback,
        // nothing happens at all.
        List list = (List) obj;
        BitmapHolder bitmapHolder = (BitmapHolder) this.value;
        BitmapHolder.PixelCallback pixelCallback = bitmapHolder.callback;
        if (pixelCallback != null) {
            if (list != null) {
                final Bitmap bitmap = bitmapHolder.bitmap;
                final PictureNineActivity$1 anonymousClass12 = (PictureNineActivity$1) pixelCallback;
                // Recycles the source bitmap and clears the activity holder's reference before the
                // slices are shown.
                bitmap.recycle();
                PictureNineActivity pictureNineActivity = anonymousClass12.this$0;
                PictureNineActivity.getHolder(pictureNineActivity).bitmap = null;
                // Clears and hides every image view first, so views from an earlier result do not
                // stay on screen.
                Iterator it = PictureNineActivity.getImageViews(pictureNineActivity).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ImageView imageView = (ImageView) it.next();
                    imageView.setImageBitmap(null);
                    imageView.setVisibility(View.GONE);
                }
                // Recycles the previous slice bitmaps, if any, before the field is cleared and
                // then set to the new list.
                if (PictureNineActivity.getBitmaps(pictureNineActivity) != null) {
                    Iterator it2 = PictureNineActivity.getBitmaps(pictureNineActivity).iterator();
                    while (it2.hasNext()) {
                        ((Bitmap) it2.next()).recycle();
                    }
                }
                PictureNineActivity.setBitmaps(pictureNineActivity, null);
                // Slice view i gets list entry i, so the list is read in the order of the slice
                // views.
                for (int i = 0; i < PictureNineActivity.getSliceViews(pictureNineActivity).size(); i++) {
                    ((ImageView) PictureNineActivity.getSliceViews(pictureNineActivity).get(i)).setImageBitmap((Bitmap) list.get(i));
                    ((ImageView) PictureNineActivity.getSliceViews(pictureNineActivity).get(i)).setVisibility(View.VISIBLE);
                }
                // Keeps the new list so that the next result can recycle it in the step above.
                PictureNineActivity.setBitmaps(pictureNineActivity, list);
                // Swaps the progress layout for the result layout once the slices are in place.
                pictureNineActivity.binding.layoutProgress.setVisibility(View.GONE);
                pictureNineActivity.binding.layoutResult.setVisibility(View.VISIBLE);
            } else {
                PictureNineActivity pictureNineActivity2 = ((PictureNineActivity$1) pixelCallback).this$0;
                pictureNineActivity2.binding.layoutProgress.setVisibility(View.GONE);
                pictureNineActivity2.binding.layoutResult.setVisibility(View.GONE);
            }
        }
    }
}
