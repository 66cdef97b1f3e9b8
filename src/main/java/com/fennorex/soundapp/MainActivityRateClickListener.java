/*
 * Opens a store page through ACTION_VIEW, finishes MainActivity, and saves true under the "vote"
 * preference.
 */
package com.fennorex.soundapp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

final class MainActivityRateClickListener implements OnClickListener {

	final MainActivity activity;

	MainActivityRateClickListener(MainActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://cafebazaar.ir/app/com.sampledev.ahd/?l=fa"));
		activity.startActivity(intent);
		activity.finish();
		
		// prefsEditor is still usable after finish(), because finish only schedules the activity's
		// teardown and does not end it immediately.
		activity.prefsEditor.putBoolean("vote", true);
		activity.prefsEditor.commit();
	}

}
