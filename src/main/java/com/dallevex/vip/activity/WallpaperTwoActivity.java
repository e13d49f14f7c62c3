/*
 * Loads pages of remote items into a RecyclerView and pages through them with pull-to-refresh and
 * load-more. initActivity styles the bars, sets the title, sends the first request and wires the
 * refresh and toggle listeners. A toggle change updates sort or vertical and then triggers a
 * refresh. loadFirstPage resets pageOffset to 0 and loadNextPage advances it by 30. Each URL is
 * built from an intent extra, pageOffset and sort, with literal text produced by stringDecrypt at
 * runtime. Next-page replies are parsed from JSON and appended to listmap, and the adapter is told
 * which range was inserted.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.exoplayer2.LoadingHttpRequestFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.R;
import com.dallevex.vip.adapter.WallpaperThreeAdapter;
import com.dallevex.vip.adapter.WallpaperTwoAdapter;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityWallpaperTwoBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import http.HttpRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

@SuppressWarnings({"ConstantConditions", "rawtypes", "unchecked"})
@Inverse("")
public class WallpaperTwoActivity extends BaseActivity<ActivityWallpaperTwoBinding> {
    // Holds the most recently parsed reply: first the whole JSON object, then the nested object
    // taken from it.
    private HashMap<String, Object> map = new HashMap<>();
    // The accumulated item list that each next page is appended to.
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    // Only the latest page's items; its size gives the insert range reported to the adapter.
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();

    // Offset sent in the URL, stepped in units of 30: reset to 0 on refresh, raised before a
    // next-page request and lowered again if that request fails.
    private int pageOffset = 0;
    // Chooses the request variant; the false branch adds two extra headers.
    private boolean vertical = true;
    // Sort value appended as the last URL segment; the first toggle group replaces it.
    private String sort = stringDecrypt("", 110);

    @Override
    public String getPageName() {
        return stringDecrypt("", 110);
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
        // The title is the intent extra plus a fixed decoded suffix.
        binding.ctl.setTitle(getIntent().getStringExtra(stringDecrypt("", 110)) + stringDecrypt("", 110));
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        CommonUtils.setInsetsPadding(binding.rv, 10);
        // A request is only sent when CommonUtils.isVpnConnected returns false; otherwise nothing
        // is loaded here.
        if (!CommonUtils.isVpnConnected()) {
            // The first load uses the loading factory, while later refreshes create a plain
            // HttpRequest because the refresh layout shows its own progress.
            HttpRequest request = LoadingHttpRequestFactory.showLoadingAndCreate(context);
            request.url = stringDecrypt("", 110) + getIntent().getStringExtra(stringDecrypt("", 110))
                    + stringDecrypt("", 110)
                    + pageOffset + stringDecrypt("", 110) + sort;
            request.build().enqueue(new WallpaperTwoActivity$5(WallpaperTwoActivity.this));
        }
        // Pull-to-refresh, and every autoRefresh call below, ends up in loadFirstPage.
        binding.srl.setOnRefreshListener(refreshLayout -> {
            loadFirstPage(refreshLayout);
        });
        // Reaching the list end calls loadNextPage with the current offset and sort.
        binding.srl.setOnLoadMoreListener(refreshLayout -> {
            loadNextPage(refreshLayout);
        });
        // The isChecked test skips the event for the button being unchecked, so switching buttons
        // starts one refresh, not two.
        binding.toggle.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (checkedId == R.id.near && isChecked) {
                sort = stringDecrypt("", 110);
                // autoRefresh(0) starts the refresh at once, so the list reloads from offset 0
                // with the new sort.
                binding.srl.autoRefresh(0);
            }
            if (checkedId == R.id.popular && isChecked) {
                sort = stringDecrypt("", 110);
                binding.srl.autoRefresh(0);
            }
        });
        binding.toggle2.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (checkedId == R.id.vertical && isChecked) {
                // Only the flag changes here; the refresh that follows picks the matching request
                // variant.
                vertical = true;
                binding.srl.autoRefresh(0);
            }
            if (checkedId == R.id.horizontal && isChecked) {
                vertical = false;
                binding.srl.autoRefresh(0);
            }
        });
    }

    void onBackClick(View v){
        onBackPressed();
    }

    // Restarts paging at offset 0; the reply is handled by WallpaperTwoActivity$3 or $1, which can
    // replace listmap through the static setListmap.
    private void loadFirstPage(RefreshLayout refreshLayout) {
        if (vertical) {
            if (!CommonUtils.isVpnConnected()) {
                pageOffset = 0;
                HttpRequest request = new HttpRequest();
                request.url = stringDecrypt("", 110) + getIntent().getStringExtra(stringDecrypt("", 110))
                        + stringDecrypt("", 110)
                        + pageOffset + stringDecrypt("", 110) + sort;
                request.build().enqueue(new WallpaperTwoActivity$3(WallpaperTwoActivity.this));
            }
        } else {
            if (!CommonUtils.isVpnConnected()) {
                pageOffset = 0;
                HttpRequest request = new HttpRequest();
                request.url = stringDecrypt("", 110) + getIntent().getStringExtra(stringDecrypt("", 110))
                        + stringDecrypt("", 110)
                        + pageOffset + stringDecrypt("", 110) + sort;
                request.addHeader(stringDecrypt("", 110), stringDecrypt("", 110));
                request.addHeader(stringDecrypt("", 110), stringDecrypt("", 110));
                request.build().enqueue(new WallpaperTwoActivity$1(WallpaperTwoActivity.this));
            }
        }
    }

    // Both branches add 30 before building the URL, so the request carries the new offset.
    private void loadNextPage(RefreshLayout refreshLayout) {
        if (vertical) {
            if (!CommonUtils.isVpnConnected()) {
                pageOffset = pageOffset + 30;
                HttpRequest request = new HttpRequest();
                request.url = stringDecrypt("", 110) + getIntent().getStringExtra(stringDecrypt("", 110))
                        + stringDecrypt("", 110)
                        + pageOffset + stringDecrypt("", 110) + sort;
                request.build().enqueue(new ResponseConverter(1) {
                    // Uses the same hex and XOR-chain decoding as stringDecrypt, with a fixed mask
                    // of 77 and a first-byte key of 0x31.
                    public String keyDecrypt(String s) {
                        try {
                            int length = s.length() / 2;
                            char[] chars = s.toCharArray();
                            byte[] bytes = new byte[length];
                            for (int index = 0; index < length; index++) {
                                int pos = index * 2;
                                int high = "".indexOf(chars[pos]) << 4;
                                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
                            }
                            byte mask = (byte) 77;
                            byte value = (byte) (bytes[0] ^ 0x31);
                            bytes[0] = value;
                            for (int index = 1; index < length; index++) {
                                value = (byte) (value ^ bytes[index] ^ mask);
                                bytes[index] = value;
                            }
                            return new String(bytes, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }

                    @Override
                    public final void onSuccess(Object data) {
                        // Load-more is reported as successful before parsing, and pageOffset keeps
                        // its increase even if parsing below throws, since only onFailure lowers
                        // it.
                        binding.srl.finishLoadMore(true);
                        try {
                            // Gson builds nested objects as its own map types; the toJson and
                            // fromJson round trip in the next two lines converts each nested value
                            // into a typed HashMap or ArrayList.
                            setMap(new Gson().fromJson((String)data, new TypeToken<HashMap<String, Object>>(){}.getType()));
                            // map is replaced by the nested object under one key, and the next
                            // line reads the item array from that inner object.
                            setMap(new Gson().fromJson(new Gson().toJson(getMap().get(keyDecrypt(""))), new TypeToken<HashMap<String, Object>>(){}.getType()));
                            setListmap1(new Gson().fromJson(new Gson().toJson(getMap().get(keyDecrypt(""))), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType()));
                            getListmap().addAll(getListmap1());
                            // The cache size equals the total item count, so no row view is
                            // recycled.
                            binding.rv.setItemViewCacheSize(getListmap().size());
                            // The start index is the size before the append; for example, 30
                            // existing items plus 30 new gives size 60 and start 60 - 30 = 30,
                            // count 30.
                            Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(getListmap().size() - getListmap1().size(), getListmap1().size());
                        } catch (com.google.gson.JsonSyntaxException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public final void onFailure(Exception e) {
                        binding.srl.finishLoadMore(false);
                        // Undoes the increase, for example 60 back to 30, so the next load-more
                        // requests the same page again.
                        pageOffset = pageOffset - 30;
                    }
                });
            }
        } else {
            if (!CommonUtils.isVpnConnected()) {
                pageOffset = pageOffset + 30;
                HttpRequest request = new HttpRequest();
                request.url = stringDecrypt("", 110) + getIntent().getStringExtra(stringDecrypt("", 110))
                        + stringDecrypt("", 110)
                        + pageOffset + stringDecrypt("", 110) + sort;
                // This variant adds two decoded headers that the vertical branch does not send.
                request.addHeader(stringDecrypt("", 110), stringDecrypt("", 110));
                request.addHeader(stringDecrypt("", 110), stringDecrypt("", 110));
                request.build().enqueue(new ResponseConverter(1) {
                    public String keyDecrypt(String s) {
                        try {
                            int length = s.length() / 2;
                            char[] chars = s.toCharArray();
                            byte[] bytes = new byte[length];
                            for (int index = 0; index < length; index++) {
                                int pos = index * 2;
                                int high = "".indexOf(chars[pos]) << 4;
                                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
                            }
                            // Same decoding scheme, but with mask 66 and first-byte key 0x75.
                            byte mask = (byte) 66;
                            byte value = (byte) (bytes[0] ^ 0x75);
                            bytes[0] = value;
                            for (int index = 1; index < length; index++) {
                                value = (byte) (value ^ bytes[index] ^ mask);
                                bytes[index] = value;
                            }
                            return new String(bytes, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }

                    @Override
                    public final void onSuccess(Object data) {
                        binding.srl.finishLoadMore(true);
                        try {
                            setMap(new Gson().fromJson((String)data, new TypeToken<HashMap<String, Object>>(){}.getType()));
                            setMap(new Gson().fromJson(new Gson().toJson(getMap().get(keyDecrypt(""))), new TypeToken<HashMap<String, Object>>(){}.getType()));
                            setListmap1(new Gson().fromJson(new Gson().toJson(getMap().get(keyDecrypt(""))), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType()));
                            getListmap().addAll(getListmap1());
                            binding.rv.setItemViewCacheSize(getListmap().size());
                            Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(getListmap().size() - getListmap1().size(), getListmap1().size());
                        } catch (com.google.gson.JsonSyntaxException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public final void onFailure(Exception e) {
                        binding.srl.finishLoadMore(false);
                        pageOffset = pageOffset - 30;
                    }
                });
            }
        }
    }

    // Decodes a hex string whose bytes are XOR-chained with a key derived from the given number.
    public static String stringDecrypt(String s, int key) {
        try {
            // Each output byte comes from two characters, so an odd final character is ignored.
            int length = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                // Each character's position in the lookup alphabet gives one nibble; the first
                // character is shifted into the high four bits.
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // With key 110 (0x6E), the mask is 0x6E ^ 0x61 = 0x0F.
            byte mask = (byte) (key ^ 0x61);
            // Only the first byte is XORed with a constant; every later byte depends on the
            // decoded byte before it.
            byte value = (byte) (bytes[0] ^ 0x66);
            bytes[0] = value;
            for (int index = 1; index < length; index++) {
                // Each output byte is the previous output XOR the current input XOR the mask, so
                // decoding must run left to right.
                value = (byte) (value ^ bytes[index] ^ mask);
                bytes[index] = value;
            }
            // Any exception, including one from the charset name, is printed and an empty string
            // is returned in place of throwing.
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void setMap(HashMap<String, Object> param1) {
        map = param1;
    }

    /** For the replies WallpaperTwoActivity$1/$3/$5: their list is the one paging appends to. */
    static void setListmap(WallpaperTwoActivity activity, ArrayList<HashMap<String, Object>> list) {
        activity.setListmap(list);
    }

    // Swaps in a new list object; later pages are appended to whatever list is set here.
    private void setListmap(ArrayList<HashMap<String, Object>> param1) {
        listmap = param1;
    }

    // Overwritten by every page, so it never holds more than one page of items.
    private void setListmap1(ArrayList<HashMap<String, Object>> param1) {
        listmap1 = param1;
    }

    private HashMap<String, Object> getMap() {
        return map;
    }

    private ArrayList<HashMap<String, Object>> getListmap() {
        return listmap;
    }

    private ArrayList<HashMap<String, Object>> getListmap1() {
        return listmap1;
    }
}
