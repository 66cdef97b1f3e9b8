/*
 * Toggles the page's media player between paused and playing; it does nothing while no player
 * exists.
 */
package com.fennorex.soundapp;

import android.view.View;

final class PlayPauseClickListener implements View.OnClickListener
{
    final Page page;

    PlayPauseClickListener(Page page)
    {
        this.page = page;
    }

    @Override
    public final void onClick(View v)
    {
        if (this.page.player != null)
        {
            if (this.page.player.isPlaying())
            {
                this.page.player.pause();
                // Returning here stops a pause from falling through to start.
                return;
            }
            this.page.player.start();
        }
    }
}
