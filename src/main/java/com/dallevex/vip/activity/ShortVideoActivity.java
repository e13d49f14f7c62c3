/*
 * Screen where the user types or pastes text, picks one of several configured sources and submits
 * it for a request. initActivity loads the source list, sets up the toolbar, insets and video
 * player, and defaults api to the first source; the menu dialog then changes api and position
 * together. submitVideo builds the request type, headers and body from the selected entry and the
 * input, and getVideoUrl sends the request with one of two response converters, which handle the
 * reply. Lifecycle callbacks forward resume, pause and release to the player, and back first
 * leaves full screen.
 */
package com.dallevex.vip.activity;

import com.dallevex.vip.ConfigKeys;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.StringBuilderStarter;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.utils.UrlTextOutlines;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.internal.ViewUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.ObfuscatedStringCache;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityShortVideo1Binding;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import http.HttpRequest;

import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.util.PlayerUtils;

@Inverse({"","短视频去水印"})
public class ShortVideoActivity extends BaseActivity<ActivityShortVideo1Binding> {

    // Built once in initActivity with six control components and attached to the video view.
    private xyz.doikki.videocontroller.StandardVideoController controller;
    // URL of the selected source; it stays null when the list is empty and becomes the text "null"
    // when an entry has no URL key, because of String.valueOf.
    private String api;

    // Source entries, each a map keyed by the DetailLabels values for title, URL, type, headers
    // and body template; replaced in initActivity.
    private ArrayList<HashMap<String, Object>> dataList = new ArrayList<>();
    // Index into dataList of the selected source, kept in step with api by the dialog and used by
    // submitVideo and as the dialog's preselected row.
    private int position = 0;

    @Override
    public String getPageName() {
        return stringDecrypt("",46);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void initActivity(Bundle bundle) {
        // uiMode 33 is UI_MODE_TYPE_NORMAL (1) plus UI_MODE_NIGHT_YES (32), so only that exact
        // value gets light status and navigation icons.
        ImmersionBar.with(this).transparentBar().titleBar(binding.toolbar).statusBarDarkFont(getResources().getConfiguration().uiMode != 33).navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33).init();
        // Must run before the api default and the menu, which both read dataList.
        dataList = getDataList(ConfigKeys.DetailLabels.ListKey);

        setSupportActionBar(binding.toolbar);

        binding.ctl.setTitle(stringDecrypt("",46));
        binding.ctl.setSubtitle(stringDecrypt("",46));

        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());

        CommonUtils.setInsetsPadding(binding.linear, 10);

        // Keeps the button 20dp from each edge and lifts it by the bottom system inset so it stays
        // above the navigation bar; returning insets passes them on unchanged.
        ViewUtils.doOnApplyWindowInsets(binding.fab, (v, insets, initialState) -> {
            ((CoordinatorLayout.LayoutParams) binding.fab.getLayoutParams()).setMargins((int) ViewUtils.dpToPx(context, 20),
                    (int) ViewUtils.dpToPx(context, 20),
                    (int) ViewUtils.dpToPx(context, 20),
                    insets.getSystemWindowInsetBottom() + (int) ViewUtils.dpToPx(context, 20));
            return insets;
        });

        binding.videoview.setPlayerFactory(ExoMediaPlayerFactory.create());
        controller = new xyz.doikki.videocontroller.StandardVideoController(this);
        controller.addControlComponent(new xyz.doikki.videocontroller.component.TitleView(this));
        controller.addControlComponent(new xyz.doikki.videocontroller.component.GestureView(this));
        controller.addControlComponent(new xyz.doikki.videocontroller.component.ErrorView(this));
        controller.addControlComponent(new xyz.doikki.videocontroller.component.PrepareView(this));
        controller.addControlComponent(new xyz.doikki.videocontroller.component.VodControlView(this));
        controller.addControlComponent(new xyz.doikki.videocontroller.component.CompleteView(this));
        binding.videoview.setVideoController(controller);

        // An empty list throws here and is caught, leaving api unset.
        try {
            api = String.valueOf(dataList.get(0).get(ConfigKeys.DetailLabels.UrlKey.value));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }


        binding.textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clears the error shown by an empty submit as soon as the text changes.
                binding.textInputLayout.setErrorEnabled(false);
            }

            @Override
            public final void afterTextChanged(Editable editable) {
            }
        });

        binding.fab.setOnClickListener(v -> submitVideo(v));

        binding.textInputLayout.setEndIconOnClickListener(v -> pasteClipboard(v));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is what onOptionsItemSelected checks to open the source dialog.
        menu.add(0, 0, 0, stringDecrypt("",46)).setIcon(2131165599).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            // Titles are filled in list order, so a dialog row index equals its dataList index.
            String[] items = new String[dataList.size()];

            for (int i = 0; i < dataList.size(); i++) {
                items[i] = String.valueOf(dataList.get(i).get(ConfigKeys.DetailLabels.TitleKey.value));
            }

            AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                    .setPositiveButton(stringDecrypt("",46), (dialog1, which) -> {
                        // The checked row is read only when the positive button is pressed, since
                        // the single-choice listener is null; -1 means nothing is checked and
                        // leaves the selection as it was.
                        int position_ = ((AlertDialog) dialog1).getListView().getCheckedItemPosition();
                        if (position_ != -1) {
                            api = String.valueOf(dataList.get(position_).get(ConfigKeys.DetailLabels.UrlKey.value));
                            position = position_;
                            Toast.makeText(ShortVideoActivity.this, stringDecrypt("",46), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .setNegativeButton(stringDecrypt("",46), null)
                    .setSingleChoiceItems(items, position, null)
                    .create();

            dialog.setTitle(stringDecrypt("",46));
            dialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onBackPressed() {
        // Outside full screen back closes the screen; in full screen it only forces portrait and
        // leaves full screen.
        if (!binding.videoview.isFullScreen()) {
            supportFinishAfterTransition();
        } else {
            Activity activity = PlayerUtils.scanForActivity(context);
            if (activity != null && binding.videoview.isFullScreen()) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                binding.videoview.stopFullScreen();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player follows the activity lifecycle; release in onDestroy frees it, and
        // getVideoUrl also releases it before each request.
        binding.videoview.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.videoview.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.videoview.release();
    }

    private ArrayList<HashMap<String, Object>> getDataList(ConfigKeys.DetailLabels detailLabels) {
        // Writes the cached value for the label to JSON and reads it back with the list-of-maps
        // type, so whatever object the cache holds ends up as ArrayList<HashMap<String, Object>>.
        return (new Gson()).fromJson((new Gson()).toJson(ObfuscatedStringCache.lookup(detailLabels.value)), new ShortVideoActivity$4().getType());
    }

    private void getVideoUrl(String api, String requestType, HashMap<String, String> header, HashMap<String, String> body, String patternTitle) {

        // When CommonUtils.isVpnConnected reports true the call returns before any dialog or
        // request, so the submit does nothing visible.
        if (CommonUtils.isVpnConnected()) {
            return;
        }

        // Stops the current video before the loading dialog appears; the converters dismiss the
        // dialog on both success and failure.
        binding.videoview.release();

        CommonUtils.showLoadingDialog(context);

        // This branch sends to api followed by the trimmed input and hands the reply to
        // ShortVideoActivity$5.
        if (requestType.equals(stringDecrypt("",46))) {
            HttpRequest req = new HttpRequest();
            req.headers = header;
            req.params = body;
            req.url = StringBuilderStarter.startWith(api).append(UrlTextOutlines.trimmed(patternTitle)).toString();
            req.build().enqueue(new ShortVideoActivity$5(this));
        }

        // This branch sends to api unchanged, with the input only inside the body, and uses
        // ShortVideoActivity$1; the two checks are separate ifs, not else-if.
        if (requestType.equals(stringDecrypt("",46))) {
            HttpRequest req = new HttpRequest();
            req.headers = header;
            req.params = body;
            req.url = api;
            req.build().enqueue(new ShortVideoActivity$1(this));
        }

    }

    private void submitVideo(View view) {

        // TextUtils.isEmpty is true only for zero length, so whitespace-only input passes.
        if (!TextUtils.isEmpty(String.valueOf(binding.textInputEditText.getText()))) {

            // All fields come from the entry at position; the body template has its placeholder
            // replaced by the trimmed input before Gson parses it, while patternTitle gets the
            // untrimmed text.
            getVideoUrl(api,
                    String.valueOf(dataList.get(position).get(ConfigKeys.DetailLabels.TypeKey.value)),
                    new Gson().fromJson(String.valueOf(dataList.get(position).get(ConfigKeys.DetailLabels.HeadersKey.value)), new ShortVideoActivity$2().getType()),
                    new Gson().fromJson(String.valueOf(dataList.get(position).get(ConfigKeys.DetailLabels.ReplaceKey.value))
                            .replace(stringDecrypt("",46), UrlTextOutlines.trimmed(String.valueOf(binding.textInputEditText.getText()))), new ShortVideoActivity$3().getType()),
                    String.valueOf(binding.textInputEditText.getText())
            );

        } else {
            binding.textInputLayout.setErrorEnabled(true);
            binding.textInputLayout.setError(stringDecrypt("",46));
        }
    }

    // Static form of the back handler that just forwards to onBackPressed.
    public static void navigationClickLambda(ShortVideoActivity activity, View view) {
        activity.onBackPressed();
    }

    private void pasteClipboard(View view) {
        // Overwrites the input with the text from CommonUtils.getClipboardText.
        binding.textInputEditText.setText(CommonUtils.getClipboardText(this.context));
    }

    // Same pair-to-byte step as the converters' decryptText, but the chain mask is 0x7D XOR key
    // and the first byte is XORed with 126; with key 46 the mask is 0x53, and bytes 0x10, 0x20
    // become 0x6E, then 0x6E^0x20^0x53=0x1D. Errors print a stack trace and yield an empty string.
    public static String stringDecrypt(String encoded, int key) {
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int charIndex = index * 2;
                int high = "".indexOf(chars[charIndex]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[charIndex + 1]) | high);
            }

            byte mask = (byte) ('\u007d' ^ key);
            byte current = (byte) (bytes[0] ^ 126);
            bytes[0] = current;

            for (int index = 1; index < length; ++index) {
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
