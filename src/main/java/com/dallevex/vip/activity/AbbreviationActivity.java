/*
 * Lets the user search abbreviations by typing a term and pressing the keyboard's search action,
 * which sends a request whose reply AbbreviationActivity$1 renders. The map and listmap fields are
 * shared with that callback through the static accessors, and the callback rebuilds them on every
 * reply. An empty field instead shows an error on the input layout, which is cleared again on the
 * next text change.
 */
package com.dallevex.vip.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityAbbreviationBinding;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import http.ControlTitleView;

@Inverse({"", ""})
public class AbbreviationActivity extends BaseActivity<ActivityAbbreviationBinding> {
	// Scratch map for the row being built; the response callback replaces it once per row.
	private HashMap<String, Object> map = new HashMap<>();
	// Row data handed to AbbreviationAdapter, one abbreviation per entry.
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	private void onBackClick(View v){
		onBackPressed();
	}
	// Uses the same pair-to-byte and XOR-chain scheme as AbbreviationActivity$1, but the chain key
	// is derived from magic. The same input therefore decodes differently for different magic
	// values. Errors return an empty string.
	public static String stringDecrypt(String str, int magic) {
		try {
			String mark = "";
			int byteLen = str.length() / 2;
			char[] strArr = str.toCharArray();
			byte[] byteArr = new byte[byteLen];
			for (int i = 0; i < byteLen; i++) {
				int first = mark.indexOf(strArr[2 * i]) << 4;
				int second = mark.indexOf(strArr[2 * i + 1]);
				byteArr[i] = (byte) (first | second);
			}
			byte secret = (byte) (0x42 ^ magic);
			byteArr[0] ^= 3;
			for (int i = 1; i < byteLen; i++) {
				byteArr[i] ^= byteArr[i - 1] ^ secret;
			}
			return new String(byteArr, mark);
		}
		catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// These static bridges let the click listener and the response callback reach this activity's
	// private members.
	public static void dispatchBackClick(AbbreviationActivity activity, View view) {
		activity.onBackClick(view);
	}

	public static void setMap(AbbreviationActivity activity, HashMap map) {
		activity.map = map;
	}

	public static HashMap getMap(AbbreviationActivity activity) {
		return activity.map;
	}

	public static ArrayList getListmap(AbbreviationActivity activity) {
		return activity.listmap;
	}

	@Override
	public String getPageName() {
		return stringDecrypt("", 31);
	}
	
	@Override
    public void initActivity(Bundle savedInstanceState) {
		// Status-bar text and navigation icons are dark unless uiMode equals exactly 33; every
		// other value, including other flag combinations, gets dark icons.
		ImmersionBar.with(this).transparentBar().titleBar(binding.toolbar).statusBarDarkFont(getResources().getConfiguration().uiMode != 33).navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33).init();
		setSupportActionBar(binding.toolbar);
		binding.ctl.setTitle(stringDecrypt("", 31));
		binding.ctl.setSubtitle(stringDecrypt("", 31));
		binding.toolbar.setNavigationOnClickListener(new MultiActivityClickListener2(this, 0));
		CommonUtils.setInsetsPadding(binding.rv, 10);
		// A very large view cache keeps bound item views around instead of rebinding them.
		binding.rv.setItemViewCacheSize(9999);
		binding.textInputEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
			}
			
			@Override
			public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
				binding.textInputLayout.setErrorEnabled(false);
			}
			
			@Override
			public void afterTextChanged(Editable p1) {
			}
			
		});
		binding.textInputEditText.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				if (!(TextUtils.isEmpty(String.valueOf(binding.textInputEditText.getText())))) {
					// The request is sent only when no VPN connection is detected; otherwise
					// nothing happens and no message is shown.
					if (!(CommonUtils.isVpnConnected())) {
						CommonUtils.showLoadingDialog(context);
						ControlTitleView request = new ControlTitleView();
						request.url = stringDecrypt("", 31);
						request.addParam(stringDecrypt("", 31), String.valueOf(binding.textInputEditText.getText()));
						// The callback receives this activity so it can fill listmap and set the
						// adapter on binding.rv.
						request.build().enqueue(new AbbreviationActivity$1(this));
					}
				}else {
					binding.textInputLayout.setErrorEnabled(true);
					binding.textInputLayout.setError(stringDecrypt("", 31));
				}
				// The search action is consumed in both branches; other actions return false so
				// default handling runs.
				return true;
			}
			return false;
		});
    }
}
