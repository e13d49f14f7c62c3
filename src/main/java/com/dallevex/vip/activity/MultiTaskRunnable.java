/*
 * Runs one of two deferred jobs chosen by caseIndex. Case 0 fills a BrainsActivity's first text
 * field with the part of the given string between two decoded markers, clears the second field and
 * rebinds button2 to a TextFillClickListener that holds the full string. Case 1 builds a
 * BannerViewPager from the given list.
 */
package com.dallevex.vip.activity;

import android.content.Context;
import android.widget.TextView;

import com.dallevex.vip.databinding.ActivityBrainsBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.zhpan.bannerview.BannerViewPager;

import java.util.List;

/**
 * The types of target and arg depend on caseIndex. Case 0 takes a BrainsActivity$1 and a String,
 * case 1 a BannerViewPager and a List.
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
        // An index other than 0 or 1 matches no case, so the run does nothing.
        switch (caseIndex) {
            case 0: {
                BrainsActivity$1 closure1 = (BrainsActivity$1) target;
                BrainsActivity activity = closure1.this$0;
                TextView textInputEditText1 = activity.binding.textInputEditText1;
                Context context = activity.context;
                String decodedFirst = BrainsActivity$1.decryptString("4b520a40");
                String decodedSecond = BrainsActivity$1.decryptString("4b09410a40");
                String text = (String) arg;
                textInputEditText1.setText(CommonUtils.substringBetween(text, decodedFirst, decodedSecond));
                activity.binding.textInputEditText2.setText("");
                // The new listener replaces any earlier one on button2, so the button works on the
                // string from the latest run.
                activity.binding.button2
                        .setOnClickListener(new TextFillClickListener(closure1, text, 0));
                break;
            }
            case 1:
                ((BannerViewPager) target).create((List) arg);
                break;
        }
    }

}
