package com.dallevex.vip.fragment;

import com.dallevex.vip.utils.ResponseConverter;

/**
 * The music tab's play reply (the song's stream): it opens the play sheet, which the sheet, slider,
 * prepared and dismiss listeners reach through it, with its fragment.
 */
public abstract class MusicOneFragment$3 extends ResponseConverter {
    public final MusicOneFragment fragment;

    public MusicOneFragment$3(MusicOneFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
