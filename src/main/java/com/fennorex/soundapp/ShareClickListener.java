/*
 * Click handler for MyGallery's share button: it sends the selected image as an android.resource
 * URI in an ACTION_SEND intent through a system chooser.
 */
package com.fennorex.soundapp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

final class ShareClickListener implements OnClickListener {

	final MyGallery gallery;

	ShareClickListener(MyGallery gallery) {
		this.gallery=gallery;
	}

	@Override
	public final void onClick(View v) {
		// Shares the image last picked in the gallery as a resource URI.
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		// The URI ends in the numeric resource id; selectedIndex must lie inside imageIds or the
		// lookup throws.
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("android.resource://"+gallery.getPackageName()+"/"+gallery.imageIds[gallery.selectedIndex]));
		gallery.startActivity(Intent.createChooser(shareIntent, "Share Image"));
	}
}
