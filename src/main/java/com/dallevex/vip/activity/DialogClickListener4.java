/*
 * Click listener with three untyped slots whose meaning depends on caseId. Case 0 forwards a song
 * JSON and its dialog to MusicNetEaseActivity. Case 1 dismisses a dialog, copies one field of a
 * wallpaper item to the clipboard and shows a toast. Any other value forwards a lock-password
 * binding and a bottom sheet to FourFragment.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dallevex.vip.databinding.DialogLockBinding;
import com.dallevex.vip.fragment.FourFragment;

import java.util.HashMap;

import org.json.JSONObject;

public final class DialogClickListener4 implements View.OnClickListener {
	public final Object owner;
	public final Object dialog;
	public final Object data;
	public final int caseId;

	public DialogClickListener4(Object owner, Object dialog, Object data, int caseId) {
		this.caseId = caseId;
		this.owner = owner;
		this.dialog = dialog;
		this.data = data;
	}

	@Override
	public final void onClick(View arg0) {
		switch (caseId) {
			case 0: {
		MusicNetEaseActivity.onSongItemClick((MusicNetEaseActivity) this.owner, (AlertDialog) this.dialog, (JSONObject) this.data, arg0);
				break;
			}

			case 1: {
		WallpaperSearchActivity$1 outer = (WallpaperSearchActivity$1) this.owner;
		((AlertDialog) this.dialog).dismiss();
				WallpaperSearchActivity main = outer.this$0;
		HashMap item = (HashMap) this.data;

		// The same decoded string serves as both the system service name and the clip label.
		ClipboardManager clipboard = (ClipboardManager) main.context.getSystemService(WallpaperSearchActivity$1.decryptString("5a4349555e41425f5a"));
			// String.valueOf turns a missing key into the text "null" rather than throwing.
			ClipData clip = ClipData.newPlainText(WallpaperSearchActivity$1.decryptString("5a4349555e41425f5a"), String.valueOf(item.get(WallpaperSearchActivity$1.decryptString("504846"))));
		clipboard.setPrimaryClip(clip);
				Toast.makeText(main.context, WallpaperSearchActivity$1.decryptString("dc0d652421721c2254392359"), Toast.LENGTH_SHORT).show();
				break;
			}

			// Reached by any caseId other than 0 or 1, where dialog holds the binding and data
			// holds the sheet.
			default: {
		((FourFragment) this.owner).confirmLockPassword((DialogLockBinding) this.dialog, (BottomSheetDialog) this.data, arg0);
			}
		}
	}

}
