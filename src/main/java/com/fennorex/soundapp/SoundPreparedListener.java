/*
 * Once a player is ready, sets the seek bar's range to the track duration in milliseconds and
 * starts a ProgressUpdater thread that follows playback.
 */
package com.fennorex.soundapp;

import android.media.MediaPlayer;

final class SoundPreparedListener implements MediaPlayer.OnPreparedListener
{
    final Sounds sounds;

    SoundPreparedListener(Sounds sounds)
    {
        this.sounds = sounds;
    }

    public final void onPrepared(MediaPlayer mPlayer)
    {
        this.sounds.seekBar.setMax(mPlayer.getDuration());
        Thread thread = new Thread(new ProgressUpdater(this));
        thread.start();
    }
}
