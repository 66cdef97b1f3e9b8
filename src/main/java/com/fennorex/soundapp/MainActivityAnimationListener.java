/*
 * Delays a navigation click until an animation ends. When the attached animation finishes, the
 * stored view is passed to MainActivity.handleNavClick; start and repeat events do nothing.
 */
package com.fennorex.soundapp;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class MainActivityAnimationListener implements AnimationListener {

	final MainActivity activity;
	private final View view;

	MainActivityAnimationListener(MainActivity activity , View view) {
		this.activity=activity;
		// The view is kept from construction so onAnimationEnd knows which element to handle.
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {		
		activity.handleNavClick(view);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
