/*
 * Fragment that shows a grid of songs from one remote playlist. lazyLoad shows a loading dialog
 * and calls getPlayList with a fixed decoded playlist id. getPlayList builds a GET-style request
 * whose URL is a decoded prefix followed by that id, and sends the device's default WebView user
 * agent as a header. It then enqueues MusicTwoFragment$1, which dismisses the dialog and fills the
 * grid. onInitView only tunes the RecyclerView cache.
 */
package com.dallevex.vip.music.fragment;

import android.os.Bundle;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.vip.base.BaseFragment;
import com.dallevex.vip.databinding.FragmentMusicTwoBinding;
import com.dallevex.vip.utils.CommonUtils;

import http.HttpRequest;

public class MusicTwoFragment extends BaseFragment<FragmentMusicTwoBinding> {
    // Decodes a hex-encoded, XOR-chained string; returns "" on failure.
    public static String stringDecrypt(String encrypted, int decrypted) {
        try {
            int length = encrypted.length() / 2;
            char[] chars = encrypted.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                bytes[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
            }
            // The chain key is the caller's value XOR 107, and every call in this class passes 41.
            byte b = (byte) (decrypted ^ 107);
            bytes[0] = (byte) (bytes[0] ^ 65);
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (bytes[i - 1] ^ bytes[i] ^ b);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void getPlayList(String listId) {
        HttpRequest builder = new HttpRequest();
        // The playlist id is appended directly after the decoded prefix with no encoding.
        builder.url = stringDecrypt("", 41) + listId;
        // The header value is the platform's default WebView user agent for this context.
        builder.addHeader(stringDecrypt("", 41), WebSettings.getDefaultUserAgent(context));
        builder.build().enqueue(new MusicTwoFragment$1(this));
    }

    @Override
    public void lazyLoad() {
        CommonUtils.showLoadingDialog(context);
        getPlayList(stringDecrypt("", 41));
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicTwoBinding binding, FragmentActivity activity) {
        // A cache size this large keeps nearly every item view alive instead of rebinding it on
        // scroll.
        binding.rv.setItemViewCacheSize(9999);
    }
}
