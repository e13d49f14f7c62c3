/*
 * Checks a KWebView that hands a loaded page's HTML to a callback, and the single-avatar screen's
 * toolbar subtitle, both without network.
 */
package com.dallevex.vip.gallery;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dallevex.vip.activity.AvatarActivityNew;
import com.dallevex.vip.widget.KWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryPagesTest {

    @Test
    public void hiddenPageHandsItsHtmlOnceLoaded() {
        KWebView webView = new KWebView(RuntimeEnvironment.getApplication());
        webView.initWebView();
        List<String> pages = new ArrayList<>();
        webView.setHtmlCallback(pages::add);
        // Finishing a page makes the view evaluate script, and Robolectric keeps that script's
        // result callback as the last one evaluated.
        Shadows.shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://example.org/");
        // The result arrives as a JSON string literal; the callback must receive it unquoted and
        // unescaped, with \" becoming a quote and \n a newline.
        Shadows.shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"<p class=\\\"a\\\">x</p>\\n\"");
        assertEquals(List.of("<p class=\"a\">x</p>\n"), pages);
    }

    @Test
    public void singleAvatarShowsItsNumber() {
        Intent intent = new Intent().putExtra("path", "file:///nowhere/7.jpg").putExtra("id", 7);
        AvatarActivityNew activity = Robolectric.buildActivity(AvatarActivityNew.class, intent).setup().get();
        // The integer id extra 7 must appear as the subtitle text "7".
        assertEquals("7", String.valueOf(activity.binding.toolbar.getSubtitle()));
    }
}
