package com.dallevex.vip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.adapter.GameSearchAdapter;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ActivityGameSearchBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.widget.KWebView;

import java.util.ArrayList;
import java.util.HashMap;

@Inverse("\u5c0f\u9738\u738b\u6e38\u620f\u641c\u7d22")
public class GameSearchActivity extends BaseActivity<ActivityGameSearchBinding> {
    private KWebView webView;
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    // Decodes a hex string, then undoes the chained XOR with the derived key.
    public static String stringDecrypt(String in, int key) {
        try {
            // Two hex characters make one byte, so len is half the input length and an odd
            // trailing character is ignored.
            int len = in.length() / 2;
            char[] hn = in.toCharArray();
            byte[] bytes = new byte[len];

            String chars = "";
            for (int i = 0; i < len; i++) {
                int op = 2 * i;
                // The first character of each pair gives the high nibble (shifted left by 4) and
                // the second gives the low nibble, joined with OR.
                byte b = (byte) ((byte) chars.indexOf(hn[op]) << 4 | chars.indexOf(hn[op + 1]));
                bytes[i] = b;
            }

            // The chain key is derived from the caller's key; for example, key 88 gives 88 ^ 68 =
            // 28.
            byte initKey = (byte) (key ^ 68);

            // Only the first byte is unmasked with the fixed value 91; every later byte also
            // depends on the byte before it.
            bytes[0] = (byte) (bytes[0] ^ 91);
            for (int i = 1; i < len; i++) {
                // The loop must run forward, because bytes[i - 1] has already been decoded when
                // byte i is XORed with initKey and that byte.
                bytes[i] = (byte) (initKey ^ bytes[i] ^ bytes[i - 1]);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // Any failure prints the stack trace and falls through to return an empty string.
            e.printStackTrace();
        }
        return "";
    }
    
    @Override
    public String getPageName() {
        return stringDecrypt("", 88);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();
        
        setSupportActionBar(binding.toolbar);
        
        binding.ctl.setTitle(stringDecrypt("", 88));
        binding.ctl.setSubtitle(stringDecrypt("", 88));
        
        binding.toolbar.setNavigationOnClickListener(v -> handleBackClick(this, v));
        
        CommonUtils.setInsetsPadding(binding.rv, 10);
        
        // The web view is created before the search listener, which loads its URLs through it; its
        // page HTML comes back via setHtmlCallback.
        webView = new KWebView(this);
        webView.initWebView();
        
        // Up to 999 item views stay cached off-screen instead of being rebound while scrolling the
        // result grid.
        binding.rv.setItemViewCacheSize(999);
        
        binding.textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing clears the error that an empty search submission turns on.
                binding.textInputLayout.setErrorEnabled(false);
            }
            
            @Override
            public void afterTextChanged(Editable s) {}
        });
        
        binding.textInputEditText.setOnEditorActionListener((view, actionId, event) -> {
            // 3 is the value of EditorInfo.IME_ACTION_SEARCH; returning true consumes that action,
            // and other actions return false so the default handling runs.
            if (actionId == 3) {
                if (!TextUtils.isEmpty(String.valueOf(binding.textInputEditText.getText()))) {
                    // This loading dialog is dismissed by onSearchSubmit once the HTML arrives,
                    // and again by setupResultList or the error path of onSearchResult.
                    CommonUtils.showLoadingDialog(context);
                    webView.loadUrl(stringDecrypt("", 88) + binding.textInputEditText.getText());
                } else {
                    binding.textInputLayout.setErrorEnabled(true);
                    binding.textInputLayout.setError(stringDecrypt("", 88));
                }
                return true;
            }
            return false;
        });
        
        // Control path: web view HTML goes to onSearchSubmit, then to onSearchResult on a worker
        // thread, then to setupResultList on the UI thread.
        webView.setHtmlCallback(html -> onSearchSubmit(this, html));
    }

    static void handleBackClick(GameSearchActivity activity, View v) {
        activity.onBackPressed();
    }

    /**
     * Runs on the worker thread started by onSearchSubmit. It narrows the HTML with two nested
     * substringBetween calls, splits the result into items and stores three extracted fields per
     * item; any exception dismisses the dialog and shows a Snackbar.
     */
    public static void onSearchResult(GameSearchActivity activity, String html) {
        try {
            // listmap is cleared first so a new search replaces rather than appends to the
            // previous results.
            activity.listmap.clear();
            String result = CommonUtils.substringBetween(
                    CommonUtils.substringBetween(html, 
                            stringDecrypt("", 88),
                            stringDecrypt("", 88)),
                    stringDecrypt("", 88),
                    stringDecrypt("", 88));
            
            for (String item : result.split(stringDecrypt("", 88))) {
                HashMap<String, Object> map = new HashMap<>();
                map.put(stringDecrypt("", 88), 
                        CommonUtils.substringBetween(item, stringDecrypt("", 88), stringDecrypt("", 88)));
                map.put(stringDecrypt("", 88), 
                        CommonUtils.substringBetween(
                                CommonUtils.substringBetween(item, stringDecrypt("", 88), stringDecrypt("", 88)),
                                stringDecrypt("", 88),
                                stringDecrypt("", 88)).replace(stringDecrypt("", 88), stringDecrypt("", 88)));
                map.put(stringDecrypt("", 88), 
                        CommonUtils.substringBetween(
                                CommonUtils.substringBetween(item, stringDecrypt("", 88), stringDecrypt("", 88)),
                                stringDecrypt("", 88),
                                stringDecrypt("", 88)));
                // Rows are added in page order, and onItemClicked relies on that order to map a
                // grid position back to its row.
                activity.listmap.add(map);
            }
            
            // View changes are posted to the main thread because this method runs on a background
            // thread.
            activity.runOnUiThread(() -> setupResultList(activity));
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.dismissDialog();
            Snackbar.make(activity.binding.getRoot(), stringDecrypt("", 88), Snackbar.LENGTH_LONG)
                    .setAction(stringDecrypt("", 88), v -> doNothing(v))
                    .show();
        }
    }

    private static void setupResultList(GameSearchActivity activity) {
        CommonUtils.dismissDialog();
        // A new adapter is built over listmap on every search, so the grid always reflects the
        // latest parse.
        BaseAdapter adapter = new GameSearchAdapter(activity.listmap);
        adapter.setOnItemClickListener(new com.google.android.exoplayer2.ClickRefreshInsetsRouter(activity, 1));
        // The delayed transition animates the swap from the old layout and adapter to the new
        // ones.
        TransitionManager.beginDelayedTransition(activity.binding.rv, new AutoTransition());
        activity.binding.rv.setLayoutManager(
                new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        activity.binding.rv.setAdapter(adapter);
    }

    /**
     * The extra is built from a fixed prefix plus one field of the row at this position in
     * listmap; the item argument is not read.
     */
    public static void onItemClicked(GameSearchActivity activity, View view, HashMap item, int position) {
        Intent intent = new Intent();
        intent.putExtra(stringDecrypt("", 88), 
                stringDecrypt("", 88) + 
                        activity.listmap.get(position).get(stringDecrypt("", 88)));
        intent.setClass(activity.context, GameBrowserActivity.class);
        activity.startActivity(intent);
    }

    static void doNothing(View v) {}

    /**
     * The parameter holds page HTML from the web view, not the typed text. The method always
     * returns true.
     */
    private static boolean onSearchSubmit(GameSearchActivity activity, String query) {
        CommonUtils.dismissDialog();
        try {
            // Parsing happens off the UI thread; each page load starts its own thread, and every
            // such thread writes the shared listmap.
            new Thread(() -> onSearchResult(activity, query)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
