package com.dallevex.vip.fragment;

import com.google.android.exoplayer2.source.rtsp.RtspClient;
import com.google.android.exoplayer2.source.rtsp.u641u645u636ufe9d_2;
import com.google.android.exoplayer2.source.rtsp.ufeafufeb5u62aufedd;
import com.google.android.exoplayer2.u627ufeb9ufeedu648_2;
import com.dallevex.vip.databinding.FragmentMovieBinding;

import java.util.concurrent.ExecutorService;

public final class DispatchRunnable implements Runnable {
    public final int opcode;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;

    public DispatchRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.opcode = i;
        this.arg0 = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                GameFragment.startRefresh((GameFragment) this.arg0, (FragmentMovieBinding) this.arg1, (ExecutorService) this.arg2);
                return;
            default:
                u627ufeb9ufeedu648_2 holder = ((ufeafufeb5u62aufedd) this.arg0).بﺙذن;
                String value = (String) this.arg1;
                com.google.android.exoplayer2.source.rtsp.ufe99u644ufea9u62c_2.u628ufe99u630u646_2 listener = (com.google.android.exoplayer2.source.rtsp.ufe99u644ufea9u62c_2.u628ufe99u630u646_2) holder.فمضﺝ;
                listener.بﺙذن = value;
                com.google.android.exoplayer2.source.rtsp.ufeddu628u640u642 track = (com.google.android.exoplayer2.source.rtsp.ufeddu628u640u642) this.arg2;
                u641u645u636ufe9d_2.ufeddu628u640u642 entry = track.غﻝزث();
                com.google.android.exoplayer2.source.rtsp.ufe99u644ufea9u62c_2 owner = listener.this$0;
                if (entry != null) {
                    RtspClient rtspClient = owner.غﻝزث;
                    int key = track.ﺵﺱﻭع();
                    u641u645u636ufe9d_2 table = rtspClient.ﻝفﻱه;
                    Integer num = key;
                    table.ﻭﻍﺫﻉ.put(num, entry);
                    owner.ﺵكـﻅ = true;
                }
                owner.ﺯظﺕح();
                return;
        }
    }
}
