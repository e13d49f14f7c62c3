/*
 * Shows a paged grid of entries fetched over HTTP, titled from an intent extra, and supports
 * pull-to-refresh and load-more. The first page is requested with a loading indicator when the
 * activity starts, and refresh starts again at offset 0; the replies for both go to separate
 * callback classes that can swap in a new list through setListmap. Load-more requests the next
 * offset of 30 and appends the parsed rows to listmap in place. All three requests are skipped
 * while CommonUtils reports a VPN connection. The shared offset ye and listmap must stay in step,
 * so a failed load-more rolls the offset back.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.exoplayer2.DeviceInfoItemTabCallback;
import com.google.android.exoplayer2.ClickResultConsumerRouter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.adapter.AvatarTwoAdapter;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ActivityAvatarTwoBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import http.HttpRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class AvatarTwoActivity extends BaseActivity<ActivityAvatarTwoBinding> {

    /**
     * Reused by load-more to hold first the whole parsed reply and then its nested object.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Rows the adapter shows; load-more appends to this list, so it must be the adapter's backing
     * list.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Rows from the latest load-more page only; their count sets the inserted range.
     */
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();

    /** For the replies AvatarTwoActivity$2/$3: their list is the one paging appends to. */
    static void setListmap(AvatarTwoActivity activity, ArrayList<HashMap<String, Object>> list) {
        activity.listmap = list;
    }

    /**
     * Paging offset put into each URL: 0 for the first page, then 30, 60 and so on.
     */
    private int ye = 0;
    private String sort = stringDecrypt("", 104);

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Dark status bar text and icons are used unless the whole uiMode value equals 33.
        ImmersionBar.with(this).transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(getIntent().getStringExtra(stringDecrypt("", 104)));
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        CommonUtils.setInsetsPadding(binding.rv, 10);

        if (!CommonUtils.isVpnConnected()) {
            HttpRequest http = com.google.android.exoplayer2.LoadingHttpRequestFactory.showLoadingAndCreate(context);
            // The URL is built from fixed pieces around the intent extra, the current offset and
            // the sort value.
            http.url = stringDecrypt("", 104) + getIntent().getStringExtra(stringDecrypt("", 104)) + stringDecrypt("", 104) + ye + stringDecrypt("", 104) + sort;
            http.addParam(stringDecrypt("", 104), stringDecrypt("", 104));
            http.addParam(stringDecrypt("", 104), stringDecrypt("", 104));
            http.build().enqueue(new AvatarTwoActivity$3(AvatarTwoActivity.this));
        }

        binding.srl.setOnRefreshListener(this::refresh);

        binding.srl.setOnLoadMoreListener(this::loadMore);

    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 104);
    }

    void onBackClick(View v) {
        onBackPressed();
    }

    public void refresh(RefreshLayout refreshLayout) {
        if (CommonUtils.isVpnConnected()) {
            return;
        }
        // Refresh starts over from the first page, so the offset is reset before the URL is built.
        ye = 0;
        HttpRequest http = new HttpRequest();
        http.url = stringDecrypt("", 104) + getIntent().getStringExtra(stringDecrypt("", 104)) + stringDecrypt("", 104) + ye + stringDecrypt("", 104) + sort;
        http.addParam(stringDecrypt("", 104), stringDecrypt("", 104));
        http.addParam(stringDecrypt("", 104), stringDecrypt("", 104));
        http.build().enqueue(new AvatarTwoActivity$2(AvatarTwoActivity.this));
    }

    public void loadMore(RefreshLayout refreshLayout) {
        if (CommonUtils.isVpnConnected()) {
            return;
        }
        // The offset is advanced before the request; onFailure undoes this step so a retry asks
        // for the same page.
        ye = ye + 30;
        HttpRequest http = new HttpRequest();
        http.url = stringDecrypt("", 104) + getIntent().getStringExtra(stringDecrypt("", 104)) + stringDecrypt("", 104) + ye + stringDecrypt("", 104) + sort;
        http.addParam(stringDecrypt("", 104), stringDecrypt("", 104));
        http.addParam(stringDecrypt("", 104), stringDecrypt("", 104));
        http.build().enqueue(new ResponseConverter(1) {
            private String decryptString(String text) {
                try {
                    // Each two hex characters make one byte, and a trailing odd character is
                    // dropped; both nibbles come from positions in the lookup string.
                    int length = text.length() / 2;
                    char[] hexChars = text.toCharArray();
                    byte[] bytes = new byte[length];
                    for (int i = 0; i < length; i++) {
                        int pos = i * 2;
                        int high = "".indexOf(hexChars[pos]) << 4;
                        int low = "".indexOf(hexChars[pos + 1]);
                        bytes[i] = (byte) (high | low);
                    }
                    byte key = (byte) 24;
                    // The first byte uses its own mask, and each later byte is XORed with the
                    // already-decoded previous byte and the fixed key 24.
                    bytes[0] = (byte) (bytes[0] ^ 0x54);
                    for (int i = 1; i < length; ++i) {
                        bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ key);
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public final void onSuccess(Object result) {
                // The load-more footer is closed as soon as any reply arrives, before parsing, so
                // a parse error still ends the spinner.
                binding.srl.finishLoadMore(true);
                try {
                    map = new Gson().fromJson((String) result, new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    // The reply is unwrapped twice: an inner object is taken from the top-level
                    // map and re-parsed by a round trip through JSON, and then the row list is
                    // taken from it.
                    map = new Gson().fromJson(new Gson().toJson(map.get(decryptString(""))), new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    listmap1 = new Gson().fromJson(new Gson().toJson(map.get(decryptString(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType());
                    listmap.addAll(listmap1);

                    binding.rv.setItemViewCacheSize(listmap.size());
                    // The insert starts where the old rows end: with 30 rows shown and 30 new
                    // ones, the size is 60, so 30 items are inserted from position 30.
                    Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - listmap1.size(), listmap1.size());
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public final void onFailure(Exception e) {
                binding.srl.finishLoadMore(false);
                // Moves the offset back to the last page that loaded, such as from 60 to 30.
                ye = ye - 30;
            }
        });
    }

    // Decodes a hex string and undoes the chained XOR keyed by n
        public static String stringDecrypt(String text, int n ){
        try{
            int length = text.length() / 2;
            char[] hexChars = text.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int a = "".indexOf(hexChars[pos]) << 4;
                int b = "".indexOf(hexChars[pos + 1]);
                bytes[i] = (byte) (a | b);
            }
            // The key mixes n with 0x36; for n = 104 (0x68) this gives 0x5E, and the first byte is
            // instead masked with 0x72.
            byte key = (byte) ((byte) n ^ 0x36);
            bytes[0] = (byte) (bytes[0] ^ 0x72);
            // Each byte is XORed with the previous decoded byte and the key, so the bytes must be
            // decoded in order from the first.
            for (int i = 1; i < length; ++i) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ key);
            }
            return new String(bytes, "");
        } catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

}
