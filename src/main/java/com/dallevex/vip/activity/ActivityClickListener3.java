/*
 * Routes a view click to one of several activity handlers chosen by the integer fixed at
 * construction, so one listener type serves many screens.
 */
package com.dallevex.vip.activity;

import android.app.Activity;
import android.view.View;

import com.dallevex.vip.utils.DialogHelper;

public final class ActivityClickListener3 implements View.OnClickListener {
	public final Activity activity;
	public final int caseId;

	/**
	 * caseId must match the concrete type of activity, because each branch casts it; a mismatch is
	 * not caught here and throws ClassCastException only when the click happens.
	 */
	public ActivityClickListener3(Activity activity, int caseId) {
		this.caseId = caseId;
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		switch (caseId) {
			case 0:
				DrawActivity.redo((DrawActivity) activity, (View) arg0);
				break;
			case 1:
				FirstActivity.onLinkClick((FirstActivity) activity, (View) arg0);
				break;
			case 2:
				IconMakerActivity.onIconMakerClick((IconMakerActivity) activity, arg0);
				break;
			case 3:
				// Only this branch needs nothing beyond a plain Activity and does not pass the
				// clicked view on.
				DialogHelper.showChoiceDialog((Activity) activity);
				break;
			case 4:
				ScreenActivity.cycleBackgroundColor((ScreenActivity) activity, arg0);
				break;
			case 5:
				((SgameInfoActivity) activity).onBackPressed();
				break;

			// Any caseId outside 0 to 5, negatives included, lands here and expects a
			// WechatCoverActivity.
			default: {
				WechatCoverActivity.performFetchClick((WechatCoverActivity) activity, arg0);
			}
		}
	}

}
