package com.fennorex.soundapp;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the help dialog without saving anything.
 */
final class PageDialogCancelListener implements OnClickListener {

	final Page page;
	private final AlertDialog helpDialog;

	PageDialogCancelListener(Page page, AlertDialog helpDialog) {
		this.page=page;
		this.helpDialog = helpDialog;
	}

	@Override
	public final void onClick(View v) {
		helpDialog.cancel();
	}
}
