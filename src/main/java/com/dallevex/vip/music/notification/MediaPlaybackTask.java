/*
 * On success, cuts a data source out of the response text and starts asynchronous preparation of
 * MediaService's shared MediaPlayer. Failures are ignored.
 */
package com.dallevex.vip.music.notification;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;

import com.dallevex.vip.application.Application;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.io.IOException;
import java.util.Stack;

public final class MediaPlaybackTask extends ResponseConverter {

    /**
     * The int is passed unchanged to ResponseConverter.
     */
    public MediaPlaybackTask(
            int response) {
        super(response);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onSuccess(Object response) {
        try {
            MediaPlayer player = MediaService.getMediaPlayer();
            Stack<Activity> activities = Application.activityStack;
            // The data source is the text between two decoded markers. A response that is not a
            // String throws ClassCastException, which the catch below does not handle.
            player.setDataSource(CommonUtils.substringBetween((String) response, stringDecrypt(""), stringDecrypt("")));
            // setDataSource has to come before prepareAsync, and preparation then finishes in the
            // background. An IllegalStateException from either call, such as from a player that is
            // not idle, is only printed.
            MediaService.getMediaPlayer().prepareAsync();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
    }

    /**
     * Uses the same pair-to-byte step and chained XOR decoding, with a fixed key of 51 and 27
     * applied to the first byte.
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
            byte key = (byte) 51, temp;
            bt = bys[0];
            bys[0] = bt = (byte) (bt ^ 27);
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
}
