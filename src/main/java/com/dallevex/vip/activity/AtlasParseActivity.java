/*
 * Lets the user pick a parsing source, enter or paste a link, and send it to that source, with the
 * results shown as an image grid. initActivity loads the source list, sets the default api from
 * its first entry, and wires the toolbar, inset handling, error clearing and clicks. A fab click
 * calls getImages with the chosen entry's headers and parameters. getImages picks one of two
 * response callbacks, and those fill listmap through getListmap. The options menu switches api and
 * position together, and the static methods at the end let package-level listener classes reach
 * the private handlers.
 */
package com.dallevex.vip.activity;

import com.dallevex.vip.ConfigKeys;
import android.annotation.SuppressLint;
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
import androidx.core.view.WindowInsetsCompat;

import com.airbnb.lottie.utils.UrlTextOutlines;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.internal.ViewUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.ObfuscatedStringCache;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityAtlasParseBinding;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import http.HttpRequest;

@Inverse({"", "图集作品解析"})
public class AtlasParseActivity extends BaseActivity<ActivityAtlasParseBinding> {

    // Base URL of the current source, taken from entry 0 at start and replaced when another source
    // is confirmed in the menu dialog.
    private String api;

    // Source entries, one map per source, whose fields supply names, URLs, request type, headers
    // and parameter templates.
    private ArrayList<HashMap<String, Object>> atlas_api;

    // The same instance is cleared by getImages and filled by the response callbacks, so it must
    // not be replaced.
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    @Override
    public String getPageName() {
        return stringDecrypt("", 57);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Dark status and navigation icons are used whenever uiMode is not exactly 33, so every
        // other mode value gets dark icons.
        ImmersionBar.with(this).transparentBar().titleBar(binding.toolbar).statusBarDarkFont(getResources().getConfiguration().uiMode != 33).navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33).init();
        // The looked-up value is serialized to JSON and parsed back through the $1 type, turning
        // whatever object it is into a list of mutable maps.
        atlas_api = new Gson().fromJson((new Gson().toJson(ObfuscatedStringCache.lookup(ConfigKeys.DetailLabels.ATLAS_API.key))), new AtlasParseActivity$1().getType());
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 57));
        binding.ctl.setSubtitle(stringDecrypt("", 57));
        binding.toolbar.setNavigationOnClickListener(new ToolClickDispatcher(AtlasParseActivity.this, 0));
        CommonUtils.setInsetsPadding(binding.rv, 10);
        ViewUtils.doOnApplyWindowInsets(binding.fab, this::onFabInsets);
        ViewUtils.doOnApplyWindowInsets(binding.down, this::onDownInsets);
        // An empty or null source list makes this throw; the error is only logged and api stays
        // null.
        try {
            api = String.valueOf(atlas_api.get(0).get(stringDecrypt("", 57))).concat("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Typing clears any error that an empty submission set.
        binding.textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.fab.setOnClickListener(new ViewClickListener(AtlasParseActivity.this, 0));
        binding.textInputLayout.setEndIconOnClickListener(new ActivityClickDispatcher2(AtlasParseActivity.this, 0));
    }

    private void onPasteClick(View _view) {
        binding.textInputEditText.setText(CommonUtils.getClipboardText(context));
    }

    private void onFabClick(View fab) {
        if (!TextUtils.isEmpty(String.valueOf(binding.textInputEditText.getText()))) {
            // The entry at position supplies the request type, a header map parsed via $3 and a
            // parameter template. A placeholder in the template is replaced with the trimmed input
            // before parsing via $4. position always matches the api chosen in the menu because
            // the two change together.
            getImages(api, String.valueOf(atlas_api.get(position).get(stringDecrypt("", 57))), new Gson().fromJson(String.valueOf(atlas_api.get(position).get(stringDecrypt("", 57))), new AtlasParseActivity$3().getType()), new Gson().fromJson(String.valueOf(atlas_api.get(position).get(stringDecrypt("", 57))).replace(stringDecrypt("", 57), UrlTextOutlines.trimmed(String.valueOf(binding.textInputEditText.getText()))), new AtlasParseActivity$4().getType()), String.valueOf(binding.textInputEditText.getText()));
        } else {
            binding.textInputLayout.setErrorEnabled(true);
            binding.textInputLayout.setError(stringDecrypt("", 57));
        }
    }

    /**
     * 根据底部系统栏调整Fab按钮的边距
     */
    private WindowInsetsCompat onFabInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding initialState) {
        // Every side gets a 20 dp margin, with the system bottom inset added at the bottom. At
        // density 2 with a 48 px navigation bar, the bottom margin is 40 + 48 = 88 px.
        CoordinatorLayout.LayoutParams m = (CoordinatorLayout.LayoutParams) binding.fab.getLayoutParams();
        m.setMargins((int) ViewUtils.dpToPx(context, 20),
                (int) ViewUtils.dpToPx(context, 20),
                (int) ViewUtils.dpToPx(context, 20),
                insets.getSystemWindowInsetBottom() + (int) ViewUtils.dpToPx(context, 20));
        // Returning the insets unconsumed lets other views receive them as well.
        return insets;
    }

    /**
     * 根据底部系统栏调整down按钮的边距
     */
    private WindowInsetsCompat onDownInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding initialState) {
        // Uses the same margin rule as the fab, so both buttons clear the bottom system bar by the
        // same amount.
        CoordinatorLayout.LayoutParams m = (CoordinatorLayout.LayoutParams) binding.down.getLayoutParams();
        m.setMargins((int) ViewUtils.dpToPx(context, 20),
                (int) ViewUtils.dpToPx(context, 20),
                (int) ViewUtils.dpToPx(context, 20),
                insets.getSystemWindowInsetBottom() + (int) ViewUtils.dpToPx(context, 20));
        return insets;
    }

    private void onBackClick(View _view) {
        onBackPressed();
    }

    // Does nothing and gives no feedback while a VPN is connected. Otherwise it shows the loading
    // dialog, empties listmap, and chooses a request style by comparing json with two type
    // strings.
    private void getImages(final String content, final String json, final HashMap<String, String> _p, final HashMap<String, String> param, final String _params) {
        if (!CommonUtils.isVpnConnected()) {
            //显示loading框
            CommonUtils.showLoadingDialog(context);
            //刷新集合
            listmap.clear();

            if (json.equals(stringDecrypt("", 57))) {
                HttpRequest downloadRequest = new HttpRequest();
                downloadRequest.headers = _p;
                downloadRequest.params = param;
                // In this style the input is appended to api, and the reply is handled by $5.
                downloadRequest.url = StringBuilderStarter.startWith(content).append(UrlTextOutlines.trimmed(_params)).toString();
                downloadRequest.build().enqueue(new AtlasParseActivity$5(this));
            }
            if (json.equals(stringDecrypt("", 57))) {
                HttpRequest getRequest = new HttpRequest();
                getRequest.headers = _p;
                getRequest.params = param;
                // Here the URL is api alone, so the input reaches the server only through the
                // substituted params; $2 handles the reply.
                getRequest.url = content;
                getRequest.build().enqueue(new AtlasParseActivity$2(this));
            }
        }
    }

    // Index into atlas_api of the selected source, also used to preselect it in the dialog.
    private int position = 0;

    @Override
    public boolean onCreateOptionsMenu(Menu _menu) {
        int _order = Menu.NONE;
        // The menu has one item with id 0, which onOptionsItemSelected recognizes.
        MenuItem menu1 = _menu.add(Menu.NONE, 0, _order++, stringDecrypt("", 57));
        menu1.setIcon(2131165599);
        menu1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(_menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem _item) {
        int _id = _item.getItemId();
        if (_id == 0) {
            // Names are gathered in atlas_api order, so the checked index maps straight back to an
            // entry.
            String[] source = new String[atlas_api.size()];
            for (int i = 0; i < atlas_api.size(); i++) {
                source[i] = String.valueOf(atlas_api.get(i).get(stringDecrypt("", 57)));
            }
            AlertDialog builder = new MaterialAlertDialogBuilder(context).setPositiveButton(stringDecrypt("", 57), (dialog, which) -> {
                // Reads the checked row; -1 means nothing is checked, and api and position then
                // stay unchanged.
                final int pos = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                if (pos != -1) {
                    api = String.valueOf(atlas_api.get(pos).get(stringDecrypt("", 57))).concat("");
                    position = pos;
                    Toast.makeText(context, stringDecrypt("", 57), Toast.LENGTH_SHORT).show();
                }
            }).setNegativeButton(stringDecrypt("", 57), null).setSingleChoiceItems(source, position, null).create();
            builder.setTitle(stringDecrypt("", 57));
            builder.show();
        }
        return super.onOptionsItemSelected(_item);
    }

    // Pairs of input characters become bytes, high four bits first. The first byte is XORed with a
    // fixed character, and each later byte with its transformed predecessor and a chain key of key
    // XOR 'X'. With key 57 that chain key is 57 ^ 88 = 97. Errors are logged and an empty string
    // is returned.
    public static String stringDecrypt(String encrypted, int key) {
        try {
            byte[] bytes = new byte[encrypted.length() / 2];
            for (int index = 0; index < bytes.length; index++) {
                bytes[index] = (byte) ("".indexOf(encrypted.toCharArray()[index * 2]) << 4 | "".indexOf(encrypted.toCharArray()[index * 2 + 1]));
            }
            byte m = (byte) (key ^ "X".charAt(0));
            bytes[0] = (byte) ((bytes[0] ^ "5".charAt(0)));
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] = (byte) ((bytes[i] ^ bytes[i - 1] ^ m));
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // These static bridges let listener classes elsewhere in the package invoke this activity's
    // private handlers.
    public static void handleFabClick(AtlasParseActivity activity, View view) {
        activity.onFabClick(view);
    }

    public static void handlePasteClick(AtlasParseActivity activity, View view) {
        activity.onPasteClick(view);
    }

    public static WindowInsetsCompat applyFabInsets(AtlasParseActivity activity, View view, WindowInsetsCompat insets, ViewUtils.RelativePadding initialState) {
        return activity.onFabInsets(view, insets, initialState);
    }

    public static void handleBackClick(AtlasParseActivity activity, View view) {
        activity.onBackClick(view);
    }

    public static WindowInsetsCompat applyDownInsets(AtlasParseActivity activity, View view, WindowInsetsCompat insets, ViewUtils.RelativePadding initialState) {
        return activity.onDownInsets(view, insets, initialState);
    }

    // Returns the activity's own list, the same instance as getListmap, so changes made through it
    // affect the grid data.
    public static ArrayList getItemList(AtlasParseActivity activity) {
        return activity.listmap;
    }

    // Routes to the paste handler, like handlePasteClick.
    public static void onStartClick(AtlasParseActivity activity, View view) {
        activity.onPasteClick(view);
    }

    // Routes to the back handler, like handleBackClick.
    public static void onAtlasClick(AtlasParseActivity activity, View view) {
        activity.onBackClick(view);
    }

    // Routes to the fab handler, like handleFabClick.
    public static void lambda$showLongHostix$3(AtlasParseActivity activity, View view) {
        activity.onFabClick(view);
    }

    public static ArrayList getListmap(AtlasParseActivity activity) {
        return activity.listmap;
    }

}
