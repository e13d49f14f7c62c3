/*
 * Parses scraped page text into GameFragment's shared list and then redraws the list on the UI
 * thread. run clears the list, cuts one block out of the text with two nested substringBetween
 * calls, and splits that block into entries. For each entry it builds a map of three string
 * fields, each taken from delimited parts of the entry. After the loop it posts
 * GameRefreshTask.show, with the binding, to the fragment's activity.
 */
package com.dallevex.vip.fragment;

import com.dallevex.vip.databinding.FragmentMovieBinding;
import com.dallevex.vip.utils.CommonUtils;

import java.util.HashMap;

public final class MovieLoadTask implements Runnable {
    public final GameFragment$2 owner;
    public final String json;
    public final FragmentMovieBinding binding;

    public MovieLoadTask(final GameFragment$2 owner, final String json, final FragmentMovieBinding binding) {
        this.owner = owner;
        this.json = json;
        this.binding = binding;
    }

    @Override
    public final void run() {
        final String json = this.json;
        final FragmentMovieBinding binding = this.binding;
        final GameFragment$2 owner = this.owner;
        final GameFragment outer = owner.this$0;
        try {
            // The list is cleared first. An exception partway through therefore leaves the list
            // empty or holding only the entries parsed so far, and no UI refresh is posted.
            GameFragment.getListmap(outer).clear();
            final String substringBetween = CommonUtils.substringBetween(CommonUtils.substringBetween(json, GameFragment$2.decodeString(""), GameFragment$2.decodeString("")), GameFragment$2.decodeString(""), GameFragment$2.decodeString(""));
            final String[] array = substringBetween.split(GameFragment$2.decodeString(""));
            for (int length = array.length, i = 0; i < length; ++i) {
                final String s2 = array[i];
                final HashMap hashMap = new HashMap<String, Object>();
                hashMap.put(GameFragment$2.decodeString(""), CommonUtils.substringBetween(s2, GameFragment$2.decodeString(""), GameFragment$2.decodeString("")));
                // The second field is cut from an inner slice of an outer slice, and one substring
                // in it is then replaced.
                hashMap.put(GameFragment$2.decodeString(""), CommonUtils.substringBetween(CommonUtils.substringBetween(s2, GameFragment$2.decodeString(""), GameFragment$2.decodeString("")), GameFragment$2.decodeString(""), GameFragment$2.decodeString("")).replace(GameFragment$2.decodeString(""), GameFragment$2.decodeString("")));
                hashMap.put(GameFragment$2.decodeString(""), CommonUtils.substringBetween(CommonUtils.substringBetween(s2, GameFragment$2.decodeString(""), GameFragment$2.decodeString("")), GameFragment$2.decodeString(""), GameFragment$2.decodeString("")));
                GameFragment.getListmap(outer).add(hashMap);
            }
            // The redraw is posted with runOnUiThread because Android views may only be touched on
            // the UI thread.
            outer.context.runOnUiThread(() -> GameRefreshTask.show(outer, binding));
        }
        catch (Exception ex) {
            // Any exception is printed and swallowed, so the caller gets no signal that parsing
            // failed.
            ex.printStackTrace();
        }
    }
}
