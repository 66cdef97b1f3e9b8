/*
 * Handles a tap on a track row. It selects the track and stops any current playback. It then plays
 * the local MP3 if one exists, trying the plain name before the hashed one, or else starts a
 * download. Downloads are saved under the hashed name, so a later tap finds them through the
 * fallback. Cancelling the shared progress dialog stops the download.
 */
package com.fennorex.soundapp;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.io.IOException;

final class SoundItemClickListener implements AdapterView.OnItemClickListener
  {
	
    final Sounds sounds;
    
    SoundItemClickListener(Sounds sounds)
    {
      this.sounds = sounds;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
      // The selection is recorded even if playback or the download later fails.
      this.sounds.currentTrack = position;
      if ((this.sounds.player != null) && (this.sounds.player.isPlaying()))
        this.sounds.player.stop();
      boolean hashName = false;
      File file = new File(this.sounds.storageDir + this.sounds.trackNames[position] + ".mp3");
      if (!file.exists())
      {
        file = new File(this.sounds.storageDir + Sounds.hashOf(this.sounds.trackNames[position]) + ".mp3");
        hashName = true;
      }
      if (file.exists())
      {
        // The seek bar serves as the view that keeps the screen on during playback.
        this.sounds.seekBar.setKeepScreenOn(true);
        // The player it replaces is released first.
        if (this.sounds.player != null)
          this.sounds.player.release();
        this.sounds.player = new MediaPlayer();
        try
        {
          this.sounds.player.reset();
          if (hashName)
            this.sounds.player.setDataSource(this.sounds.storageDir + Sounds.hashOf(this.sounds.trackNames[position]) + ".mp3");
          else
            this.sounds.player.setDataSource(this.sounds.storageDir + this.sounds.trackNames[position] + ".mp3");
          // prepare blocks until the file is ready, so start can follow directly.
          this.sounds.player.prepare();
          this.sounds.player.start();
          this.sounds.player.setOnPreparedListener(this.sounds.preparedListener);
        }
        catch (IllegalArgumentException localIllegalArgumentException)
        {
          localIllegalArgumentException.printStackTrace();
        }
        catch (SecurityException localSecurityException)
        {
          localSecurityException.printStackTrace();
        }
        catch (IllegalStateException localIllegalStateException)
        {
          localIllegalStateException.printStackTrace();
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
        }
      }
      else
      {
        // A new dialog is created for each download and stored on Sounds, where DownloadTask shows
        // it, updates it and dismisses it.
        this.sounds.progressDialog = new ProgressDialog(this.sounds);
        this.sounds.progressDialog.setMessage("فایل در حال دانلود می باشد ، لطفا صبر کنید.");
        this.sounds.progressDialog.setIndeterminate(true);
        this.sounds.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.sounds.progressDialog.setCancelable(true);
        DownloadTask localDownloadTask = new DownloadTask(this.sounds, this.sounds);
        // The arguments are the URL, the directory and the file name, in the order DownloadTask
        // expects; it concatenates the last two.
        localDownloadTask.execute(new String[] { this.sounds.trackFiles[position], this.sounds.storageDir, Sounds.hashOf(this.sounds.trackNames[position]) + ".mp3" });
        // Because the dialog is cancelable, cancelling it cancels this task.
        this.sounds.progressDialog.setOnCancelListener(new DownloadCancelListener(this, localDownloadTask));
      }
    }
  }
