/*
 * Plays a rotation animation on the tapped menu row and passes the row's position to
 * TextMenuAnimationListener, which receives the animation's callbacks.
 */
package com.fennorex.soundapp;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

final class TextMenuItemClickListener implements AdapterView.OnItemClickListener
{
    final TextMenu menu;

    TextMenuItemClickListener(TextMenu menu)
    {
        this.menu = menu;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        Animation rotation = AnimationUtils.loadAnimation(this.menu, R.anim.animation3);
        // The listener is attached before startAnimation, so it receives the start callback as
        // well.
        rotation.setAnimationListener(new TextMenuAnimationListener(this, position));
        view.startAnimation(rotation);
    }
}
