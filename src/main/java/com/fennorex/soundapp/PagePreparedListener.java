/*
 * Once the MediaPlayer is prepared, sets page.audioSeekBar's maximum to the track duration in
 * milliseconds and starts a PageProgressTracker thread with the line timestamps.
 */
package com.fennorex.soundapp;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;

final class PagePreparedListener implements OnPreparedListener {

	final Page page;
	private final String[] timestamps;

	PagePreparedListener(Page page, String[] timestamps) {
		this.page=page;
		this.timestamps = timestamps;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		page.audioSeekBar.setMax(mp.getDuration());
		new Thread(new PageProgressTracker(this,timestamps)).start();
	}
}
