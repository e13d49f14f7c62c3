package com.dallevex.vip.fragment;

/**
 * The music tab's list owner, as the row click (DispatchCallback 3) and the detail reply reach it: its fragment.
 */
public final class MusicOneFragment$4 {
    public final MusicOneFragment fragment;
    public final MusicOneFragment this$0;

    public MusicOneFragment$4(MusicOneFragment fragment) {
        this.fragment = fragment;
        this.this$0 = fragment;
    }

    public static String decode(String s) {
        return "";
    }
}

