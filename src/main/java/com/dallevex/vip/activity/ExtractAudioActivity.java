/*
 * Lets the user pick a media file, extracts its audio track into a subfolder of the app's storage
 * folder, and reports the result. initActivity registers a GetContent launcher and wires the
 * buttons to helper objects built with this activity and a numeric code. The static methods take
 * the activity as a parameter, so those helpers can call into it. The picked path is kept only in
 * binding.path: startExtraction reads it to decide whether to proceed, and scanAudioFile reads it
 * as the extraction source.
 */
package com.dallevex.vip.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.exoplayer2.drm.AutoTransitionStarter;
import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.R;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityExtractAudioBinding;
import com.dallevex.vip.utils.AudioTrackExtractor;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.StoragePaths;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@Inverse({"", ""})
public class ExtractAudioActivity extends BaseActivity<ActivityExtractAudioBinding> {

    @Override
    public String getPageName() {
        return stringDecrypt("", 42);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Status bar text and navigation icons are dark unless uiMode is exactly night plus normal
        // type. For example, 0x21 (0x20 | 0x01) gives light icons, while day mode 0x11 gives dark
        // ones.
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL))
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL))
                .init();

        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 42));
        binding.ctl.setSubtitle(stringDecrypt("", 42));
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        CommonUtils.setInsetsPadding(binding.linear, 10);

        // Registered inside initActivity because activity result launchers must be registered
        // before the activity reaches the STARTED state. GetContent hands back a content Uri, or
        // null when the user backs out.
        ActivityResultLauncher<String> pickMedia =
                registerForActivityResult(new ActivityResultContracts.GetContent(), new com.google.android.exoplayer2.ClickResultConsumerRouter(this, 4));

        binding.button1.setOnClickListener(new com.dallevex.vip.ClickDispatcher(pickMedia, 2));

        binding.button2.setOnClickListener(new NavigationClickListener(this, 1));
    }

    // A null Uri from a cancelled pick leaves the card hidden and any earlier path text in place.
    // Otherwise the layout change is animated, the card is shown and the Uri is resolved to a file
    // path string.
    public static void showSelectedPath(ExtractAudioActivity activity, Uri uri) {
        if (uri != null) {
            AutoTransitionStarter.beginAutoTransition(activity.binding.getRoot());
            activity.binding.card.setVisibility(View.VISIBLE);
            activity.binding.path.setText(StoragePaths.getPathFromUri(activity.context, uri));
        }
    }

    public static void launchPicker(ActivityResultLauncher launcher, View view) {
        // GetContent takes a MIME type filter as its launch input.
        launcher.launch(stringDecrypt("", 42));
    }

    public static void startExtraction(ExtractAudioActivity activity, View v) {
        // An empty path field means nothing has been picked yet, so only a toast appears and
        // neither the dialog nor the thread is started.
        if (TextUtils.isEmpty(activity.binding.path.getText())) {
            Toast.makeText(activity.context, stringDecrypt("", 42), Toast.LENGTH_SHORT).show();
        } else {
            CommonUtils.showLoadingDialog(activity.context);
            // The formatted current time goes into the output name, so repeated runs write
            // different files as long as the format's resolution separates them. SimpleDateFormat
            // here uses the default locale.
            String timestamp = new SimpleDateFormat(stringDecrypt("", 42)).format(new Date());
            // The output folder is created on demand so the extractor has a directory to write
            // into.
            if (!StoragePaths.fileExists(StoragePaths.getRootPath() + StoragePaths.PathConstants.APP_FOLDER +
                    stringDecrypt("", 42))) {
                StoragePaths.createDirectory(StoragePaths.getRootPath() + StoragePaths.PathConstants.APP_FOLDER + stringDecrypt("", 42));
            }

            String outputFileName = stringDecrypt("", 42) + timestamp + stringDecrypt("", 42);

            // A new thread runs a DispatchRunnable carrying the activity and the output name, so
            // this method returns at once while the loading dialog stays up.
            new Thread(new com.google.android.exoplayer2.DispatchRunnable(2, activity, outputFileName)).start();
        }
    }

    public static void scanAudioFile(ExtractAudioActivity activity, String outputFileName) {
        try {
            // The source is the picked path text. The destination is the app folder plus a
            // subfolder plus the generated name, and the same full path is rebuilt below for the
            // media scanner.
            if (AudioTrackExtractor.extractAudio(activity.binding.path.getText().toString(),
                    StoragePaths.getRootPath() + StoragePaths.PathConstants.APP_FOLDER +
                            stringDecrypt("", 42) + outputFileName)) {
                // Scanning registers the new file with the media store. No MIME types are passed,
                // so the scanner infers them, and the listener receives the activity and name to
                // report completion.
                MediaScannerConnection.scanFile(activity.context, new String[]{
                                StoragePaths.getRootPath() + StoragePaths.PathConstants.APP_FOLDER +
                                        stringDecrypt("", 42) + outputFileName},
                        null,
                        new MediaScanCompletedListener(activity, outputFileName, 0));
            } else {
                // A false return from the extractor ends the job by closing the dialog without any
                // message.
                CommonUtils.dismissDialog();
            }
        } catch (IOException e) {
            e.printStackTrace();
            CommonUtils.dismissDialog();
        }
    }

    // Receives the scanned path and Uri and broadcasts an intent carrying that Uri. The snackbar
    // is posted through runOnUiThread because this may run off the main thread.
    public static void onAudioExtracted(ExtractAudioActivity activity, String outputFileName, String path, Uri uri) {
        Intent intent = new Intent(stringDecrypt("", 42));
        intent.setData(uri);
        activity.context.sendBroadcast(intent);
        CommonUtils.dismissDialog();
        activity.runOnUiThread(() -> activity.showResultSnackbar(outputFileName));
    }

    public static void onViewClick(View view) {
    }

    // Duration 0 equals Snackbar.LENGTH_LONG. The action's empty listener still dismisses the
    // snackbar when tapped, since Snackbar closes itself after an action click.
    private void showResultSnackbar(String fileName) {
        Snackbar snackbar = Snackbar.make(binding.getRoot(), stringDecrypt("", 42) +
                getString(R.string.extractAudio_success) + stringDecrypt("", 42) + fileName, 0);
        snackbar.setAction(stringDecrypt("", 42), view -> {
        });
        snackbar.show();
    }

    // Turns each pair of input characters into one byte from their positions in a lookup string:
    // the first gives the high four bits, the second the low four. It then undoes a chain in which
    // each byte was XORed with the previous decoded byte and with key ^ 0x67; for example, key 42
    // gives x = 0x2A ^ 0x67 = 0x4D. Any exception prints its trace and yields an empty string.
    public static String stringDecrypt(String input, int key) {
        try {
            int len = input.length() / 2;
            final char[] chars = input.toCharArray();
            final byte[] keyBytes = new byte[len];
            for (int k = 0; k < len; k++) {
                int i = k * 2;
                keyBytes[k] = (byte) (("".indexOf(chars[i]) << 4)
                        | "".indexOf(chars[i + 1]));
            }

            // Each byte is chained with the previously decoded byte and the key
            byte x = (byte) (key ^ 0x67);
            // The first byte has no predecessor, so it is only XORed with a fixed constant.
            byte yk = (byte) (0x21 ^ keyBytes[0]);
            keyBytes[0] = yk;
            for (int i = 1; i < len; i++) {
                keyBytes[i] = (byte) (yk ^ keyBytes[i] ^ x);
                yk = keyBytes[i];
            }
            return new String(keyBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
