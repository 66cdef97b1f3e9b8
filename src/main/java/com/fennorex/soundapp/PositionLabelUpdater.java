package com.fennorex.soundapp;

final class PositionLabelUpdater
  implements Runnable
{
  final ProgressUpdater progressUpdater;
  
  PositionLabelUpdater(ProgressUpdater progressUpdater)
  {
    this.progressUpdater = progressUpdater;
  }
  
  /**
   * Runs on the UI thread; shows nothing once player is cleared. Example: 30000 ms into a 90000 ms track
   * leaves 60000 ms.
   */
  public final void run()
  {
    if (this.progressUpdater.preparer.sounds.player == null)
      return;
    long currentPos = this.progressUpdater.preparer.sounds.player.getCurrentPosition();
    long remaining = this.progressUpdater.preparer.sounds.player.getDuration() - currentPos;
    this.progressUpdater.preparer.sounds.elapsedLabel.setText(Sounds.formatTime(currentPos));
    this.progressUpdater.preparer.sounds.remainingLabel.setText(Sounds.formatTime(remaining));
  }
}
