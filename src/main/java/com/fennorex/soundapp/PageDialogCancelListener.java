/*
 * Click handler that cancels the AlertDialog it was built with, which dismisses it and fires any
 * cancel listener set on it.
 */
package com.fennorex.soundapp;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

final class PageDialogCancelListener implements OnClickListener {

	final Page page;
	private final AlertDialog dialog;

	PageDialogCancelListener(Page page, AlertDialog dialog) {
		this.page=page;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
	}
}
