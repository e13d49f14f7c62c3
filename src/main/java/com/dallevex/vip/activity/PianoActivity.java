/*
 * Shows a full-screen landscape piano. A seek bar sets which part of the keyboard is visible,
 * arrow buttons step that bar, and a music button auto-plays a fixed tune. During initActivity the
 * activity registers itself as the listener for the piano's audio loading, key presses and
 * auto-play, and for the bar and buttons. Arrow clicks only change the bar's progress, and the
 * bar's change callback is what scrolls the piano, so both paths meet in onProgressChanged.
 * scrollProgress caches one screen's width as a percentage of the piano and is measured lazily on
 * a click.
 */
package com.dallevex.vip.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.chengtao.pianoview.view.PianoView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.R;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityPianoBinding;

import java.util.ArrayList;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import com.chengtao.pianoview.entity.Piano;
import com.chengtao.pianoview.listener.OnLoadAudioListener;
import com.chengtao.pianoview.listener.OnPianoAutoPlayListener;
import com.chengtao.pianoview.listener.OnPianoListener;

@Inverse("")
public class PianoActivity extends BaseActivity<ActivityPianoBinding> implements OnPianoListener, OnLoadAudioListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener , OnPianoAutoPlayListener {


    /**
     * Thumb offset in dp; initActivity converts it to pixels.
     */
    private static final float SEEKBAR_OFFSET_SIZE = -20f;
    /**
     * One page of scrolling as a percentage of the whole piano width; 0 means not measured yet, so
     * onClick tries the measurement again.
     */
    private int scrollProgress = 0;
    /**
     * Guards the music button's branch in onClick; onPianoAutoPlayEnd clears it.
     */
    private boolean isPlay = false;
    /**
     * Built once for each activity instance and passed to the piano on every auto-play.
     */
    private final ArrayList<AutoPlayEntity> litterStarList = littleStar();

    // The first two lines of "Twinkle, Twinkle, Little Star" on the white keys of the middle group
    private static ArrayList<AutoPlayEntity> littleStar() {
        ArrayList<AutoPlayEntity> notes = new ArrayList<>();
        // Key indexes within the group, read in order as the tune's notes.
        int[] positions = {0, 0, 4, 4, 5, 5, 4, 3, 3, 2, 2, 1, 1, 0};
        for (int i = 0; i < positions.length; i++) {
            // Every note is a white key in group 3. The note where i % 7 == 6 (indexes 6 and 13)
            // closes a phrase and lasts 1000 instead of 500.
            notes.add(new AutoPlayEntity(Piano.PianoKeyType.WHITE, 3, positions[i], i % 7 == 6 ? 1000 : 500));
        }
        return notes;
    }

    private float convertDpToPixel(float dp)
    {
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        // Scales by density relative to the 160 dpi baseline, so -20 dp at 320 dpi gives -40 px.
        return dp * (metrics.densityDpi / 160.0f);
    }



    /**
     * Turns each pair of characters into one byte, taking each character's index in a lookup
     * alphabet as a 4-bit half. It then undoes a chained XOR: the first byte is XORed with 0x1c,
     * and each later byte with the already decoded byte before it and a key-derived byte. An odd
     * trailing character is dropped by the halving of the length. Any exception is printed and an
     * empty string is returned, and input shorter than two characters fails at the first-byte step
     * and ends the same way.
     */
    public static String stringDecrypt(String ciphertext, int key) {
        try {
            int len = ciphertext.length() / 2;
            char[] charArray = ciphertext.toCharArray();
            byte[] decryptedBytes = new byte[len];

            for (int i = 0; i < len; ++i) {
                int high = "".indexOf(charArray[i * 2]) << 4;
                int low = "".indexOf(charArray[i * 2 + 1]);
                decryptedBytes[i] = (byte) (high | low);
            }

            // With the key 0x41 used throughout this class, 0x41 ^ 0x71 gives 0x30.
            byte efgh = (byte) (key ^ 0x71);

            decryptedBytes[0] = (byte) (decryptedBytes[0] ^ 0x1c);

            // Each byte is chained with the previously decrypted one
            for (int i = 1; i < len; ++i) {
                byte ijk = decryptedBytes[i];
                // Reads the predecessor after it has been decoded, so bytes must be processed in
                // order from index 1 upward.
                decryptedBytes[i] = (byte) (ijk ^ decryptedBytes[i - 1] ^ efgh);
            }

            return new String(decryptedBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getPageName() {
        return stringDecrypt("",0x41);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        // Hides the status and navigation bars and lays the keyboard out over the whole screen.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .fullScreen(true)
                .init();


        binding.pv.setSoundPollMaxStream(10);
        binding.sb.setThumbOffset((int) convertDpToPixel(SEEKBAR_OFFSET_SIZE));
        // The piano reports key presses, auto-play start and end, and audio loading stages back to
        // this activity.
        binding.pv.setPianoListener(this);
        binding.pv.setAutoPlayListener(this);
        binding.pv.setLoadAudioListener(this);

        binding.sb.setOnSeekBarChangeListener(this);
        // Both arrows and the music button share onClick, which branches on the view id.
        binding.ivRightArrow.setOnClickListener(this);
        binding.ivLeftArrow.setOnClickListener(this);
        binding.ivMusic.setOnClickListener(this);
    }



    @Override
    public void loadPianoAudioProgress(int progress) {

    }
    @Override
    public void loadPianoAudioError(Exception e) {
        // Each loading stage shows a short toast whose text is decoded with the class key.
        Toast.makeText(context, stringDecrypt("",0x41), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadPianoAudioFinish() {
        Toast.makeText(context, stringDecrypt("",0x41), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadPianoAudioStart() {
        Toast.makeText(context, stringDecrypt("",0x41), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPianoAutoPlayEnd() {
        Toast.makeText(this, stringDecrypt("",0x41), Toast.LENGTH_SHORT).show();
        // Lets the music button's branch in onClick run again.
        isPlay = false;
    }

    @Override
    public void onPianoAutoPlayStart() {
        Toast.makeText(this, stringDecrypt("",0x41), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPianoClick(Piano.PianoKeyType keyMark, Piano.PianoVoice keyInfo, int id, int sum) {

    }

    @Override
    public void onPianoInitFinish() {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs both for user drags and for the setProgress calls in onClick, so the arrow buttons
        // scroll the piano through this callback.
        binding.pv.scroll(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    @Override
    public void onClick(View v) {
        // Measured on a click because the piano's widths are known only after layout. If the
        // division throws or yields 0, the next click tries again.
        if (scrollProgress == 0){
            try {
                // Gives one visible screen as a percent of the piano: a 1000 px view over a 4000
                // px piano gives 25.
                scrollProgress = binding.pv.getLayoutWidth() * 100 / binding.pv.getPianoWidth();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int i = v.getId();
        if (i == R.id.iv_left_arrow) {
            // Steps left one screen, clamped at 0: from 60 with a step of 25 gives 35. Without a
            // measured step it jumps to the start.
            int newProgress = scrollProgress != 0 ? binding.sb.getProgress() - scrollProgress : 0;
            binding.sb.setProgress(Math.max(newProgress, 0));
        } else if (i == R.id.iv_right_arrow) {
            // Steps right one screen, clamped at 100: from 90 with a step of 25 gives 115, which
            // is set as 100. Without a measured step it jumps to the end.
            int newProgress = scrollProgress != 0 ? binding.sb.getProgress() + scrollProgress : 100;
            binding.sb.setProgress(Math.min(newProgress, 100));
        } else if (i == R.id.iv_music && !isPlay) {
            PianoView pianoView = binding.pv;
            ArrayList<AutoPlayEntity> starList = litterStarList;
            // Reached only when isPlay is false. Start and end come back through
            // onPianoAutoPlayStart and onPianoAutoPlayEnd.
            pianoView.autoPlay(starList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release the piano's audio resources
        binding.pv.releaseAutoPlay();
    }

    @Override
    public void onResume() {
        // Forces landscape on every resume before the superclass resumes. The check skips the
        // request when landscape is already set.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }
}
