/*
 * Consumer that, by caseId, either queues one image download from an item map and shows a Snackbar
 * (case 0 and the default), or forwards to MusicNetEaseActivity's download dialog handler (case
 * 1). Target, payload and accept argument are cast per branch, so callers must pair caseId with
 * matching types. Case 0 takes an AtlasParseActivity$5 and a HashMap, case 1 takes a
 * MusicNetEaseActivity, a String and an AlertDialog, and any other value takes a
 * ShortVideoTestActivity$1 and a HashMap.
 */
package com.dallevex.vip.activity;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.Aria;
import com.google.android.material.snackbar.Snackbar;
import com.dallevex.vip.databinding.ActivityAtlasParseBinding;
import com.dallevex.vip.databinding.ActivityShortVideoTestBinding;
import com.dallevex.vip.utils.StoragePaths;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.function.Consumer;

public final class AtlasDownloadConsumer implements Consumer {
	public final Object target;
	/**
	 * Typed as Serializable so one field can carry either a HashMap item or a String, depending on
	 * the branch.
	 */
	public final Serializable payload;
	public final int caseId;

	public AtlasDownloadConsumer(Object target, Serializable payload, int caseId) {
		this.caseId = caseId;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void accept(Object arg0) {
		switch (caseId) {
			case 0: {
		Activity activity = (Activity) arg0;
		AtlasParseActivity$5 callback = (AtlasParseActivity$5) this.target;
		AtlasParseActivity main = callback.this$0;
		HashMap item = (HashMap) this.payload;
			// Here the extend field is the URL with a decoded suffix appended, and the file name
			// has no index: it is only the prefix, the formatted current time and the suffix. The
			// name therefore varies only with the clock, and ignoreFilePathOccupy lets the task be
			// created either way.
			Aria.download(main.context).load(String.valueOf(item.get(AtlasParseActivity$5.decodeText("5f2e20")))).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(String.valueOf(item.get(AtlasParseActivity$5.decodeText("5f2e20")) + AtlasParseActivity$5.decodeText("10652e262c28191526386f3736366d6d362f2c"))).setFilePath(StoragePaths.getRootPath() + StoragePaths.PathConstants.IMAGE_DIR + AtlasParseActivity$5.decodeText("194c0e262c2862") + (new SimpleDateFormat(AtlasParseActivity$5.decodeText("7e2a4f6a2a6a742a"))).format(new Date()) + AtlasParseActivity$5.decodeText("18743423")).create();
		// No anchor view is set here, unlike the default branch. The action is
		// MultiActivityClickListener2 with case 1 on the same callback.
		Snackbar.make(main.binding.getRoot(), AtlasParseActivity$5.decodeText("d3782f7e7b267445006f47127e7619497f2a724735556323"), Snackbar.LENGTH_LONG).setAction(AtlasParseActivity$5.decodeText("d3462e427114"), new MultiActivityClickListener2(callback, 1)).show();
				break;
			}

			case 1: {
		MusicNetEaseActivity.onDownloadDialog((MusicNetEaseActivity) this.target, (String) this.payload, (AlertDialog) arg0);
				break;
			}

			default: {
		Activity act = (Activity) arg0;
		ShortVideoTestActivity$1 outer = (ShortVideoTestActivity$1) this.target;
		ShortVideoTestActivity main = outer.this$0;
		HashMap item = (HashMap) this.payload;

		// Builds the path the same way as case 0, with decoded strings from
		// ShortVideoTestActivity$1, except that the extend field is the bare URL.
		Aria.download(main.context)
			.load(String.valueOf(item.get(ShortVideoTestActivity$1.stringDecrypt("3b1a14"))))
			.ignoreCheckPermissions()
			.ignoreFilePathOccupy()
			.setExtendField(String.valueOf(item.get(ShortVideoTestActivity$1.stringDecrypt("3b1a14"))))
			.setFilePath(StoragePaths.getRootPath() + StoragePaths.PathConstants.IMAGE_DIR +
				ShortVideoTestActivity$1.stringDecrypt("7d783a12181c56") + new SimpleDateFormat(ShortVideoTestActivity$1.stringDecrypt("1a1e7b5e1e5e401e")).format(new Date()) +
				ShortVideoTestActivity$1.stringDecrypt("7c400017"))
			.create();

		// The literal 0 equals Snackbar.LENGTH_LONG. The action uses MultiActivityClickListener2
		// with case 14 on the outer callback.
		Snackbar.make(main.binding.getRoot(), ShortVideoTestActivity$1.stringDecrypt("b74c1b4a4f124071345b73264a422d7d4b1e467301615717"), 0)
			.setAnchorView(main.binding.fab)
			.setAction(ShortVideoTestActivity$1.stringDecrypt("b7721a764520"), new MultiActivityClickListener2(outer, 14))
			.show();
			}
		}
	}

}
