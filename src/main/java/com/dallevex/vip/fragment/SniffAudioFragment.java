/*
 * Shows sniffed audio entries in a list and plays a tapped entry in a bottom-sheet player.
 * onInitView builds the adapter and one MediaPlayer that every player sheet reuses.
 * showMusicPlayer inflates a new sheet, resets that player, points it at the item's source and
 * prepares it asynchronously. onPrepared then starts playback, sizes the slider to the track
 * length and starts a one-second polling loop; the touch listener pauses that loop's updates
 * during a drag and seeks on release. Closing the sheet, by its button, at track completion or any
 * other way, resets the player and stops the loop, and onDestroyView releases the player.
 */
package com.dallevex.vip.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.slider.Slider;
import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.R;
import com.dallevex.vip.adapter.AudioSniffAdapter;
import com.dallevex.vip.databinding.DialogMusicPlayBinding;
import com.dallevex.vip.databinding.FragmentSniffImageBinding;
import com.dallevex.vip.utils.CommonUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class SniffAudioFragment extends com.dallevex.vip.base.BaseFragment<FragmentSniffImageBinding> {

    /**
     * Backing list given to the adapter when it is created; this class never reads or changes it
     * afterwards.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private AudioSniffAdapter audioSniffAdapter;
    private MediaPlayer mediaPlayer;
    private Slider seekBar;
    /**
     * False while the user drags the slider, so the polling loop does not move the thumb under the
     * finger; it is set back to true right after the seek on release.
     */
    private boolean is = true;
    /**
     * Bound to the looper of the thread that creates the fragment, so the polling runnable runs on
     * that same thread.
     */
    private Handler handler = new Handler(Looper.myLooper());
    // Updates the seek bar once a second while playing, unless the user is dragging it.
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer.isPlaying()) {
                long currentPosition = mediaPlayer.getCurrentPosition();
                if (is) {
                    seekBar.setValue((int) currentPosition);
                }
            }
            // Reposts itself even while paused, so the loop keeps running until resetPlayer or
            // onDestroyView removes it.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Turns a millisecond offset into a Date and formats it with the pattern from stringDecrypt,
     * giving the slider's thumb label.
     */
    public String formatTime(int milliseconds) {
        Date date = new Date(milliseconds);
        SimpleDateFormat sdf = new SimpleDateFormat(com.dallevex.vip.fragment.SniffAudioFragment.stringDecrypt("", 102));
        return sdf.format(date);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addImages(HashMap<String, Object> map) {
        audioSniffAdapter.addData(map);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        // The loop is removed before the player is released, so the runnable cannot call isPlaying
        // on a released player.
        handler.removeCallbacks(runnable);
        mediaPlayer.release();
        super.onDestroyView();
    }

    public void removeDataAll() {
        audioSniffAdapter.removeDataAll();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentSniffImageBinding binding, FragmentActivity fragmentActivity) {
        SlideInUpAnimator animator = new SlideInUpAnimator();
        animator.setAddDuration(400);
        binding.rv.setItemAnimator(animator);
        // The 400 ms add animation slides new rows up, and the very large cache keeps off-screen
        // item views instead of rebinding them.
        binding.rv.setItemViewCacheSize(9999);
        mediaPlayer = new MediaPlayer();
        audioSniffAdapter = new AudioSniffAdapter(listmap);
        audioSniffAdapter.setOnItemClickListener((view, position, item) -> {
            // Unchecked cast: adapter items are assumed to be the maps held in listmap.
            showMusicPlayer(view, (HashMap<String, Object>) item, position);
        });
        binding.rv.setAdapter(audioSniffAdapter);
    }

    private void showMusicPlayer(View view, HashMap<String, Object> item, int position) {
        try {
            DialogMusicPlayBinding playerBinding = DialogMusicPlayBinding.inflate(LayoutInflater.from(context));
            BottomSheetDialog dialog = new BottomSheetDialog(context, 2131886368);
            dialog.setContentView(playerBinding.getRoot());
            dialog.setOnShowListener(dialogInterface -> {
                setupBottomSheetBehavior(dialog, playerBinding, dialogInterface);
            });
            // Every way of closing the sheet ends here, so the shared player is always reset and
            // the polling loop stopped.
            dialog.setOnDismissListener(dialogInterface -> {
                resetPlayer(dialogInterface);
            });
            dialog.show();
            dialog.getWindow().setWindowAnimations(2131886367);
            CommonUtils.setCardCorners(context, playerBinding.getRoot(), 24, 24, 0, 0);
            {
                playerBinding.title.setText(com.dallevex.vip.fragment.SniffAudioFragment.stringDecrypt("", 102));
                playerBinding.subTitle.setText(String.valueOf(item.get(com.dallevex.vip.fragment.SniffAudioFragment.stringDecrypt("", 102))));
                // The field is replaced on each tap, so onPrepared and the polling loop act on the
                // newest sheet's slider.
                seekBar = playerBinding.seekbar;
                {
                    try {
                        // reset puts the shared player back into its idle state, which
                        // setDataSource requires even if a previous track is still playing.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(String.valueOf(item.get(com.dallevex.vip.fragment.SniffAudioFragment.stringDecrypt("", 102))));
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                            onPrepared(mediaPlayer);
                        });
                        mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                            onCompletion(dialog, mediaPlayer);
                        });
                    } catch (IOException e) {
                        // A bad source only prints the error; the sheet stays open with a player
                        // that never starts.
                        e.printStackTrace();
                    }
                }
                playerBinding.button1.setOnClickListener(v -> dismissDialog(dialog, v));
            }
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static void dismissDialog(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
    }

    private static void onCompletion(BottomSheetDialog dialog, MediaPlayer mediaPlayer) {
        // Dismissing at track end triggers the dismiss listener, which resets the player for the
        // next tap.
        dialog.dismiss();
    }

    /**
     * Runs once preparation finishes: the slider range becomes 0 to the duration in ms, so a
     * 180000 ms track gives 0–180000, and the thumb label shows formatTime of the value.
     */
    private void onPrepared(MediaPlayer player) {
        player.start();
        seekBar.setValueTo(player.getDuration());
        seekBar.setValue(0);
        seekBar.setLabelFormatter(value -> formatTime((int) value));
        // While a drag is in progress, is stays false; on release the player jumps to the chosen
        // millisecond and polling updates resume.
        seekBar.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {

            @Override
            public void onStartTrackingTouch(@NonNull Slider slider) {
                is = false;
            }

            @Override
            public void onStopTrackingTouch(@NonNull Slider slider) {
                int value = (int) slider.getValue();
                player.seekTo(value);
                is = true;
            }
        });
        // Starts the polling loop at once; after that it reposts itself every 1000 ms.
        handler.post(runnable);
    }

    // Decodes a hex string and undoes the chained XOR applied to its bytes.
    public static String stringDecrypt(String escapedHex, int param) {
        try {
            int len = escapedHex.length();
            int save = 39;
            int finaltag = 19;
            int byteLen = len / 2;
            byte[] byteArray = new byte[byteLen];
            char[] charArray = escapedHex.toCharArray();
            String hexChars = "";
            for (int i = 0; i < byteLen; i++) {
                int firstChar = hexChars.indexOf(charArray[i * 2]) << 4;
                int secondChar = hexChars.indexOf(charArray[i * 2 + 1]);
                byteArray[i] = (byte) (firstChar | secondChar);
            }
            // Every call in this class passes 102, so save becomes 39 ^ 102 = 65.
            save = save ^ param;
            finaltag = finaltag ^ byteArray[0];
            byteArray[0] = (byte) finaltag;
            // Each output byte is the previous output byte XOR the current input byte XOR save, so
            // decoding must run strictly left to right.
            for (int i2 = 1; i2 < byteLen; i2++) {
                finaltag = finaltag ^ byteArray[i2] ^ save;
                byteArray[i2] = (byte) finaltag;
            }
            return new String(byteArray, "");
        } catch (Exception e) {
            e.printStackTrace();
            return ("");
        }
    }

    private void resetPlayer(DialogInterface dialogInterface) {
        {
            // Reset rather than release, so the same player can take the next track.
            mediaPlayer.reset();
            handler.removeCallbacks(runnable);
        }
    }

    public void setupBottomSheetBehavior(BottomSheetDialog dialog, DialogMusicPlayBinding playerBinding, DialogInterface dialogInterface) {
        // Finds the sheet container by the Material library's own id and opens it fully expanded.
        BottomSheetBehavior<FrameLayout> sheetBehavior = BottomSheetBehavior.from(Objects.requireNonNull(dialog.findViewById(R.id.design_bottom_sheet)));
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int state) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // The line view's width follows the drag as (offset + 1) × 40 dp: offset 1 when
                // expanded gives 80 dp, 0 when collapsed gives 40 dp, and -1 when hidden gives 0.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) playerBinding.line.getLayoutParams();
                layoutParams.width = CommonUtils.dpToPx(context, (slideOffset + 1f) * 40);
                playerBinding.line.setLayoutParams(layoutParams);
            }
        });
    }

}
