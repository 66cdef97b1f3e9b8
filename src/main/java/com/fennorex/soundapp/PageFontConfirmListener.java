/*
 * Runs when the user confirms a font choice. It copies the typeface of the sample textView onto
 * the Page's text, saves a value under "face", and closes the dialog.
 */
package com.fennorex.soundapp;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

final class PageFontConfirmListener implements OnClickListener {

	final Page page;
	private final TextView textView;
	private final AlertDialog dialog;

	PageFontConfirmListener(Page page, TextView textView,AlertDialog dialog) {
		this.page=page;
		this.textView = textView;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		Typeface selectionTypeface= textView.getTypeface();
		page.textField.setTypeface(selectionTypeface);		

		// For the doa_ahd page, every view in mainLines also gets the typeface. Any other page
		// changes only textField.
		if(page.pageId==R.raw.doa_ahd){
			for (int i = 0; i < page.mainLines.length; i++) {
				page.mainLines[i].setTypeface(selectionTypeface);
			}
		}
		
		// Saves selection under "face", not the typeface itself, so the stored value is
		// whatever that field last held.
		page.prefsEditor.putInt("face", page.selection);
		page.prefsEditor.commit();

		dialog.cancel();
	}
}
