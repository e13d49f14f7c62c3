/*
 * Runnable with two jobs, chosen by the constructor that built it. State 0 hands a URL and AppInfo
 * to AppManagerActivity.processApp. State 1 shows and plays a short video when a parse result
 * contains an expected marker. ShortVideoResultHandler posts the state-1 form through
 * runOnUiThread, so its view changes run on the UI thread.
 */
package com.dallevex.vip.activity;

import android.view.View;
import android.widget.Toast;

import com.airbnb.lottie.utils.UrlTextOutlines;
import com.dallevex.vip.databinding.ActivityShortVideo1Binding;

import model.AppInfo;

public final class ShortVideoPlayTask implements Runnable {
    /**
     * state is set by the constructor, never passed in: 0 for the AppManagerActivity form and 1
     * for the handler form. The types stored in target and extra follow from it.
     */
    public final int state;
    public final Object target;
    public final String url;
    public final Object extra;

    public ShortVideoPlayTask(AppManagerActivity activity, String url, AppInfo appInfo) {
        this.state = 0;
        this.target = activity;
        this.url = url;
        this.extra = appInfo;
    }

    public ShortVideoPlayTask(ShortVideoResultHandler handler, String[] results, String url) {
        this.state = 1;
        this.target = handler;
        this.extra = results;
        this.url = url;
    }

    @Override
    public final void run() {
        // 其他模式: 解析结果匹配时显示并播放短视频
        if (state != 0) {
            ShortVideoResultHandler owner = (ShortVideoResultHandler) target;
            String[] result = (String[]) this.extra;
            String jsonData = result[0];
            // Nothing happens unless the first result string contains the decoded marker;
            // otherwise the task returns quietly. results must hold at least one element.
            if (jsonData.contains(ShortVideoResultHandler.decrypt("22786a666d"))) {
                ActivityShortVideo1Binding binding = owner.owner.outer.binding;
                // Starting the transition on the root lets the visibility change below be
                // animated.
                com.google.android.exoplayer2.drm.AutoTransitionStarter.beginAutoTransition(binding.getRoot());
                owner.owner.outer.binding.linear.setVisibility(View.VISIBLE);
                Toast.makeText(owner.owner.outer.context, ShortVideoResultHandler.decrypt("bc2863221f6911097f120872"), Toast.LENGTH_SHORT).show();
                // A decoded substring is removed from url and a decoded prefix is added before it,
                // the result is trimmed and set on the video view, and playback starts at once.
                owner.owner.outer.binding.videoview.setUrl(UrlTextOutlines.trimmed(ShortVideoResultHandler.decrypt("3c7b6763") + this.url.replace(ShortVideoResultHandler.decrypt("08"), "")));
                owner.owner.outer.binding.videoview.start();
                // The copy and parse buttons receive the raw url, not the string prepared for
                // playback.
                owner.owner.outer.binding.button1.setOnClickListener(new ClipboardCopyListener(owner, this.url));
                owner.owner.outer.binding.button2.setOnClickListener(new ParseClickListener(owner, this.url));
            }
            return;
        }

        // 模式0: 交给 AppManagerActivity 处理
        AppInfo appInfo = (AppInfo) this.extra;
        AppManagerActivity.processApp((AppManagerActivity) this.target, this.url, appInfo);
    }
}
