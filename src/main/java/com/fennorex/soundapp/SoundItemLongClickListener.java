/*
 * On a long press, selects a track without playing it, so the delete and save buttons act on it,
 * and shows a confirmation toast.
 */
package com.fennorex.soundapp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class SoundItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final Sounds sounds;

    SoundItemLongClickListener(Sounds sounds)
    {
        this.sounds = sounds;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        this.sounds.currentTrack = position;
        Toast.makeText(this.sounds, "مورد مورد نظر انتخاب شد،می توانید حذف کنید و یا در جای دیگر ذخیره کنید. ", Toast.LENGTH_LONG).show();
        // Returning true consumes the event, so no ordinary item click follows.
        return true;
    }
}
