/*
 * Reacts to the delete button. When a track is selected, it opens a confirmation dialog whose two
 * buttons hand control to the confirm and cancel listeners.
 */
package com.fennorex.soundapp;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import java.io.File;

final class DeleteSoundClickListener implements View.OnClickListener
{
    final Sounds sounds;

    DeleteSoundClickListener(Sounds sounds)
    {
        this.sounds = sounds;
    }

    public final void onClick(View v)
    {
        // A value of -1 marks that no track is selected, so only a prompt toast is shown.
        if (this.sounds.currentTrack == -1)
            Toast.makeText(this.sounds, "لطفا یکی از گزینه ها را انتخاب کنید.", Toast.LENGTH_LONG).show();
        else
        {
            // Only the plain name is used here; the confirm listener falls back to the hashed
            // name.
            File file = new File(this.sounds.storageDir + this.sounds.trackNames[this.sounds.currentTrack] + ".mp3");
            AlertDialog.Builder builder = new AlertDialog.Builder(this.sounds);
            builder.setTitle("حذف فایل صوتی");
            builder.setMessage("آیا برای حذف فایل مطمئن هستید؟");
            builder.setPositiveButton("حذف کن", new DeleteConfirmListener(this, file));
            builder.setNegativeButton("بیخیال", new DeleteCancelListener(this));
            builder.create().show();
        }
    }
}
