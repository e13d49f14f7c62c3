/*
 * A single click handler shared by several dialogs, which picks its action from the type code
 * given at construction and casts owner and data to the classes that code expects. Types 0 and 2
 * close the dialog and open BrowserActivity with one extra whose value is read from a HashMap row.
 * Type 1 hands everything to MusicKgActivity.onKgItemSelected. Any other type closes the dialog,
 * refreshes an adapter and starts an activity for a parsed URI string. If the type and owner do
 * not match, a ClassCastException is thrown at click time.
 */
package com.dallevex.vip.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.adapter.DownAdapter$1$1;

import java.util.HashMap;

import org.json.JSONObject;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0, 1 and 2, including negatives, falls
     * to the default branch.
     */
    public final int type;
    public final Object owner;
    public final AlertDialog dialog;
    /**
     * Payload whose class depends on type: a HashMap for 0 and 2, a JSONObject for 1, and a String
     * URI otherwise.
     */
    public final Object data;

    public ActionClickListener2(Object obj, AlertDialog dialog, Object obj2, int i) {
        this.type = i;
        this.owner = obj;
        this.dialog = dialog;
        this.data = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AtlasParseActivity$2 AtlasParseActivity$2;
                AtlasParseActivity$2 = (AtlasParseActivity$2) this.owner;
                // The getClass call only acts as a null check on the owner before the dialog is
                // touched.
                AtlasParseActivity$2.getClass();
                this.dialog.dismiss();
                // String.valueOf turns a missing map key into the text "null" rather than a null
                // extra.
                AtlasParseActivity$2.outer.startActivity(new Intent(AtlasParseActivity$2.outer.context,
                        BrowserActivity.class).putExtra(AtlasParseActivity$2.decryptString("2b5f46"),
                        String.valueOf(((HashMap) this.data).get(AtlasParseActivity$2.decryptString("375c52")))));
                return;
            case 1:
                final MusicKgActivity MusicKgActivity = (MusicKgActivity) this.owner;
                AlertDialog dialog = this.dialog;
                JSONObject jsonObject = (JSONObject) this.data;
                MusicKgActivity.onKgItemSelected(MusicKgActivity, dialog, jsonObject, view);
                return;
            case 2:
                final WallpaperTwoActivity$3 WallpaperTwoActivity$3;
                WallpaperTwoActivity$3 = (WallpaperTwoActivity$3) this.owner;
                WallpaperTwoActivity$3.getClass();
                this.dialog.dismiss();
                WallpaperTwoActivity$3.outer.startActivity(new Intent(WallpaperTwoActivity$3.outer.context,
                        BrowserActivity.class).putExtra(WallpaperTwoActivity$3.decodeString("654a53"),
                        String.valueOf(((HashMap) this.data).get(WallpaperTwoActivity$3.decodeString("674a")))));
                return;
            default:
                DownAdapter$1$1 DownAdapter$1$1;
                DownAdapter$1$1 = (DownAdapter$1$1) this.owner;
                DownAdapter$1$1.getClass();
                this.dialog.dismiss();
                // The adapter is refreshed before the intent is built, so the list has already
                // updated even if starting the activity throws.
                DownAdapter$1$1.outer.outer.notifyDataSetChanged();
                String uriString = (String) this.data;
                Intent intent = new Intent();
                intent.setAction(DownAdapter$1$1.decodeText(
                        "1d22273b302b20676a2a373c263777622f3a302b2c6d5532213f"));
                intent.setData(Uri.parse(uriString));
                DownAdapter$1$1.outer.outer.context.startActivity(intent);
                return;
        }
    }
}
