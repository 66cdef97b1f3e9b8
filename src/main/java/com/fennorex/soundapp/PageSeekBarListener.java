/*
 * Drives text padding from a seek bar. While dragging, the value is echoed into valueBox. On
 * release, it is applied as equal padding on all four sides of scrollView and saved as a float
 * under "pad".
 */
package com.fennorex.soundapp;

import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

final class PageSeekBarListener implements OnSeekBarChangeListener {

	final Page page;
	private final EditText valueBox;

	PageSeekBarListener(Page page, EditText valueBox) {
		this.page=page;
		this.valueBox = valueBox;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
		valueBox.setText(progress+"");
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// Read as a float so it can be stored with putFloat, then cast back to int for setPadding;
		// 24 gives 24 px on each side.
		float progress=seekBar.getProgress();
		page.scrollView.setPadding((int) progress, (int) progress, (int) progress, (int) progress);
		page.prefsEditor.putFloat("pad", progress);
		page.prefsEditor.commit();
	}
}
