/*
 * Seeks the Sounds player to the bar's position when the user releases the bar. Positions are
 * milliseconds, because SoundPreparedListener sets the bar's maximum to the track duration.
 */
package com.fennorex.soundapp;

import android.widget.SeekBar;

 final class SoundSeekBarListener implements SeekBar.OnSeekBarChangeListener
   {
     final Sounds sounds;
     
     SoundSeekBarListener(Sounds sounds)
     {
       this.sounds = sounds;
     }
     
     @Override
     public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
     {
     }
     
     @Override
     public final void onStartTrackingTouch(SeekBar seekBar)
     {
     }
     
     @Override
     public final void onStopTrackingTouch(SeekBar seekBar)
     {
       // Releasing the bar is ignored while no player exists.
       if (this.sounds.player != null) {
         this.sounds.player.seekTo(seekBar.getProgress());
       }
     }
   }
