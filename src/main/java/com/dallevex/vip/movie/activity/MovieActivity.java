/*
 * Movie browsing screen with two paged areas. initActivity builds a tabbed ViewPager2 with one
 * MovieFragment per fixed category title. From the configured search sources it also builds a
 * button list shown by MovieButtonAdapter. Submitting a query in the search view calls search,
 * which rebuilds a vertical pager with one MovieSearchFragment per source. selectTab keeps the
 * highlighted button and the shown page in step, and onBackPressed closes the search view before
 * leaving the screen.
 */
package com.dallevex.vip.movie.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.exoplayer2.drm.AutoTransitionStarter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.ObfuscatedStringCache;
import com.dallevex.vip.activity.MenuClickListener;
import com.dallevex.vip.adapter.ViewPager2Adapter;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityMovieBinding;
import com.dallevex.vip.movie.adapter.MovieButtonAdapter;
import com.dallevex.vip.movie.fragment.MovieFragment;
import com.dallevex.vip.movie.fragment.MovieSearchFragment;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@Inverse("")
public class MovieActivity extends BaseActivity<ActivityMovieBinding> {
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	/**
	 * fragments and titles back the category tabs. Fragment i is built from title i, and tab i
	 * takes its label from the same title.
	 */
	private List<Fragment> fragments = new ArrayList<>();
	private List<String> titles = new ArrayList<>();
	/**
	 * These lists back the search area. titles2 holds one raw entry per source, listmap2 holds one
	 * single-entry map per source for the buttons, and fragments2 holds the result pages rebuilt
	 * by each search.
	 */
	private List<Fragment> fragments2 = new ArrayList<>();
	private List<String> titles2 = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> listmap2 = new ArrayList<>();
	private MovieButtonAdapter adapter;

	/**
	 * These public static methods let callers outside the class reach the private handlers.
	 */
	public static void onTabSelected(MovieActivity activity, View view, HashMap hashMap, int i) {
		activity.selectTab(view, hashMap, i);
	}

	public static void configureTab(MovieActivity activity, TabLayout.Tab tabVar, int i) {
		activity.applyTabTitle(tabVar, i);
	}

	public static void onSearchClick(MovieActivity activity, View view) {
		activity.handleSearchClick(view);
	}

	/**
	 * The label for tab i is cut from titles entry i, so titles and fragments must stay the same
	 * length and in the same order.
	 */
	private void applyTabTitle(TabLayout.Tab tabVar, int i) {
		tabVar.setText(CommonUtils.substringBetween(titles.get(i), "", stringDecrypt("", 58)));
	}

	/**
	 * Moves the button highlight and the result page to the same index. The view and hashMap
	 * arguments are ignored.
	 */
	private void selectTab(View view, HashMap hashMap, int i) {
		adapter.setSelection(i);
		binding.viewpager.setCurrentItem(i);
	}

	/**
	 * Opens MovieSearchActivity with the text from the field as an extra. An empty field only
	 * shows a toast.
	 */
	private void handleSearchClick(View view) {
		String value = binding.textInputEditText1.getText().toString();
		if (TextUtils.isEmpty(value)) {
			Toast.makeText(context, stringDecrypt("", 58), Toast.LENGTH_SHORT).show();
			return;
		}
		context.startActivity(new Intent(context, MovieSearchActivity.class).putExtra(stringDecrypt("", 58), value));
	}

	private void search(String value) {
		if (TextUtils.isEmpty(value)) {
			Toast.makeText(context, stringDecrypt("", 58), Toast.LENGTH_SHORT).show();
			return;
		}
		// When a VPN connection is reported, search stops silently before any view changes.
		if (CommonUtils.isVpnConnected()) {
			return;
		}
		CommonUtils.hideKeyboard(context, binding.searchView.getEditText());
		adapter.setSelection(0);
		// The old adapter is detached before fragments2 is cleared and refilled. A new
		// ViewPager2Adapter is then created over the rebuilt list.
		binding.viewpager.setAdapter(null);
		fragments2.clear();
		for (int i = 0; i < titles2.size(); i++) {
			Bundle bundle = new Bundle();
			// Each page gets the source part cut from its titles2 entry together with the query,
			// so page i matches button i.
			bundle.putString(stringDecrypt("", 58), CommonUtils.substringBetween(titles2.get(i), stringDecrypt("", 58), ""));
			bundle.putString(stringDecrypt("", 58), value);
			MovieSearchFragment movieSearchFragment = new MovieSearchFragment();
			movieSearchFragment.setArguments(bundle);
			fragments2.add(movieSearchFragment);
		}
		ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter(this, fragments2);
		binding.viewpager.setOffscreenPageLimit(3);
		binding.viewpager.setAdapter(viewPager2Adapter);
		// With swiping off and orientation 1, which is vertical, the pages in this class change
		// only through setCurrentItem in selectTab.
		binding.viewpager.setUserInputEnabled(false);
		binding.viewpager.setOrientation(1);
		binding.flRv.setVisibility(View.VISIBLE);
		binding.viewpager.setVisibility(View.VISIBLE);
	}

	// Decodes a hex string whose bytes are chained together with XOR.
	public static String stringDecrypt(String str, int i) {
		try {
			// Each pair of hex characters becomes one byte, so an input of 2n characters gives n
			// bytes. A trailing odd character is ignored.
			int length = str.length() / 2;
			char[] charArray = str.toCharArray();
			byte[] bArr = new byte[length];
			for (int i2 = 0; i2 < length; i2++) {
				int i3 = i2 * 2;
				bArr[i2] = (byte) ("".indexOf(charArray[i3]) << 4 | "".indexOf(charArray[i3 + 1]));
			}
			// The chaining key depends only on i. For the 58 passed everywhere here, 58 XOR 0x7d
			// gives 0x47. Byte 0 is XORed with 95 alone, and each later byte with the previous
			// decoded byte and that key, so decoding must run front to back.
			byte b = (byte) (i ^ 0x7d);
			byte b2 = (byte) (bArr[0] ^ 95);
			bArr[0] = b2;
			for (int i4 = 1; i4 < length; i4++) {
				b2 = (byte) (bArr[i4] ^ b2 ^ b);
				bArr[i4] = b2;
			}
			return new String(bArr, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	@Override
	public void initActivity(Bundle bundle) {
		// uiMode 33 is night mode yes combined with the normal UI type. Dark status bar text and
		// navigation icons are used for any other uiMode value.
		ImmersionBar.with(this).transparentBar().statusBarDarkFont(getResources().getConfiguration().uiMode != 33).navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33).init();
		titles.add(stringDecrypt("", 58));
		titles.add(stringDecrypt("", 58));
		titles.add(stringDecrypt("", 58));
		titles.add(stringDecrypt("", 58));
		titles.add(stringDecrypt("", 58));
		titles.add(stringDecrypt("", 58));
		// Creates one MovieFragment per title. Each fragment's argument is the part of its title
		// cut out by substringBetween.
		for (int i = 0; i < titles.size(); i++) {
			Bundle bundle2 = new Bundle();
			bundle2.putString(stringDecrypt("", 58), CommonUtils.substringBetween(titles.get(i), stringDecrypt("", 58), ""));
			MovieFragment movieFragment = new MovieFragment();
			movieFragment.setArguments(bundle2);
			fragments.add(movieFragment);
		}
		ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter(this, fragments);
		this.binding.viewPager.setOffscreenPageLimit(3);
		this.binding.viewPager.setAdapter(viewPager2Adapter);
		new TabLayoutMediator(this.binding.tab, this.binding.viewPager, (tabVar, i) -> configureTab(this, tabVar, i)).attach();
		// The config value is turned back into JSON and parsed as ArrayList<String>. This converts
		// whatever object the cache returns into an array of source entries.
		String[] strArr = (String[]) ((ArrayList) new Gson()
			.fromJson(new Gson()
				.toJson(ObfuscatedStringCache.lookup(com.dallevex.vip.ConfigKeys.ConfigKey.SEARCH_SOURCES.key)), new TypeToken<ArrayList<String>>() {}.getType()))
			.toArray(new String[0]);
		titles2.addAll(Arrays.asList(strArr));
		for (int i2 = 0; i2 < titles2.size(); i2++) {
			HashMap hashMap = new HashMap();
			// Each button map has a single entry: the label part of the source entry.
			hashMap.put(stringDecrypt("", 58), CommonUtils.substringBetween(titles2.get(i2), "", stringDecrypt("", 58)));
			listmap2.add(hashMap);
		}
		adapter = new MovieButtonAdapter(listmap2);
		adapter.setOnItemClickListener(new com.google.android.exoplayer2.MetadataListener(this, 4));
		// The highlight starts on button 0, which is also the page that search resets to.
		adapter.setSelection(0);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
		AutoTransitionStarter.beginAutoTransition(this.binding.getRoot());
		this.binding.flRv.setLayoutManager(linearLayoutManager);
		this.binding.flRv.setAdapter(adapter);
		// Returning false leaves the editor action unconsumed, so the default handling still runs
		// after search.
		this.binding.searchView.getEditText().setOnEditorActionListener((textView, i3, keyEvent) -> {
			search(String.valueOf(textView.getText()));
			return false;
		});
		// Any search view transition, whether opening or closing, hides both the button list and
		// the results pager. search makes them visible again.
		this.binding.searchView.addTransitionListener((searchView, transitionState, transitionState2) -> {
			binding.flRv.setVisibility(View.GONE);
			binding.viewpager.setVisibility(View.GONE);
		});
		this.binding.button2.setOnClickListener(new MenuClickListener(this, 11));
	}

	@Override
	@SuppressLint("MissingSuperCall")
	public void onBackPressed() {
		// Back first closes an open search view. Only when none is showing is the activity
		// finished, and super is not called.
		if (binding.searchView.isShowing()) {
			binding.searchView.hide();
		} else {
			finish();
		}
	}

	/**
	 * Both lifecycle overrides only call through to the superclass.
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
