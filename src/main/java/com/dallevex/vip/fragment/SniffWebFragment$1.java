/*
 * A WebView client that watches each page load. When a page starts, it clears the fragment's
 * image, video and audio lists, empties the matching result fragments of the host and relabels
 * tabs 1 to 3, with separate branches for the search screen and the sniff screen. Each loaded
 * resource URL goes to a LoadResourceTask on a background executor, so inspecting resources
 * happens off the WebView's thread.
 */
package com.dallevex.vip.fragment;

import android.graphics.Bitmap;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.just.agentweb.WebViewClient;
import com.dallevex.vip.activity.SearchActivity;
import com.dallevex.vip.activity.SniffActivity;

import java.util.Objects;
import java.util.concurrent.Executors;

public final class SniffWebFragment$1 extends WebViewClient {
    /**
     * Gives this client and its nested callbacks access to the fragment's lists and host activity.
     */
    public final SniffWebFragment fragment;

    public SniffWebFragment$1(final SniffWebFragment fragment) {
        super();
        this.fragment = fragment;
    }

    // Clears the sniffed results and resets the tab labels when a new page starts loading.
    @Override
    public void onPageStarted(final WebView view, final String s, final Bitmap bitmap) {
        final FragmentActivity requireActivity = this.fragment.requireActivity();
        // The two type checks run independently; a host of neither type leaves the lists and tabs
        // untouched.
        if (requireActivity instanceof SearchActivity) {
            final SearchActivity searchActivity = (SearchActivity)requireActivity;
            SniffWebFragment.getImageList(this.fragment).clear();
            searchActivity.sniffImageFragment.removeDataAll();
            // getTabAt returns null when the index is out of range, so requireNonNull fails fast
            // if there are fewer than four tabs.
            Objects.requireNonNull(searchActivity.getBinding().tabs.getTabAt(1)).setText(decryptString(""));
            SniffWebFragment.getVideoList(this.fragment).clear();
            searchActivity.sniffVideoFragment.removeDataAll();
            Objects.requireNonNull(searchActivity.getBinding().tabs.getTabAt(2)).setText(decryptString(""));
            SniffWebFragment.getAudioList(this.fragment).clear();
            searchActivity.sniffAudioFragment.removeDataAll();
            Objects.requireNonNull(searchActivity.getBinding().tabs.getTabAt(3)).setText(decryptString(""));
        }
        final FragmentActivity requireActivity2 = this.fragment.requireActivity();
        // Same reset as the search branch, but through this activity's tab field and result
        // fragments.
        if (requireActivity2 instanceof SniffActivity) {
            final SniffActivity sniffActivity = (SniffActivity)requireActivity2;
            SniffWebFragment.getImageList(this.fragment).clear();
            sniffActivity.sniffImageFragment.removeDataAll();
            Objects.requireNonNull(sniffActivity.getBinding().tab.getTabAt(1)).setText(decryptString(""));
            SniffWebFragment.getVideoList(this.fragment).clear();
            sniffActivity.sniffVideoFragment.removeDataAll();
            Objects.requireNonNull(sniffActivity.getBinding().tab.getTabAt(2)).setText(decryptString(""));
            SniffWebFragment.getAudioList(this.fragment).clear();
            sniffActivity.sniffAudioFragment.removeDataAll();
            Objects.requireNonNull(sniffActivity.getBinding().tab.getTabAt(3)).setText(decryptString(""));
        }
    }

    // Decodes a hex string and undoes the chained XOR applied to its bytes.
    public static String decryptString(final String s) {
        try {
            final int length = s.length() / 2;
            final char[] charArray = s.toCharArray();
            final byte[] array = new byte[length];
            for (int i = 0; i < length; ++i) {
                array[i] = (byte)("".indexOf(charArray[2 * i]) << 4 | "".indexOf(charArray[2 * i + 1]));
            }
            // The constants differ from the other decoders: byte 0 is XORed with 0x5e, and each
            // later byte with the previous output byte and 105.
            final byte key = (byte) 105;
            byte value = (byte) (array[0] ^ 0x5e);
            array[0] = value;
            for (int j = 1; j < length; ++j) {
                value = (byte) (value ^ array[j] ^ key);
                array[j] = value;
            }
            return new String(array, "");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    @Override
    public void onPageFinished(final WebView webView, final String s) {
    }

    @Override
    public void onLoadResource(final WebView webView, final String s) {
        // A new cached pool is created for each resource; the task receives this client, the
        // resource URL and the constant 1.
        Executors.newCachedThreadPool().execute(new LoadResourceTask(this, s, 1));
    }
}
