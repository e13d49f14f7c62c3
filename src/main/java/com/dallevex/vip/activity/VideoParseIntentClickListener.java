/*
 * On click, builds an implicit Intent whose action comes from a decoded string and whose data is
 * the URL from the UrlHolder, then starts it from the parse callback's host. Any failure, such as
 * no app handling the intent, is printed and ignored.
 */
package com.dallevex.vip.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import parser.UrlHolder;

/**
 * 视频解析结果点击处理
 */
public final class VideoParseIntentClickListener implements View.OnClickListener {
    public final UrlHolder urlHolder;
    public final VideoParseActivity.ParseCallback owner;

    public VideoParseIntentClickListener(VideoParseActivity.ParseCallback parseCallback, UrlHolder urlHolder) {
        this.owner = parseCallback;
        this.urlHolder = urlHolder;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(VideoParseActivity.ParseCallback.stringDecrypt("3b414458534843040949545f455414014c5953484f0e3651425c"));
            // The URL is read at click time, not when the listener is built.
            intent.setData(Uri.parse(this.urlHolder.getUrl()));
            this.owner.host.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
