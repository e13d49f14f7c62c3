/*
 * Lazily created process-wide holder for a MusicServiceConnection. The controller field stays null
 * until it is assigned.
 */
package com.dallevex.vip.music.notification;

public final class MediaControllerHolder {

    public MusicServiceConnection controller;
    public static MediaControllerHolder instance;

    public static MediaControllerHolder getInstance() {
        synchronized (MediaControllerHolder.class) {
            if (instance == null) {
                instance = new MediaControllerHolder();
            }
        }

        return instance;
    }
}
