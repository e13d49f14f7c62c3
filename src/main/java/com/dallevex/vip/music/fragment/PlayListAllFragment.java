/*
 * Fragment that loads a list of playlist tags and shows one page per tag. lazyLoad calls
 * getRcmTagList, which shows a loading dialog and requests the tag list. It sends the default
 * WebView user agent as a header. The anonymous callback parses the response into tag entries. For
 * each entry it creates a PlayListFragment with a bundle argument and records a title string. It
 * then wires a ViewPager2 over those fragments and a vertical button list over the same entries,
 * so button i and page i come from one entry.
 */
package com.dallevex.vip.music.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.adapter.ViewPager2Adapter;
import com.dallevex.vip.base.BaseFragment;
import com.dallevex.vip.databinding.FragmentPlaylistAllBinding;
import com.dallevex.vip.fragment.PlaylistPageListener;
import com.dallevex.vip.movie.adapter.MovieButtonAdapter;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

import http.HttpRequest;

public class PlayListAllFragment extends BaseFragment<FragmentPlaylistAllBinding> {
    /**
     * Pages for the ViewPager2, index-aligned with strings.
     */
    private ArrayList<Fragment> fragments = new ArrayList();
    /**
     * One label per page, filled in the same loop as fragments.
     */
    private ArrayList<String> strings = new ArrayList();

    // Decodes a hex-encoded, XOR-chained string; returns "" on failure.
    public static String stringDecrypt(String encrypted, int decrypted) {
        try {
            int length = encrypted.length() / 2;
            char[] chars = encrypted.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                bytes[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
            }
            // The chain key is the caller's value XOR 61, and every call in this class passes 58.
            byte b = (byte) (decrypted ^ 61);
            bytes[0] = (byte) (bytes[0] ^ 113);
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (bytes[i - 1] ^ bytes[i] ^ b);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Accessor that lets the anonymous callback reach the private labels list.
     */
    public static ArrayList getStrings(PlayListAllFragment playListAllFragment) {
        return playListAllFragment.strings;
    }

    /**
     * Accessor that lets the anonymous callback reach the private pages list.
     */
    public static ArrayList getFragments(PlayListAllFragment playListAllFragment) {
        return playListAllFragment.fragments;
    }

    public void getRcmTagList() {
        // The dialog opened here is closed in both onSuccess and onFailure of the callback below.
        CommonUtils.showLoadingDialog(this.context);
        HttpRequest builder = new HttpRequest();
        builder.url = stringDecrypt("", 58);
        builder.addHeader(stringDecrypt("", 58), WebSettings.getDefaultUserAgent(requireContext()));
        // Anonymous response callback that builds the pages and the button list from the parsed
        // tags.
        builder.build().enqueue(new ResponseConverter(1) {
            // Decodes a hex-encoded, XOR-chained string; returns "" on failure.
            public static String decodeString(String encrypted) {
                try {
                    int length = encrypted.length() / 2;
                    char[] chars = encrypted.toCharArray();
                    byte[] bytes = new byte[length];
                    for (int i = 0; i < length; i++) {
                        bytes[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
                    }
                    // This decoder uses its own fixed chain key and first-byte mask, separate from
                    // the outer class's decoder.
                    byte b = (byte) 47;
                    bytes[0] = (byte) (bytes[0] ^ 124);
                    for (int i = 1; i < length; i++) {
                        bytes[i] = (byte) (bytes[i - 1] ^ bytes[i] ^ b);
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            @SuppressLint({"SimpleDateFormat"})
            public final void onSuccess(Object result) {
                final String str = (String) result;
                CommonUtils.dismissDialog();
                // Only JSON syntax errors and null dereferences are caught and logged. Any other
                // exception, such as an index error on a short list, leaves this method.
                try {
                    Gson gson = new Gson();
                    HashMap _MAP = gson.fromJson(str, new PlayListAllFragment$1$1().getType());
                    ArrayList _list = gson.fromJson(gson.toJson(_MAP.get(decodeString(""))), new PlayListAllFragment$1$2().getType());
                    // The tags come from the item at index 1, so the top-level list needs at least
                    // two items. That item is re-serialized and parsed again as a list of maps.
                    _list = gson.fromJson(gson.toJson(((HashMap) _list.get(1)).get(decodeString(""))), new PlayListAllFragment$1$3().getType());
                    int i = 0;
                    while (i < _list.size()) {
                        Bundle bundle = new Bundle();
                        // String.valueOf turns a missing value into the text "null" rather than
                        // failing, so a page still gets an argument.
                        bundle.putString(decodeString(""), String.valueOf(((HashMap) _list.get(i)).get(decodeString(""))));
                        Fragment playListFragment = new PlayListFragment();
                        playListFragment.setArguments(bundle);
                        // The lists are never cleared, so each successful response appends to
                        // entries added by earlier calls.
                        PlayListAllFragment.getFragments(PlayListAllFragment.this).add(playListFragment);
                        PlayListAllFragment.getStrings(PlayListAllFragment.this).add(String.valueOf(((HashMap) _list.get(i)).get(decodeString(""))));
                        i++;
                    }
                    ViewPager2Adapter viewPagerAdapter = new ViewPager2Adapter(requireActivity(), PlayListAllFragment.getFragments(PlayListAllFragment.this));
                    // Three pages on each side of the current one stay created off screen.
                    binding.viewPager.setOffscreenPageLimit(3);
                    binding.viewPager.setAdapter(viewPagerAdapter);
                    // User swipes are off, so page changes must be driven from code; the click
                    // listener built below receives this fragment and the button adapter.
                    binding.viewPager.setUserInputEnabled(false);
                    MovieButtonAdapter adapter = new MovieButtonAdapter(_list);
                    adapter.setOnItemClickListener(new PlaylistPageListener(PlayListAllFragment.this, adapter));
                    // The first button is preselected, matching the ViewPager2's initial page 0.
                    adapter.setSelection(0);
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    TransitionManager.beginDelayedTransition(binding.flRv, new AutoTransition());
                    binding.flRv.setLayoutManager(manager);
                    binding.flRv.setAdapter(adapter);
                } catch (JsonSyntaxException err) {
                    err.printStackTrace();
                } catch (NullPointerException err2) {
                    err2.printStackTrace();
                }
            }

            @Override
            public final void onFailure(Exception e) {
                // On failure the dialog is closed and no pages or buttons are created.
                CommonUtils.dismissDialog();
            }
        });
    }

    @Override
    public void lazyLoad() {
        getRcmTagList();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentPlaylistAllBinding binding, FragmentActivity activity) {
    }
}
