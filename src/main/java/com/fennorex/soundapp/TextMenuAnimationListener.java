/*
 * Opens a text after a list item's animation finishes. onAnimationEnd calls TextMenu.openText with
 * the item-click listener's menu and the stored position, so the item animates before the screen
 * changes.
 */
package com.fennorex.soundapp;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class TextMenuAnimationListener implements AnimationListener {

	final TextMenuItemClickListener itemClick;
	private final int position;

	TextMenuAnimationListener(TextMenuItemClickListener itemClick, int position) {
		this.itemClick=itemClick;
		this.position = position;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		TextMenu.openText(itemClick.menu, position);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
