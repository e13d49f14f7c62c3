/*
 * Hosts an AgentWeb browser that loads a given URL and watches the resources each page loads. The
 * fragment owns the image, video and audio result lists, and its static accessors expose those
 * lists plus the host's tabs and result fragments to the WebView client classes, which clear them
 * on every page start. The URL is passed to the constructor and also stored in the arguments, so a
 * fragment recreated through the empty constructor gets it back in onInitView.
 */
package com.dallevex.vip.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.tabs.TabLayout;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.dallevex.vip.activity.SearchActivity;
import com.dallevex.vip.activity.SniffActivity;
import com.dallevex.vip.databinding.FragmentSniffWebBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class SniffWebFragment extends com.dallevex.vip.base.BaseFragment<FragmentSniffWebBinding> {

    /**
     * Cleared by the WebView client on each page start and reached only through the static
     * getters.
     */
    private ArrayList<HashMap<String, Object>> imageList = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> videoList = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> audioList = new ArrayList<>();
    public AgentWeb mAgentWeb;
    private String url;

    public SniffWebFragment() {
    }

    /**
     * Storing the URL in the arguments lets it survive recreation, when the system uses the
     * no-argument constructor.
     */
    public SniffWebFragment(String url) {
        this.url = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    private final WebChromeClient mWebChromeClient = new SniffWebFragment$2();
    /**
     * Built once per fragment; the client keeps this fragment to reach its lists and its host
     * activity.
     */
    private final WebViewClient mWebViewClient = new SniffWebFragment$1(this);

    // The tabs and result lists of the screen the sniffer runs in: the sniff screen or the search screen.
    public static TabLayout tabs(SniffWebFragment fragment) {
        FragmentActivity host = fragment.requireActivity();
        // Any host that is not SniffActivity is cast to SearchActivity, so another host type
        // throws ClassCastException; the three fragment accessors below follow the same rule.
        return host instanceof SniffActivity ? ((SniffActivity) host).getBinding().tab : ((SearchActivity) host).getBinding().tabs;
    }

    public static SniffImageFragment imageFragment(SniffWebFragment fragment) {
        FragmentActivity host = fragment.requireActivity();
        return host instanceof SniffActivity ? ((SniffActivity) host).sniffImageFragment : ((SearchActivity) host).sniffImageFragment;
    }

    public static SniffVideoFragment videoFragment(SniffWebFragment fragment) {
        FragmentActivity host = fragment.requireActivity();
        return host instanceof SniffActivity ? ((SniffActivity) host).sniffVideoFragment : ((SearchActivity) host).sniffVideoFragment;
    }

    public static SniffAudioFragment audioFragment(SniffWebFragment fragment) {
        FragmentActivity host = fragment.requireActivity();
        return host instanceof SniffActivity ? ((SniffActivity) host).sniffAudioFragment : ((SearchActivity) host).sniffAudioFragment;
    }

    public static ArrayList<HashMap<String, Object>> getImageList(SniffWebFragment fragment) {
        return fragment.imageList;
    }

    public static ArrayList<HashMap<String, Object>> getAudioList(SniffWebFragment fragment) {
        return fragment.audioList;
    }

    public static ArrayList<HashMap<String, Object>> getVideoList(SniffWebFragment fragment) {
        return fragment.videoList;
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onInitView(Bundle savedInstanceState, FragmentSniffWebBinding binding, FragmentActivity fragmentActivity) {
        // Recovers the URL after recreation, when the constructor that sets the field was not
        // used.
        if (url == null) url = requireArguments().getString("url");
        // The browser fills the binding's root at match-parent size, colours its progress
        // indicator from a theme attribute, installs both clients, sets other-page opening to
        // DISALLOW, intercepts unknown URLs and then loads url.
        mAgentWeb = AgentWeb.with(context).setAgentWebParent(binding.getRoot(), new LinearLayout.LayoutParams(-1, -1)).useDefaultIndicator(MaterialColors.getColor(context, 2130903372, 2131034199)).setWebChromeClient(mWebChromeClient).setWebViewClient(mWebViewClient).setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW).interceptUnkownUrl().createAgentWeb().ready().go(url);
        // Turns off the overscroll effect on the underlying WebView.
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

}
