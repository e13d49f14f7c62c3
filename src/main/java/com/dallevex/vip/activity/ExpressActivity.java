/*
 * Builds a screen where the user enters text, picks one entry from a configured list of endpoints,
 * and sends an HTTP request whose outcome is handled by callback objects, with an embedded video
 * player to show playback. initActivity loads the endpoint list into shortvideo_api and sets api
 * from its first entry. The menu dialog and apiSelected change api and position together.
 * parseClick reads the entry at position to build headers and params and hands them to
 * getVideoUrl, which releases the player, shows a loading dialog and enqueues the request chosen
 * by the entry's type.
 */
package com.dallevex.vip.activity;

import com.dallevex.vip.ConfigKeys;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.activity.result.StringBuilderStarter;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.airbnb.lottie.utils.UrlTextOutlines;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.ObfuscatedStringCache;
import com.dallevex.vip.R;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityExpressBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

import http.HttpRequest;

import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.util.PlayerUtils;

@Inverse("")
public class ExpressActivity extends BaseActivity<ActivityExpressBinding> {
    
    /**
     * Player controller built in initActivity; the title, gesture, error, prepare, on-demand
     * control and completion components are stacked on it before it is attached to the video view.
     */
    private xyz.doikki.videocontroller.StandardVideoController controller; 
    /**
     * Endpoint entries as string-keyed maps; each entry is read for its URL, title, type, headers
     * and params keys, and position indexes into this list.
     */
    private ArrayList<HashMap<String,Object>> shortvideo_api;
    /**
     * Base URL of the selected entry; it starts as entry 0's URL and only apiSelected changes it,
     * so it must stay in step with position.
     */
    private String api;
    private int position = 0;
    

    @Override
    public String getPageName() {
        return stringDecrypt("",0x56);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initActivity(Bundle save) {
        // 33 is UI_MODE_TYPE_NORMAL (1) plus UI_MODE_NIGHT_YES (32), so dark status-bar and
        // navigation icons are used unless the full uiMode equals exactly that night value.
        ImmersionBar.with(this).transparentBar().titleBar(binding.toolbar).statusBarDarkFont(getResources().getConfiguration().uiMode!=33).navigationBarDarkIcon(getResources().getConfiguration().uiMode!=33).init();
        // Serialising the cached value to JSON and parsing it back converts whatever object the
        // lookup returns into a list of HashMaps.
        shortvideo_api = new Gson().fromJson(new Gson().toJson(ObfuscatedStringCache.lookup(ConfigKeys.DetailLabels.ListKey.value)), new TypeToken<ArrayList<HashMap<String,Object>>>(){}.getType());
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("",0x56));
        binding.ctl.setSubtitle(stringDecrypt("",0x56));
        binding.toolbar.setNavigationOnClickListener(v -> this.backClick(v));
        CommonUtils.setInsetsPadding(binding.linear, 10);
        ViewUtils.doOnApplyWindowInsets(binding.fab, (view, insets, initialPadding) -> fab(view, insets, initialPadding));
        // Nine fixed labels fill the second text field's dropdown through the adapter below.
        String[] strArray = new String[]{stringDecrypt("",0x56),stringDecrypt("",0x56),stringDecrypt("",0x56),stringDecrypt("",0x56),stringDecrypt("",0x56),stringDecrypt("",0x56),stringDecrypt("",0x56),stringDecrypt("",0x56),stringDecrypt("",0x56)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, strArray);
        // Shape model with 12dp rounded corners on all four sides, applied below to the dropdown
        // popup background.
        ShapeAppearanceModel.Builder builder = new ShapeAppearanceModel().toBuilder();
        float BadgeRadiusFloat = CommonUtils.dpToPx(context, 12);
        CornerTreatment cornerTreatment = new RoundedCornerTreatment();
        builder.setTopLeftCorner(cornerTreatment);
        builder.setTopRightCorner(cornerTreatment);
        builder.setBottomLeftCorner(cornerTreatment);
        builder.setBottomRightCorner(cornerTreatment);
        builder.setAllCornerSizes(BadgeRadiusFloat);
        ShapeAppearanceModel shapeAppearanceModel = builder.build();
        Drawable background = binding.textInputEditText2.getDropDownBackground();
        // The popup is restyled only when its background is a MaterialShapeDrawable; any other
        // drawable keeps its default look.
        if (background instanceof MaterialShapeDrawable) {
            MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable)background;
            materialShapeDrawable.setFillColor(ContextCompat.getColorStateList(this, R.color.colorInAppMessageBackground));
            materialShapeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        }
        binding.textInputEditText2.setAdapter(adapter);
        binding.videoview.setPlayerFactory(ExoMediaPlayerFactory.create());
        controller = new xyz.doikki.videocontroller.StandardVideoController(this);
        controller.addControlComponent(new xyz.doikki.videocontroller.component.TitleView(this));
        controller.addControlComponent(new xyz.doikki.videocontroller.component.GestureView(this));
        controller.addControlComponent(new xyz.doikki.videocontroller.component.ErrorView(this));
        controller.addControlComponent(new xyz.doikki.videocontroller.component.PrepareView(this));
        controller.addControlComponent(new xyz.doikki.videocontroller.component.VodControlView(this)); 
        controller.addControlComponent(new xyz.doikki.videocontroller.component.CompleteView(this));
        binding.videoview.setVideoController(controller);
        // With an empty list, get(0) throws, the exception is printed, and api stays null until an
        // entry is chosen in the dialog.
        try {
            api = String.valueOf(shortvideo_api.get((int)(0)).get(ConfigKeys.DetailLabels.UrlKey.value));
        }catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        
        binding.textInputEditText.addTextChangedListener(new TextWatcher() {
        public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
        }

        public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
            // Hides the error that parseClick shows for empty input as soon as the text changes.
            binding.textInputLayout.setErrorEnabled(false);
        }

        public void afterTextChanged(Editable _param1) {
        }
        });
        
        binding.fab.setOnClickListener(v -> this.parseClick(v));
        
        binding.textInputLayout.setEndIconOnClickListener(v -> this.pasteClick(v));
        
    }
    
    
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onBackPressed() {
        // Outside full screen, back closes the activity; in full screen it only forces portrait
        // and leaves full screen, so one extra press is needed to exit.
        if(!binding.videoview.isFullScreen()){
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
    public boolean onCreateOptionsMenu(Menu _menu) {
        // Item id 0 is the id that onOptionsItemSelected checks to open the endpoint chooser.
        _menu.add(0,0,0,stringDecrypt("",0x56)).setIcon(R.drawable.ic_mtrl_switch).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(_menu);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player when the activity is destroyed; onPause and onResume below pause and
        // resume it with the lifecycle.
        binding.videoview.release();
    }
    
    @Override 
    public void onPause() {
        super.onPause();
        binding.videoview.pause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        binding.videoview.resume();
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem _item) {
        int _id = _item.getItemId();
        if (_id == 0) {
            // One title per list entry, so dialog row indexes map directly onto shortvideo_api
            // indexes.
            String[] itemArry=new String[shortvideo_api.size()];
            for(int _repeat105 = (int)(0); _repeat105 < (shortvideo_api.size()); _repeat105++){
                itemArry[((int)_repeat105)]=String.valueOf(shortvideo_api.get((int)_repeat105).get(ConfigKeys.DetailLabels.TitleKey.value));
            }
            final AlertDialog dialog = 
            new MaterialAlertDialogBuilder(context)
            .setPositiveButton(stringDecrypt("",0x56), (dialogInterface, which) -> apiSelected(dialogInterface, which))
            .setNegativeButton(stringDecrypt("",0x56), null)
            .setSingleChoiceItems(itemArry, (int)(position), null)
            .create();
            dialog.setTitle(stringDecrypt("",0x56));
            dialog.show();
        }
        return super.onOptionsItemSelected(_item);
    }
    
    
    // Decodes a hex string whose bytes are XOR-chained with a key derived from keyVal
    public static String stringDecrypt(String hex, int keyVal) {
        try {
            // Two characters form one byte, so an odd trailing character is ignored.
            int len = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                // The character's index in the alphabet string is the high nibble, shifted left by
                // four.
                int byte1 = "".indexOf(chars[i * 2]) << 4;
                int byte2 = "".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) (byte1 | byte2);
            }
            
            // With keyVal 0x56, key is 0x56 ^ 0x12 = 0x44.
            byte key = (byte) (keyVal ^ 0x12);
            byte byteKey = (byte) (bytes[0] ^ 0x7E);
            bytes[0] = byteKey;
            for (int index = 1; index < len; index++) {
                // byteKey holds the previous decoded byte, so decoded[i] = encoded[i] ^
                // decoded[i-1] ^ key; e.g. decoded[0]=0x41, encoded[1]=0x00, key 0x44 gives
                // 0x00^0x41^0x44 = 0x05.
                byteKey = (byte) (bytes[index] ^ byteKey ^ key);
                bytes[index] = byteKey;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // Any exception is printed and an empty string returned, so callers receive "" instead
            // of a crash.
            e.printStackTrace();
            return "";
        }
    }
    
private void getVideoUrl(String url, String type, HashMap<String,String> header, HashMap<String,String> params, String title) {
    // Nothing at all happens, not even the loading dialog, when CommonUtils.isVpnConnected reports
    // a connection.
    if (!CommonUtils.isVpnConnected()) {
        // Stops any current playback before a new request starts.
        binding.videoview.release();
        CommonUtils.showLoadingDialog(context);
        if (type.equals(stringDecrypt("",0x56))) {
            HttpRequest request = new HttpRequest();
            request.headers = header;
            request.params = params;
            // For this type, the processed input title is appended to the base URL; the other
            // branch sends the base URL unchanged.
            request.url = StringBuilderStarter.startWith(url).append(UrlTextOutlines.trimmed(title)).toString(); 
            request.build().enqueue(new ExpressActivity$2(this)); 
        } 
        
        if (type.equals(stringDecrypt("",0x56))) {
            HttpRequest parseRequest = new HttpRequest();
            parseRequest.headers = header;
            parseRequest.params = params;
            parseRequest.url = url; 
            parseRequest.build().enqueue(new ExpressActivity$5(this)); 
        } 
    } 
}

    
private void parseClick(View _view) {
    if (!TextUtils.isEmpty(String.valueOf(binding.textInputEditText.getText()))) { 
        // The entry's params JSON has its marker text replaced by the processed input before being
        // parsed into a map, while the raw input is passed as the title.
        getVideoUrl(api, String.valueOf(shortvideo_api.get((int)(position)).get(ConfigKeys.DetailLabels.TypeKey.value)), new Gson().fromJson(String.valueOf(shortvideo_api.get((int)(position)).get(ConfigKeys.DetailLabels.HeadersKey.value)),new TypeToken<HashMap<String,String>>(){}.getType()), new Gson().fromJson(String.valueOf(shortvideo_api.get((int)(position)).get(ConfigKeys.DetailLabels.ParamsKey.value)).replace(stringDecrypt("",0x56),UrlTextOutlines.trimmed(String.valueOf(binding.textInputEditText.getText()))),new TypeToken<HashMap<String,String>>(){}.getType()), String.valueOf(binding.textInputEditText.getText())); 
    } else {
        // Empty input shows an error on the field instead of sending a request; the TextWatcher
        // clears it on the next edit.
        binding.textInputLayout.setErrorEnabled(true);
        binding.textInputLayout.setError(stringDecrypt("",0x56));
    }
}
    
    
    private void apiSelected(final DialogInterface _dialog, final int _which) {
        AlertDialog dx = (AlertDialog)_dialog;
        ListView mListView=dx.getListView();
        // -1 means no row is checked, in which case api and position stay unchanged.
        if(mListView.getCheckedItemPosition()!=-1){
            api = String.valueOf(shortvideo_api.get((int)(mListView.getCheckedItemPosition())).get(ConfigKeys.DetailLabels.UrlKey.value));
            // position is updated after api so the next parseClick reads type, headers and params
            // from the same entry the URL came from.
            position=mListView.getCheckedItemPosition();
            Toast.makeText(this,stringDecrypt("",0x56),Toast.LENGTH_SHORT).show();
        }
    }
    
    
    /**
     * Static forwarders give code outside the class access to the private click handlers.
     */
    public static void onApiSelectionClick(ExpressActivity activity, DialogInterface dialog, int which) {
        activity.apiSelected(dialog, which);
    }

    public static void onPasteClicked(ExpressActivity activity, View view) {
        activity.pasteClick(view);
    }

    public static void onParseClicked(ExpressActivity activity, View view) {
        activity.parseClick(view);
    }

    private void backClick(View _view) {
        
        // Routes the toolbar's back arrow through the same full-screen-aware logic as the system
        // back key.
        onBackPressed();
    }
    
    
    private void pasteClick(View _view) {
        // Replaces the input text with the clipboard text from CommonUtils.
        binding.textInputEditText.setText(CommonUtils.getClipboardText(context));
    }
    
    
    /**
     * Sets 20dp margins on every side and adds the bottom system inset to the bottom one; at
     * density 2 with a 48px inset, the bottom margin is 40 + 48 = 88px.
     */
    public WindowInsetsCompat fab(View view, WindowInsetsCompat padding, ViewUtils.RelativePadding margins) {
        ((CoordinatorLayout.LayoutParams)binding.fab.getLayoutParams()).setMargins((int) ViewUtils.dpToPx(context, 20), (int) ViewUtils.dpToPx(context, 20), (int) ViewUtils.dpToPx(context, 20), padding.getSystemWindowInsetBottom() + (int) ViewUtils.dpToPx(context, 20));
        // Returns the insets unchanged so other views still receive them.
        return padding;
    }
    
}
