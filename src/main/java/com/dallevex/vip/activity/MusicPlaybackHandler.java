/*
 * Handles the reply to a playback request through ResponseConverter by playing a music URL found
 * in the response. onSuccess resets the activity's MediaPlayer, sets the extracted URL as its
 * source and starts asynchronous preparation. It then installs prepared and completion listeners
 * that hold this handler. Failures are ignored.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;

import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.io.IOException;

public final class MusicPlaybackHandler extends ResponseConverter {
    public final MusicSearchActivity$2 owner;

    public MusicPlaybackHandler(MusicSearchActivity$2 owner) {
        super(1);
        this.owner = owner;
    }

    /**
     * Reads lowercase hex digit pairs into bytes, then unchains them: byte 0 is XORed with 0x3e,
     * and each later byte is XORed with the previously decoded byte and the key 20 before being
     * read as UTF-8. With input "3e" the single byte becomes 0x3e ^ 0x3e = 0. Any exception,
     * including an empty input, returns an empty string.
     */
    public static String decryptString(String encryptedHex) {
        try {
            int length = encryptedHex.length() / 2;
            char[] hexChars = encryptedHex.toCharArray();
            byte[] resultBytes = new byte[length];
            int i = 0;
            while (i < length) {
                int highNibble = "0123456789abcdef".indexOf(hexChars[i * 2]) << 4;
                int lowNibble = "0123456789abcdef".indexOf(hexChars[i * 2 + 1]);
                resultBytes[i] = (byte) (lowNibble | highNibble);
                ++i;
            }
            byte key = (byte) 20;
            byte previous = (byte) (resultBytes[0] ^ 0x3e);
            resultBytes[0] = previous;
            int i2 = 1;
            while (i2 < length) {
                // previous is the byte already decoded, so each output depends on every byte
                // before it and the loop must run in order.
                previous = (byte) (previous ^ resultBytes[i2] ^ key);
                resultBytes[i2] = previous;
                ++i2;
            }
            return new String(resultBytes, "UTF-8");
        } catch (Exception error) {
            error.printStackTrace();
            return "";
        }
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public final void onSuccess(Object response) {
        String jsonResponse = (String)response;
        try {
            // reset returns the player to its idle state. setDataSource is only allowed in that
            // state, including on a player that has already played something.
            MusicSearchActivity.getMediaPlayer(this.owner.this$0).reset();
            MediaPlayer mediaPlayer = MusicSearchActivity.getMediaPlayer(this.owner.this$0);
            Context context = this.owner.this$0.context;
            String musicUrl = CommonUtils.substringBetween(jsonResponse, decryptString("4b130a45"), decryptString("34"));
            mediaPlayer.setDataSource(musicUrl);
            // prepareAsync returns at once, and readiness is reported later through the
            // OnPreparedListener set on the next line.
            MusicSearchActivity.getMediaPlayer(this.owner.this$0).prepareAsync();
            MusicSearchActivity.getMediaPlayer(this.owner.this$0).setOnPreparedListener(new MusicSearchPreparedListener(this));
            MusicSearchActivity.getMediaPlayer(this.owner.this$0).setOnCompletionListener(new MusicCompletionListener(this));
        } catch (IOException error) {
            // An IOException from setDataSource is printed, and preparation is then never started.
            error.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception error) {
    }
}
