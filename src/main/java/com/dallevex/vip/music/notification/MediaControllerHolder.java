package com.dallevex.vip.music.notification;

import android.support.v4.media.session.MediaControllerCompat;

public final class MediaControllerHolder {

    public MediaControllerCompat controller;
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
