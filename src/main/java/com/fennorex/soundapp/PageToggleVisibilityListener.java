/*
 * Toggles settingsButton between VISIBLE and GONE. An INVISIBLE button counts as not visible, so a
 * click makes it VISIBLE. GONE also frees the button's layout space.
 */
package com.fennorex.soundapp;

import android.view.View;
import android.view.View.OnClickListener;

final class PageToggleVisibilityListener implements OnClickListener {

	final Page page;

	PageToggleVisibilityListener(Page page) {
		this.page=page;
	}

	@Override
	public final void onClick(View v) {
		if(page.settingsButton.getVisibility()==View.VISIBLE){
			page.settingsButton.setVisibility(View.GONE);
		}else{
			page.settingsButton.setVisibility(View.VISIBLE);
		}
	}
}
