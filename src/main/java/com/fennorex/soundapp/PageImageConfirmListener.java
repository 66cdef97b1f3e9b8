/*
 * Confirms a frame choice. If selection is still -1, it shows a toast and leaves the dialog open.
 * Otherwise it saves selection under "kadr", closes the dialog, and resets selection.
 */
package com.fennorex.soundapp;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

final class PageImageConfirmListener implements OnClickListener {

	final Page page;
	private final AlertDialog dialog;

	PageImageConfirmListener(Page page, AlertDialog dialog) {
		this.page=page;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if(page.selection==-1){
			Toast.makeText(page, "\u0644\u0637\u0641\u0627 \u06cc\u06a9\u06cc \u0627\u0632 \u06af\u0632\u06cc\u0646\u0647 \u0647\u0627 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f", Toast.LENGTH_LONG).show();
		} else{
			page.prefsEditor.putInt("kadr", page.selection);
			page.prefsEditor.commit();
			dialog.cancel();
			// Resetting to -1 means that confirming the next dialog without a tap shows the toast
			// again.
			page.selection=-1;
		}
	}
}
