/*
 * Shows an image fetched from one of a list of configured endpoints and lets the user save that
 * image or switch to another endpoint. initActivity fills BASE_URL through initBaseUrl, takes
 * entry 0's URL as baseUrl, then calls getImage. getImage sends an asynchronous OkHttp request
 * whose ImageUrlCallback loads the resulting URL with Glide into binding.img through
 * ImageBitmapTarget. The options menu opens a single-choice dialog from refreshLine, and
 * confirming a different row updates urlIndex and baseUrl and fetches again. Saving runs on a
 * worker thread, then a media scan, then a toast posted to the UI thread.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.ObfuscatedStringCache;
import com.dallevex.vip.R;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityBuyerWeifareBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.OkHttpSingleton;
import com.dallevex.vip.utils.StoragePaths;
import com.dallevex.vip.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import com.dallevex.vip.ConfigKeys.ConfigKey;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@Inverse("")
public class BuyerWelfareActivity
        extends BaseActivity<ActivityBuyerWeifareBinding>{
    /**
     * Endpoint entries, each a map whose title key gives the row label in the line dialog and
     * whose URL key gives the request address; refreshLine uses this same list object, so dialog
     * positions are indexes into it.
     */
    private final ArrayList<Map<String , Object>> BASE_URL =
        new ArrayList<>();
    /**
     * Address requested by getImage; set from entry 0 in initBaseUrl and from the chosen entry in
     * handleLineSelected.
     */
    private String baseUrl;
    /**
     * Position in BASE_URL that baseUrl came from; starts at 0 to match initBaseUrl and preselects
     * the dialog row.
     */
    private int urlIndex = 0;
    /**
     * When a VPN is reported connected nothing happens: no loading dialog and no refresh.
     * Otherwise the dialog shown here is dismissed by ImageUrlCallback in both onFailure and
     * onResponse.
     */
    private void getImage(){
        if(!CommonUtils.isVpnConnected()){
            CommonUtils.showLoadingDialog(context);
            Request build = new Request.Builder()
                .addHeader(stringDecrypt("" , 67) , 
                    stringDecrypt("" , 67))
                .addHeader(stringDecrypt("" , 67) , 
                    WebSettings.getDefaultUserAgent(this))
                .url(StringUtils.trim(baseUrl)).build();
            ((OkHttpClient) OkHttpSingleton.getInstance(new OkHttpClient()).client)
                    .newCall(build).enqueue(new ImageUrlCallback(this));
        }
    }
    private void initBaseUrl(){
        // Clearing first stops repeated calls from stacking duplicate entries.
        BASE_URL.clear();
        try{
            Object path = ObfuscatedStringCache.lookup(ConfigKey.BASE_URL_CONFIG.value);
            // The looked-up value is written back to JSON and reparsed with ConfigListType, so
            // whatever shape it has becomes a list of string-keyed maps; a missing or malformed
            // value throws and falls into the catch, including a null result, since addAll then
            // throws.
            ArrayList<HashMap<String , Object>> list = new Gson()
                    .fromJson(new Gson()
                            .toJson(path) , 
                    new ConfigListType().getType());
            BASE_URL.addAll(list);
        }catch (Exception e){
            // The fallback adds one built-in entry. If parsing instead yields an empty list,
            // BASE_URL stays empty and baseUrl keeps its earlier value.
            HashMap<String , Object> config = new HashMap<String , Object>();
            config.put(ConfigKey.TitleKey.value , 
                stringDecrypt("" , 67));
            config.put(ConfigKey.UrlKey.value , 
                stringDecrypt("" , 67));
            BASE_URL.add(config);
        }
        if(!BASE_URL.isEmpty()){
            Map<String , Object> stringObjectMap = BASE_URL.get(0);
            // A missing URL value becomes an empty string rather than null.
            baseUrl = StringUtils.nvl(stringObjectMap.get(ConfigKey.UrlKey.value) , 
                    "").toString();
        }
    }
    void onNavigationClick(View view) {
        finish();
    }
    void onLoadImageClick(View view) {
        getImage();
    }
    private void showMessage(String savePath) {
        // The toast text is a fixed prefix plus the part of savePath after the storage root,
        // giving a path relative to that root.
        String message = stringDecrypt("" , 67) +
                CommonUtils.substringBetween(savePath , StoragePaths.getRootPath() ,  "");
        Toast.makeText(context , 
                message , Toast.LENGTH_SHORT).show();
    }
    /**
     * Runs on the thread started by onImageRefreshClick. It casts the drawable of binding.img to
     * BitmapDrawable. The file name is a prefix, the current time in a fixed format, and a suffix,
     * so saves made at different times get different names.
     */
    private void saveBitmapToGallery() {
        String savePath = CommonUtils.saveBitmapToFile(this, 
                ((BitmapDrawable)binding.img.getDrawable()).getBitmap(), 
                StoragePaths.PathConstants.IMAGE_DIR +
                       stringDecrypt("" , 67),
                stringDecrypt("" , 67) +
                        new SimpleDateFormat(
                                stringDecrypt("" , 67))
                                .format(new Date())+ 
                        stringDecrypt("" , 67)
        );
        // A null path means the save failed, and only then is the dialog dismissed here; on
        // success the scan callback dismisses it.
        if(savePath != null){
            MediaScannerConnection.scanFile(context, 
                    new String[] {savePath}, 
                    null, 
                    (pathFile, uriToImage) -> {
                        // The scan completion callback is not on the UI thread, so the toast is
                        // posted through runOnUiThread; the broadcast carries the URI the scan
                        // returned.
                        Intent mediaScanIntent = new Intent(stringDecrypt("" , 67));
                        mediaScanIntent.setData(uriToImage);
                        context.sendBroadcast(mediaScanIntent);
                        CommonUtils.dismissDialog();
                        runOnUiThread(() -> {
                            showMessage(savePath);
                        });
                    });
        }else{
            CommonUtils.dismissDialog();
        }
    }
    void onImageRefreshClick(View view) {
        // The dialog is shown on the UI thread before the file write moves to a background thread.
        CommonUtils.showLoadingDialog(context);
        new Thread(this::saveBitmapToGallery).start();
    }
    /**
     * Returns the title value, not the URL; refreshLine uses it as the row label.
     */
    private static String extractUrl(Map<String , Object> item) {
        return StringUtils.nvl(item.get(ConfigKey.TitleKey.value), "").toString();
    }
    static void handleLineSelected(BuyerWelfareActivity activity, DialogInterface dialog1, AlertDialog dialog2, ArrayList list, View view) {
        activity.handleLineSelected(dialog1, dialog2, list, view);
    }
    static void bindDialogButton(DialogInterface dialog1, AlertDialog dialog2, BuyerWelfareActivity activity, ArrayList list) {
        activity.bindDialogButton(dialog1, dialog2, list);
    }
    private void handleLineSelected(
            DialogInterface dialog1 , 
            AlertDialog dialog2 , 
            ArrayList<Map<String , Object>> list , 
            View p1) {
        // dialog1 is the dialog handed to the show listener in refreshLine, the same one as
        // dialog2; its list view holds the checked row.
        int checkedItemPosition = ((AlertDialog) dialog1).getListView().getCheckedItemPosition();
        dialog2.dismiss();
        // Confirming the row already in use only closes the dialog, with no new request.
        if(urlIndex != checkedItemPosition){
            urlIndex = checkedItemPosition;
            Map<String , Object> config = list.get(checkedItemPosition);
            baseUrl = StringUtils.nvl(config.get(ConfigKey.UrlKey.value) , 
                    "").toString();
            getImage();
        }
    }
    /**
     * Replacing the positive button's listener after show means the dialog no longer closes by
     * itself on that button, which is why handleLineSelected calls dismiss.
     */
    private void bindDialogButton(
            DialogInterface dialog1, 
            AlertDialog dialog2, 
            final ArrayList<Map<String , Object>> list) {
        dialog2.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> handleLineSelected(
            dialog1, 
            dialog2, 
            list, 
            view));
    }
    private void refreshLine() {
        final ArrayList<Map<String , Object>> list = 
            BASE_URL;
        // Labels keep BASE_URL order, so a checked position indexes the same entry in list.
        String[] lineNames = list.stream()
                    .map(BuyerWelfareActivity::extractUrl)
                    .collect(Collectors.toList())
                    .toArray(new String[0]);
        // Not cancelable, so only the buttons close it; the negative button's null listener just
        // dismisses.
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setTitle(stringDecrypt("" , 67))
                .setCancelable(false)
                .setPositiveButton(stringDecrypt("" , 67) , 
                    null)
                .setNegativeButton(stringDecrypt("" , 67) , 
                    null)
                .setSingleChoiceItems(lineNames , 
                    urlIndex, 
                    null)
                .create();
        // Buttons can be fetched only once the dialog is shown, so rebinding happens in the show
        // listener.
        dialog.setOnShowListener(dialogInterface -> bindDialogButton(
            dialogInterface, 
            dialog, 
            list));
        
        dialog.show();
    }
    
    @Override
    public String getPageName() {
        return stringDecrypt("" , 67);
    }
    
    @SuppressLint("ResourceAsColor")
    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar.with(this)
            .transparentBar()
            .titleBar(binding.toolbar)
            .statusBarDarkFont(getResources().getConfiguration().uiMode != 
                    33)
            .init();
        // Must run before getImage below so baseUrl is set.
        initBaseUrl();
        binding.toolbar.setTitle(stringDecrypt("" , 
            67));
        binding.toolbar.setSubtitle(stringDecrypt("" , 
            67));
        setSupportActionBar(binding.toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        CommonUtils.setRoundedBackground(context, 
                binding.bottom, 
                MaterialColors.getColor(context, 
                        android.R.attr.colorBackground, 
                        2131034872), 
                3);
        CommonUtils.setInsetsPadding(binding.bottom, 
                10);
        getImage();
        binding.button1.setOnClickListener(this::onLoadImageClick);
        binding.button2.setOnClickListener(this::onImageRefreshClick);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131558405 , menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the action_mode item opens the line chooser; other items go to the base class.
        if (item.getItemId() == R.id.action_mode) {
            refreshLine();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Reads the string two characters at a time, maps each character to its position in a lookup
     * string, and packs the pair into one byte. It then undoes a chained XOR: byte 0 becomes 115 ^
     * b0, and each later byte becomes previous output ^ bi ^ key. With v = 67 the key is 67 ^ 29 =
     * 94, so for bytes b0, b1 the outputs are o0 = 115 ^ b0 and o1 = o0 ^ b1 ^ 94. Any exception
     * returns an empty string.
     */
    public static String stringDecrypt(String encryptedValue, int v) {
        try {
            // Two characters make one byte; an odd trailing character is ignored.
            int byteCount = encryptedValue.length() / 2;
            String secretKey = "";
            char[] values = encryptedValue.toCharArray();
            byte[] encryptedBytes = new byte[byteCount];
            for (int i = 0; i < byteCount; i++) {
                encryptedBytes[i] = (byte) ((secretKey.indexOf(values[i * 2]) << 4) | secretKey.indexOf(values[i * 2 + 1]));
            }
            byte key = (byte) (v ^ 29);
            byte last = (byte) (115 ^ encryptedBytes[0]);
            encryptedBytes[0] = (byte) last;
            for (int i = 1; i < byteCount; i++) {
                last = (byte) (last ^ encryptedBytes[i] ^ key);
                encryptedBytes[i] = (byte) last;
            }
            return new String(encryptedBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
