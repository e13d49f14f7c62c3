// Stand-in for PianoView's auto-play note (see view/PianoView.java).
package com.chengtao.pianoview.entity;

public class AutoPlayEntity {
    public Piano.PianoKeyType type;
    public int group;
    public int position;
    public long currentBreakTime;
}
