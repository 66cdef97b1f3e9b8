/*
 * Opens MainActivity from the splash screen, then finishes the splash so that Back does not return
 * to it.
 */
package com.fennorex.soundapp;

import android.content.Intent;

final class NavigateToMainRunnable implements Runnable
{
    final Splash splash;

    NavigateToMainRunnable(Splash splash)
    {
        this.splash = splash;
    }

    public final void run()
    {
        Intent intent = new Intent(this.splash, MainActivity.class);
        this.splash.startActivity(intent);
        this.splash.finish();
    }
}
