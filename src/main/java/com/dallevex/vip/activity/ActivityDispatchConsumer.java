/*
 * Runs one of several callbacks once an asynchronous result arrives, chosen by a selector fixed at
 * construction along with a target and a payload. Two branches read a HashMap payload, start an
 * Aria download task into the image directory under a time-stamped file name, and then show a
 * Snackbar with an action. The third branch passes a list and the incoming map to an adapter. The
 * types of target, payload and result must fit the selector, or the casts in accept throw.
 */
package com.dallevex.vip.activity;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.Aria;
import com.google.android.material.snackbar.Snackbar;
import com.dallevex.vip.adapter.HomeThreeAdapter;
import com.dallevex.vip.databinding.ActivityAtlasParseBinding;
import com.dallevex.vip.databinding.ActivityWallpaperTwoBinding;
import com.dallevex.vip.utils.StoragePaths;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.function.Consumer;

import org.json.JSONObject;

public final  class ActivityDispatchConsumer implements Consumer {
    public final Object target;
    public final Object payload;
    public final int selector;

    public ActivityDispatchConsumer(int selector, Object target, Object payload) {
        this.selector = selector;
        this.target   = target;
        this.payload  = payload;
    }

    @Override
    public final void accept(Object result) {
        // Selector 0 serves the atlas screen, 2 the wallpaper screen and 1 the dialog of the Kg
        // music screen; any other value reaches the adapter branch.
        switch (selector) {

            case 0: {
                Activity activity = (Activity) result;
                AtlasParseActivity$2 handler = (AtlasParseActivity$2) target;
                java.util.HashMap hashMap = (java.util.HashMap) payload;
                AtlasParseActivity atlasParseActivity = handler.outer;
                // The URL comes from the map, and String.valueOf turns a missing entry into the
                // text "null". The extend field stores that value plus a fixed suffix. The file
                // path joins the storage root, the image directory, a prefix, the current time
                // formatted with SimpleDateFormat and an extension, so downloads started at
                // different times get different names. ignoreFilePathOccupy lets the task go ahead
                // even when the path is already in use, and create() starts it.
                Aria.download(atlasParseActivity.context).load(String.valueOf(hashMap.get(AtlasParseActivity$2.decryptString("375c52")))).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(((Object) hashMap.get(AtlasParseActivity$2.decryptString("375c52"))) + AtlasParseActivity$2.decryptString("78175c545e5a6b67544a1d4544441f1f445d5e")).setFilePath(StoragePaths.getRootPath() + StoragePaths.PathConstants.IMAGE_DIR + AtlasParseActivity$2.decryptString("713e7c545e5a10") + new SimpleDateFormat(AtlasParseActivity$2.decryptString("16583d1858180658")).format(new Date()) + AtlasParseActivity$2.decryptString("70064651")).create();
                // The Snackbar is anchored to the activity's binding root, so that binding must
                // already be inflated.
                Snackbar make = Snackbar.make(atlasParseActivity.binding.getRoot(), AtlasParseActivity$2.decryptString("bb0a5d0c09540637721d35600c046b3b0d58003547271151"), Snackbar.LENGTH_LONG);
                // The action reuses the same handler, with selector 1 of MenuClickListener.
                make.setAction(AtlasParseActivity$2.decryptString("bb345c300366"), new MenuClickListener(handler, 1));
                make.show();
                return;
            }
            case 1: {
                MusicKgActivity.onDialogShow((AlertDialog) result, (MusicKgActivity) target, (JSONObject) payload);
                return;
            }
            case 2: {
                Activity activity = (Activity) result;
                WallpaperTwoActivity$3 handler = (WallpaperTwoActivity$3) target;
                java.util.HashMap hashMap = (java.util.HashMap) payload;
                WallpaperTwoActivity wallpaperTwoActivity = handler.outer;
                // Same pattern as selector 0, except that the extend field takes a second map
                // value on its own rather than the URL plus a suffix.
                Aria.download(wallpaperTwoActivity.context).load(String.valueOf(hashMap.get(WallpaperTwoActivity$3.decodeString("674a")))).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(String.valueOf(hashMap.get(WallpaperTwoActivity$3.decodeString("6451505542")))).setFilePath(StoragePaths.getRootPath() + StoragePaths.PathConstants.IMAGE_DIR + WallpaperTwoActivity$3.decodeString("3f2b69414b4f05") + new SimpleDateFormat(WallpaperTwoActivity$3.decodeString("584d280d4d0d134d")).format(new Date()) + WallpaperTwoActivity$3.decodeString("3e135344")).create();
                Snackbar make = Snackbar.make(wallpaperTwoActivity.binding.getRoot(), WallpaperTwoActivity$3.decodeString("f51f48191c4113226708207519117e2e184d152052320444"), Snackbar.LENGTH_LONG);
                // The action goes to MenuClickListener with selector 9 on this screen's handler.
                make.setAction(WallpaperTwoActivity$3.decodeString("f52149251673"), new MenuClickListener(handler, 9));
                make.show();
                return;
            }
            default: {
                // In this branch the result is the item map and the payload is the list that the
                // adapter fills or formats.
                ArrayList arrayList = (ArrayList) payload;
                java.util.HashMap carrier = (java.util.HashMap) result;
                ((HomeThreeAdapter) target).formatToolItem(arrayList, carrier);
                return;
            }
        }
    }
}
