/*
 * Shows a live decibel gauge driven by the microphone. Each time the page resumes with the needed
 * permissions, it records into a fresh file and starts a main-thread Handler loop. Every 100 ms
 * the loop reads the recorder's peak amplitude, converts it to decibels, and eases the shown level
 * toward it through the static fields of DecibelSmoothingState before moving the gauge pointer.
 * onPause and onDestroy cancel the loop, stop the recorder and delete the file. Without the
 * permissions, a dialog offers to request them or closes the page.
 */
package com.dallevex.vip.activity;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.concurrent.futures.StringBuilderFinisher;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.DecibelSmoothingState;
import com.hjq.permissions.XXPermissions;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityDecibelBinding;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import recorder.AudioRecorder;
import recorder.RecordPaths;

@Inverse("")
public class DecibelActivity extends BaseActivity<ActivityDecibelBinding> {
    /**
     * One message code is used to schedule, check and cancel every tick, so
     * removeMessages(msgWhat) stops the whole loop.
     */
    private static final int msgWhat = 0x1001;
    private static final int refreshTime = 100; // in ms
    private AudioRecorder mRecorder;
    /**
     * Latest raw amplitude sample; the starting 10000 is replaced on the first tick.
     */
    private float volume = 10000;
    private Handler mHandler;

    @Override
    public String getPageName() {
        return stringDecrypt("", 25);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).fullScreen(true).init();

        // initView runs before initData, and mHandler must exist before onResume starts the loop
        // or onPause cancels it.
        this.initView();
        this.initData();
    }


    public void initData() {
        mRecorder = new AudioRecorder();
        mRecorder.recording = false;
        // Bound to the main looper, so handleMessage may update the gauge view directly.
        mHandler = new Handler(this.getMainLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A tick only runs while no other msgWhat message is queued, so a second chain
                // started by a later resume collapses into one loop instead of doubling the rate.
                if (!this.hasMessages(msgWhat)) {
                    float value;
                    MediaRecorder mr = mRecorder.recorder;
                    if (mr != null) {
                        try {
                            // MediaRecorder reports the peak since the previous call, so each
                            // reading covers roughly the last 100 ms.
                            value = (float) mr.getMaxAmplitude();
                        } catch (IllegalArgumentException e2) {
                            e2.printStackTrace();
                            value = 0;
                        }
                    } else {
                        // With no recorder a fixed amplitude of 5 is used, which gives 20 *
                        // log10(5), about 14 dB.
                        value = (float) 5;
                    }
                    volume = value;
                    // A zero or failed reading is not drawn, but the loop is still rescheduled
                    // below.
                    if (volume > 0 && volume < 1000000) {
                        // Amplitude to decibels, e.g. 1000 gives 20 * 3 = 60 dB.
                        float db = (float) Math.log10(volume) * 20.0f;
                        // The step toward the new reading is at least +0.5 when rising and at most
                        // -0.5 otherwise, so a reading equal to the shown level still lowers it by
                        // 0.1.
                        if (db > DecibelSmoothingState.shownLevel) {
                            DecibelSmoothingState.lastStep = db - DecibelSmoothingState.shownLevel;
                            if (DecibelSmoothingState.lastStep <= 0.5f) {
                                DecibelSmoothingState.lastStep = 0.5f;
                            }
                        } else {
                            DecibelSmoothingState.lastStep = db - DecibelSmoothingState.shownLevel;
                            if (DecibelSmoothingState.lastStep >= -0.5f) {
                                DecibelSmoothingState.lastStep = -0.5f;
                            }
                        }
                        // Moves a fifth of the step: shown 40, reading 60 gives step 20 and a new
                        // level of 44; reading 40.2 gives step 0.5 and a new level of 40.1.
                        DecibelSmoothingState.shownLevel += DecibelSmoothingState.lastStep * 0.2f;
                        // The cast truncates, so 44.9 shows as 44.
                        binding.compassServant.setPointerDecibel((int) DecibelSmoothingState.shownLevel);
                    }
                    mHandler.sendEmptyMessageDelayed(msgWhat, refreshTime);
                }
            }
        };
    }

    public void initView() {
        binding.compassServant.setServantListener(DecibelActivity::onServantChanged);
        binding.compassServant.setPointerDecibel(0);
    }

    @Override
    public void onDestroy() {
        // Cancel ticks first so no queued tick reads the recorder after it is stopped.
        mHandler.removeMessages(msgWhat);
        mRecorder.stop();
        File file = mRecorder.outputFile;
        if (file != null) {
            file.delete();
            // Clearing the reference makes a repeat cleanup (onPause followed by onDestroy) skip
            // the delete.
            mRecorder.outputFile = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeMessages(msgWhat);
        mRecorder.stop();
        File file = mRecorder.outputFile;
        if (file != null) {
            file.delete();
            mRecorder.outputFile = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recording restarts on every resume. Without permission only the dialog is shown, and
        // nothing is recorded until a later resume finds the permissions granted.
        if (!checkPermission()) {
            this.getPermission();
        } else {
            // Builds the file path from the record directory plus a decoded name, then replaces
            // any existing file with an empty one. If createNewFile fails, that is only logged and
            // recording is still attempted.
            File f = new File(StringBuilderFinisher.appendBothToString(new StringBuilder(), RecordPaths.recordDir, stringDecrypt("", 25)));
            if (f.exists())
                f.delete();
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.startRecord(f);
        }
    }

    private boolean checkPermission() {
        // Both decoded permission names are checked together through XXPermissions.
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(stringDecrypt("", 25));
        permissions.add(stringDecrypt("", 25));
        return XXPermissions.isGranted(this, permissions);
    }

    private void getPermission() {
        // Null button listeners are replaced in the show listener, because getButton returns the
        // buttons only once the dialog is shown.
        AlertDialog dialog = new MaterialAlertDialogBuilder(this.context).setPositiveButton(stringDecrypt("", 25), null)
                .setNegativeButton(stringDecrypt("", 25), null).create();
        dialog.setTitle(stringDecrypt("", 25));
        dialog.setMessage(stringDecrypt("", 25));
        dialog.setOnShowListener(di -> {
            Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            btnPositive.setOnClickListener(new MultiActionClickListener(0, this, dialog));
            btnNegative.setOnClickListener(v -> {
                dialog.dismiss();
                // Declining closes the page, since the gauge cannot work without the permissions.
                this.supportFinishAfterTransition();
            });
        });
        dialog.show();
    }

    public static void onPermissionConfirmClick(DecibelActivity activity, AlertDialog dialog, View view) {
        activity.requestRecordPermission(dialog, view);
    }

    private void requestRecordPermission(AlertDialog dialog, View view) {
        // The dialog is dismissed before the system permission request appears.
        dialog.dismiss();
        XXPermissions permissionRequest = new XXPermissions(this.context);
        permissionRequest.permission(stringDecrypt("", 25));
        permissionRequest.permission(stringDecrypt("", 25));
        permissionRequest.request((permissions, all) -> onPermissionResult(this, permissions, all));
    }

    public static void onPermissionResult(DecibelActivity activity, ArrayList permissions, boolean allGranted) {
        activity.showPermissionResult(permissions, allGranted);
    }

    /**
     * Only reports the outcome with a toast; it does not start recording.
     */
    private void showPermissionResult(List permissions, boolean allGranted) {
        if (allGranted) {
            Toast.makeText(this.context, stringDecrypt("", 25), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.context, stringDecrypt("", 25), Toast.LENGTH_SHORT).show();
        }
    }

    public static void onServantChanged() {
        handleServantChanged();
    }

    // Servant events need no handling on this page
    private static void handleServantChanged() {}

    public void startRecord(File outputFile) {
        try {
            // Set before start() so the onPause and onDestroy cleanup finds and deletes the file
            // even when start fails or throws.
            mRecorder.outputFile = outputFile;
            boolean success = mRecorder.start();
            if (success) {
                // Both failure paths show a toast and never schedule a tick.
                startListenAudio();
            } else {
                Toast.makeText(this.context, stringDecrypt("", 25), Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            Toast.makeText(this.context, stringDecrypt("", 25), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    private void startListenAudio() {
        // The first reading comes one refresh interval after recording starts.
        mHandler.sendEmptyMessageDelayed(msgWhat, refreshTime);
    }

    /**
     * Decodes text stored as two characters per byte, each mapped to a 4-bit value through a
     * lookup string. The first byte is XORed with 0x40. Each later byte is XORed with the key and
     * with the already decoded previous byte, so one wrong byte corrupts the rest. Any exception
     * is printed and an empty string is returned.
     */
    public static String stringDecrypt(String encrypted, int keyDecrypt) {
        try {
            int length = encrypted.length() / 2;
            char[] chars = encrypted.toCharArray();
            byte[] bytes = new byte[length];
            // Convert character pairs to bytes
            for (int i = 0; i < length; i++) {
                int high = "".indexOf(chars[i * 2]) << 4;
                int low = "".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) (high | low);
            }

            // Only the low 8 bits of the key are used; 25 fits unchanged.
            byte key = (byte) keyDecrypt;

            // Decrypt the first byte
            bytes[0] = (byte) (bytes[0] ^ 0x40);

            // Decrypt subsequent bytes
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (bytes[i] ^ key ^ bytes[i - 1]);
            }

            // Convert bytes to string
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
