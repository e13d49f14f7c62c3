// Stand-in for PianoView's OnPianoAutoPlayListener (see view/PianoView.java).
package com.chengtao.pianoview.listener;

public interface OnPianoAutoPlayListener {
    void onPianoAutoPlayStart();

    void onPianoAutoPlayEnd();
}
