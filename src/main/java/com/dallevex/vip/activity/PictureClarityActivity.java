/*
 * Lets the user pick an image, sends it as Base64 to a remote service, shows the image that comes
 * back and offers to save it. The first button starts the GetContent picker, and onPictureSelected
 * stores the chosen file path. The second button opens a loading dialog and runs loadBase64 on a
 * new thread; it fills the base64 field and posts uploadImage to the UI thread. A successful
 * response is parsed as JSON, one field is decoded into the bitmap that is shown, and the hidden
 * menu item is revealed. That item runs saveImage on a thread, which is followed by a media scan,
 * a broadcast and a snackbar.
 */
package com.dallevex.vip.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.ObfuscatedStringCache;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityPictureClarityBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;
import com.dallevex.vip.utils.StoragePaths;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import http.ControlTitleView;

@Inverse("")
public class PictureClarityActivity extends BaseActivity<ActivityPictureClarityBinding> {

    /**
     * Written by loadBase64 on the worker thread and read by uploadImage after the hand-off; it is
     * null if the file could not be read.
     */
    private String base64;
    /**
     * Stays empty until a picture is chosen; onProcessClick checks the displayed path text rather
     * than this field.
     */
    private String path = "";
    /**
     * Created hidden in onCreateOptionsMenu and shown only after a successful response, so saving
     * is offered only once there is a result image.
     */
    private MenuItem firstMenuItem;

    /**
     * Decodes Base64 to bytes and then to a Bitmap; BitmapFactory returns null when the bytes are
     * not an image.
     */
    public static Bitmap base64ToFile(String base64) {
        byte[] imageBytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    }

    /**
     * Returns null for a null or empty path and for any read failure; otherwise returns the file
     * content as Base64 with no line breaks (NO_WRAP).
     */
    public static String imageToBase64(String imgPath) {
        if (TextUtils.isEmpty(imgPath)) {
            return null;
        }
        String imgFile = imgPath;
        FileInputStream inputStream = null;
        String encodeString = null;
        try {
            inputStream = new FileInputStream(imgFile);
            byte[] data = new byte[inputStream.available()];
            inputStream.read(data);
            encodeString = Base64.encodeToString(data, Base64.NO_WRAP);
            return encodeString;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public String getPageName() {
        // The label comes from stringDecrypt, like the other user-visible texts in this class.
        return stringDecrypt("", 1);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Edge-to-edge immersion
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 1));
        binding.ctl.setSubtitle(stringDecrypt("", 1));
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        CommonUtils.setInsetsPadding(binding.linear, 10);
        // The launcher must be registered while the activity is being created, before it starts;
        // picker results go to onPictureSelected.
        ActivityResultLauncher<String> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), this::onPictureSelected);
        binding.button1.setOnClickListener(new PictureLaunchClickListener(activityResultLauncher, 0));
        binding.button2.setOnClickListener(this::onProcessClick);
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    private void onPictureSelected(Uri uri) {
        // A null uri means the picker returned nothing, and then no state changes.
        if (uri != null) {
            com.google.android.exoplayer2.drm.AutoTransitionStarter.beginAutoTransition(binding.getRoot());
            binding.card.setVisibility(View.VISIBLE);
            // The uri is resolved twice: once into path for imageToBase64, and once into the
            // displayed text that onProcessClick checks.
            path = StoragePaths.getPathFromUri(context, uri);
            binding.path.setText(StoragePaths.getPathFromUri(context, uri));
        }
    }

    /**
     * The view argument is unused; the decoded string is passed as the GetContent input.
     */
    public static void launchPicker(ActivityResultLauncher<String> activityResultLauncher, View view) {
        activityResultLauncher.launch(stringDecrypt("", 1));
    }

    /**
     * Runs on the UI thread. It sets the endpoint to a decoded prefix joined with a cached lookup,
     * adds the Base64 image as the only parameter, and enqueues the request; both callbacks close
     * the dialog that onProcessClick opened.
     */
    private void uploadImage() {
        ControlTitleView httpUtils = new ControlTitleView();
        httpUtils.url = stringDecrypt("", 1) + ObfuscatedStringCache.lookup(stringDecrypt("", 1));
        httpUtils.addParam(stringDecrypt("", 1), base64);
        httpUtils.build().enqueue(new ResponseConverter(1) {
            // Derives the JSON key of the image field. Each pair of characters is mapped through
            // an alphabet string into the high and low nibble of one byte, giving five bytes. The
            // first byte is XORed with a constant, and each later byte is XORed with the previous
            // decoded byte and the mask.
            public static String decryptKey() {
                try {
                    char[] chars = "".toCharArray();
                    byte[] bytes = new byte[5];
                    for (int i = 0; i < 5; i++) {
                        int index = i * 2;
                        bytes[i] = (byte) (("".indexOf(chars[index]) << 4) | "".indexOf(chars[index + 1]));
                    }
                    byte mask = (byte) 38;
                    bytes[0] = (byte) (0x17 ^ bytes[0]);
                    for (int i = 1; i < 5; i++) {
                        bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ mask);
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public final void onSuccess(Object result) {
                String string = (String) result;
                // The dialog is closed before parsing, so it goes away even if parsing fails.
                CommonUtils.dismissDialog();
                try {
                    // A generic map type can't be given as a class literal, so the token subclass
                    // supplies it.
                    HashMap<String, Object> hashMap = new Gson().fromJson(string, new HashMapTypeToken().getType());
                    TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
                    binding.imgCard.setVisibility(View.VISIBLE);
                    // The value stored under the derived key is turned into a string and decoded
                    // into the bitmap that is shown.
                    binding.img.setImageBitmap(base64ToFile(String.valueOf(hashMap.get(decryptKey()))));
                    firstMenuItem.setVisible(true);
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onFailure(Exception exception) {
                // A failure only closes the dialog; the user sees no message.
                CommonUtils.dismissDialog();
            }
        });
    }

    /**
     * Runs on a background thread because reading the file blocks, then returns to the UI thread
     * for the request.
     */
    private void loadBase64() {
        base64 = imageToBase64(path);
        runOnUiThread(this::uploadImage);
    }

    private void onProcessClick(View view) {
        // An empty displayed path shows a toast and does nothing else.
        if (TextUtils.isEmpty(binding.path.getText().toString())) {
            Toast.makeText(context, stringDecrypt("", 1), Toast.LENGTH_SHORT).show();
        } else {
            // The dialog opened here is closed by uploadImage's callbacks.
            CommonUtils.showLoadingDialog(context);
            new Thread(this::loadBase64).start();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds one item with id 0, the same id that onOptionsItemSelected matches.
        menu.add(Menu.NONE, 0, Menu.NONE, stringDecrypt("", 1))
                .setIcon(2131165616)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        firstMenuItem = menu.findItem(0);
        firstMenuItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 0:
                // Saving runs on a background thread; the dialog is closed either in saveImage or
                // in onSaveComplete.
                CommonUtils.showLoadingDialog(context);
                new Thread(this::saveImage).start();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void saveImage() {
        // The cast assumes the image view still holds the bitmap set in onSuccess. The directory
        // is a decoded prefix, the image directory constant and a decoded suffix. The file name is
        // a decoded prefix, the current time formatted with a decoded pattern, and a decoded
        // suffix.
        String savedPath = CommonUtils.saveBitmapToFile(this, ((BitmapDrawable) binding.img.getDrawable()).getBitmap(), stringDecrypt("", 1) + StoragePaths.PathConstants.IMAGE_DIR + stringDecrypt("", 1), stringDecrypt("", 1) + new SimpleDateFormat(stringDecrypt("", 1)).format(new Date()) + stringDecrypt("", 1));
        // A null result means the save failed; then only the dialog is closed.
        if (savedPath != null) {
            // The scan makes the file visible to media apps; its callback may run off the UI
            // thread, which is why onSaveComplete posts the snackbar back.
            MediaScannerConnection.scanFile(context, new String[]{savedPath}, null, (scannedPath, uri) -> onSaveComplete(savedPath, scannedPath, uri));
        } else {
            CommonUtils.dismissDialog();
        }
    }

    private void onSaveComplete(String savedPath, String scannedPath, Uri uri) {
        // Broadcasts the scanned uri using a decoded action string.
        Intent intent = new Intent(stringDecrypt("", 1));
        intent.setData(uri);
        context.sendBroadcast(intent);
        CommonUtils.dismissDialog();
        runOnUiThread(() -> showSnackbar(savedPath));
    }

    private void showSnackbar(String savedPath) {
        // The message is a decoded prefix followed by the part of savedPath that substringBetween
        // takes after the storage root path.
        Snackbar snackbar = Snackbar.make(binding.getRoot(),
                stringDecrypt("", 1) +
                        CommonUtils.substringBetween(savedPath, StoragePaths.getRootPath(), ""),
                Snackbar.LENGTH_LONG);
        snackbar.setAction(stringDecrypt("", 1), new PictureClarityClickListener());
        snackbar.show();
    }

    /**
     * Each pair of characters becomes one byte: the first character's index in an alphabet string
     * is the high nibble and the second's is the low nibble. The first byte is XORed with a
     * constant, and each later byte with the previous decoded byte and a mask derived from key.
     * Any exception is logged and an empty string is returned.
     */
    public static String stringDecrypt(String encrypted, int key) {
        try {
            // Integer division means 7 characters give 3 bytes, and the last character is ignored.
            int length = encrypted.length() / 2;
            char[] chars = encrypted.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int i2 = i * 2;
                bytes[i] = (byte) (("".indexOf(chars[i2]) << 4) | "".indexOf(chars[i2 + 1]));
            }
            // Every call here passes key 1, so the mask is 0x74 ^ 1 = 0x75.
            byte b = (byte) (0x74 ^ key);
            bytes[0] = (byte) (0x05 ^ bytes[0]);
            // bytes[i3 - 1] has already been decoded, so for example byte 2 is raw byte 2 ^
            // decoded byte 1 ^ mask, and each byte depends on all the bytes before it.
            for (int i3 = 1; i3 < length; i3++) {
                bytes[i3] = (byte) (bytes[i3] ^ bytes[i3 - 1] ^ b);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Static forwarders give outside callers access to private instance methods by taking the
     * activity explicitly.
     */
    public static void handlePath(PictureClarityActivity activity, String path) {
        activity.showSnackbar(path);
    }

    /**
     * This overload has an empty body and does nothing.
     */
    public static void onClarityClick(View view) {
    }

    public static void onClarityClick(PictureClarityActivity activity, View view) {
        activity.onProcessClick(view);
    }

    public static void onClarityScanned(PictureClarityActivity activity, String savedPath, String scannedPath, Uri uri) {
        activity.onSaveComplete(savedPath, scannedPath, uri);
    }

    public static void onImagePicked(PictureClarityActivity activity, Uri uri) {
        activity.onPictureSelected(uri);
    }
}
