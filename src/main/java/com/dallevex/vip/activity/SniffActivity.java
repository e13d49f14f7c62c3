/*
 * Shows a four-tab pager: a web page opened from a trimmed URL taken from the launching intent,
 * followed by image, video and audio pages. initActivity fills the parallel title and fragment
 * lists, links tabs to pages and wires the search box. The fragment fields are assigned only in
 * initActivity. The search, back, menu and destroy handlers all act on the web view held by the
 * first fragment.
 */
package com.dallevex.vip.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.utils.UrlTextOutlines;
import com.google.android.material.badge.ExperimentalBadgeUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.R;
import com.dallevex.vip.adapter.ViewPager2Adapter;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivitySniffBinding;
import com.dallevex.vip.fragment.SniffAudioFragment;
import com.dallevex.vip.fragment.SniffImageFragment;
import com.dallevex.vip.fragment.SniffVideoFragment;
import com.dallevex.vip.fragment.SniffWebFragment;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SniffActivity extends BaseActivity<ActivitySniffBinding> {
    /**
     * Public so that other code holding this activity can reach the pages; each is null until
     * initActivity runs.
     */
    public SniffWebFragment sniffWebFragment;
    public SniffImageFragment sniffImageFragment;
    public SniffVideoFragment sniffVideoFragment;
    public SniffAudioFragment sniffAudioFragment;

    /**
     * Kept in the same order as titles: the tab at position n shows titles[n] and page
     * fragments[n].
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    // Decodes hex pairs, then undoes a chained XOR derived from the key.
    public static String stringDecrypt(String cipher, int key) {
    
    
        try {
            // Two characters make one byte, so a trailing odd character is dropped.
            int cipherBytesLen = cipher.length() / 2;
            char[] cipherChars = cipher.toCharArray();
            byte[] cipherBytes = new byte[cipherBytesLen];
            for (int i = 0; i < cipherBytesLen; i++) {
    
    
                // Each character's index in the alphabet string gives a 4-bit value; the first of
                // a pair is shifted left 4 to form the high half of the byte.
                cipherBytes[i] = (byte) (("".indexOf(cipherChars[2 * i]) << 4) | "".indexOf(cipherChars[2 * i + 1]));
            }
            // With key 85 this gives 0x55 ^ 0x7c = 0x29.
            byte newKey = (byte) (key ^ 0x7c);
            cipherBytes[0] = (byte) (cipherBytes[0] ^ 9);
            for (int i = 1; i < cipherBytesLen; i++) {
    
    
                // cipherBytes[i - 1] has already been decoded, so each byte is unmasked with the
                // previous plain byte and the derived key, and the steps must run left to right.
                cipherBytes[i] = (byte) (cipherBytes[i - 1] ^ cipherBytes[i] ^ newKey);
            }
            return new String(cipherBytes, "");
        } catch (Exception e) {
    
    
            e.printStackTrace();
        }
        // Reached when any step throws, for example an unsupported charset name or too short an
        // input for cipherBytes[0], so callers get an empty string rather than an exception.
        return "";
    }

    /**
     * Exposes the inherited view binding to callers outside the activity.
     */
    public ActivitySniffBinding getBinding() {
    
    
        return binding;
    }

    @Override
    public String getPageName() {
    
    
        return stringDecrypt("", 85);
    }

    /**
     * Builds the pages and binds the controls; the handlers below assume the fragment fields set
     * here are non-null.
     */
    @ExperimentalBadgeUtils
    @Override
    public void initActivity(Bundle savedInstanceState) {
    
    
        // uiMode 33: night mode with the normal UI type
        ImmersionBar.with(this).transparentBar().titleBar(binding.toolbar).statusBarDarkFont(getResources().getConfiguration().uiMode != 33).navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33).init();
        setSupportActionBar(binding.toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        // Four titles for four fragments; onTabConfigure indexes this list by tab position, so the
        // two lists must stay the same length.
        titles.add(stringDecrypt("", 85));
        titles.add(stringDecrypt("", 85));
        titles.add(stringDecrypt("", 85));
        titles.add(stringDecrypt("", 85));
        sniffWebFragment = new SniffWebFragment(UrlTextOutlines.trimmed(getIntent().getStringExtra(stringDecrypt("", 85))));
        sniffImageFragment = new SniffImageFragment();
        sniffVideoFragment = new SniffVideoFragment();
        sniffAudioFragment = new SniffAudioFragment();
        fragments.add(sniffWebFragment);
        fragments.add(sniffImageFragment);
        fragments.add(sniffVideoFragment);
        fragments.add(sniffAudioFragment);
        ViewPager2Adapter adapter = new ViewPager2Adapter(this, fragments);
        // Keeps all four pages alive off-screen, so switching tabs does not recreate the web
        // fragment and its loaded page.
        binding.viewpager.setOffscreenPageLimit(fragments.size());
        binding.viewpager.setAdapter(adapter);
        // Swiping is off, so only tab taps (through the mediator) change the page.
        binding.viewpager.setUserInputEnabled(false);
        new TabLayoutMediator(binding.tab, binding.viewpager, this::onTabConfigure).attach();
        // Opens the tab index passed in the intent without animation; a missing extra opens the
        // web tab (0).
        binding.viewpager.setCurrentItem(getIntent().getIntExtra(stringDecrypt("", 85), 0), false);
        binding.searchEdit.setOnEditorActionListener((v, actionId, event) -> {
    
    
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
    
    
                // An empty box still consumes the search action but loads nothing.
                if (!TextUtils.isEmpty(String.valueOf(binding.searchEdit.getText()))) {
    
    
                    CommonUtils.hideKeyboard(context, binding.searchEdit);
                    // Always loads into the web tab's view, even when another tab is showing.
                    sniffWebFragment.mAgentWeb.getWebCreator().getWebView().loadUrl(UrlTextOutlines.trimmed(String.valueOf(binding.searchEdit.getText())));
                }
                return true;
            }
            return false;
        });
    }

    @Override
    public void onBackPressed() {
    
    
        // The else belongs to the inner if. On the web tab, a successful history step back
        // consumes the press. Otherwise the activity finishes with its transition. With a null web
        // fragment nothing happens.
        if (sniffWebFragment != null)
            if (binding.viewpager.getCurrentItem() == 0 && sniffWebFragment.mAgentWeb.back()) {
    
     } else
                {
    
     supportFinishAfterTransition();
            }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    
    
        // Item id 0 is the one onOptionsItemSelected matches to reload the page.
        menu.add(0, 0, 0, stringDecrypt("", 85)).setIcon(R.drawable.ic_db).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    private void onTabConfigure(TabLayout.Tab tab, int position) {
    
    
        tab.setText(titles.get(position));
    }

    void onNavigationClick(View view) {
    
    
        // The toolbar arrow finishes directly and skips the web-history check in onBackPressed.
        finish();
    }

    @Override
    public void onDestroy() {
    
    
        // The web view is destroyed before the base class tears down the activity.
        if (sniffWebFragment != null) sniffWebFragment.mAgentWeb.getWebCreator().getWebView().destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    
    
        // Only item 0 is handled here; every item, including the home button, still goes on to the
        // base class.
        if (item.getItemId() == 0) sniffWebFragment.mAgentWeb.getWebCreator().getWebView().reload();
        return super.onOptionsItemSelected(item);
    }
}
