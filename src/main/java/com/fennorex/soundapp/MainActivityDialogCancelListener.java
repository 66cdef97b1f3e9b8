/*
 * Click handler that closes the given dialog with Dialog.cancel, which also fires any cancel
 * listener set on that dialog.
 */
package com.fennorex.soundapp;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class MainActivityDialogCancelListener implements OnClickListener {

	final MainActivity activity;
	private final Dialog sendDialog;

	MainActivityDialogCancelListener(MainActivity activity, Dialog sendDialog) {
		this.activity=activity;
		this.sendDialog = sendDialog;
	}

	@Override
	public final void onClick(View v) {
		sendDialog.cancel();
	}

}
