/*
 * Handles the reply to one paged app-list load for AppListFragment. On success it parses the JSON
 * body into a map, takes the entry stored under the key from decryptKey, and passes it through
 * TwoFragment.parseAppDetials to get the fragment's search results. It then appends those results
 * to the fragment's list with a slide animation and a range insert. On malformed JSON, a null
 * along the way, or a reported failure, it ends the load-more indicator as failed and calls
 * AppListFragment.stepPageBack on the owning fragment.
 */
package com.dallevex.vip.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.databinding.FragmentAppListBinding;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.HashMap;
import java.util.Objects;

public final class AppListLoadCallback2 extends ResponseConverter {
    public final AppListFragment$1 owner;

    public AppListLoadCallback2(final AppListFragment$1 owner) {
        super(1);
        this.owner = owner;
    }

    // Decodes a hex string whose bytes are chained together with XOR.
    public static String decryptKey() {
        try {
            final char[] charArray = "".toCharArray();
            final byte[] array = new byte[4];
            for (int i = 0; i < 4; ++i) {
                final int n = i * 2;
                array[i] = (byte)("".indexOf(charArray[n]) << 4 | "".indexOf(charArray[n + 1]));
            }
            final byte b2 = (byte)94;
            // Only byte 0 is unmasked with a fixed value. Every later byte is XORed with the
            // already decoded byte before it and with 94, so the bytes must be decoded in
            // ascending order. The result is always four bytes long.
            array[0] = (byte)(array[0] ^ 0x3C);
            for (int j = 1; j < 4; ++j) {
                array[j] = (byte)(array[j - 1] ^ array[j] ^ b2);
            }
            return new String(array, "");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onSuccess(final Object o) {
        final String s = (String)o;
        final AppListFragment$1 owner = this.owner;
        try {
            final FragmentAppListBinding binding = owner.val$binding;
            final AppListFragment outer = owner.this$0;
            // The load-more indicator is closed as successful before parsing starts. If parsing
            // then throws, the catch below reports it again as failed.
            binding.srl.finishLoadMore(true);
            AppListFragment.setSearchResults(outer, TwoFragment.parseAppDetials(((HashMap)new Gson().fromJson(s, new MapTypeToken().getType()))
                    .get(decryptKey())));
            TransitionManager.beginDelayedTransition(binding.rv, new Slide(80).setDuration(400L));
            AppListFragment.getListmap(outer).addAll(AppListFragment.getSearchResults(outer));
            final RecyclerView.Adapter adapter = binding.rv.getAdapter();
            Objects.requireNonNull(adapter);
            // The inserted range starts at the old list size. For example, with 20 rows already
            // shown and 10 new results, the list grows to 30 and rows 20 to 29 are announced.
            adapter.notifyItemRangeInserted(AppListFragment.getListmap(outer).size() - AppListFragment.getSearchResults(outer).size(), AppListFragment.getSearchResults(outer).size());
        }
        catch (NullPointerException | JsonSyntaxException ex) {
            ex.printStackTrace();
            owner.val$binding.srl.finishLoadMore(false);
            AppListFragment.stepPageBack(owner.this$0);
        }
    }
    

    @Override
    public final void onFailure(final Exception ex) {
        this.owner.val$binding.srl.finishLoadMore(false);
        AppListFragment.stepPageBack(this.owner.this$0);
    }
}
