// Stand-in for PianoView's key kinds (see view/PianoView.java).
package com.chengtao.pianoview.entity;

public final class Piano {
    public enum PianoKeyType { BLACK, WHITE }

    public enum PianoVoice { DO, RE, MI, FA, SO, LA, SI }
}
