package com.google.android.exoplayer2;

import com.dallevex.vip.activity.ExtractAudioActivity;
import com.dallevex.vip.activity.PictureClarityActivity;

/**
 * Runs one of two actions chosen by type: 2 scans an audio file, and any other value handles a
 * picture path. Each branch casts target and argument, so passing the wrong types throws
 * ClassCastException.
 */
public final class DispatchRunnable implements Runnable {

    public final int type;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (type) {
            case 2:
                ExtractAudioActivity extractAudioActivity = (ExtractAudioActivity) target;
                String string2Obj = (String) argument;

                ExtractAudioActivity.scanAudioFile(extractAudioActivity, string2Obj);
                return;
            default:
                PictureClarityActivity pictureClarityActivity = (PictureClarityActivity) target;
                String pathString = (String) argument;

                PictureClarityActivity.handlePath(pictureClarityActivity, pathString);
        }
    }
}
