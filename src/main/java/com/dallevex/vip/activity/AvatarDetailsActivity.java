/*
 * Loads a remote page whose address arrives as an intent extra, cuts a list of entries out of the
 * returned text and shows them in a RecyclerView. Creating the request shows a loading dialog, and
 * both callbacks dismiss it. On success the text is split into pieces, each piece becomes a
 * one-entry map in listmap, and the toolbar title and subtitle are replaced with values from the
 * same text. Tapping an entry opens AvatarActivityNew with that entry's path and a numeric id
 * parsed from it.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.exoplayer2.LoadingHttpRequestFactory;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.adapter.AvatarDetailsAdapter;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ActivityAvatarDetailsBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class AvatarDetailsActivity extends BaseActivity<ActivityAvatarDetailsBinding> {
	// Decodes the hex text and reverses the chained XOR with the given key.
	public static String stringDecrypt(String encryptedText, int key) {
		try {
			int length = encryptedText.length();
			byte[] bytes = new byte[(length / 2)];
			for (int i = 0; i < length - 1; i += 2) {
				bytes[i / 2] = (byte) (("".indexOf(encryptedText.charAt(i)) << 4) | "".indexOf(encryptedText.charAt(i + 1)));
			}
			// With key 108, which every call in this class uses, the chain key is 108 ^ 117 = 25.
			byte bKey = (byte) (key ^ 117);
			bytes[0] = (byte) (bytes[0] ^ 56);
			for (int i2 = 1; i2 < bytes.length; i2++) {
				bytes[i2] = (byte) (bytes[i2] ^ (bytes[i2 - 1] ^ bKey));
			}
			return new String(bytes, "");
		} catch (Exception e2) {
			e2.printStackTrace();
			return "";
		}
	}

	// Same decoding as above with a fixed key, used by the response callback.
	public static String decryptString(String encryptedText) {
		try {
			int length = encryptedText.length();
			byte[] bytes = new byte[(length / 2)];
			for (int i = 0; i < length - 1; i += 2) {
				bytes[i / 2] = (byte) (("".indexOf(encryptedText.charAt(i)) << 4) | "".indexOf(encryptedText.charAt(i + 1)));
			}
			// Unlike stringDecrypt, the chain key is fixed at 7 and the first byte is XORed with
			// 125, with no parameter involved.
			byte bKey = 7;
			bytes[0] = (byte) (bytes[0] ^ 125);
			for (int i2 = 1; i2 < bytes.length; i2++) {
				bytes[i2] = (byte) (bytes[i2] ^ (bytes[i2 - 1] ^ bKey));
			}
			return new String(bytes, "");
		} catch (Exception e2) {
			e2.printStackTrace();
			return "";
		}
	}

	// Extra keys AvatarFragment opens this page with; they are the keys initActivity reads.
	public static final String URL = stringDecrypt("", 108);
	public static final String TITLE = stringDecrypt("", 108);

	private HashMap<String, Object> map = new HashMap<>();

	/**
	 * Both the adapter and the click handler read this list, so an adapter position indexes
	 * straight into it.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

	private ArrayList<String> list = new ArrayList<>();

	@Override
	public String getPageName() {
		return stringDecrypt("", 108);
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
		// The title shown while loading comes from an extra and is replaced after a successful
		// response.
		binding.ctl.setTitle(getIntent().getStringExtra(stringDecrypt("", 108)));
		binding.ctl.setSubtitle("");
		binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
		CommonUtils.setInsetsPadding(binding.rv, 10);
		// Keeps up to 999 off-screen item views cached so that scrolling back does not rebind
		// them.
		binding.rv.setItemViewCacheSize(999);
		// Creating the request through this factory shows the loading dialog that both callbacks
		// close.
		http.HttpRequest req = LoadingHttpRequestFactory.showLoadingAndCreate(context);
		req.url = getIntent().getStringExtra(stringDecrypt("", 108));
		req.build().enqueue(new ResponseConverter(1) {
			@Override
			@SuppressLint("SimpleDateFormat")
			public final void onSuccess(final Object responseInfo) {
				String str = (String) responseInfo;
				// The dialog is dismissed before parsing so that it closes even if the parsing
				// below throws.
				CommonUtils.dismissDialog();
				try {
					// Only the text between two markers is kept, and it is split on a third
					// marker, giving one piece per entry.
					list = new ArrayList<>(Arrays.asList(CommonUtils.substringBetween(str, decryptString(""), decryptString("")).split(decryptString(""))));
					for (int i = 0; i < list.size(); i++) {
						map = new HashMap<>();
						// Each entry stores one value: a fixed prefix joined to the part of its
						// piece found between two markers.
						map.put(decryptString(""), decryptString("").concat(CommonUtils.substringBetween(list.get(i), decryptString(""), decryptString(""))));
						listmap.add(map);
					}
					AvatarDetailsAdapter adapter = new AvatarDetailsAdapter(listmap);
					adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
						@Override
						public void onItemClick(BaseAdapter<?> adapter, int position) {
							final HashMap<String, Object> item = listmap.get(position);
							// The id is the text found between a marker and a dot in the stored
							// value; for example, if 123 sits just before the dot, id is 123.
							int id = Integer.parseInt(CommonUtils.substringBetween((String) item.get(decryptString("")), decryptString(""), "."));
							Intent intent = new Intent(context, AvatarActivityNew.class);
							intent.putExtra("path", (String) item.get(decryptString("")));
							intent.putExtra("id", id);
							startActivity(intent);
						}
					});
					// Starting the delayed transition before the title, subtitle and adapter
					// change lets all three changes animate together.
					TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
					binding.ctl.setSubtitle(
							CommonUtils.substringBetween(str, decryptString(""), decryptString(""))
					);
					binding.ctl.setTitle(
							CommonUtils.substringBetween(str, decryptString(""), decryptString(""))
					);
					binding.rv.setAdapter(adapter);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public final void onFailure(final Exception error) {
				// A failed request only closes the dialog and shows nothing else.
				CommonUtils.dismissDialog();
			}
		});
	}
}
