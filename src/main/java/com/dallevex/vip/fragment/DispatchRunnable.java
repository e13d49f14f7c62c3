/*
 * Defers a call into GameFragment as a Runnable, choosing the target by an integer opcode and
 * passing three untyped arguments that are cast when run.
 */
package com.dallevex.vip.fragment;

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
        // Only opcode 0 is handled, and any other value makes run do nothing. Wrong argument types
        // throw ClassCastException.
        switch (this.opcode) {
            case 0:
                GameFragment.startRefresh((GameFragment) this.arg0, (FragmentMovieBinding) this.arg1, (ExecutorService) this.arg2);
                return;
        }
    }
}
