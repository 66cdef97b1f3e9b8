/*
 * Click handler that finishes MainActivity, closing that screen and returning to whatever lies
 * beneath it on the back stack.
 */
package com.fennorex.soundapp;

import android.view.View;
import android.view.View.OnClickListener;

final class MainActivityFinishClickListener implements OnClickListener {

	final MainActivity activity;

	MainActivityFinishClickListener(MainActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
