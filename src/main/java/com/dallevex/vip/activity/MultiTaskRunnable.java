package com.dallevex.vip.activity;

import android.content.Context;
import android.widget.TextView;

import com.google.android.exoplayer2.source.rtsp.RtspClient;
import com.google.android.exoplayer2.source.rtsp.u641u645u636ufe9d_2;
import com.dallevex.vip.databinding.ActivityBrainsBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.zhpan.bannerview.BannerViewPager;

import java.util.List;

/**
 * The types of target and arg depend on caseIndex. Case 0 takes a BrainsActivity$1 and a String,
 * case 1 a BannerViewPager and a List, and any other value a sender and a byte array.
 */
public final class MultiTaskRunnable implements Runnable {

    public final int caseIndex;
    public final Object target;
    public final Object arg;

    public MultiTaskRunnable(int i, Object target, Object arg) {
        this.caseIndex = i;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0: {
                BrainsActivity$1 closure1 = (BrainsActivity$1) target;
                BrainsActivity activity = closure1.outer;
                TextView textInputEditText1 = ((ActivityBrainsBinding) activity.binding).textInputEditText1;
                Context context = activity.context;
                String decodedFirst = BrainsActivity$1.decryptString("4b520a40");
                String decodedSecond = BrainsActivity$1.decryptString("4b09410a40");
                String text = (String) arg;
                // The second field is cleared and button2 is rebound with this text.
                // setOnClickListener replaces the earlier listener, so repeated runs do not stack
                // handlers.
                textInputEditText1.setText(CommonUtils.formatText(text, decodedFirst, decodedSecond));
                ((ActivityBrainsBinding) activity.binding).textInputEditText2.setText("");
                ((ActivityBrainsBinding) activity.binding).button2
                        .setOnClickListener(new BrainsButtonClickListener(closure1, text, 0));
                break;
            }
            case 1:
                BannerViewPager.ﻝبـق((BannerViewPager) target, (List) arg);
                break;
            default: {
                u641u645u636ufe9d_2.u62bu64au63au647_2 sender =
                        (u641u645u636ufe9d_2.u62bu64au63au647_2) target;
                byte[] data = (byte[]) arg;
                // A failed write is caught here, so the exception never leaves run().
                try {
                    sender.ﻝجﻭق.write(data);
                } catch (Exception e) {
                    if (!sender.this$0.ﺝمحﺯ) {
                        RtspClient.ufeafufeb5u62aufedd listener = sender.this$0.ﻝجﻭق;
                    }
                }
                break;
            }
        }
    }

    /**
     * This constructor always selects the default branch. The third argument is not stored.
     */
    public MultiTaskRunnable(u641u645u636ufe9d_2.u62bu64au63au647_2 sender, byte[] data,
            com.google.common.collect.ufeb1u643ufeddu642_2 message) {
        this.caseIndex = 2;
        this.target = sender;
        this.arg = data;
    }
}
