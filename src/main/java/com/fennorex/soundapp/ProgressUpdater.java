package com.fennorex.soundapp;

/**
 * Background loop that pushes the play position to the seek bar about once a second.
 */
final class ProgressUpdater implements Runnable
{
    final SoundPreparedListener preparer;

    ProgressUpdater(SoundPreparedListener preparedListener)
    {
        this.preparer = preparedListener;
    }

    public final void run() {
        // Ends when the player is gone, paused or at its end; a resume starts a new one.
        while ((this.preparer.sounds.player != null) && (this.preparer.sounds.player.isPlaying())
                && (this.preparer.sounds.player.getCurrentPosition() < this.preparer.sounds.player.getDuration())) {
            this.preparer.sounds.seekBar.setProgress(this.preparer.sounds.player.getCurrentPosition());
            try {
                // The labels are views, so their update is posted to the UI thread.
                this.preparer.sounds.runOnUiThread(new PositionLabelUpdater(this));
                Thread.sleep(1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
