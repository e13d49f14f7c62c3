/*
 * Shows a collapsing-toolbar page with six tabs, each backed by an AvatarFragment built from a
 * decoded string, after styling the system bars. initActivity sets the toolbar as the action bar
 * and fills two lists, one of titles and one of fragments. It hands the fragments to a
 * ViewPager2Adapter and lets TabLayoutMediator label each tab from the title list by position.
 * Every displayed text comes from stringDecrypt with key 5.
 */
package com.dallevex.vip.activity;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.adapter.ViewPager2Adapter;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityAvatarBinding;
import com.dallevex.vip.fragment.AvatarFragment;

import java.util.ArrayList;

@Inverse(value = "")
public class AvatarActivity extends BaseActivity<ActivityAvatarBinding> {
	// Decodes the hex text and reverses the chained XOR with the given key.
	public static String stringDecrypt(String encryptedText, int key) {
		try {
			int length = encryptedText.length();
			// Two hex digits make one byte, so the size rounds down: a 7-character text gives 3
			// bytes, the loop reads pairs at 0, 2 and 4, and the last character is dropped.
			byte[] bytes = new byte[(length / 2)];
			for (int i = 0; i < length - 1; i += 2) {
				bytes[i / 2] = (byte) (("".indexOf(encryptedText.charAt(i)) << 4) | "".indexOf(encryptedText.charAt(i + 1)));
			}
			// With key 5 the chain key is 5 ^ 93 = 88.
			byte bKey = (byte) (key ^ 93);
			bytes[0] = (byte) (bytes[0] ^ 76);
			for (int i2 = 1; i2 < bytes.length; i2++) {
				// Each byte is XORed with the previous byte as already decoded and with the chain
				// key, so the loop has to run from front to back.
				bytes[i2] = (byte) (bytes[i2] ^ (bytes[i2 - 1] ^ bKey));
			}
			return new String(bytes, "");
		} catch (Exception e2) {
			// Any failure, such as an unsupported charset or an index out of range, is only
			// logged, and the fallback string is returned instead.
			e2.printStackTrace();
			return "";
		}
	}

	@Override
	public String getPageName() {
		return stringDecrypt("", 5);
	}

	@Override
	public void initActivity(Bundle savedInstanceState) {
		// Dark status bar text unless the configuration is exactly normal type in night mode
		ImmersionBar.with(this)
				.transparentBar()
				.titleBar(binding.toolbar)
				.statusBarDarkFont(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL))
				.navigationBarDarkIcon(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL))
				.init();
		setSupportActionBar(binding.toolbar);
		binding.ctl.setTitle(stringDecrypt("", 5));
		binding.ctl.setSubtitle(stringDecrypt("", 5));
		binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
		// The lists are paired by index: tab N gets entry N of title_list and fragment N of
		// view_list, so both must keep the same length and order.
		final ArrayList<Fragment> view_list = new ArrayList<>();
		final ArrayList<String> title_list = new ArrayList<>();
		title_list.add(stringDecrypt("", 5));
		title_list.add(stringDecrypt("", 5));
		title_list.add(stringDecrypt("", 5));
		title_list.add(stringDecrypt("", 5));
		title_list.add(stringDecrypt("", 5));
		title_list.add(stringDecrypt("", 5));
		view_list.add(new AvatarFragment(stringDecrypt("", 5)));
		view_list.add(new AvatarFragment(stringDecrypt("", 5)));
		view_list.add(new AvatarFragment(stringDecrypt("", 5)));
		view_list.add(new AvatarFragment(stringDecrypt("", 5)));
		view_list.add(new AvatarFragment(stringDecrypt("", 5)));
		view_list.add(new AvatarFragment(stringDecrypt("", 5)));
		ViewPager2Adapter adapter = new ViewPager2Adapter(this, view_list);
		binding.viewPager.setAdapter(adapter);
		// Keeps two pages on each side of the current one alive rather than recreating their
		// fragments on every swipe.
		binding.viewPager.setOffscreenPageLimit(2);
		new TabLayoutMediator(binding.tab, binding.viewPager, (tab, position) -> tab.setText(title_list.get(position))).attach();
	}
}
