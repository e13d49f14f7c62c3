/*
 * Lazily created shared holder for one MediaSessionCompat, which stays null until assigned.
 * Creation is guarded by SessionHolder's class lock.
 */
package com.dallevex.vip.music.notification;

import android.support.v4.media.session.MediaSessionCompat;

public final class SessionHolder {

    public MediaSessionCompat session;
    public static SessionHolder instance;

    public static SessionHolder getInstance() {
        synchronized (SessionHolder.class) {
            if (instance == null) {
                instance = new SessionHolder();
            }
        }

        return instance;
    }
}
