/*
 * Runs a search screen. The user picks a category from a six-entry switch list and types a query,
 * and the activity rebuilds a TabLayout and ViewPager2 with a set of fragments for that category.
 * The switch button's text holds the current category, and switchTab, onBackPressed and the editor
 * action all compare against it. The searchText label is rewritten on every edit, and
 * onSearchButtonClick reads it to choose between searching and going back. switchTab empties the
 * titles and fragments lists and refills them in matching order, because the tab-title callbacks
 * read titles by pager position.
 */
package com.dallevex.vip.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.exoplayer2.ResultItemTabRouter;
import com.google.android.exoplayer2.MusicSearchTabStrategy;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.R;
import com.dallevex.vip.ToolClickDispatcher;
import com.dallevex.vip.adapter.SwitchListAdapter;
import com.dallevex.vip.adapter.ViewPager2Adapter;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivitySearchBinding;
import com.dallevex.vip.fragment.HlxAppFragment;
import com.dallevex.vip.fragment.HlxSqAppFragment;
import com.dallevex.vip.fragment.MusicOneFragment;
import com.dallevex.vip.fragment.MusicTwoFragment;
import com.dallevex.vip.fragment.SniffAudioFragment;
import com.dallevex.vip.fragment.SniffImageFragment;
import com.dallevex.vip.fragment.SniffVideoFragment;
import com.dallevex.vip.fragment.SniffWebFragment;
import com.dallevex.vip.fragment.StickerFragment;
import com.dallevex.vip.fragment.VxatAppFragment;
import com.dallevex.vip.fragment.WallFragment;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Inverse("")
public class SearchActivity extends BaseActivity<ActivitySearchBinding> {
    /**
     * Pages for the current category, in tab order; switchTab refills this list in step with
     * titles.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels, one per entry in fragments at the same index; the setTabTitle methods call
     * get(position), so a shorter list would throw.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Set only in the first switchTab branch and never cleared, so onBackPressed and onDestroy can
     * still reach this fragment's web view after the category changes.
     */
    public SniffWebFragment sniffWebFragment;
    public SniffImageFragment sniffImageFragment;
    public SniffVideoFragment sniffVideoFragment;
    public SniffAudioFragment sniffAudioFragment;
    public MusicOneFragment musicOneFragment;
    public MusicTwoFragment musicTwoFragment;
    /**
     * Two WallFragment instances share a query and differ only by the boolean passed in switchTab
     * (false here, true for the second).
     */
    public WallFragment wallFragment1;
    public WallFragment wallFragment2;
    public StickerFragment stickerFragment;
    public VxatAppFragment vxatAppFragment;
    public HlxAppFragment hlxAppFragment;
    public HlxSqAppFragment hlxSqAppFragment;
    /**
     * Gives the listener lambdas and the dispatch methods access to the generated view binding.
     */
    public ActivitySearchBinding getBinding() {return binding;}



    /**
     * The page name comes from stringDecrypt with key 11, the same key used for every label in
     * this class.
     */
    @Override
    public String getPageName() {return stringDecrypt("", 11);}
    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Dark status-bar text and navigation icons are used unless the whole uiMode value equals
        // 0x21, so any other combination of mode bits counts as light.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorToolBarMd)
                .navigationBarColor(R.color.colorToolBarMd)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 0x21)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 0x21)
                .init();
        // Each edit rewrites the searchText label, which onSearchButtonClick later compares
        // against a constant to decide between searching and going back.
        getBinding().searchEdit.addTextChangedListener(new TextWatcher() {
            // Each input character pair becomes one byte: the first character's index in a lookup
            // string goes into the high four bits, the second's into the low four. The bytes are
            // then unchained with xor, so each output byte depends on every byte before it.
            public static String decryptText(String str) {
                try {
                    int length = str.length() / 2;
                    char[] cArr = str.toCharArray();
                    byte[] bArr = new byte[length];
                    for (int i = 0; i < length; i++) {
                        int i2 = i * 2;
                        int cFind = "".indexOf(cArr[i2]);

                        bArr[i] = (byte) (cFind << 4 | "".indexOf(cArr[i2 + 1]));
                    }
                    // Xor constant applied at every step after the first byte.
                    byte b = 0x5f; //key 95
                    // Only the first byte is masked alone; the loop below chains from it.
                    byte b2 = (byte) (bArr[0] ^ 0x58); //first byte mask 88
                    bArr[0] = b2;
                    for (int i = 1; i < length; i++) {
                        // The running value combines the previous decoded byte, the current raw
                        // byte and the key. For example, raw bytes 0x60 and 0x20 decode to
                        // 0x60^0x58 = 0x38, then 0x38^0x20^0x5f = 0x47.
                        b2 = (byte) (b2 ^ bArr[i] ^ b); //xor chain
                        bArr[i] = b2;
                    }
                    return new String(bArr, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only after an exception, so a failed decode yields an empty string
                // rather than propagating.
                return "";
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Clearing the field collapses the results at once, with an animated app bar,
                // without waiting for a search action.
                if (TextUtils.isEmpty(charSequence)) {
                    getBinding().searchText.setText(decryptText(""));
                    TransitionManager.beginDelayedTransition(getBinding().appBarLayout, new AutoTransition());
                    getBinding().tabs.setVisibility(View.GONE);
                    getBinding().viewpager.setVisibility(View.GONE);
                } else {
                    getBinding().searchText.setText(decryptText(""));
                }
            }

            @Override
            public final void afterTextChanged(Editable editable) {

            }
        });
        // Three parallel arrays of six entries each; index i of every array describes menu item i.
        String[] menuTitles = {stringDecrypt("", 11), stringDecrypt("", 11), stringDecrypt("", 11), stringDecrypt("", 11), stringDecrypt("", 11), stringDecrypt("", 11)};
        String[] menuIcons = {stringDecrypt("", 11),stringDecrypt("", 11), stringDecrypt("", 11), stringDecrypt("", 11), stringDecrypt("", 11), stringDecrypt("", 11)};
        String[] menuDescriptions = {stringDecrypt("", 11), stringDecrypt("", 11), stringDecrypt("", 11), stringDecrypt("", 11), stringDecrypt("", 11), stringDecrypt("", 11)};
        final ArrayList<HashMap<String, Object>> menuItems = new ArrayList<>();
        // The bound 6 matches the array lengths; changing the number of items means changing all
        // three arrays and this bound together.
        for (int i3 = 0; i3 < 6; i3++) {
            HashMap<String, Object> hashMap = new HashMap<>();
            // Each item is a map under three fixed keys; onSwitchItemSelected reads them back to
            // set the button text, the hint and the category passed to switchTab.
            hashMap.put(stringDecrypt("", 11), menuTitles[i3]);
            hashMap.put(stringDecrypt("", 11), menuIcons[i3]);
            hashMap.put(stringDecrypt("", 11), menuDescriptions[i3]);
            menuItems.add(hashMap);
        }
        final SwitchListAdapter switchListAdapter = new SwitchListAdapter(menuItems);
        // A tap on a list item goes through the static dispatcher to onSwitchItemSelected, with
        // the adapter so the selection can be updated.
        switchListAdapter.setOnItemClickListener((view, position, item) -> dispatchSwitchItemSelected(this, switchListAdapter, view, (HashMap) item, position));
        getBinding().switchRv.setAdapter(switchListAdapter);
        getBinding().switchLayout.setOnClickListener(new ActivityClickListener(this, 7));
        getBinding().switchButton.setOnClickListener(new ToolClickDispatcher(this, 7));
        getBinding().searchText.setOnClickListener(v -> dispatchSearchButtonClick(this, v));
        getBinding().searchEdit.setOnEditorActionListener((textView, i, keyEvent) -> {
            // Any IME action other than search returns false, so the system's default handling
            // still runs.
            if (i != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            } else if (TextUtils.isEmpty(String.valueOf(getBinding().searchText.getText()))) {
                return true;
            } else {
                // The keyboard is hidden before the results are shown, and only if the input
                // method is active.
                InputMethodManager inputMethodManager = (InputMethodManager) textView.getContext().getSystemService(stringDecrypt("", 11));
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
                }
                getBinding().tabs.setVisibility(View.VISIBLE);
                switchTab(String.valueOf(getBinding().switchButton.getText()), String.valueOf(getBinding().searchEdit.getText()));
                return true;
            }
        });
        // Builds the initial tab state; with an empty query, switchTab just hides the tabs and
        // pager.
        switchTab(String.valueOf(getBinding().switchButton.getText()), String.valueOf(getBinding().searchEdit.getText()));
        initData();
    }
    private void initData() {
    }

    // Static entry points for the listener classes.
    public static void dispatchSwitchItemSelected(SearchActivity activity, SwitchListAdapter adapter, View view, HashMap map, int position) {
        activity.onSwitchItemSelected(adapter, view, map, position);
    }
    public static void dispatchHideSwitchLayout(SearchActivity activity, View view) {
        activity.hideSwitchLayout(view);
    }
    public static void dispatchShowSwitchLayout(SearchActivity activity, View view) {
        activity.showSwitchLayout(view);
    }
    public static void dispatchSearchButtonClick(SearchActivity activity, View view) {
        activity.onSearchButtonClick(view);
    }
    public static void dispatchTabTitle(SearchActivity activity, TabLayout.Tab tab, int position) {
        activity.setTabTitle(tab, position);
    }
    public static void dispatchTabTitleAlt(SearchActivity activity, TabLayout.Tab tab, int position) {
        activity.setTabTitleAlt(tab, position);
    }
    public static void dispatchTabTitleAlt2(SearchActivity activity, TabLayout.Tab tab, int position) {
        activity.setTabTitleAlt2(tab, position);
    }
    public static void dispatchTabTitleAlt3(SearchActivity activity, TabLayout.Tab tab, int position) {
        activity.setTabTitleAlt3(tab, position);
    }

    /**
     * Applies a chosen category. It hides the switch panel with the card-to-button animation,
     * copies the item's fields into the button text and the edit hint, marks the row as selected,
     * and rebuilds the tabs for the new category using the query already typed.
     */
    private void onSwitchItemSelected(SwitchListAdapter ad, final View view, HashMap<String, Object> map, int position) {
        getBinding().switchLayout.setVisibility(View.INVISIBLE);
        CommonUtils.animateContainerTransform(getBinding().getRoot(), getBinding().switchCard, getBinding().switchButton);
        // The button text set here is the category that the editor action, onBackPressed and later
        // switchTab calls compare against.
        getBinding().switchButton.setText(String.valueOf(map.get(stringDecrypt("", 11))));
        getBinding().searchEdit.setHint(String.valueOf(map.get(stringDecrypt("", 11))));
        ad.setSelection(position);
        switchTab(String.valueOf(map.get(stringDecrypt("", 11))), String.valueOf(getBinding().searchEdit.getText()));
    }
    /**
     * Runs the same close animation as onSwitchItemSelected but keeps the current category.
     */
    void hideSwitchLayout(View view) {
        getBinding().switchLayout.setVisibility(View.INVISIBLE);
        CommonUtils.animateContainerTransform(getBinding().getRoot(), getBinding().switchCard, getBinding().switchButton);
    }
    /**
     * The keyboard is dismissed first so it does not cover the panel; the animation runs from the
     * button to the card, the reverse of the close path.
     */
    public void showSwitchLayout(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(stringDecrypt("", 11));
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
        getBinding().switchLayout.setVisibility(View.VISIBLE);
        CommonUtils.animateContainerTransform(getBinding().getRoot(), getBinding().switchButton, getBinding().switchCard);
    }
    @Override
    public void onBackPressed() {
        // Web-history navigation applies only when the button shows one particular category and
        // the web fragment exists; every other case closes the activity.
        if (getBinding().switchButton.getText().equals(stringDecrypt("", 11)) && sniffWebFragment != null) {
            // Finishes unless the web page is the current tab and its WebView has history to go
            // back to.
            if (getBinding().viewpager.getCurrentItem() != 0 || !sniffWebFragment.mAgentWeb.getWebCreator().getWebView().canGoBack()) {
                finish();
                return;
            }
            sniffWebFragment.mAgentWeb.getWebCreator().getWebView().goBack();
        } else {
            finish();
        }
    }
    /**
     * The searchText label acts as a mode flag. When it matches the constant, this runs the same
     * search path as the keyboard action; otherwise the tap behaves like back.
     */
    private void onSearchButtonClick(View view) {
        if (getBinding().searchText.getText().equals(stringDecrypt("", 11))) {
            if (TextUtils.isEmpty(String.valueOf(getBinding().searchText.getText()))) {
                return;
            }
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(stringDecrypt("", 11));
            if (inputMethodManager.isActive()) {inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);}
            getBinding().tabs.setVisibility(View.VISIBLE);
            switchTab(String.valueOf(getBinding().switchButton.getText()), String.valueOf(getBinding().searchEdit.getText()));
        }else {
            onBackPressed();
        }
    }
    @Override
    public void onDestroy() {
        // The web fragment's WebView is destroyed before super.onDestroy. The field is kept across
        // category changes, so it may belong to an earlier search.
        if (sniffWebFragment != null) {
            sniffWebFragment.mAgentWeb.getWebCreator().getWebView().destroy();
        }
        super.onDestroy();
    }
    /**
     * All four title setters read titles by pager position. They differ only in which
     * TabLayoutMediator strategy leads to them.
     */
    private void setTabTitle(TabLayout.Tab tab, int position) {tab.setText(titles.get(position));}
    private void setTabTitleAlt(TabLayout.Tab tab, int position) {tab.setText(titles.get(position));}
    void setTabTitleAlt2(TabLayout.Tab tab, int position) {tab.setText(titles.get(position));}
    private void setTabTitleAlt3(TabLayout.Tab tab, int position) {tab.setText(titles.get(position));}
    /**
     * Rebuilds the results pager for category str and query text. Both lists are cleared first so
     * an earlier category's pages never remain. With an empty query it only hides the views;
     * otherwise each branch whose label matches str appends titles and fragments in the same
     * order, installs a new adapter and attaches a new mediator.
     */
    private void switchTab(String str,String text) {
        titles.clear();
        fragments.clear();
        if(TextUtils.isEmpty(text)) {
            getBinding().tabs.setVisibility(View.GONE);
            getBinding().viewpager.setVisibility(View.GONE);
        } else {
            getBinding().tabs.setVisibility(View.VISIBLE);
            getBinding().viewpager.setVisibility(View.VISIBLE);
            // If no branch matches str, the tabs and pager are made visible while both lists stay
            // empty.
            if (str.equals(stringDecrypt("", 11))) {
                titles.add(stringDecrypt("", 11));
                titles.add(stringDecrypt("", 11));
                titles.add(stringDecrypt("", 11));
                titles.add(stringDecrypt("", 11));
                // Only the web page gets the query; the image, video and audio pages are built
                // without it.
                sniffWebFragment = new SniffWebFragment(text);
                sniffImageFragment = new SniffImageFragment();
                sniffVideoFragment = new SniffVideoFragment();
                sniffAudioFragment = new SniffAudioFragment();
                fragments.add(sniffWebFragment);
                fragments.add(sniffImageFragment);
                fragments.add(sniffVideoFragment);
                fragments.add(sniffAudioFragment);
                ViewPager2Adapter pagerAdapter = new ViewPager2Adapter(this,fragments);
                // The offscreen limit equals the page count (4 here), so every page stays alive
                // while the user moves between tabs.
                getBinding().viewpager.setOffscreenPageLimit(fragments.size());
                getBinding().viewpager.setAdapter(pagerAdapter);
                // Swiping is turned off for this category, so pages change only by tapping tabs;
                // the other branches leave swiping on.
                getBinding().viewpager.setUserInputEnabled(false);
                // The mediator must be attached after the adapter is set, because it reads the
                // adapter's item count to create the tabs.
                new TabLayoutMediator(getBinding().tabs, getBinding().viewpager, new ResultItemTabRouter(this, 3)).attach();
            }
            if (str.equals(stringDecrypt("", 11))) {
                titles.add(stringDecrypt("", 11));
                titles.add(stringDecrypt("", 11));
                musicOneFragment = new MusicOneFragment(text);
                musicTwoFragment = new MusicTwoFragment(text);
                fragments.add(musicOneFragment);
                fragments.add(musicTwoFragment);
                ViewPager2Adapter pagerAdapter = new ViewPager2Adapter(this,fragments);
                getBinding().viewpager.setOffscreenPageLimit(fragments.size());
                getBinding().viewpager.setAdapter(pagerAdapter);
                getBinding().viewpager.setUserInputEnabled(true);
                new TabLayoutMediator(getBinding().tabs, getBinding().viewpager, new MusicSearchTabStrategy(this)).attach();
            }
            if (str.equals(stringDecrypt("", 11))) {
                titles.add(stringDecrypt("", 11));
                titles.add(stringDecrypt("", 11));
                titles.add(stringDecrypt("", 11));
                // Both wall pages use the same query; the second argument is the only difference
                // between them.
                wallFragment1 = new WallFragment(text, false);
                wallFragment2 = new WallFragment(text, true);
                stickerFragment = new StickerFragment(text);
                fragments.add(wallFragment1);
                fragments.add(wallFragment2);
                fragments.add(stickerFragment);
                ViewPager2Adapter pagerAdapter = new ViewPager2Adapter(this,fragments);
                getBinding().viewpager.setOffscreenPageLimit(fragments.size());
                getBinding().viewpager.setAdapter(pagerAdapter);
                getBinding().viewpager.setUserInputEnabled(true);
                // The lambda sends each tab to setTabTitleAlt, which labels it from titles at the
                // same position.
                new TabLayoutMediator(getBinding().tabs, getBinding().viewpager, (tab, position) -> dispatchTabTitleAlt(this, tab, position)).attach();
            }
            if (str.equals(stringDecrypt("", 11))) {
                titles.add(stringDecrypt("", 11));
                titles.add(stringDecrypt("", 11));
                titles.add(stringDecrypt("", 11));
                vxatAppFragment = new VxatAppFragment(text);
                hlxAppFragment = new HlxAppFragment(text);
                hlxSqAppFragment = new HlxSqAppFragment(text);
                fragments.add(vxatAppFragment);
                fragments.add(hlxAppFragment);
                fragments.add(hlxSqAppFragment);
                ViewPager2Adapter pagerAdapter = new ViewPager2Adapter(this,fragments);
                getBinding().viewpager.setOffscreenPageLimit(fragments.size());
                getBinding().viewpager.setAdapter(pagerAdapter);
                getBinding().viewpager.setUserInputEnabled(true);
                new TabLayoutMediator(getBinding().tabs, getBinding().viewpager, new MultiCallbackListener(this, 3)).attach();
            }
        }
    }
    // Decodes a hex string with a xor chain keyed by the second argument.
    public static String stringDecrypt(String str, int key) {
        // Same decoding scheme as decryptText, but the xor key comes from the argument: key 11
        // gives 11^0x7a = 0x71.
        try {
            byte cHdr = (byte) (key ^ 0x7a);
            // An odd-length input ignores its last character, since each output byte needs a full
            // pair.
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bytes = new byte[length];
            for (int idx = 0; idx < length; idx++) {
                int byteIdx = idx * 2;
                byte b1  = 4;
                byte b2 =  (byte) ("".indexOf(charArray[byteIdx]) << b1);
                bytes[idx] = (byte) (b2 | "".indexOf(charArray[byteIdx + 1]));
            }
            // The first byte is masked with 0x22 alone, and every later byte chains from the value
            // decoded before it.
            byte crc = (byte) (0x22 ^ bytes[0]);
            bytes[0] = crc;
            for (int idx = 0x1; idx < length; idx++) {
                // For example, raw bytes 0x30 and 0x10 with key 11 decode to 0x22^0x30 = 0x12,
                // then 0x10^0x12^0x71 = 0x73.
                crc = (byte) (bytes[idx] ^ crc ^ cHdr);
                bytes[idx] = crc;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // Any exception, such as an index error or an unsupported charset name, is logged and
            // turned into an empty result.
            e.printStackTrace();
            return "";
        }
    }
}
