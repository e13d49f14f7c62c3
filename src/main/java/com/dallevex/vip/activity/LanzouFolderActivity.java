/*
 * Shows a folder listing scraped from a web page whose URL arrives as an intent extra, inside a
 * pull-to-refresh layout. A refresh downloads the page, cuts request fields, an optional
 * description and subfolder entries out of it, then posts those fields to a second address whose
 * reply goes to a refresh callback. Loading more downloads the page again and posts the same
 * fields with the page index raised by one. The scraped fields are shared by both paths, so
 * load-more depends on an earlier refresh having set them. A bottom sheet shows the description
 * and copies it to the clipboard.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.R;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityLanzouFolderBinding;
import com.dallevex.vip.databinding.DialogTextBinding;
import com.dallevex.vip.service.domain.AppDetailsEntity;
import com.dallevex.vip.service.db.ThemeHelper;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import http.ControlTitleView;
import http.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class LanzouFolderActivity extends BaseActivity<ActivityLanzouFolderBinding> {

    /**
     * str is the page URL from the intent. The other fields are scraped from that page in
     * fetchFolderContent and sent as form parameters by both request paths. pageIndex is also
     * changed by fetchNextPage and stepPageBack.
     */
    private String str,type,folderId,userId,pageIndex,reply,tag,key,uploader,vipLevel,webFolderSign;
    /**
     * Swapped and read only through the static accessors, so its contents are owned by the
     * callback classes.
     */
    private HashMap<String, Object> dataMap = new HashMap<>();
    /**
     * Cleared at the start of each refresh, then given the subfolder entries before the second
     * request is sent.
     */
    private ArrayList<AppDetailsEntity> listMap = new ArrayList<>();
    /**
     * Only ever cleared here, at the start of a refresh.
     */
    private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    /**
     * Subfolder entries from the latest refresh; copied into listMap once parsing finishes.
     */
    private ArrayList<AppDetailsEntity> folder = new ArrayList<>();
    /**
     * Like dataMap, only reached through the static accessors.
     */
    private HashMap<String, Object> dataMap1 = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();

    // Decodes an obfuscated string constant
    public static String stringDecrypt(String encoded, int key) {
        // Each pair of input characters becomes one byte: the first character's position in the
        // lookup string gives the high nibble and the second gives the low nibble, so an odd
        // trailing character is ignored. A key-dependent mask is then chained through the bytes,
        // so each output byte depends on every byte before it. Any failure is printed and an empty
        // string is returned.
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // The mask depends only on key, so callers that pass the same key share one decoding.
            byte mask = (byte) (key ^ 0x4f);
            byte previous = (byte) (bytes[0] ^ 0x6a);
            bytes[0] = previous;
            for (int index = 1; index < length; index++) {
                // previous carries the already-decoded byte forward. Bytes therefore have to be
                // decoded strictly left to right.
                previous = (byte) (previous ^ bytes[index] ^ mask);
                bytes[index] = previous;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public String getPageName() { return stringDecrypt("", 5); }

    @Override
    public void initActivity(Bundle savedInstanceState){
        // primaryColor is treated as a color resource id and resolved against the current theme.
        final Integer colorPrimary = ThemeHelper.loadTheme().primaryColor;
        binding.appBarLayout.setBackgroundColor(getResources().getColor(colorPrimary, context.getTheme()));
        binding.drawer.setBackgroundColor(getResources().getColor(colorPrimary, context.getTheme()));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(colorPrimary).navigationBarColor(2131034197).statusBarDarkFont(false).navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33).init();
        // This URL is fetched again on every refresh and every load-more, and it also supplies
        // parts of the second request's address and headers.
        str = getIntent().getStringExtra(stringDecrypt("", 5));

        binding.back.setOnClickListener(v -> handleBackClick(v));
        CommonUtils.setCardCorners(context, binding.cardOne, 18, 18, 0, 0);
        CommonUtils.setCardCorners(context, binding.cardTwo, 36, 36, 36, 36);

        // Must run after the views are set up, because initData starts the first load straight
        // away.
        initData();

        binding.contentCard.setOnClickListener(v -> handleShareClick(v));
    }

    private void handleBackClick(final View view) {
        onBackPressed();
    }

    /**
     * Builds the bottom sheet each time it is tapped. Its text is read from binding.content at
     * that moment, so it shows whatever the last refresh put there.
     */
    private void handleShareClick(final View view) {
        final DialogTextBinding dialogBinding = DialogTextBinding.inflate(LayoutInflater.from(context));
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, 2131886368);
        bottomSheetDialog.setContentView(dialogBinding.getRoot());
        // The expand and slide handling is attached on show, because the sheet's internal
        // container is only looked up once the dialog is showing.
        bottomSheetDialog.setOnShowListener(v -> handleBottomSheetShow(bottomSheetDialog, dialogBinding, v));
        bottomSheetDialog.show();
        bottomSheetDialog.getWindow().setWindowAnimations(2131886367);
        CommonUtils.setCardCorners(context, dialogBinding.getRoot(), 36, 36, 0, 0);
        dialogBinding.subTitle.setText(String.valueOf(binding.content.getText()));
        dialogBinding.button1.setOnClickListener(v -> dismissDialog(bottomSheetDialog, v));
        dialogBinding.button2.setOnClickListener(v -> handleCopyClick(bottomSheetDialog, v));
    }

    /**
     * Forces the sheet fully open, then keeps the handle line's width in step with the drag.
     */
    private void handleBottomSheetShow(final BottomSheetDialog bottomSheetDialog, final DialogTextBinding dialogBinding, final DialogInterface dialogInterface) {
        final BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(
                Objects.requireNonNull((FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet)));
        // Opens the sheet fully rather than leaving it at its peek height.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull final View bottomSheet, final int newState) {
                //当状态改变的时候，一些什么事情，也可以不写
            }

            @Override
            public void onSlide(@NonNull final View bottomSheet, final float slideOffset) {
                final ViewGroup.MarginLayoutParams lineLayoutParams = (ConstraintLayout.LayoutParams) dialogBinding.line.getLayoutParams();
                // slideOffset runs from -1 (hidden) through 0 (collapsed) to 1 (expanded), so the
                // width is 40 × (offset + 1) dp: 0 dp when hidden, 40 dp when collapsed and 80 dp
                // when expanded.
                lineLayoutParams.width = CommonUtils.dpToPx(context, 40 * (slideOffset + 1));
                dialogBinding.line.setLayoutParams(lineLayoutParams);
            }
        });
    }

    /**
     * Static bridge so code outside the class can run the show handling on a given activity.
     */
    static void onBottomSheetShow(LanzouFolderActivity activity, BottomSheetDialog bottomSheetDialog, DialogTextBinding dialogBinding, DialogInterface dialogInterface) {
        activity.handleBottomSheetShow(bottomSheetDialog, dialogBinding, dialogInterface);
    }

    /**
     * Gives outside callers the URL that was read from the intent.
     */
    public static String getStr(LanzouFolderActivity activity) {
        return activity.str;
    }

    static void dismissDialog(final BottomSheetDialog bottomSheetDialog, final View view) {
        bottomSheetDialog.dismiss();
    }

    /**
     * Closes the sheet first, then puts the description text on the clipboard as plain text and
     * shows a short toast.
     */
    void handleCopyClick(final BottomSheetDialog bottomSheetDialog, final View view) {
        bottomSheetDialog.dismiss();
        //获取ClipboardManager系统服务
        final ClipboardManager cm = (ClipboardManager) context.getSystemService(stringDecrypt("", 5));
        //将文本copy到剪贴板
        final ClipData clip = ClipData.newPlainText(stringDecrypt("", 5), String.valueOf(binding.content.getText()));
        //设置剪贴板内容
        cm.setPrimaryClip(clip);
        Toast.makeText(context, stringDecrypt("", 5), Toast.LENGTH_SHORT).show();
    }

    private void initData(){
        // Pull-down triggers a full reload, and pull-up fetches the next page.
        binding.srl.setOnRefreshListener(refreshLayout -> fetchFolderContent(refreshLayout));
        binding.srl.setOnLoadMoreListener(refreshLayout -> fetchNextPage(refreshLayout));
        // Starts a refresh on open, so the refresh listener runs the first load with no user
        // gesture.
        binding.srl.autoRefresh();
    }

    public void fetchFolderContent(final RefreshLayout refreshLayout) {
        // Clears the lists before the request, so a refresh replaces what was shown instead of
        // adding to it.
        listMap.clear();
        list.clear();
        folder.clear();
        try {
            HttpRequest downloadRequest = new HttpRequest();
            downloadRequest.url = str;
            // The request sends the WebView's default user agent in a header.
            downloadRequest.addHeader(stringDecrypt("", 5), WebSettings.getDefaultUserAgent(context));
            downloadRequest.build().enqueue(new ResponseConverter(1) {
                // Decodes an obfuscated string constant
                private String decrypt(String encoded) {
                    try {
                        // Same chained decoding as stringDecrypt, but the mask and first-byte
                        // constant are fixed for this callback, so its values cannot be read with
                        // another decoder.
                        int length = encoded.length() / 2;
                        char[] chars = encoded.toCharArray();
                        byte[] bytes = new byte[length];
                        for (int index = 0; index < length; index++) {
                            int pos = index * 2;
                            int high = "".indexOf(chars[pos]) << 4;
                            bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
                        }
                        byte mask = (byte) 80;
                        byte previous = (byte) (bytes[0] ^ 0x48);
                        bytes[0] = previous;
                        for (int index = 1; index < length; index++) {
                            previous = (byte) (previous ^ bytes[index] ^ mask);
                            bytes[index] = previous;
                        }
                        return new String(bytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                @Override
                public void onSuccess(Object data) {
                    String str1 = (String) data;
                    try {
                        // Cuts one block out of the page. Most of the fields below are then looked
                        // up inside that smaller block.
                        String data1 = CommonUtils.substringBetween(str1,decrypt(""),decrypt(""));
                        type = CommonUtils.substringBetween(data1,decrypt(""),decrypt(""));
                        folderId = CommonUtils.substringBetween(data1,decrypt(""),decrypt(""));
                        userId = CommonUtils.substringBetween(data1,decrypt(""),decrypt(""));
                        // Two-step lookup: a token found in the block, plus a suffix, becomes the
                        // start marker searched for in the whole page. pageIndex, tag and key are
                        // read this way because their values sit elsewhere in the page.
                        pageIndex = CommonUtils.substringBetween(str1,CommonUtils.substringBetween(data1,decrypt(""),decrypt(""))+decrypt(""),decrypt(""));
                        reply = CommonUtils.substringBetween(data1,decrypt(""),decrypt(""));
                        tag = CommonUtils.substringBetween(str1,CommonUtils.substringBetween(data1,decrypt(""),decrypt(""))+decrypt(""),decrypt(""));
                        key = CommonUtils.substringBetween(str1,CommonUtils.substringBetween(data1,decrypt(""),decrypt(""))+decrypt(""),decrypt(""));
                        uploader = CommonUtils.substringBetween(data1,decrypt(""),decrypt(""));
                        vipLevel = CommonUtils.substringBetween(data1,decrypt(""),decrypt(""));
                        webFolderSign = CommonUtils.substringBetween(data1,decrypt(""),decrypt(""));

                        // The description card is shown with a 400 ms transition only when the
                        // page holds the marker; otherwise it is hidden, so old text does not stay
                        // visible after a refresh.
                        if(str1.contains(decrypt(""))){
                            TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition().setDuration(400));
                            binding.contentCard.setVisibility(View.VISIBLE);
                            binding.content.setText(CommonUtils.substringBetween(str1,decrypt(""),decrypt("")));
                        }else{
                            binding.contentCard.setVisibility(View.GONE);
                        }

                        // A separate try block, so an error while parsing subfolders is logged
                        // without stopping the second request below.
                        try {
                            if(str1.contains(decrypt(""))){
                                String string1 = CommonUtils.substringBetween(str1,decrypt(""),"");
                                // Each piece left after the split gives one entry, with icon, full
                                // name and id cut out of it and the time set to fixed text.
                                final String[] items = string1.split(decrypt(""));
                                if (items.length != 0) {
                                    for(String data2 : items){
                                        AppDetailsEntity appsEntity = new AppDetailsEntity();
                                        appsEntity.setIco(CommonUtils.substringBetween(data2,decrypt(""),decrypt("")));
                                        appsEntity.setName_all(CommonUtils.substringBetween(data2,decrypt(""),decrypt("")));
                                        appsEntity.setId(CommonUtils.substringBetween(data2,decrypt(""),decrypt("")));
                                        appsEntity.setTime(decrypt(""));
                                        folder.add(appsEntity);
                                    }
                                    // Entries are added to listMap in one step, after the whole
                                    // loop has finished.
                                    listMap.addAll(folder);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ControlTitleView controlTitleView = new ControlTitleView();
                        // The address is a prefix, a section cut out of the page URL, and a
                        // suffix. The header two lines down is built in the same way.
                        controlTitleView.url = decrypt("")+CommonUtils.substringBetween(Objects.requireNonNull(str),decrypt(""),decrypt(""))+decrypt("");
                        controlTitleView.addHeader(decrypt(""),WebSettings.getDefaultUserAgent(context));
                        controlTitleView.addHeader(decrypt(""),Objects.requireNonNull(str));
                        controlTitleView.addHeader(decrypt(""),decrypt("")+CommonUtils.substringBetween(Objects.requireNonNull(str),decrypt(""),decrypt(""))+decrypt(""));
                        // Parameters are added in the same order as in fetchNextPage. Only
                        // pageIndex differs between the two paths.
                        controlTitleView.addParam(decrypt(""),type);
                        controlTitleView.addParam(decrypt(""),folderId);
                        controlTitleView.addParam(decrypt(""),userId);
                        controlTitleView.addParam(decrypt(""),pageIndex);
                        controlTitleView.addParam(decrypt(""),reply);
                        controlTitleView.addParam(decrypt(""),tag);
                        controlTitleView.addParam(decrypt(""),key);
                        controlTitleView.addParam(decrypt(""),uploader);
                        controlTitleView.addParam(decrypt(""),vipLevel);
                        controlTitleView.addParam(decrypt(""),webFolderSign);
                        // The reply goes to the refresh callback. On success this method never
                        // calls finishRefresh itself.
                        controlTitleView.build().enqueue(new LanzouRefreshCallback(new LanzouFolderActivity$2(LanzouFolderActivity.this)));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    // Ends the refresh animation and marks it as failed.
                    binding.srl.finishRefresh(false);
                }
			});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Raises the page index before sending anything. Example: "1" becomes "2", and if the request
     * then fails, onFailure steps it back to "1", so a retry asks for the same page.
     */
    private void fetchNextPage(final RefreshLayout refreshLayout) {
        try {
            // If no refresh has set pageIndex yet, parsing fails and the NumberFormatException
            // handler below skips the whole request.
            pageIndex = String.valueOf(Integer.parseInt(pageIndex) + 1);
            HttpRequest downloadRequest = new HttpRequest();
            downloadRequest.url = str;
            downloadRequest.addHeader(stringDecrypt("", 5), WebSettings.getDefaultUserAgent(context));
            downloadRequest.build().enqueue(new ResponseConverter(1) {
                // Decodes an obfuscated string constant
                private String decrypt(String encoded) {
                    // Same chained decoding again, with this callback's own fixed mask and
                    // first-byte constant.
                    try {
                        int length = encoded.length() / 2;
                        char[] chars = encoded.toCharArray();
                        byte[] bytes = new byte[length];
                        for (int index = 0; index < length; index++) {
                            int pos = index * 2;
                            int high = "".indexOf(chars[pos]) << 4;
                            bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
                        }
                        byte mask = (byte) 14;
                        byte previous = (byte) (bytes[0] ^ 0x19);
                        bytes[0] = previous;
                        for (int index = 1; index < length; index++) {
                            previous = (byte) (previous ^ bytes[index] ^ mask);
                            bytes[index] = previous;
                        }
                        return new String(bytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                @Override
                public void onSuccess(Object data) {
                    String str1 = (String) data;
                    try {
                        final String substringBetween = CommonUtils.substringBetween(str1,decrypt(""),decrypt(""));

                        ControlTitleView controlTitleView = new ControlTitleView();
                        // Reads the intent extra that str was loaded from, rather than the str
                        // field. The address, headers and parameters otherwise match the refresh
                        // path.
                        controlTitleView.url = decrypt("")+CommonUtils.substringBetween(Objects.requireNonNull(getIntent().getStringExtra(decrypt(""))),decrypt(""),decrypt(""))+decrypt("");
                        controlTitleView.addHeader(decrypt(""),WebSettings.getDefaultUserAgent(context));
                        controlTitleView.addHeader(decrypt(""),Objects.requireNonNull(getIntent().getStringExtra(decrypt(""))));
                        controlTitleView.addHeader(decrypt(""),decrypt("")+CommonUtils.substringBetween(Objects.requireNonNull(getIntent().getStringExtra(decrypt(""))),decrypt(""),decrypt(""))+decrypt(""));
                        controlTitleView.addParam(decrypt(""),type);
                        controlTitleView.addParam(decrypt(""),folderId);
                        controlTitleView.addParam(decrypt(""),userId);
                        controlTitleView.addParam(decrypt(""),pageIndex);
                        controlTitleView.addParam(decrypt(""),reply);
                        controlTitleView.addParam(decrypt(""),tag);
                        controlTitleView.addParam(decrypt(""),key);
                        controlTitleView.addParam(decrypt(""),uploader);
                        controlTitleView.addParam(decrypt(""),vipLevel);
                        controlTitleView.addParam(decrypt(""),webFolderSign);
                        // The reply goes to the load-more callback, not the refresh one.
                        controlTitleView.build().enqueue(new LanzouLoadMoreCallback(new LanzouFolderActivity$1(LanzouFolderActivity.this)));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    // Ends the load-more animation as failed and undoes the increment made before
                    // the request.
                    binding.srl.finishLoadMore(false);
                    stepPageBack(LanzouFolderActivity.this);
                }
			});
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    // Accessors for the reply callbacks.
    static HashMap<String, Object> getDataMap(LanzouFolderActivity activity) {
        return activity.dataMap;
    }

    static void setDataMap(LanzouFolderActivity activity, HashMap<String, Object> map) {
        activity.dataMap = map;
    }

    static HashMap<String, Object> getDataMap1(LanzouFolderActivity activity) {
        return activity.dataMap1;
    }

    static void setDataMap1(LanzouFolderActivity activity, HashMap<String, Object> map) {
        activity.dataMap1 = map;
    }

    static ArrayList<AppDetailsEntity> getListMap(LanzouFolderActivity activity) {
        return activity.listMap;
    }

    static void stepPageBack(LanzouFolderActivity activity) {
        // Example: "3" becomes "2". Like the increment, this needs pageIndex to hold a number.
        activity.pageIndex = String.valueOf(Integer.parseInt(activity.pageIndex) - 1);
    }

    // Entry points the shared dispatchers call (DialogShowListener2, the exoplayer2 lambda classes)
    public static void fetchFolderContent(LanzouFolderActivity a, RefreshLayout r) { a.fetchFolderContent(r); }
}
