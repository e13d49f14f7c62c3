package com.google.android.exoplayer2;

import android.os.Looper;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.util.Log;
import com.dallevex.vip.activity.ExtractAudioActivity;
import com.dallevex.vip.activity.PictureClarityActivity;

/**
 * Runs one of four actions chosen by type: 0 delivers a PlayerMessage, 1 acquires a preacquired
 * DRM session, 2 scans an audio file, and any other value handles a picture path. Each branch
 * casts target and argument, so passing the wrong types throws ClassCastException.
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
            case 0:
                ExoPlayerImplInternal playerInternal = (ExoPlayerImplInternal) target;
                PlayerMessage message = (PlayerMessage) argument;

                // getClass() throws a NullPointerException here if target is null.
                playerInternal.getClass();

                try {
                    // Acquires the message's monitor once before delivering it.
                    synchronized (message) {
                    }
                    try {
                        message.target.handleMessage(message.type, message.payload);
                    } finally {
                        // The message is marked processed even when handleMessage throws.
                        message.markAsProcessed(true);
                    }
                } catch (ExoPlaybackException e) {
                    Log.ﺵﺱﻭع("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    // run() cannot throw a checked exception, so it is rethrown wrapped after
                    // logging.
                    throw new RuntimeException(e);
                }
                return;
            case 1:
                DefaultDrmSessionManager.PreacquiredSessionReference sessionReference = (DefaultDrmSessionManager.PreacquiredSessionReference) target;
                DefaultDrmSessionManager outer = sessionReference.this$0;

                // Skips acquisition when no prepare calls are outstanding or the reference was
                // released before this ran.
                if (outer.prepareCallsCount != 0 && !sessionReference.isReleased) {
                    Looper playbackLooper = outer.playbackLooper;
                    playbackLooper.getClass();
                    Format format = (Format) argument;
                    sessionReference.session = outer.acquireSession(playbackLooper, sessionReference.eventDispatcher, format, false);
                    outer.preacquiredSessionReferences.add(sessionReference);
                }
                return;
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
