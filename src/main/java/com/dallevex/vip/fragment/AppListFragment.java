/*
 * Shows a scrollable list of app entries loaded from the URL in str, with pull-to-refresh,
 * load-more paging, a search box and a dialog that switches between the URLs in strList.
 * appListLoad first tries to read the response as an encrypted config map: if that works, entries
 * are cached by URL in AppDetailDbCache and SharedPreferences, and later pages are read locally
 * through queryPage. If it fails, form fields are cut out of the page and a second request is sent
 * through ControlTitleView, and its callbacks reach back in through the static accessors. listmap
 * backs the adapter and page holds the current page number. Every new page also passes through
 * refshAppListFragmentMethod, which feeds OneFragment.appList and the countRefresh callback.
 */
package com.dallevex.vip.fragment;

import com.dallevex.vip.activity.ConsumerDispatcher;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.dallevex.vip.AppConfig;
import com.dallevex.vip.ConfigKeys;
import com.dallevex.vip.activity.AppDetailsActivity;
import com.dallevex.vip.activity.BrowserActivity;
import com.dallevex.vip.activity.LanzouFolderActivity;
import com.dallevex.vip.adapter.AppListAdapter;
import com.dallevex.vip.application.Application;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.base.BaseFragment;
import com.dallevex.vip.databinding.FragmentAppListBinding;
import com.dallevex.vip.cipher.Encrypt;
import com.dallevex.vip.service.db.AppDetailDbCache;
import com.dallevex.vip.service.domain.AppDetailsEntity;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.Rc4Cipher;
import com.dallevex.vip.utils.EncodedNameProvider;
import com.dallevex.vip.utils.ResponseConverter;
import com.dallevex.vip.utils.RsaEncryptor;
import com.dallevex.vip.utils.TimeAgoFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import http.ControlTitleView;
import http.HttpRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 应用列表fragment
 */
public class AppListFragment extends BaseFragment<FragmentAppListBinding> {

    /**
     * Also serves as the cache key in AppDetailDbCache, and its prefix is reused to build
     * follow-up, detail and folder URLs.
     */
    private String str;//url
    /**
     * category through upKey hold values that the fallback branch of appListLoad cuts out of the
     * page; every follow-up request, including load-more, sends them again as form parameters.
     */
    private String category;
    private String userId;
    private String folderId;
    /**
     * Held as a decimal string. loadMore and stepPageBack both parse it with Integer.parseInt, so
     * it must hold a number before either runs; loadMore catches NumberFormatException and leaves
     * the list unchanged.
     */
    private String page;
    private String reply;
    private String title;
    private String key;
    private String upKey;
    private int position;// 在当前列表中的索引

    /**
     * Alternative source URLs; strIndex is the entry preselected in the choice dialog and is
     * updated when a new one is confirmed.
     */
    private String[] strList;
    private int strIndex = 0;

    /**
     * The last config map that decoded successfully. loadMore pages locally only while
     * isAppConfigType accepts it, so while it is still empty the network path runs.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * The adapter is built over this same list object, so adding to it and then calling
     * notifyItemRangeInserted updates the view without rebuilding the adapter.
     */
    private ArrayList<AppDetailsEntity> listmap = new ArrayList<>();
    /**
     * Folder entries scraped from the page; resetAndLoad clears them.
     */
    private ArrayList<AppDetailsEntity> folder = new ArrayList<>();
    /**
     * Pinned entries copied at construction; resetAndLoad puts them at the head of listmap on
     * every refresh.
     */
    private ArrayList<AppDetailsEntity> app_top = new ArrayList<>();
    /**
     * 最近一次加载的分页数据
     */
    private ArrayList<AppDetailsEntity> listmap1 = new ArrayList<>();

    /**
     * Receives the number of entries in each page that pass AppDetailsPredicate; registering again
     * replaces the previous consumer.
     */
    private Consumer<Integer> countRefresh;

    /**
     * Search filter handed to queryPage; it is set only when the user confirms the search box.
     */
    private String queryAppText = "";
    /**
     * Its name() is the key argument for Rc4Cipher.decrypt in appListLoad. If the setup in
     * onInitView throws, it stays null, the decrypt call then throws, and control falls through to
     * the scraping branch.
     */
    private Encrypt encrypt;

    /**
     * Single-URL form; the choice dialog then offers a single option.
     */
    public AppListFragment(String str, int position, ArrayList<AppDetailsEntity> app_top) {
        this(new String[]{str}, position, app_top);
    }

    /**
     * Copies app_top so later changes to the caller's list do not reach this fragment. strList
     * must hold at least one URL, because index 0 is read here.
     */
    public AppListFragment(String[] strList, int position, ArrayList<AppDetailsEntity> app_top) {
        this.strList = strList;
        this.str = strList[0];
        this.position = position;
        this.app_top.clear();
        this.app_top.addAll(app_top);
    }

    /**
     * Wires the refresh, search, load-more, choice and retry controls, then starts the first load
     * through autoRefresh, whose refresh listener runs resetAndLoad.
     */
    @Override
    public void onInitView(Bundle savedInstanceState, FragmentAppListBinding viewBinding, FragmentActivity mActivity) {
        // A very large cache keeps item views bound off screen rather than rebinding them during
        // scrolling.
        viewBinding.rv.setItemViewCacheSize(9999);
        // Any failure here is swallowed and leaves encrypt null.
        try {
            String keyName = RsaEncryptor.keyName;
            EncodedNameProvider provider = new EncodedNameProvider();
            provider.encodedValue = keyName;
            encrypt = provider;
        } catch (Exception e) {
        }

        viewBinding.srl.setOnRefreshListener(refreshLayout -> resetAndLoad(viewBinding, refreshLayout));

        // The search action fires on Done or on Enter. page is set to "0" because loadMore
        // increments it first, so the filtered query starts at page 1; the adapter is then rebuilt
        // over the filtered listmap.
        viewBinding.textQueryApp.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                queryAppText = v.getText().toString();
                listmap.clear();
                page = String.valueOf(0);
                loadMore(viewBinding);
                loadAppListFragmentMethod();
                return true;
            }
            return false;
        });

        viewBinding.xl.setOnClickListener(view -> showChoice(viewBinding, view));
        viewBinding.srl.setOnLoadMoreListener(refreshLayout -> loadMoreAction(viewBinding, refreshLayout));
        viewBinding.srl.autoRefresh();

        // The notice text comes from the LIST config entry at index position. A missing config, an
        // index out of range or a missing text leaves tz empty, and the notice bar is hidden.
        String tz = null;
        try {
            tz = com.dallevex.vip.utils.StringUtils.nvl(getTwoList(ConfigKeys.MapKey.LIST).get(position).get(ConfigKeys.MapKey.TEXT.kind), "").toString();
        } catch (Exception e) {
        }
        if (com.dallevex.vip.utils.StringUtils.isNotEmpty(tz)) {
            viewBinding.twoGdgg.setVisibility(View.VISIBLE);
            viewBinding.gdtz.setContent(tz);
        } else {
            viewBinding.twoGdgg.setVisibility(View.GONE);
        }
        viewBinding.sx.setOnClickListener(view -> retryLoad(viewBinding, view));
    }

    /**
     * Intentionally empty: loading is driven by autoRefresh in onInitView.
     */
    @Override
    public void lazyLoad() {

    }

    public void countRefresh(Consumer<Integer> consumer) {
        this.countRefresh = consumer;
    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 56);
    }

    public AppListFragment(String url) {
        this(new String[]{url}, 0, new ArrayList<AppDetailsEntity>());
    }

    public String getStr() {
        return str;
    }

    /**
     * No-argument constructor for framework re-creation; str and position are then overwritten in
     * onViewStateRestored.
     */
    public AppListFragment() {
        this(stringDecrypt("", 56));
    }

    /**
     * Round-trips the config value through Gson, so any stored shape is returned as a list of
     * string-keyed maps.
     */
    public ArrayList<HashMap<String, Object>> getTwoList(ConfigKeys.MapKey kind) {
        Object p = AppConfig.getValue(kind);
        ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(p),
                new ListTypeToken().getType());
        return list;
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(View view) {
        // The service name comes from stringDecrypt; the result is cast to InputMethodManager, and
        // flag 0 hides the keyboard without extra conditions.
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(stringDecrypt("", 56));
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 保存当前地址和索引
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only str and position survive re-creation; the list, page and search text are rebuilt by
        // the next load.
        outState.putString(stringDecrypt("", 56), str);
        outState.putInt(stringDecrypt("", 56), position);
    }

    /**
     * 恢复保存的地址和索引
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The bundle is non-null only when the fragment is being recreated from saved state.
        if (savedInstanceState != null) {
            str = savedInstanceState.getString(stringDecrypt("", 56));
            position = savedInstanceState.getInt(stringDecrypt("", 56));
        }
    }

    /**
     * Requests str and fills listmap from the response. It ends the refresh with success or
     * failure, and it swaps between the list and the error layout.
     */
    private void appListLoad(FragmentAppListBinding viewBinding) {
        try {
            HttpRequest formRequest = new HttpRequest();
            formRequest.url = this.str;
            // The request sends the WebView default user agent as a header.
            formRequest.addHeader(stringDecrypt("", 56), WebSettings.getDefaultUserAgent(requireContext()));
            formRequest.build().enqueue(new ResponseConverter(1) {

                // Uses the same scheme as stringDecrypt, but with a fixed key byte of 58 and a
                // first-byte mask of 0x7c.
                private String decryptString(String in) {
                    try {
                        // Every two input characters become one byte, and a trailing odd character
                        // is ignored.
                        int byteCount = in.length() / 2;
                        char[] charArray = in.toCharArray();
                        byte[] byteArray = new byte[byteCount];
                        for (int i = 0; i < byteCount; i++) {
                            // The first character of each pair gives the high nibble and the
                            // second gives the low nibble, each looked up in the table string.
                            byteArray[i] = (byte) (("".indexOf(charArray[i * 2]) << 4)
                                    | "".indexOf(charArray[i * 2 + 1]));
                        }
                        byte keyByte = (byte) 58;
                        // Each output byte chains on the previous output. For bytes [b0, b1], out0
                        // = b0 ^ 0x7c and out1 = out0 ^ b1 ^ 58.
                        byte current = (byte) (byteArray[0] ^ 0x7c);
                        byteArray[0] = current;
                        for (int i = 1; i < byteCount; i++) {
                            current = (byte) (current ^ byteArray[i] ^ keyByte);
                            byteArray[i] = current;
                        }
                        return new String(byteArray, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                @Override
                public void onSuccess(Object data) {
                    String result = (String) data;
                    try {
                        String s = decryptString("");
                        String s1 = Rc4Cipher.decrypt(result,
                                AppListFragment.this.encrypt.name(), s);
                        HashMap<String, Object> map = new Gson().fromJson(s1, new MapTypeToken().getType());
                        // Throws unless the map's type field matches, which forces the scraping
                        // fallback.
                        isSettingConfig(map);
                        viewBinding.srl.finishRefresh(true);
                        viewBinding.layout.setVisibility(View.GONE);
                        viewBinding.rv.setVisibility(View.VISIBLE);
                        ArrayList<AppDetailsEntity> list = TwoFragment.parseAppDetials(map.get(decryptString("")));
                        String strOf = AppListFragment.this.str;
                        // The list and the whole map are each stored in the memory cache and in
                        // SharedPreferences under str, so that hasCache and queryPage can serve
                        // later pages without the network.
                        AppDetailDbCache.listCache.put(strOf, list);
                        Application.context.getSharedPreferences(AppDetailDbCache.decode(""), Context.MODE_PRIVATE).edit().putString(strOf, new Gson().toJson(list)).apply();
                        strOf = AppListFragment.this.str;
                        AppDetailDbCache.mapCache.put(strOf, map);
                        Application.context.getSharedPreferences(AppDetailDbCache.decode(""), Context.MODE_PRIVATE).edit().putString(strOf, new Gson().toJson(map)).apply();

                        // page is reset to a start value, and that page is queried immediately
                        // with the current search filter.
                        AppListFragment.this.page = decryptString("");
                        ArrayList<AppDetailsEntity> list1 = AppDetailDbCache.queryPage(AppListFragment.this.str, Integer.parseInt(AppListFragment.this.page), AppListFragment.this.queryAppText);
                        AppListFragment.this.listmap.addAll(list1);
                        // Storing the map makes the next loadMore take the local paging path.
                        AppListFragment.this.map = map;

                        refshAppListFragmentMethod(list1);
                        loadAppListFragmentMethod();
                    } catch (Exception e) {
                        try {
                            // fragment 未附加时抛出异常
                            AppListFragment.this.requireContext();
                            // s1 is the section of the page between two markers; the form fields
                            // below are cut out of it or located through it.
                            String s1 = CommonUtils.substringBetween(result, decryptString(""), decryptString(""));
                            AppListFragment.this.category = CommonUtils.substringBetween(s1, decryptString(""), decryptString(""));
                            AppListFragment.this.folderId = CommonUtils.substringBetween(s1, decryptString(""), decryptString(""));
                            AppListFragment.this.userId = CommonUtils.substringBetween(s1, decryptString(""), decryptString(""));
                            //添加页数
                            AppListFragment.this.page = CommonUtils.substringBetween(result, CommonUtils.substringBetween(s1, decryptString(""), decryptString("")) + decryptString(""), decryptString(""));
                            AppListFragment.this.reply = CommonUtils.substringBetween(s1, decryptString(""), decryptString(""));
                            AppListFragment.this.title = CommonUtils.substringBetween(result, CommonUtils.substringBetween(s1, decryptString(""), decryptString("")) + decryptString(""), decryptString(""));
                            AppListFragment.this.key = CommonUtils.substringBetween(result, CommonUtils.substringBetween(s1, decryptString(""), decryptString("")) + decryptString(""), decryptString(""));
                            AppListFragment.this.upKey = CommonUtils.substringBetween(s1, decryptString(""), decryptString(""));
                            try {
                                // Folder entries are scraped only when their marker is present.
                                // Each chunk yields an entity with an icon, a name and an id, and
                                // its time is set to a constant rather than scraped.
                                if (result.contains(decryptString(""))) {
                                    String tab = CommonUtils.substringBetween(result, decryptString(""), "");
                                    String[] fdList = tab.split(decryptString(""));
                                    if (fdList.length != 0) {
                                        for (String scrape : fdList) {
                                            AppDetailsEntity entity = new AppDetailsEntity();
                                            entity.setIco(CommonUtils.substringBetween(scrape, decryptString(""), decryptString("")));
                                            entity.setName_all(CommonUtils.substringBetween(scrape, decryptString(""), decryptString("")));
                                            entity.setId(CommonUtils.substringBetween(scrape, decryptString(""), decryptString("")));
                                            entity.setTime(decryptString(""));
                                            AppListFragment.this.folder.add(entity);
                                        }
                                        // Folder entries are placed after the pinned app_top
                                        // entries; the app entries from the follow-up request come
                                        // later.
                                        AppListFragment.this.listmap.addAll(AppListFragment.this.folder);
                                    }
                                }
                            } catch (Exception e1) {
                                // Folder scraping errors are only logged, and the follow-up
                                // request still goes out.
                                e1.printStackTrace();
                            }
                            ControlTitleView task = new ControlTitleView();
                            // The follow-up URL is the prefix of str plus a path cut from the
                            // page, and the scraped fields are posted as parameters.
                            // AppListLoadCallback, wrapping AppListFragment$2, handles the reply.
                            task.url = com.airbnb.lottie.utils.UrlTextOutlines.asPrefix(AppListFragment.this.str) + CommonUtils.substringBetween(result, decryptString(""), decryptString(""));
                            task.addHeader(decryptString(""), WebSettings.getDefaultUserAgent(AppListFragment.this.context));
                            task.addParam(decryptString(""), AppListFragment.this.category);
                            task.addParam(decryptString(""), AppListFragment.this.folderId);
                            task.addParam(decryptString(""), AppListFragment.this.userId);
                            task.addParam(decryptString(""), AppListFragment.this.page);
                            task.addParam(decryptString(""), AppListFragment.this.reply);
                            task.addParam(decryptString(""), AppListFragment.this.title);
                            task.addParam(decryptString(""), AppListFragment.this.key);
                            task.addParam(decryptString(""), AppListFragment.this.upKey);
                            task.build().enqueue(new AppListLoadCallback(new AppListFragment$2(viewBinding, AppListFragment.this)));
                        } catch (Exception e1) {
                            // Reached when the fragment is detached or scraping fails; the refresh
                            // ends as failed and the error layout is shown.
                            viewBinding.srl.finishRefresh(false);
                            viewBinding.layout.setVisibility(View.VISIBLE);
                            viewBinding.rv.setVisibility(View.GONE);
                            e1.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Exception exception) {
                    viewBinding.srl.finishRefresh(false);
                    viewBinding.layout.setVisibility(View.VISIBLE);
                    viewBinding.rv.setVisibility(View.GONE);
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Turns a wrong map type into an exception so that the caller's catch block switches to
     * scraping.
     */
    private void isSettingConfig(HashMap<String, Object> map) throws Exception {
        if (!isAppConfigType(map)) {
            throw new Exception(stringDecrypt("", 56));
        }
    }

    /**
     * A missing type field counts as an empty string; the result is true only on an exact match.
     */
    private boolean isAppConfigType(HashMap<String, Object> map) {
        String type = map.getOrDefault(stringDecrypt("", 56), "").toString();
        return StringUtils.equals(type, stringDecrypt("", 56));
    }

    /**
     * Builds a new adapter over listmap on every call, so the whole list is rebound, with a 400 ms
     * slide from the bottom. Item clicks go to openEntity.
     */
    private void loadAppListFragmentMethod() {
        //添加item动画
        TransitionManager.beginDelayedTransition(binding.rv, new Slide(Gravity.BOTTOM).setDuration(400));

        //自定义适配器
        BaseAdapter adapter = new AppListAdapter(listmap);
        adapter.setOnItemClickListener((view, index, item) -> openEntity(view, (AppDetailsEntity) item, index));

        binding.rv.setAdapter(adapter);
    }

    /**
     * Three routes. An entity with no size and no marker in its time is a link. An entity whose
     * time has the marker opens LanzouFolderActivity. Anything else opens AppDetailsActivity.
     */
    private void openEntity(View view, AppDetailsEntity entity, int index) {
        if (com.dallevex.vip.utils.StringUtils.isEmpty(entity.getSize()) && !String.valueOf(entity.getTime()).contains(stringDecrypt("", 56))) {
            try {
                Intent intent = new Intent();
                // outType picks between an action intent on the entity URL and the in-app
                // BrowserActivity.
                if (StringUtils.equals(entity.getOutType(), stringDecrypt("", 56))) {
                    intent.setAction(stringDecrypt("", 56));
                    intent.setData(Uri.parse(String.valueOf(entity.getUrl())));
                } else {
                    intent = new Intent(context, BrowserActivity.class);
                    intent.putExtra(stringDecrypt("", 56), String.valueOf(entity.getUrl()));
                }
                startActivity(intent);
            } catch (Exception e) {
                // Failures, such as no activity to handle the intent, are only logged.
                e.printStackTrace();
            }
        } else if (String.valueOf(entity.getTime()).contains(stringDecrypt("", 56))) {
            //文件夹
            Intent intent = new Intent(requireContext(), LanzouFolderActivity.class);
            // The folder URL joins fixed pieces, the part of str between two markers and the
            // entity id.
            intent.putExtra(stringDecrypt("", 56), stringDecrypt("", 56) + CommonUtils.substringBetween(str, stringDecrypt("", 56), stringDecrypt("", 56)) + stringDecrypt("", 56) + entity.getId());
            intent.putExtra(stringDecrypt("", 56), position);
            startActivity(intent);
        } else {
            //应用录详情
            Intent intent = new Intent(requireContext(), AppDetailsActivity.class);
            // Applies the same preparation as applyCacheInfo. When str has no cache, the detail
            // URL is rebuilt from the str prefix plus the id, so the detail screen loads from the
            // site.
            Boolean key = AppDetailDbCache.hasCache(str);
            entity.setPosition(Integer.toString(position));
            entity.setCacheData(key.toString());
            //当不缓存数据时，使用原网址
            if (!key) {
                entity.setUrl(com.airbnb.lottie.utils.UrlTextOutlines.asPrefix(str) + entity.getId());
            }
            entity.setStr(str);

            // The entity travels to the detail screen as a JSON extra.
            intent.putExtra(stringDecrypt("", 56), new Gson().toJson(entity));
            startActivity(intent);
        }
    }

    /**
     * Static bridge that lets shared listeners trigger a refresh.
     */
    public static void loadData(AppListFragment fragment, FragmentAppListBinding viewBinding, RefreshLayout refreshLayout) {
        fragment.resetAndLoad(viewBinding, refreshLayout);
    }

    public static void showChoiceDialog(AppListFragment fragment, FragmentAppListBinding viewBinding, View view) {
        fragment.showChoice(viewBinding, view);
    }

    /**
     * Starts a refresh with only the pinned entries in the list. page is not reset here, because
     * appListLoad assigns it on each path.
     */
    private void resetAndLoad(FragmentAppListBinding viewBinding, RefreshLayout refreshLayout) {
        listmap.clear();
        folder.clear();
        listmap.addAll(app_top);
        appListLoad(viewBinding);
    }

    /**
     * Dismisses the dialog itself, because the positive button's default handler is replaced in
     * bindButton. A checked position of -1 means nothing is selected; otherwise str switches to
     * that URL and the list reloads.
     */
    private void confirmChoice(AlertDialog dialog, FragmentAppListBinding viewBinding, DialogInterface dialog1, String[] strList, View view) {
        dialog.dismiss();
        // autoRefresh fires the refresh listener, which runs resetAndLoad as well.
        viewBinding.srl.autoRefresh();
        viewBinding.layout.setVisibility(View.GONE);
        viewBinding.rv.setVisibility(View.VISIBLE);
        int position = ((AlertDialog) dialog1).getListView().getCheckedItemPosition();
        if (position != -1) {
            strIndex = position;
            str = strList[position];
            page = stringDecrypt("", 56);
            appListLoad(viewBinding);
        }
    }

    static void bindDialogButton(DialogInterface dialogInterface, AlertDialog dialog, FragmentAppListBinding binding, AppListFragment fragment, String[] names) {
        fragment.bindButton(dialog, binding, names, dialogInterface);
    }

    static void onChoiceConfirm(AppListFragment fragment, AlertDialog dialog, FragmentAppListBinding binding, DialogInterface dialogInterface, String[] keys, View view) {
        fragment.confirmChoice(dialog, binding, dialogInterface, keys, view);
    }

    /**
     * Called once the dialog is shown; the button exists only then. Setting the listener on the
     * button directly replaces the default dismiss-on-click behaviour.
     */
    private void bindButton(AlertDialog dialog, FragmentAppListBinding viewBinding, String[] list, DialogInterface dialog1) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new AppListDialogClickListener(dialog1, dialog, viewBinding, this, list));
    }

    /**
     * Builds one label per URL, numbered from 1: three URLs give the prefix followed by 1, 2 and
     * 3. strIndex is preselected, and the positive button is wired in the show listener.
     */
    private void showChoice(FragmentAppListBinding viewBinding, View view) {
        String[] name = new String[strList.length];
        for (int i = 0; i < strList.length; i++) {
            name[i] = stringDecrypt("", 56) + (i + 1);
        }
        MaterialAlertDialogBuilder b = new MaterialAlertDialogBuilder(context)
                .setTitle(stringDecrypt("", 56))
                .setCancelable(false)
                .setPositiveButton(stringDecrypt("", 56), null)
                .setNegativeButton(stringDecrypt("", 56), null)
                .setSingleChoiceItems(name, strIndex, null);
        AlertDialog alert = b.create();
        alert.setOnShowListener(new AppListShowListener(this, alert, viewBinding, strList));
        alert.show();
    }

    private void loadMoreAction(FragmentAppListBinding viewBinding, RefreshLayout refreshLayout) {
        loadMore(viewBinding);
    }

    /**
     * Hides the error layout; autoRefresh then reloads through resetAndLoad.
     */
    public static void retryLoad(FragmentAppListBinding viewBinding, View view) {
        viewBinding.layout.setVisibility(View.GONE);
        viewBinding.srl.autoRefresh();
    }

    /**
     * Advances page, then pages from the local cache when map is a config map, or repeats the
     * scraping request otherwise.
     */
    private void loadMore(FragmentAppListBinding viewBinding) {
        hideKeyboard(viewBinding.textQueryApp);
        try {
            // The page is incremented before loading; the network path steps it back on failure so
            // that the next attempt asks for the same page.
            page = String.valueOf(Integer.parseInt(page) + 1);
            if (isAppConfigType(map)) {
                try {
                    viewBinding.srl.finishLoadMore(true);
                    TransitionManager.beginDelayedTransition(viewBinding.rv, new Slide(Gravity.BOTTOM).setDuration(400));
                    listmap1 = AppDetailDbCache.queryPage(str, Integer.parseInt(page), queryAppText);
                    listmap.addAll(listmap1);
                    // With 10 entries added to make 20, positions 10 to 19 are inserted. A null
                    // adapter throws here, and the empty catch swallows it.
                    Objects.requireNonNull(viewBinding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - listmap1.size(), listmap1.size());
                    refshAppListFragmentMethod(listmap1);
                } catch (Exception e) {

                }
                try {
                    viewBinding.srl.finishLoadMore(false);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                // Network path: the page is fetched again only to read the form path, then the
                // stored form fields are posted with the new page number.
                HttpRequest formRequest = new HttpRequest();
                formRequest.url = this.str;
                formRequest.addHeader(stringDecrypt("", 56), WebSettings.getDefaultUserAgent(requireContext()));
                formRequest.build().enqueue(new ResponseConverter(1) {

                    private String decryptString(String in) {
                        try {
                            int byteCount = in.length() / 2;
                            char[] charArray = in.toCharArray();
                            byte[] byteArray = new byte[byteCount];
                            for (int i = 0; i < byteCount; i++) {
                                byteArray[i] = (byte) (("".indexOf(charArray[i * 2]) << 4)
                                        | "".indexOf(charArray[i * 2 + 1]));
                            }
                            // Same scheme as the other decryptString, here with key byte 108 and
                            // first-byte mask 0x74.
                            byte keyByte = (byte) 108;
                            byte current = (byte) (byteArray[0] ^ 0x74);
                            byteArray[0] = current;
                            for (int i = 1; i < byteCount; i++) {
                                current = (byte) (current ^ byteArray[i] ^ keyByte);
                                byteArray[i] = current;
                            }
                            return new String(byteArray, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }

                    @SuppressLint("NewApi")
                    @Override
                    public void onSuccess(Object data) {
                        String result = (String) data;
                        try {
                            // fragment 未附加时抛出异常
                            AppListFragment.this.requireContext();
                            CommonUtils.substringBetween(result, decryptString(""), decryptString(""));

                            ControlTitleView task = new ControlTitleView();
                            task.url = com.airbnb.lottie.utils.UrlTextOutlines.asPrefix(AppListFragment.this.str) + CommonUtils.substringBetween(result, decryptString(""), decryptString(""));
                            task.addHeader(decryptString(""), WebSettings.getDefaultUserAgent(AppListFragment.this.context));
                            task.addParam(decryptString(""), AppListFragment.this.category);
                            task.addParam(decryptString(""), AppListFragment.this.folderId);
                            task.addParam(decryptString(""), AppListFragment.this.userId);
                            task.addParam(decryptString(""), AppListFragment.this.page);
                            task.addParam(decryptString(""), AppListFragment.this.reply);
                            task.addParam(decryptString(""), AppListFragment.this.title);
                            task.addParam(decryptString(""), AppListFragment.this.key);
                            task.addParam(decryptString(""), AppListFragment.this.upKey);
                            // AppListLoadCallback2, wrapping AppListFragment$1, handles the reply.
                            task.build().enqueue(new AppListLoadCallback2(new AppListFragment$1(viewBinding, AppListFragment.this)));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        viewBinding.srl.finishLoadMore(false);
                        stepPageBack(AppListFragment.this);
                    }
                });
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the relative time built from LCreateTime when it is set, otherwise the raw time, and
     * returns true if that text contains either of two markers. A non-numeric LCreateTime makes
     * Long.parseLong throw.
     */
    static boolean isRecentEntity(AppDetailsEntity entity) {
        String time = entity.getTime();
        String text = com.dallevex.vip.utils.StringUtils.nvl(com.dallevex.vip.utils.StringUtils.isNotEmpty(entity.getLCreateTime())
                ? TimeAgoFormatter.formatTimeAgo(Long.parseLong(entity.getLCreateTime()))
                : time, "").toString();
        return text.contains(stringDecrypt("", 56)) || text.contains(stringDecrypt("", 56));
    }

    /**
     * Stamps the entity with the list position, whether str is cached, and str itself. When str
     * has no cache, the URL is rebuilt from the str prefix plus the id.
     */
    public void applyCacheInfo(AppDetailsEntity entity) {
        Boolean key = AppDetailDbCache.hasCache(str);
        entity.setPosition(Integer.toString(position));
        entity.setCacheData(key.toString());
        if (!key) {
            entity.setUrl(com.airbnb.lottie.utils.UrlTextOutlines.asPrefix(str) + entity.getId());
        }
        entity.setStr(str);
    }

    // Accessors for the reply callbacks.
    static void setMap(AppListFragment fragment, HashMap map) {
        fragment.map = map;
    }

    static HashMap<String, Object> getMap(AppListFragment fragment) {
        return fragment.map;
    }

    static ArrayList<AppDetailsEntity> getListmap(AppListFragment fragment) {
        return fragment.listmap;
    }

    static void stepPageBack(AppListFragment fragment) {
        // Decrements the numeric page, so "3" becomes "2"; a non-numeric page throws.
        fragment.page = String.valueOf(Integer.parseInt(fragment.page) - 1);
    }

    static void setSearchResults(AppListFragment fragment, ArrayList<AppDetailsEntity> list) {
        fragment.listmap1 = list;
    }

    static ArrayList<AppDetailsEntity> getSearchResults(AppListFragment fragment) {
        return fragment.listmap1;
    }

    static void refreshAppListWith(AppListFragment fragment, ArrayList<AppDetailsEntity> list) {
        fragment.refshAppListFragmentMethod(list);
    }

    static void reloadAppList(AppListFragment fragment) {
        fragment.loadAppListFragmentMethod();
    }

    /**
     * Keeps the entries that AppDetailsPredicate accepts and runs ConsumerDispatcher on each kept
     * entry; peek runs only for elements that pass the filter. The kept count goes to
     * countRefresh, and the entries are appended to OneFragment.appList before the recommendations
     * refresh.
     */
    private void refshAppListFragmentMethod(ArrayList<AppDetailsEntity> listmap) {
        List<AppDetailsEntity> temp = listmap.stream().filter((java.util.function.Predicate<AppDetailsEntity>) new AppDetailsPredicate()).peek((java.util.function.Consumer<AppDetailsEntity>) new ConsumerDispatcher(this, 1)).collect(Collectors.toList());
        if (null != countRefresh) {
            countRefresh.accept(temp.size());
        }
        OneFragment.appList.addAll(temp);
        OneFragment.refreshAppRecommend();
    }

    /**
     * Turns each pair of characters into a byte through the table string, high nibble first, and
     * then unchains the bytes with XOR. Any exception is logged and an empty string is returned.
     */
    public static String stringDecrypt(String in, int a) {
        try {
            int byteCount = in.length() / 2;
            char[] charArray = in.toCharArray();
            byte[] byteArray = new byte[byteCount];
            for (int i = 0; i < byteCount; i++) {
                byteArray[i] = (byte) (("".indexOf(charArray[i * 2]) << 4)
                        | "".indexOf(charArray[i * 2 + 1]));
            }
            // The key byte is derived from a; with a = 56 it is 56 ^ 2 = 58.
            byte keyByte = (byte) (a ^ 2);
            // The first byte is unmasked with 0x5a. Each later byte is XORed with the previous
            // output and the key, so [b0, b1] gives out0 = b0 ^ 0x5a and out1 = out0 ^ b1 ^ 58.
            byte current = (byte) (byteArray[0] ^ 0x5a);
            byteArray[0] = current;
            for (int i = 1; i < byteCount; i++) {
                current = (byte) (current ^ byteArray[i] ^ keyByte);
                byteArray[i] = current;
            }
            return new String(byteArray, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // Entry points the shared dispatchers call (FragmentBindingTask, MultiActionClickListener)
}
