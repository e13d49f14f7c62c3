/*
 * Handles the reply to the abbreviation search that AbbreviationActivity sends. On success it
 * closes the loading dialog and empties the activity's map and listmap. It then parses the JSON
 * reply into a list of strings and wraps each string in its own single-entry map. The rows appear
 * in a two-column staggered grid, and tapping a row copies its text to the clipboard. On failure
 * it only closes the dialog.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.R;
import com.dallevex.vip.adapter.AbbreviationAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ActivityAbbreviationBinding;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class AbbreviationActivity$1 extends com.dallevex.vip.utils.ResponseConverter {
	public final AbbreviationActivity this$0;

	public AbbreviationActivity$1(AbbreviationActivity activity) {
		super(1);
		this$0 = activity;
	}

	/**
	 * Each pair of characters becomes one byte: the first character's index in mark gives the high
	 * nibble and the second's the low nibble. The XOR chain is then undone, first on byte 0 with a
	 * fixed value, then on each later byte with the already transformed previous byte and secret.
	 * Any exception yields an empty string.
	 */
	public static String stringDecrypt(String str) {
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
			byte secret = (byte) 60;
			byteArr[0] ^= 0x37;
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

	@Override
	public final void onSuccess(Object result) {
		String res = (String) result;
		CommonUtils.dismissDialog();
		AbbreviationActivity activity = this$0;
		// Both collections are cleared before parsing, so a reply that fails to parse leaves them
		// empty.
		AbbreviationActivity.getMap(activity).clear();
		AbbreviationActivity.getListmap(activity).clear();
		try {
			// The reply's first and last characters are dropped before parsing; for example
			// "[{...}]" becomes "{...}".
			HashMap map = (HashMap) new Gson().fromJson(res.substring(1, res.length() - 1), new AbbreviationActivity$2$1().getType());
			// The selected value is written back to JSON and read again, so Gson turns whatever
			// generic object it built into an ArrayList of strings.
			ArrayList list = (ArrayList) new Gson().fromJson(new Gson().toJson(map.get(stringDecrypt(""))), new AbbreviationActivity$2$2().getType());
			for (String abbreviation : (String[]) list.toArray(new String[0])) {
				// A new map is made for each entry because listmap keeps references; reusing one
				// map would make every row show the last string.
				AbbreviationActivity.setMap(activity, new HashMap<>());
				AbbreviationActivity.getMap(activity).put(stringDecrypt(""), abbreviation);
				AbbreviationActivity.getListmap(activity).add(AbbreviationActivity.getMap(activity));
			}
			TransitionManager.beginDelayedTransition(activity.binding.rv, new AutoTransition());
			activity.binding.rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
			BaseAdapter adapter = new AbbreviationAdapter(AbbreviationActivity.getListmap(activity));
			adapter.setOnItemClickListener((view, position, item) -> {
				ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setPrimaryClip(ClipData.newPlainText(null, String.valueOf(((HashMap) item).get(stringDecrypt("")))));
				Toast.makeText(view.getContext(), R.string.image_copied, Toast.LENGTH_SHORT).show();
			});
			activity.binding.rv.setAdapter(adapter);
		} catch (JsonSyntaxException | NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(Exception e) {
		CommonUtils.dismissDialog();
	}
}
