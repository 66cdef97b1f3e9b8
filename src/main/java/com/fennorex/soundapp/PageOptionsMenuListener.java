/*
 * Click handler that opens the Page activity's options menu programmatically through
 * openOptionsMenu.
 */
package com.fennorex.soundapp;

import android.view.View;
import android.view.View.OnClickListener;

final class PageOptionsMenuListener implements OnClickListener {

	final Page page;

	PageOptionsMenuListener(Page page) {
		this.page=page;
	}

	@Override
	public final void onClick(View v) {
		page.openOptionsMenu();
	}
}
