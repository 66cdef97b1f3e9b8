/*
 * Toggles playback on the Sounds screen; does nothing while there is no player.
 */
package com.fennorex.soundapp;

import android.view.View;

final class SoundPlayPauseListener implements View.OnClickListener
  {
    final Sounds sounds;
    
    SoundPlayPauseListener(Sounds sounds)
    {
      this.sounds = sounds;
    }
    
    public final void onClick(View v)
    {
      if (this.sounds.player != null)
      {
        if (this.sounds.player.isPlaying())
        {
          this.sounds.player.pause();
          // Returning here stops a pause from being followed by start.
          return;
        }
        // Resuming reuses onPrepared, which resets the seek bar maximum and launches a new updater
        // thread.
        this.sounds.player.start();
        // The updater ended at the pause; a resume starts it again.
        this.sounds.preparedListener.onPrepared(this.sounds.player);
      }
    }
  }
