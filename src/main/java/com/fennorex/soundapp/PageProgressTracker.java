/*
 * Background loop that, once a second, moves the seek bar to the player's position. While audio is
 * playing, it also finds the last timestamp already passed, stores its index in page.currentLine,
 * and posts a scroll to the UI thread.
 */
package com.fennorex.soundapp;

final class PageProgressTracker implements Runnable {

	final PagePreparedListener listener;
	private final String[] timestamps;

	PageProgressTracker(PagePreparedListener listener,String[] timestamps) {
		this.listener=listener;
		this.timestamps = timestamps;
	}

	@Override
	public final void run() {
		// The loop ends when page.player becomes null or playback reaches the duration.
		while (listener.page.player != null&& listener.page.player.getCurrentPosition() < listener.page.player.getDuration()) {
			listener.page.audioSeekBar.setProgress(listener.page.player.getCurrentPosition());
			if(listener.page.player.isPlaying()){
				// Scanning from the end picks the latest passed line. With timestamps 0, 5000 and
				// 9000 at position 6200, i=1 is the first match.
				for (int i = timestamps.length-1; i >=0 ; i--) {
					if(listener.page.player.getCurrentPosition()>Integer.parseInt(timestamps[i])){
						System.out.println("find in "+i);
						listener.page.currentLine=i;
						listener.page.scrollView.post(new PageScrollRunnable(this));
						break;
					}
				}
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
