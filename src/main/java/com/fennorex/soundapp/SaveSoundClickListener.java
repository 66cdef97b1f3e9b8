/*
 * Copies the selected track's MP3 from app storage to a fixed /mnt/sdcard/ path, named by the
 * hashed track name, and reports the result with toasts. The source is the plain-named file if it
 * exists, otherwise the hashed one. The second success toast shows the destination path.
 */
package com.fennorex.soundapp;

import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class SaveSoundClickListener implements View.OnClickListener
{
    final Sounds sounds;

    SaveSoundClickListener(Sounds sounds)
    {
        this.sounds = sounds;
    }

    public final void onClick(View v)
    {
        // No copy is attempted while no track is selected.
        if (this.sounds.currentTrack == -1)
            Toast.makeText(this.sounds, "لطفا یکی از موسیقی ها را انتخاب کنید. ", Toast.LENGTH_LONG).show();
        else
            try
            {
                File sourceFile = new File(this.sounds.storageDir + this.sounds.trackNames[this.sounds.currentTrack] + ".mp3");
                if (!sourceFile.exists())
                    sourceFile = new File(this.sounds.storageDir + Sounds.hashOf(this.sounds.trackNames[this.sounds.currentTrack]) + ".mp3");
                // The destination always uses the hashed name, whichever source name was found; a
                // file already at that path is overwritten.
                File destFile = new File("/mnt/sdcard/" + Sounds.hashOf(this.sounds.trackNames[this.sounds.currentTrack]) + ".mp3");
                // Copies in 1024-byte chunks until read reports the end of the stream; both streams
                // are closed on every path.
                try (InputStream in = new FileInputStream(sourceFile); OutputStream out = new FileOutputStream(destFile))
                {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0)
                        out.write(buf, 0, len);
                    out.flush();
                }
                // Reached only after the copy has finished without an exception.
                Toast.makeText(this.sounds, "فایل با موفقیت ذخیره شد ", Toast.LENGTH_SHORT).show();
                Toast.makeText(this.sounds, "/mnt/sdcard/" + Sounds.hashOf(this.sounds.trackNames[this.sounds.currentTrack]) + ".mp3", Toast.LENGTH_SHORT).show();
            }
            catch (IOException e)
            {
                // A missing source file raises FileNotFoundException, which is an IOException, so
                // it ends here as well.
                Toast.makeText(this.sounds, "ذخیره سازی با مشکل مواجه شد ", Toast.LENGTH_LONG).show();
            }
    }
}
