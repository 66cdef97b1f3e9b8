/*
 * Opens a store listing through ACTION_VIEW when a row in OtherApps is tapped. The row position
 * chooses which path suffix is appended to a fixed base URL.
 */
package com.fennorex.soundapp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class OtherAppsItemClickListener implements OnItemClickListener {

	final OtherApps apps;

	OtherAppsItemClickListener(OtherApps apps) {
		this.apps=apps;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,long id) {
		String appUrl="http://www.cafebazaar.ir/app/com.sampledev.";
		// Positions 0 to 2 each append their own suffix; any other position leaves the base URL
		// unchanged.
		switch (position) {
		case 0:
			appUrl+="ravanshenasi/?l=fa";
			break;
		case 1:
			appUrl+="shiroodi?l=fa";
			break;
		case 2:
			appUrl+="galaxyFighters?l=fa";
			break;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
		apps.startActivity(intent);
	}
}
