/*
 * Sticker search screen. The search field's keyboard action, runSearchFromStart and loadNextPage
 * each build a request URL from a page offset and the field's text, then enqueue it;
 * StickerSearchActivity$2, StickerSearchActivity$1 and an inline callback handle the results. The
 * list fields and pageOffset are shared state: the first two callbacks replace listmap and rebuild
 * the grid, while load-more parses a page into listmap1, appends it to listmap and tells the
 * adapter which range was inserted. pageOffset moves in steps of 100 and goes back when a page
 * fails. The static accessors let the callback classes reach these private fields.
 */
package com.dallevex.vip.activity;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.exoplayer2.ClickRefreshInsetsRouter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityStickerSearchBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

@Inverse({"", ""})
public class StickerSearchActivity extends BaseActivity<ActivityStickerSearchBinding> {
    private String string;
    private HashMap<String, Object> map = new HashMap<>();
    // The results the grid shows. The adapter holds this same list, so items appended to it by
    // loadNextPage appear once the adapter is notified.
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    // Holds only the page last parsed by loadNextPage; its size gives the start and length of the
    // inserted range.
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();
    // Offset written into the request URL: 0 for a new search, plus 100 for each further page.
    private int pageOffset = 0;

    // Uses reflection to scan NumberPicker's declared fields for the one whose name matches a
    // decoded string, and sets it to a red ColorDrawable. It stops at the first match; if no field
    // matches, nothing changes. Errors while setting the field are only logged.
    private void setNumberPickerDividerColor(NumberPicker pNumberPicker) {
        NumberPicker picker = pNumberPicker;
        java.lang.reflect.Field[] numberPickerFields = NumberPicker.class.getDeclaredFields();
        int i = 0;
        int length = numberPickerFields.length;
        while (i < length) {
            java.lang.reflect.Field f = numberPickerFields[i];
            if (f.getName().equals(stringDecrypt("", 14))) {
                f.setAccessible(true);
                try {
                    f.set(picker, new ColorDrawable(android.graphics.Color.RED));
                    return;
                } catch (IllegalArgumentException | Resources.NotFoundException | IllegalAccessException e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                i++;
            }
        }
    }

    // Decodes a hex string whose bytes are chained together with XOR.
    public static String stringDecrypt(String encrypted, int key){
        try {
            int len = encrypted.length() / 2;
            char[] chs = encrypted.toCharArray();
            byte[] encryptedbuff = new byte[len];

            for (int i = 0; i < len; i++) encryptedbuff[i] = (byte) ("".indexOf(chs[i * 2 + 1]) | ("".indexOf(chs[i * 2]) << 4));
            // The chaining key comes from the argument. Every call in this file passes 14, and 14
            // ^ 0x1c = 18.
            byte bArr = (byte) (key ^ 0x1c);
            encryptedbuff[0] = (byte) (encryptedbuff[0] ^ 0x42);
            for (int i = 1; i < encryptedbuff.length; i++) {
                encryptedbuff[i] = (byte) (encryptedbuff[i] ^ encryptedbuff[i - 1] ^ bArr);
            }

            return new String(encryptedbuff, "");
        } catch (Exception e) {
            // Any failure, including an empty input, is printed and returns an empty string.
            e.printStackTrace();
            return "";
        }
    }

    // Returns the live list, not a copy, so adding to it changes what the adapter displays.
    public static ArrayList getResults(StickerSearchActivity activity){
        return activity.listmap;
    }

    // Resets the offset to 0 and requests the first page; StickerSearchActivity$1 handles the
    // response. The refreshLayout argument is not used.
    public static void runSearchFromStart(StickerSearchActivity activity, com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        activity.pageOffset = 0;
        http.HttpRequest request = new http.HttpRequest();
        StringBuilder sb = new StringBuilder();
        sb.append(stringDecrypt("", 14));
        sb.append(activity.pageOffset);
        sb.append(stringDecrypt("", 14));
        sb.append(activity.binding.textInputEditText.getText());
        // The URL is a prefix, the offset, a separator and the field's current text; for offset
        // 200, "200" sits between the first two parts.
        request.url = sb.toString();
        request.addHeader(stringDecrypt("", 14), stringDecrypt("", 14));
        request.build().enqueue(new StickerSearchActivity$1(activity));
    }

    public static ArrayList getPageResults(StickerSearchActivity activity){
        return activity.listmap1;
    }

    public static void setResults(StickerSearchActivity activity, ArrayList variable){
        activity.listmap = variable;
    }

    public static void handleBackClick(StickerSearchActivity activity, View view) {
        activity.onBackPressed();
    }

    public static void setPageResults(StickerSearchActivity activity, ArrayList variable){
        activity.listmap1 = variable;
    }

    public static void setPageOffset(StickerSearchActivity activity, int variable){
        activity.pageOffset = variable;
    }

    public static int getPageOffset(StickerSearchActivity activity){
        return activity.pageOffset;
    }

    public static void loadNextPage(StickerSearchActivity activity, com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // The offset is raised before the request so that it names the next page. After a search
        // starts at 0, the first call asks for 100 and the second for 200.
        activity.pageOffset += 100;
        http.HttpRequest request = new http.HttpRequest();
        StringBuilder sb = new StringBuilder();
        sb.append(stringDecrypt("", 14));
        sb.append(activity.pageOffset);
        sb.append(stringDecrypt("", 14));
        sb.append(activity.binding.textInputEditText.getText());
        request.url = sb.toString();
        request.addHeader(stringDecrypt("", 14), stringDecrypt("", 14));
        request.build().enqueue(new ResponseConverter(1) {
            @Override
            public final void onSuccess(Object o) {
                String str2 = (String) o;
                // The load-more indicator is closed before parsing, so it stops even on a
                // malformed page.
                activity.binding.srl.finishLoadMore(true);
                try {
                    StickerSearchActivity.setPageResults(activity, (ArrayList) new Gson().fromJson(str2, new StickerSearchActivity$4$1().getType()));
                    TransitionManager.beginDelayedTransition(activity.binding.rv, new AutoTransition());
                    // The page is appended to the shared result list that the adapter already
                    // holds.
                    StickerSearchActivity.getResults(activity).addAll(StickerSearchActivity.getPageResults(activity));
                    RecyclerView.Adapter adapter = activity.binding.rv.getAdapter();
                    // If no search has set an adapter yet, this throws a NullPointerException,
                    // which the catch below logs after the page has already been appended.
                    Objects.requireNonNull(adapter);
                    // The range starts at the new size minus the page size. With 100 items and a
                    // 40-item page, the size becomes 140 and the insert covers positions 100 to
                    // 139.
                    adapter.notifyItemRangeInserted(StickerSearchActivity.getResults(activity).size() - StickerSearchActivity.getPageResults(activity).size(), StickerSearchActivity.getPageResults(activity).size());
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onFailure(Exception exc) {
                activity.binding.srl.finishLoadMore(false);
                // Undoes the earlier +100, so the next load-more asks for the same page again.
                StickerSearchActivity.setPageOffset(activity, StickerSearchActivity.getPageOffset(activity) - 100);
            }
        });
    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 14);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // 33 equals UI_MODE_TYPE_NORMAL | UI_MODE_NIGHT_YES, so dark bar icons are used unless
        // uiMode is exactly that value.
        ImmersionBar.with(this).transparentBar().titleBar(this.binding.toolbar).statusBarDarkFont(getResources().getConfiguration().uiMode != 33).navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33).init();
        setSupportActionBar(this.binding.toolbar);
        this.binding.ctl.setTitle(stringDecrypt("", 14));
        this.binding.ctl.setSubtitle(stringDecrypt("", 14));
        this.binding.toolbar.setNavigationOnClickListener(new SecondaryClickRouter(this,7));
        CommonUtils.setInsetsPadding(this.binding.rv, 10);
        // This large cache keeps almost every item view built off-screen, so scrolling back does
        // not rebind items.
        this.binding.rv.setItemViewCacheSize(9999);
        this.binding.textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Typing clears the error shown for an empty query.
                StickerSearchActivity.this.binding.textInputLayout.setErrorEnabled(false);
            }

            @Override
            public final void afterTextChanged(Editable editable) {
            }
        });
        this.binding.textInputEditText.setOnEditorActionListener((textView, i, keyEvent) -> {
            // 3 is EditorInfo.IME_ACTION_SEARCH; for other actions it returns false so the default
            // handling runs.
            if (i != 3) {
                return false;
            }
            if (!TextUtils.isEmpty(String.valueOf(this.binding.textInputEditText.getText()))) {
                // The loading dialog opened here is closed by StickerSearchActivity$2 on both
                // success and failure.
                CommonUtils.showLoadingDialog(this.context);
                // A new query starts again from the first page, as runSearchFromStart does.
                this.pageOffset = 0;
                http.HttpRequest request = new http.HttpRequest();
                StringBuilder sb = new StringBuilder();
                sb.append(stringDecrypt("", 14));
                sb.append(this.pageOffset);
                sb.append(stringDecrypt("", 14));
                sb.append(this.binding.textInputEditText.getText());
                request.url = sb.toString();
                request.addHeader(stringDecrypt("", 14), stringDecrypt("", 14));
                request.build().enqueue(new StickerSearchActivity$2(this));
            } else {
                this.binding.textInputLayout.setErrorEnabled(true);
                this.binding.textInputLayout.setError(stringDecrypt("", 14));
            }
            // The search action is consumed in both branches, whether a request is sent or an
            // error is shown.
            return true;
        });
        this.binding.srl.setOnRefreshListener(new ClickRefreshInsetsRouter(this,4));
        // Each load-more gesture fetches the next 100-offset page through loadNextPage.
        this.binding.srl.setOnLoadMoreListener(refreshLayout -> loadNextPage(this, refreshLayout));
    }
}
