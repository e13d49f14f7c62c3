/*
 * Click listener that captures a QqBindActivity, a dialog interface, an AlertDialog and a list at
 * construction, then passes all four plus the clicked view to QqBindActivity.onLineSelected.
 */
package com.dallevex.vip.activity;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

public final class QqBindClickListener implements View.OnClickListener {
	public final QqBindActivity activity;
	public final DialogInterface dialogInterface;
	public final AlertDialog dialog;
	public final ArrayList list;

	/**
	 * The constructor takes the activity third, unlike the field order and the call order. The
	 * casts in onClick repeat the declared field types, so they cannot fail.
	 */
	public QqBindClickListener(DialogInterface dialogInterface, AlertDialog dialog, QqBindActivity activity, ArrayList list) {
		this.activity = activity;
		this.dialogInterface = dialogInterface;
		this.dialog = dialog;
		this.list = list;
	}

	@Override
	public final void onClick(View arg0) {
		QqBindActivity.onLineSelected((QqBindActivity) this.activity, 
							   (DialogInterface) this.dialogInterface, 
							   (AlertDialog) this.dialog, 
							   (ArrayList) this.list, arg0);
	}

}
