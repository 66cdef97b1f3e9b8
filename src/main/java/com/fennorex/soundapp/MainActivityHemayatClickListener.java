/*
 * Opens the Hemayat activity with a raw resource id in the "string" extra, then records true under
 * the "hemayat" preference.
 */
package com.fennorex.soundapp;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class MainActivityHemayatClickListener implements OnClickListener {

	final MainActivity activity;

	MainActivityHemayatClickListener(MainActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		Intent in=new Intent(activity,Hemayat.class);
		in.putExtra("string", R.raw.hemayat);
		activity.startActivity(in);
		
		// commit writes synchronously, so the flag is stored before onClick returns.
		activity.prefsEditor.putBoolean("hemayat", true);
		activity.prefsEditor.commit();
	}

}
