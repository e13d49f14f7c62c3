/*
 * When a view is clicked, opens the URL held by a UrlHolder in another app. The action and MIME
 * type come from VideoParseBrowserActivity$2.decryptString, and the owner's enclosing activity
 * starts the intent.
 */
package com.dallevex.vip.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import parser.UrlHolder;

public final class VideoUrlOpenListener implements View.OnClickListener {
    public final UrlHolder item;
    public final VideoParseBrowserActivity$2 owner;

    public VideoUrlOpenListener(VideoParseBrowserActivity$2 owner, UrlHolder item) {
        this.owner = owner;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UrlHolder item = this.item;
        VideoParseBrowserActivity$2 owner = this.owner;
        try {
            Intent intent = new Intent();
            intent.setAction(VideoParseBrowserActivity$2.decryptString("480f0a161d060d4a47071a110b1a5a4f02171d060140781f0c12"));
            intent.setDataAndType(Uri.parse(item.getUrl()),
                    VideoParseBrowserActivity$2.decryptString("5f1f0d010a4005"));
            owner.this$0.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
