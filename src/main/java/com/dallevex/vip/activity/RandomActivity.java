/*
 * Builds a random-number screen: two text fields give lower and upper integer bounds, a slider
 * gives how many values to draw, and the results show in a two-column staggered grid. initActivity
 * sets up the bars, the slider label and the buttons, and makes the error on either field clear
 * once it is edited. onSubmitClick checks the fields one at a time and draws the values into
 * listmap as one-entry maps before binding a fresh adapter. onResetClick empties the fields and
 * listmap, and onItemCopyClick puts one item's value on the clipboard.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.adapter.AbbreviationAdapter;
import com.dallevex.vip.adapter.IptvAdapter;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ActivityRandomBinding;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

@Inverse("")
public class RandomActivity extends BaseActivity<ActivityRandomBinding> {

    /**
     * Reassigned for every generated entry, so after a submit it points at the last entry's map.
     */
    private HashMap<String,Object>map=new HashMap<>();
	/**
	 * Backs the grid adapter and is cleared in place on submit and reset, so any adapter holding
	 * it sees the change.
	 */
	private final ArrayList<HashMap<String,Object>>listmap=new ArrayList<>();

	@Override
	public String getPageName() {
		return stringDecrypt("", 15);
	}

	@Override
	public void initActivity(Bundle savedInstanceState) {
		ImmersionBar.with(this).transparentBar().titleBar(binding.toolbar).statusBarDarkFont(getResources().getConfiguration().uiMode != 33).navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33).init();
		setSupportActionBar(binding.toolbar);
		binding.ctl.setTitle(stringDecrypt("", 15));
		binding.ctl.setSubtitle(stringDecrypt("", 15));
		binding.toolbar.setNavigationOnClickListener(_v -> onBackPressed());
		CommonUtils.setInsetsPadding(binding.linear, 10);
		// A cache this large keeps the item views bound instead of recycling them as the grid
		// scrolls.
		binding.rv.setItemViewCacheSize(9999);
		// The slider label shows only the integer part, so 7.0 shows as "7".
		binding.seekbar1.setLabelFormatter(RandomActivity::formatFloatAsInt);
		binding.textInputEditText1.addTextChangedListener(new TextWatcher() {
			@Override
			public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			
			@Override
			public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				// Typing clears the error that a failed submit left on this field.
				binding.textInputLayout1.setErrorEnabled(false);
			}
			
			@Override
			public final void afterTextChanged(Editable editable) {

			}
		});
		binding.textInputEditText2.addTextChangedListener(new TextWatcher() {
			@Override
			public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			
			@Override
			public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				binding.textInputLayout2.setErrorEnabled(false);
			}
			
			@Override
			public final void afterTextChanged(Editable editable) {

			}
		});
		binding.button1.setOnClickListener(RandomActivity.this::onResetClick);
		binding.button2.setOnClickListener(RandomActivity.this::onSubmitClick);
	}
	
	private void onSubmitClick(View v) {
		// Only one field is checked per tap, so at most one error shows at a time.
		if (TextUtils.isEmpty(binding.textInputEditText1.getText())) {
			binding.textInputLayout1.setError(stringDecrypt("", 15));
			binding.textInputLayout1.setErrorEnabled(true);
		}else {
			if (TextUtils.isEmpty(binding.textInputEditText2.getText())) {
				binding.textInputLayout2.setError(stringDecrypt("", 15));
				binding.textInputLayout2.setErrorEnabled(true);
			}else {
				double min, max;
				// A parse failure in either field puts the error on the second field.
				try {
					min = Double.parseDouble(String.valueOf(binding.textInputEditText1.getText()));
					max = Double.parseDouble(String.valueOf(binding.textInputEditText2.getText()));
				} catch (NumberFormatException e) {
					binding.textInputLayout2.setError(stringDecrypt("", 15));
					binding.textInputLayout2.setErrorEnabled(true);
					return;
				}
				// Equal bounds are accepted and every drawn value is then that bound.
				if (min>max) {
					binding.textInputLayout2.setError(stringDecrypt("", 15));
					binding.textInputLayout2.setErrorEnabled(true);
				}else {
					try {
						map.clear();
						listmap.clear();
						// The slider value is cut to an int for the array length and again for the
						// loop bound.
						String[] rand = new String[(int)binding.seekbar1.getValue()];
						// Bounds are parsed again as ints, so min 3 and max 7 give nextInt(5),
						// which is 0 to 4, and adding 3 gives 3 to 7. Input such as 2.5 passes the
						// double check but fails here, and the catch below leaves the lists
						// cleared and the old adapter in place.
						for(int i = 0; i < (int)binding.seekbar1.getValue(); i++){
							// uniform value in [min, max], both ends included
							rand[i] = String.valueOf(new Random().nextInt(Integer.parseInt(String.valueOf(binding.textInputEditText2.getText())) - Integer.parseInt(String.valueOf(binding.textInputEditText1.getText())) + 1) + Integer.parseInt(String.valueOf(binding.textInputEditText1.getText())));
						}for (String key : rand) {
							// A fresh map per value keeps the list entries apart, since listmap
							// stores references.
							map = new HashMap<>();
							map.put(stringDecrypt("", 15), key);
							listmap.add(map);
						}
						// The grid appearing and being replaced is animated.
						TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
						binding.rv.setVisibility(View.VISIBLE);
						// Two spans, and 1 is the vertical orientation.
						binding.rv.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
						BaseAdapter adapter = new AbbreviationAdapter(listmap);
						adapter.setOnItemClickListener(new PictureNineCallback(RandomActivity.this, v));
						binding.rv.setAdapter(adapter);
					}catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	void onItemCopyClick(View v,final View view,HashMap item,int pos) {
		// The service name and the clip's label, key and toast text all come from stringDecrypt.
		ClipboardManager clip = (ClipboardManager)v.getContext().getSystemService(stringDecrypt("", 15));
		ClipData clipData = ClipData.newPlainText(stringDecrypt("", 15), (CharSequence) item.get(stringDecrypt("", 15)));
		clip.setPrimaryClip(clipData);
		Toast.makeText(context, stringDecrypt("", 15), Toast.LENGTH_SHORT).show();
	}
	
	private void onResetClick(View v) {
		com.google.android.exoplayer2.drm.AutoTransitionStarter.beginAutoTransition(binding.getRoot());
		binding.textInputEditText1.setText("");
		binding.textInputEditText2.setText("");
		listmap.clear();
		// The grid gets a new adapter over the now empty list, but the map field is left as it
		// was.
		binding.rv.setAdapter(new IptvAdapter(listmap));
	}
	
	private static String formatFloatAsInt(float value) {
		return String.valueOf((int) value);
	}

	// Decodes a hex-encoded string whose bytes are chained with XOR.
	public static String stringDecrypt(String s, int i) {
		try {
			// Every two characters give one byte, the first one the high nibble.
			int length = s.length() / 2;
			char[] chars = s.toCharArray();
			byte[] bytes = new byte[length];
			for (int index = 0; index < length; index++) {
				int pos = index * 2;
				int high = "".indexOf(chars[pos]) << 4;
				bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
			}
			// With i equal to 15, as in every call here, the key is 0.
			byte key = (byte) (i ^ 0xf);
			// Only the first byte uses the fixed mask, and the bytes after it each mix in the byte
			// before.
			byte last = (byte) (bytes[0] ^ 0x49);
			bytes[0] = last;
			for (int index = 1; index < length; index++) {
				// Each byte depends on the decoded byte before it, so decoding must run from left
				// to right.
				last = (byte) (last ^ bytes[index] ^ key);
				bytes[index] = last;
			}
			return new String(bytes, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// Entry points the shared dispatchers call
	public static void invokeSubmitClick(RandomActivity a, View v) { a.onSubmitClick(v); }
	/**
	 * Static wrappers let outside callers reach the private click handlers.
	 */
	public static void invokeResetClick(RandomActivity a, View v) { a.onResetClick(v); }
}
