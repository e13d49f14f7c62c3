// Stand-in for PianoView's auto-play note (see view/PianoView.java).
package com.chengtao.pianoview.entity;

public class AutoPlayEntity {
    public Piano.PianoKeyType type;
    public int group;
    public int position;
    public long currentBreakTime;

    public AutoPlayEntity(Piano.PianoKeyType type, int group, int position, long currentBreakTime) {
        this.type = type;
        this.group = group;
        this.position = position;
        this.currentBreakTime = currentBreakTime;
    }
}
