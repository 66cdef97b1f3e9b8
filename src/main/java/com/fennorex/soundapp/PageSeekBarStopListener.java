/*
 * Moves playback only when the user releases the seek bar, so the player seeks once per drag
 * rather than on every progress change.
 */
package com.fennorex.soundapp;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

final class PageSeekBarStopListener implements OnSeekBarChangeListener {

	final Page page;

	PageSeekBarStopListener(Page page) {
		this.page=page;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// The null check skips seeking when no player exists.
		if(page.player!=null){
			page.player.seekTo(seekBar.getProgress());
		}
	}
}
