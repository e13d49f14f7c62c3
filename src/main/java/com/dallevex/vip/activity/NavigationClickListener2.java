/*
 * One click listener type shared by several screens. caseId picks which owner method runs, with
 * target cast to that owner's type: cases 0 to 6 go to activity handlers, 7 dismisses an
 * AlertDialog, and any other value opens downloads in FourFragment.
 */
package com.dallevex.vip.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.fragment.FourFragment;

public final class NavigationClickListener2 implements View.OnClickListener {
	public final Object target;
	public final int caseId;

	public NavigationClickListener2(Object target, int caseId) {
		this.caseId = caseId;
		this.target = target;
	}

	@Override
	public final void onClick(View arg0) {
		switch (caseId) {
			case 0:
		((Base64Activity) this.target).onDecodeClicked((View) arg0);
				break;
			
			case 1:
		((BuyerWelfareActivity) this.target).onNavigationClick(arg0);
				break;
			
			case 2:
		DrawActivity.clearPalette((DrawActivity) this.target, (View) arg0);
				break;
			
			case 3:
		((HomeIconActivity) this.target).onRadio7Click(arg0);
				break;
			
			case 4:
		IconSearchActivity.onNavigateBack((IconSearchActivity) this.target, arg0);
				break;
			
			case 5:
		LengthActivity.onLengthClick((LengthActivity) this.target, arg0);
				break;
			
			case 6:
		MiniEnglishActivity.onConvertClick((MiniEnglishActivity) this.target, arg0);
				break;
			
			// Only this branch ignores the clicked view, because the target is the dialog itself
			// rather than a screen.
			case 7:
		((AlertDialog) this.target).dismiss();
				break;
			
			// Reached by any value outside 0 to 7, negatives included, so a wrong id shows up as a
			// ClassCastException here.
			default:
		((FourFragment) this.target).openDownloads((View) arg0);
		}
	}

}
