/*
 * Handles the confirm button of the delete dialog. It removes the selected track's MP3 from the
 * storage directory and refreshes the track list so that each row redraws its play or download
 * icon.
 */
package com.fennorex.soundapp;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

final class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    final DeleteSoundClickListener deleteClick;

    /**
     * file is the plain-named path built when the dialog was opened; the hashed-name fallback is
     * computed later, in onClick.
     */
    DeleteConfirmListener(DeleteSoundClickListener deleteClick, File file)
    {
        this.deleteClick = deleteClick;
        this.file = file;
    }

    private final File file;

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Plain-named file first; otherwise, or when it cannot be deleted, the hashed name is
        // tried, using currentTrack at the moment of confirming.
        if (this.file.exists() && this.file.delete())
        {
            Toast.makeText(this.deleteClick.sounds, "فایل با موفقیت حذف شده.", Toast.LENGTH_LONG).show();
            this.deleteClick.sounds.trackAdapter.notifyDataSetChanged();
        }
        else if (new File(this.deleteClick.sounds.storageDir + Sounds.hashOf(this.deleteClick.sounds.trackNames[this.deleteClick.sounds.currentTrack]) + ".mp3").delete())
        {
            // This branch refreshes the list but shows no toast.
            this.deleteClick.sounds.trackAdapter.notifyDataSetChanged();
        }
        else
        {
            Toast.makeText(this.deleteClick.sounds, "فایل وجود ندارد.", Toast.LENGTH_LONG).show();
        }
    }
}
