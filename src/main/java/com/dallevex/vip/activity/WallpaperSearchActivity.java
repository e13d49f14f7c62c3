/*
 * Screen for searching wallpapers: a non-empty query submitted from the keyboard opens a
 * two-option dialog, and the chosen option picks which of two request forms and result callbacks
 * the first search uses. Each request is only sent when CommonUtils.isVpnConnected() returns
 * false, and a new search resets pageOffset to 0. Pull-to-load-more on the refresh layout then
 * asks for the next page 30 items further on, parses the JSON reply with Gson and appends the new
 * items to resultList, which the RecyclerView adapter shows. The static accessors near the end
 * give other classes read and write access to the private fields.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.adapter.WallpaperThreeAdapter;
import com.dallevex.vip.adapter.WallpaperTwoAdapter;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ActivityWallpaperSearchBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

@Inverse("")
public class WallpaperSearchActivity extends BaseActivity<ActivityWallpaperSearchBinding> {
    /**
     * Holds the most recently parsed JSON object. Each load-more reply replaces it twice: first
     * with the top-level object, then with one nested object taken from it.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Every item received across all loaded pages, in arrival order. Load-more appends to it and
     * tells the adapter about the inserted range.
     */
    private ArrayList<HashMap<String, Object>> resultList = new ArrayList<>();
    /**
     * Only the items of the most recent page. Its size is used to work out where in resultList the
     * new rows start.
     */
    private ArrayList<HashMap<String, Object>> pageResults = new ArrayList<>();
    /**
     * Offset of the page most recently requested. The first search uses 0, and each load-more adds
     * 30, so requests go 0, 30, 60 and so on.
     */
    private int pageOffset = 0;
    /**
     * True when the first dialog option was picked and false for the second. It decides which URL
     * pieces and callback are used, for the first search and for every later load-more.
     */
    private boolean vertical = true;

    /**
     * Turns the input into bytes two characters at a time, looks each character up to get a 4-bit
     * value and joins the pair into one byte. Then it undoes a chain: each byte after the first is
     * XORed with the previous decoded byte and with a key byte derived from key.
     */
    public static String stringDecrypt(String data, int key) {
        try {
            // An odd trailing character is ignored, because the length is halved with integer
            // division.
            int length = data.length() / 2;
            char[] charArray = data.toCharArray();
            byte[] decrypted = new byte[length];
            for (int i = 0; i < length; i++) {
                int index = i * 2;
                decrypted[i] = (byte) (("".indexOf(charArray[index]) << 4) | "".indexOf(charArray[index + 1]));
            }
            // Only the low 8 bits of key ^ 57 survive the cast to byte.
            byte keyByte = (byte) (key ^ 57);
            // The first byte has no earlier byte to chain from, so it is XORed with a fixed
            // constant instead.
            byte prev = (byte) (decrypted[0] ^ 44);
            decrypted[0] = prev;
            for (int i = 1; i < length; i++) {
                // prev always holds the byte just decoded, so each step depends on every byte
                // before it.
                decrypted[i] = prev = (byte) (prev ^ decrypted[i] ^ keyByte);
            }
            return new String(decrypted, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 4);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // 33 = normal UI type with night mode on
        ImmersionBar.with(this).transparentBar().titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33).init();
        // The toolbar is set as the action bar only after ImmersionBar has been told to use it as
        // the title bar, so the toolbar sits below the transparent status bar.
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 4));
        binding.ctl.setSubtitle(stringDecrypt("", 4));
        this.binding.toolbar.setNavigationOnClickListener(new MenuClickListener(this, 8));
        CommonUtils.setInsetsPadding(binding.rv, 10);
        // Keeps up to 9999 off-screen item views bound in memory, so scrolling back over loaded
        // results does not rebind them.
        binding.rv.setItemViewCacheSize(9999);
        binding.textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clears the error shown for an empty query as soon as the user edits the text.
                WallpaperSearchActivity.this.binding.textInputLayout.setErrorEnabled(false);
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
            }
        });
        // Only the keyboard's search action is handled here. Returning false for any other action
        // leaves it to the default handling.
        binding.textInputEditText.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                // String.valueOf turns a null Editable into the text "null", so a null text counts
                // as non-empty here.
                if (!TextUtils.isEmpty(String.valueOf(binding.textInputEditText.getText()))) {
                    // The two labels match dialog positions 0 and 1, which set vertical to true
                    // and false.
                    String[] items = new String[]{stringDecrypt("", 4), stringDecrypt("", 4)};
                    AlertDialog dialog = new MaterialAlertDialogBuilder(context).setPositiveButton(stringDecrypt("", 4), (dialogInterface, i1) -> {
                        // The list starts with position 0 checked, because
                        // setSingleChoiceItems(items, 0, null) is called. So -1 only comes up if
                        // nothing is checked at all.
                        int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
                        if (checkedItemPosition != -1) {
                            if (checkedItemPosition == 0) {
                                vertical = true;
                            }
                            if (checkedItemPosition == 1) {
                                vertical = false;
                            }
                            // This branch and the else branch differ only in the URL pieces and in
                            // which callback class gets the activity.
                            if (vertical) {
                                if (!CommonUtils.isVpnConnected()) {
                                    CommonUtils.showLoadingDialog(context);
                                    // A new search starts again at the first page, so later
                                    // load-more requests count from 0.
                                    pageOffset = 0;
                                    http.HttpRequest request = new http.HttpRequest();
                                    // The query is URI-encoded before it goes between the fixed
                                    // URL pieces, and the offset is added as decimal text.
                                    request.url = stringDecrypt("", 4) + Uri.encode(String.valueOf(binding.textInputEditText.getText())) + stringDecrypt("", 4) + pageOffset + stringDecrypt("", 4);
                                    request.build().enqueue(new WallpaperSearchActivity$3(WallpaperSearchActivity.this));
                                }
                            } else if (!CommonUtils.isVpnConnected()) {
                                CommonUtils.showLoadingDialog(context);
                                pageOffset = 0;
                                http.HttpRequest request = new http.HttpRequest();
                                request.url = stringDecrypt("", 4) + Uri.encode(String.valueOf(binding.textInputEditText.getText())) + stringDecrypt("", 4) + pageOffset + stringDecrypt("", 4);
                                request.build().enqueue(new WallpaperSearchActivity$1(WallpaperSearchActivity.this));
                            }
                        }
                    }).setNegativeButton(stringDecrypt("", 4), null).setSingleChoiceItems(items, 0, null).create();
                    dialog.setTitle(stringDecrypt("", 4));
                    dialog.show();
                } else {
                    // An empty query opens no dialog and sends no request; it only shows an error
                    // on the input layout.
                    binding.textInputLayout.setErrorEnabled(true);
                    binding.textInputLayout.setError(stringDecrypt("", 4));
                }
                // Consumes the search action so the keyboard does not also run its default
                // behaviour.
                return true;
            }
            return false;
        });
        // Load-more reuses the text currently in the field and the mode last chosen, not a stored
        // copy of the query.
        binding.srl.setOnLoadMoreListener(this::loadMoreResults);
    }

    /**
     * Reached through navigateBack, which forwards a View from outside the class.
     */
    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Makes nothing happen while CommonUtils.isVpnConnected() returns true. Otherwise it moves
     * pageOffset forward first, so the URL asks for the next page, and moves it back if the
     * request fails.
     */
    private void loadMoreResults(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        if (vertical) {
            if (!CommonUtils.isVpnConnected()) {
                // Example: with pages at 0 and 30 loaded, this asks for offset 60.
                pageOffset += 30;
                http.HttpRequest request = new http.HttpRequest();
                request.url = stringDecrypt("", 4) + Uri.encode(String.valueOf(binding.textInputEditText.getText())) + stringDecrypt("", 4) + pageOffset + stringDecrypt("", 4);
                request.build().enqueue(new ResponseConverter(1) {
                    // Uses the same decoding steps as stringDecrypt, but with a fixed key byte and
                    // a different constant for the first byte.
                    public static String decryptString(String data) {
                        try {
                            int length = data.length() / 2;
                            char[] charArray = data.toCharArray();
                            byte[] decrypted = new byte[length];
                            for (int i = 0; i < length; i++) {
                                int index = i * 2;
                                decrypted[i] = (byte) (("".indexOf(charArray[index]) << 4) | "".indexOf(charArray[index + 1]));
                            }
                            byte keyByte = (byte) (107);
                            byte prev = (byte) (decrypted[0] ^ 2);
                            decrypted[0] = prev;
                            for (int i = 1; i < length; i++) {
                                decrypted[i] = prev = (byte) (prev ^ decrypted[i] ^ keyByte);
                            }
                            return new String(decrypted, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }

                    @Override
                    public final void onSuccess(Object o) {
                        String str = (String) o;
                        // The load-more indicator is reported as successful before parsing. A
                        // parse failure below therefore still counts as success and keeps
                        // pageOffset advanced.
                        WallpaperSearchActivity.this.binding.srl.finishLoadMore(true);
                        try {
                            // Gson parses the raw reply into a generic map. Nested objects come
                            // back as maps and numbers as doubles.
                            WallpaperSearchActivity.setMap(WallpaperSearchActivity.this, new Gson().fromJson(str, new TypeToken<HashMap<String, Object>>() {
                            }.getType()));
                            // The nested entry is turned back into JSON and parsed again, so it
                            // can be handled as a map of its own. A missing entry gives a null
                            // map, and the next lookup then throws a NullPointerException, which
                            // is caught below.
                            WallpaperSearchActivity.setMap(WallpaperSearchActivity.this, new Gson().fromJson(new Gson().toJson(WallpaperSearchActivity.getMap(WallpaperSearchActivity.this).get(decryptString(""))), new TypeToken<HashMap<String, Object>>() {
                            }.getType()));
                            // A list-valued entry of the nested object becomes the new page. It
                            // replaces pageResults instead of adding to it.
                            WallpaperSearchActivity.setPageResults(WallpaperSearchActivity.this, new Gson().fromJson(new Gson().toJson(WallpaperSearchActivity.getMap(WallpaperSearchActivity.this).get(decryptString(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                            }.getType()));
                            // Appends the page to the running list before the adapter is told, so
                            // the inserted positions already exist when the RecyclerView asks for
                            // them.
                            WallpaperSearchActivity.getResultList(WallpaperSearchActivity.this).addAll(WallpaperSearchActivity.getPageResults(WallpaperSearchActivity.this));
                            // Animates the layout change of the list while the new rows appear.
                            TransitionManager.beginDelayedTransition(WallpaperSearchActivity.this.binding.rv, new AutoTransition());
                            RecyclerView.Adapter adapter = WallpaperSearchActivity.this.binding.rv.getAdapter();
                            Objects.requireNonNull(adapter);
                            // The start position is the old list size. Example: 30 items before
                            // and 30 new ones gives size 60, so the insert starts at 60 - 30 = 30
                            // with a count of 30.
                            adapter.notifyItemRangeInserted(WallpaperSearchActivity.getResultList(WallpaperSearchActivity.this).size() - WallpaperSearchActivity.getPageResults(WallpaperSearchActivity.this).size(), WallpaperSearchActivity.getPageResults(WallpaperSearchActivity.this).size());
                        } catch (JsonSyntaxException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public final void onFailure(Exception p2) {
                        WallpaperSearchActivity.this.binding.srl.finishLoadMore(false);
                        // Rolls back the step taken before the request, so the next load-more asks
                        // for the same offset again.
                        pageOffset -= 30;
                    }
                });
            }
        } else if (!CommonUtils.isVpnConnected()) {
            // Same paging step as the other mode: the offset moves by 30 before the request and
            // back by 30 on failure.
            pageOffset += 30;
            http.HttpRequest request = new http.HttpRequest();
            request.url = stringDecrypt("", 4) + Uri.encode(String.valueOf(binding.textInputEditText.getText())) + stringDecrypt("", 4) + pageOffset + stringDecrypt("", 4);
            request.build().enqueue(new ResponseConverter(1) {
                // Same decoding as the other callback, except for its fixed key byte.
                public static String decryptString(String data) {
                    try {
                        int length = data.length() / 2;
                        char[] charArray = data.toCharArray();
                        byte[] decrypted = new byte[length];
                        for (int i = 0; i < length; i++) {
                            int index = i * 2;
                            decrypted[i] = (byte) (("".indexOf(charArray[index]) << 4) | "".indexOf(charArray[index + 1]));
                        }
                        byte keyByte = (byte) (48);
                        byte prev = (byte) (decrypted[0] ^ 2);
                        decrypted[0] = prev;
                        for (int i = 1; i < length; i++) {
                            decrypted[i] = prev = (byte) (prev ^ decrypted[i] ^ keyByte);
                        }
                        return new String(decrypted, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                @Override
                public final void onSuccess(Object o) {
                    String str = (String) o;
                    // As in the other mode, success is reported before the reply is parsed.
                    WallpaperSearchActivity.this.binding.srl.finishLoadMore(true);
                    try {
                        // Parsing and appending follow the same steps as the other mode. Only the
                        // decoded keys differ.
                        WallpaperSearchActivity.setMap(WallpaperSearchActivity.this, new Gson().fromJson(str, new TypeToken<HashMap<String, Object>>() {
                        }.getType()));
                        WallpaperSearchActivity.setMap(WallpaperSearchActivity.this, new Gson().fromJson(new Gson().toJson(WallpaperSearchActivity.getMap(WallpaperSearchActivity.this).get(decryptString(""))), new TypeToken<HashMap<String, Object>>() {
                        }.getType()));
                        WallpaperSearchActivity.setPageResults(WallpaperSearchActivity.this, new Gson().fromJson(new Gson().toJson(WallpaperSearchActivity.getMap(WallpaperSearchActivity.this).get(decryptString(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                        }.getType()));
                        WallpaperSearchActivity.getResultList(WallpaperSearchActivity.this).addAll(WallpaperSearchActivity.getPageResults(WallpaperSearchActivity.this));
                        TransitionManager.beginDelayedTransition(WallpaperSearchActivity.this.binding.rv, new AutoTransition());
                        RecyclerView.Adapter adapter = WallpaperSearchActivity.this.binding.rv.getAdapter();
                        Objects.requireNonNull(adapter);
                        // The start position is again the old size of resultList, and the count is
                        // the size of the new page.
                        adapter.notifyItemRangeInserted(WallpaperSearchActivity.getResultList(WallpaperSearchActivity.this).size() - WallpaperSearchActivity.getPageResults(WallpaperSearchActivity.this).size(), WallpaperSearchActivity.getPageResults(WallpaperSearchActivity.this).size());
                    } catch (JsonSyntaxException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public final void onFailure(Exception p2) {
                    WallpaperSearchActivity.this.binding.srl.finishLoadMore(false);
                    // Undoes the offset step so that a retry asks for the failed page again.
                    pageOffset -= 30;
                }
            });
        }
    }

    // Entry points used by the shared listener classes
    public static void navigateBack(WallpaperSearchActivity activity, View view) {
        // Runs the same back handling as the toolbar's own click handler, onBackClick, which calls
        // onBackPressed.
        activity.onBackClick(view);
    }

    /**
     * Returns the live list, not a copy, so changes made through it show up in the activity.
     */
    public static ArrayList getResultList(WallpaperSearchActivity activity) {
        return activity.resultList;
    }

    public static ArrayList getPageResults(WallpaperSearchActivity activity) {
        return activity.pageResults;
    }

    /**
     * Replaces the list reference. The adapter is not notified here.
     */
    public static void setResultList(WallpaperSearchActivity activity, ArrayList resultList) {
        activity.resultList = resultList;
    }

    /**
     * Lets a listener outside the class start the same paging as the load-more listener set up in
     * initActivity.
     */
    public static void handleLoadMore(WallpaperSearchActivity activity, com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        activity.loadMoreResults(refreshLayout);
    }

    public static void setPageResults(WallpaperSearchActivity activity, ArrayList pageResults) {
        activity.pageResults = pageResults;
    }

    /**
     * Replaces the stored map; a null map makes the next lookup on it throw.
     */
    public static void setMap(WallpaperSearchActivity activity, HashMap map) {
        activity.map = map;
    }

    public static HashMap getMap(WallpaperSearchActivity activity) {
        return activity.map;
    }
}
