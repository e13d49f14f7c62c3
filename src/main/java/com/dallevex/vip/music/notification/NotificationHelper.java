/*
 * Builds the media-style playback notification from a media item's description and playback state,
 * and keeps the service in the foreground with it. The first call starts the foreground service.
 * Once the static foreground flag is true, later calls post again under the same ID, so the
 * existing notification is updated in place. Channel, category, action labels and the system
 * service name are decoded by the class's stringDecrypt each time they are used.
 */
package com.dallevex.vip.music.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.os.Build;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import android.content.pm.ServiceInfo;
import androidx.core.graphics.drawable.IconCompat;
import androidx.media.session.MediaButtonReceiver;

import com.dallevex.vip.R;
import com.dallevex.vip.application.Application;

public final class NotificationHelper {

    /**
     * The same ID is used for both startForeground and notify, so each update replaces one
     * notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1602965165;
    public static NotificationHelper instance;
    /**
     * False until the first showNotification call has started the foreground service. This class
     * only sets it to true after that.
     */
    public static boolean foreground;

    static {
        stringDecrypt("");
        stringDecrypt("");
        foreground = false;
    }

    /**
     * Decodes character pairs into bytes, then XORs the first byte with 2 and each later byte with
     * key 1 and the previously decoded byte.
     */
    public static String stringDecrypt(String _str_decrypt) {
        try {
            int lenbf = _str_decrypt.length() / 2;
            char[] ary = _str_decrypt.toCharArray();
            byte[] bys = new byte[lenbf];
            byte bt;
            int a, b, i;
            for (i = 0; i < lenbf; i++) {
                a = "".indexOf(ary[i * 2]);
                b = "".indexOf(ary[i * 2 + 1]);
                bt = (byte) ((a << 4) | b);
                bys[i] = bt;
            }
            byte key = (byte) 1, temp;
            bt = bys[0];
            bys[0] = bt = (byte) (bt ^ 2);
            for (i = 1; i < lenbf; i++) {
                temp = bys[i];
                bys[i] = bt = (byte) (temp ^ bt ^ key);
            }
            return new String(bys, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void showNotification(
            Service service, MediaBrowserCompat.MediaItem metadata, int state) {
        MediaDescriptionCompat iDescription = metadata.getDescription();
        // On Android 8.0 and later, the channel ID must name an existing channel for the
        // notification to appear. The delete intent sends ACTION_STOP through MediaButtonReceiver,
        // and setOnlyAlertOnce keeps updates from alerting again.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(Application.instance, stringDecrypt(""))
                .setContentTitle(iDescription.getTitle())
                .setContentText(iDescription.getSubtitle())
                .setLargeIcon(iDescription.getIconBitmap())
                .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(Application.instance, PlaybackStateCompat.ACTION_STOP))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .setCategory(stringDecrypt(""))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .addAction(new NotificationCompat.Action.Builder(R.drawable.ic_skip_previous_bl, stringDecrypt(""),
                        MediaButtonReceiver.buildMediaButtonPendingIntent(Application.instance, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)).build());

        // The middle action is pause while playing and play for any other state, so the order
        // stays previous, play or pause, then next.
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            notification.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_pause_bl, stringDecrypt(""),
                    MediaButtonReceiver.buildMediaButtonPendingIntent(Application.instance, PlaybackStateCompat.ACTION_PAUSE)).build());
        } else {
            notification.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_play_bl, stringDecrypt(""),
                    MediaButtonReceiver.buildMediaButtonPendingIntent(Application.instance, PlaybackStateCompat.ACTION_PLAY)).build());
        }

        // Compact view indices 0, 1 and 2 refer to the three actions in the order they were added.
        notification.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_skip_next_bl, stringDecrypt(""),
                MediaButtonReceiver.buildMediaButtonPendingIntent(Application.instance, PlaybackStateCompat.ACTION_SKIP_TO_NEXT)).build())
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0, 1, 2)
                        .setShowCancelButton(true));

        if (iDescription.getIconBitmap() != null) {
            notification.setSmallIcon(IconCompat.createWithBitmap(iDescription.getIconBitmap()));
        } else {
            notification.setSmallIcon(R.drawable.ic_headset_blk_24dp);
        }

        Notification buildNotification = notification.build();
        // Plain assignment replaces any flags set by the builder, leaving exactly the no-clear and
        // foreground-service flags.
        buildNotification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE;
        if (foreground) {
            ((NotificationManager) service.getSystemService(stringDecrypt("")))
                    .notify(NOTIFICATION_ID, buildNotification);
        } else {
            // From Android 10 on, the foreground service type is given explicitly as media
            // playback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                service.startForeground(NOTIFICATION_ID, buildNotification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } else {
                service.startForeground(NOTIFICATION_ID, buildNotification);
            }

            foreground = true;
        }
    }

    public static NotificationHelper getInstance() {
        // Locks on MediaControllerHolder.class, the same monitor QueueHolder uses, rather than on
        // NotificationHelper.class.
        synchronized (MediaControllerHolder.class) {
            if (instance == null) {
                instance = new NotificationHelper();
            }
        }

        return instance;
    }
}
