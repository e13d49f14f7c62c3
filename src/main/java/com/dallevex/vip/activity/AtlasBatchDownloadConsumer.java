/*
 * Consumer whose accept action depends on caseId. Case 0 hands a String to AppDetailsActivity's
 * download choice. Every other value queues one download per item in the enclosing
 * AtlasParseActivity's item list and then shows a Snackbar with an action. target must be an
 * AppDetailsActivity for case 0 and an AtlasParseActivity$2 otherwise, and the accept argument
 * must be a String or an Activity to match.
 */
package com.dallevex.vip.activity;

import android.app.Activity;

import com.arialyy.aria.core.Aria;
import com.google.android.material.snackbar.Snackbar;
import com.dallevex.vip.databinding.ActivityAtlasParseBinding;
import com.dallevex.vip.utils.StoragePaths;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.function.Consumer;

public final class AtlasBatchDownloadConsumer implements Consumer {
	public final Object target;
	public final int caseId;

	public AtlasBatchDownloadConsumer(Object target, int caseId) {
		this.caseId = caseId;
		this.target = target;
	}

	@Override
	public final void accept(Object arg0) {
		switch (caseId) {
			case 0: {
		AppDetailsActivity.showDownloadChoice((AppDetailsActivity) this.target, (String) arg0);
				break;
			}

			default: {
		Activity activity = (Activity) arg0;
		AtlasParseActivity$2 callback = (AtlasParseActivity$2) this.target;
		// The screen's context, item list and binding are all reached through the callback's
		// enclosing AtlasParseActivity held in this$0.
		AtlasParseActivity main = callback.this$0;

		// Queue one download per parsed item, numbering the file names
		for(int index = 0; index < AtlasParseActivity.getItemList(main).size(); ++index) {
			// Each item is a HashMap, and one key gives both the download URL and the extend
			// field. The path joins the root path, the image dir, a decoded prefix, the current
			// time in a decoded pattern, the loop index and a decoded suffix. Items queued within
			// the same formatted time still get distinct names through the index, for example ...0
			// and ...1 for the first two items.
			Aria.download(main.context).load(String.valueOf(((HashMap)AtlasParseActivity.getItemList(main).get(index)).get(AtlasParseActivity$2.decodeText("375c52")))).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(String.valueOf(((HashMap)AtlasParseActivity.getItemList(main).get(index)).get(AtlasParseActivity$2.decodeText("375c52")))).setFilePath(StoragePaths.getRootPath() + StoragePaths.PathConstants.IMAGE_DIR + AtlasParseActivity$2.decodeText("713e7c545e5a10") + (new SimpleDateFormat(AtlasParseActivity$2.decodeText("16583d1858180658"))).format(new Date()) + index + AtlasParseActivity$2.decodeText("70064651")).create();
		}

		// This runs after the loop even when the item list is empty and nothing was queued. It is
		// anchored to the fab, and its action is an AppListClickListener with case 1 bound to the
		// same callback.
		Snackbar.make(main.binding.getRoot(), AtlasParseActivity$2.decodeText("bb0a5d0c09540637721d35600c046b3b0d58003547271151"), Snackbar.LENGTH_LONG).setAnchorView(main.binding.fab).setAction(AtlasParseActivity$2.decodeText("bb345c300366"), new AppListClickListener(callback, 1)).show();
			}

		}
	}

}
