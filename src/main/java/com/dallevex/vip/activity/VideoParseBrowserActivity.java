/*
 * Hosts a WebView on a platform page and sniffs a playable address from the page on screen through
 * a chosen parse line. initActivity reads the parse lines from the config cache, sets up the
 * WebView and loads the address passed in the intent. The fab opens a list of line names, and
 * picking one stores its index in line and calls sniff. sniff sets up the shared
 * ComponentManagerProvider with the WebView's user agent, a new VideoParseBrowserActivity$2
 * listener and a request built from the line's value and the current page address, then starts it.
 * onDestroy destroys the WebView and clears the shared provider.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevex.vip.ConfigKeys;
import com.dallevex.vip.ObfuscatedStringCache;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityVideoParseBrowserBinding;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import parser.ComponentManagerProvider;
import parser.DefaultParseCallback;

/**
 * The page of one video platform, opened from the parse screen's platform list. The user browses
 * to a film, then "parse" runs the page address through a chosen parse line with the sniffer;
 * the address found opens in the player, an outside player, or is copied ({@link VideoParseBrowserActivity$2}).
 */
public class VideoParseBrowserActivity extends BaseActivity<ActivityVideoParseBrowserBinding> {

    /**
     * Parse lines, each a map whose name and api value are both read by the key from
     * VideoParseActivity.stringDecrypt; stays empty when the config has none.
     */
    private ArrayList<HashMap<String, Object>> lines = new ArrayList<>();
    /**
     * Index of the last chosen line, preselected the next time the list opens; it starts at 0.
     */
    private int line;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 10));
        binding.fab.setOnClickListener(new com.dallevex.vip.ToolClickDispatcher(this, 9));
        // The Gson round trip turns whatever object the cache holds into a list of maps; a missing
        // entry serialises to null and parses back to null, which keeps the empty list.
        ArrayList<HashMap<String, Object>> configured = new Gson().fromJson(new Gson().toJson(ObfuscatedStringCache.lookup(ConfigKeys.DetailLabels.API_LIST.key)),
                new TypeToken<ArrayList<HashMap<String, Object>>>() {
                }.getType());
        if (configured != null) {
            lines = configured;
        }
        WebSettings settings = binding.webView.getSettings();
        // JavaScript and DOM storage are enabled so that platform pages can run their scripts.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Each finished page puts its title on the toolbar, and the play button later
                // passes that title to the player.
                binding.toolbar.setTitle(view.getTitle());
            }
        });
        // String.valueOf turns a missing extra into the text "null" instead of passing null to
        // loadUrl.
        binding.webView.loadUrl(String.valueOf(getIntent().getStringExtra(VideoParseActivity.stringDecrypt("", 58))));
    }

    /** The parse button: choose a parse line (the parse screen's lines) for the page on screen. */
    public static void handleClick(VideoParseBrowserActivity activity, View view) {
        String[] names = new String[activity.lines.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(activity.lines.get(i).get(VideoParseActivity.stringDecrypt("", 58)));
        }
        // With no lines configured, sniffing starts at once with an empty api and no dialog is
        // shown.
        if (names.length == 0) {
            activity.sniff("");
            return;
        }
        // The dialog has no buttons; it closes only when a row is picked, through
        // onSniffResultClick.
        new MaterialAlertDialogBuilder(activity.context)
                .setSingleChoiceItems(names, activity.line, (dialog, which) -> onSniffResultClick(activity, dialog, which))
                .show();
    }

    /** The toolbar's back arrow: back in the page history, else leave. */
    public static void onViewClicked(VideoParseBrowserActivity activity, View view) {
        // Going back through the page history comes first, and the screen closes only from the
        // first page.
        if (activity.binding.webView.canGoBack()) {
            activity.binding.webView.goBack();
        } else {
            activity.finish();
        }
    }

    /** A parse line was chosen: sniff the page through it. */
    public static void onSniffResultClick(VideoParseBrowserActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The index is stored before sniffing so that the next list opens on this line.
        activity.line = which;
        activity.sniff(String.valueOf(activity.lines.get(which).get(VideoParseActivity.stringDecrypt("", 58))));
    }

    private void sniff(String api) {
        CommonUtils.showLoadingDialog(context);
        // The provider is created lazily and shared; onDestroy clears it so that the next screen
        // builds a new one with its own context.
        if (ComponentManagerProvider.instance == null) {
            ComponentManagerProvider.instance = new ComponentManagerProvider(this);
        }
        ComponentManagerProvider provider = ComponentManagerProvider.instance;
        // The user agent is static and is set before start, so the request uses the same user
        // agent as the WebView.
        ComponentManagerProvider.userAgent = binding.webView.getSettings().getUserAgentString();
        // Listener, callback and request are replaced on each call, so every sniff reports to a
        // fresh listener for the page now on screen.
        provider.listener = new VideoParseBrowserActivity$2(this);
        provider.callback = new DefaultParseCallback();
        provider.request = androidx.concurrent.futures.ParseRequestBuilder.build(api, binding.webView.getUrl());
        provider.start();
    }

    @Override
    public void onBackPressed() {
        // The back key follows the same rule as the toolbar arrow.
        onViewClicked(this, binding.toolbar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, and the static provider is cleared so it
        // no longer holds this activity.
        binding.webView.destroy();
        ComponentManagerProvider.instance = null;
    }
}
