/*
 * Files one sniffed resource into one of three lists held by the sniff fragment, then refreshes
 * the matching tab label and child fragment. parts[0] is tested against three fixed markers,
 * parts[1] is stored with the entry, and url is stored in every new entry. run ignores kind. Any
 * exception inside the try is printed and swallowed, so a bad entry does not reach the caller.
 */
package com.google.android.exoplayer2;

import android.text.TextUtils;

import com.google.android.material.tabs.TabLayout;
import com.dallevex.vip.fragment.SniffWebFragment;
import com.dallevex.vip.fragment.SniffWebFragment$1;
import com.dallevex.vip.fragment.SniffWebFragment$1$1;

import java.util.HashMap;
import java.util.Objects;

/**
 * Shared runnable; the int field selects which task runs.
 */
public final class SniffResourceSortRunnable implements Runnable {
    /**
     * Every value runs the sniff handling.
     */
    public final int kind;
    /**
     * Must be the inner sniff callback. Its client field leads to the fragment whose lists and
     * tabs are updated.
     */
    public final Object target;
    /**
     * The String[] of sniffed parts.
     */
    public final Object parts;
    /**
     * The String stored in each entry.
     */
    public final Object url;

    /**
     * data becomes parts and extra becomes url. The int only sets kind.
     */
    public SniffResourceSortRunnable(Object target, Object data, Object extra, int i) {
        this.kind = i;
        this.target = target;
        this.parts = data;
        this.url = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            default:
                String[] parts = (String[]) this.parts;
                // This cast sits outside the try, so a wrong target type escapes run instead of
                // being printed.
                SniffWebFragment$1$1 sniffCallback = (SniffWebFragment$1$1) this.target;
                try {
                    // An empty or null first part ends the run with nothing stored. An empty array
                    // throws here and is caught below.
                    if (TextUtils.isEmpty(parts[0])) {
                        return;
                    }
                    String str = (String) this.url;
                    SniffWebFragment$1 sniffWebCallback = sniffCallback.client;
                    // Sort the sniffed resource into the image, video or audio list and update the matching tab.
                    if (parts[0].contains(SniffWebFragment$1$1.decrypt("1c2d252f2b"))) {
                        // The marker checks run in order and the first match wins, so a first part
                        // that contains several markers goes only to the image list.
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put(SniffWebFragment$1$1.decrypt("9c5304714102"), str);
                        // The image entry stores url and parts[1] but not parts[0], unlike the
                        // other two lists. A one-element array throws here, before anything is
                        // added.
                        hashMap.put(SniffWebFragment$1$1.decrypt("90682a6b7c16"), parts[1]);
                        SniffWebFragment sniffWebFragment = sniffWebCallback.fragment;
                        SniffWebFragment.getImageList(sniffWebFragment).add(hashMap);
                        // Tab 1 shows the image count. requireNonNull throws if the layout has
                        // fewer than two tabs, after the entry is already in the list.
                        TabLayout.Tab tab = SniffWebFragment.tabs(sniffWebFragment).getTabAt(1);
                        Objects.requireNonNull(tab);
                        // The label is rebuilt from the list size after the add, so with two
                        // earlier images it shows 3 between the two fixed pieces.
                        tab.setText(SniffWebFragment$1$1.decrypt("90570c70472786") + SniffWebFragment.getImageList(sniffWebFragment).size() + SniffWebFragment$1$1.decrypt("5c"));
                        // The child fragment receives the same map object that was put in the
                        // list.
                        SniffWebFragment.imageFragment(sniffWebFragment).addImages(hashMap);
                    } else if (parts[0].contains(SniffWebFragment$1$1.decrypt("0336242823"))) {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put(SniffWebFragment$1$1.decrypt("9c5304714102"), str);
                        hashMap.put(SniffWebFragment$1$1.decrypt("927f2377523c"), parts[0]);
                        hashMap.put(SniffWebFragment$1$1.decrypt("90682a6b7c16"), parts[1]);
                        SniffWebFragment sniffWebFragment2 = sniffWebCallback.fragment;
                        SniffWebFragment.getVideoList(sniffWebFragment2).add(hashMap);
                        // Tab 2 shows the video count. The same missing-tab case applies here.
                        TabLayout.Tab tab2 = SniffWebFragment.tabs(sniffWebFragment2).getTabAt(2);
                        Objects.requireNonNull(tab2);
                        tab2.setText(SniffWebFragment$1$1.decrypt("9d660846621a90") + SniffWebFragment.getVideoList(sniffWebFragment2).size() + SniffWebFragment$1$1.decrypt("5c"));
                        // The video fragment's method is also named addImages, and it receives the
                        // new entry.
                        SniffWebFragment.videoFragment(sniffWebFragment2).addImages(hashMap);
                    } else if (parts[0].contains(SniffWebFragment$1$1.decrypt("143d38242f"))) {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put(SniffWebFragment$1$1.decrypt("9c5304714102"), str);
                        hashMap.put(SniffWebFragment$1$1.decrypt("927f2377523c"), parts[0]);
                        hashMap.put(SniffWebFragment$1$1.decrypt("90682a6b7c16"), parts[1]);
                        SniffWebFragment sniffWebFragment3 = sniffWebCallback.fragment;
                        SniffWebFragment.getAudioList(sniffWebFragment3).add(hashMap);
                        // Tab 3 shows the audio count, so this branch needs a layout with at least
                        // four tabs.
                        TabLayout.Tab tab3 = SniffWebFragment.tabs(sniffWebFragment3).getTabAt(3);
                        Objects.requireNonNull(tab3);
                        tab3.setText(SniffWebFragment$1$1.decrypt("9c5f0573621a90") + SniffWebFragment.getAudioList(sniffWebFragment3).size() + SniffWebFragment$1$1.decrypt("5c"));
                        SniffWebFragment.audioFragment(sniffWebFragment3).addImages(hashMap);
                    }
                } catch (Exception e) {
                    // Errors are only printed. An entry added before the failure stays in its
                    // list, while the tab label or child fragment may lag behind.
                    e.printStackTrace();
                    return;
                }
                return;
        }
    }
}
