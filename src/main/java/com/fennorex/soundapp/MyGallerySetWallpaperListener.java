/*
 * Sets the device wallpaper to the image at gallery.selectedIndex through WallpaperManager, then
 * shows a long toast.
 */
package com.fennorex.soundapp;

import android.app.WallpaperManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import java.io.IOException;

final class MyGallerySetWallpaperListener implements OnClickListener {

	final MyGallery gallery;

	MyGallerySetWallpaperListener(MyGallery gallery) {
		this.gallery=gallery;
	}

	@Override
	public final void onClick(View v) {
		// The manager is obtained from the application context rather than from the activity
		// itself.
		WallpaperManager myWallpaperManager = WallpaperManager.getInstance(gallery.getApplicationContext());
		// If setResource throws IOException, the toast is skipped and only a stack trace is
		// printed.
		try {
			myWallpaperManager.setResource(gallery.imageIds[gallery.selectedIndex]);
			Toast.makeText(gallery, "\u062a\u0635\u0648\u06cc\u0631 \u0628\u0647 \u0639\u0646\u0648\u0627\u0646 \u067e\u06cc\u0634 \u0632\u0645\u06cc\u0646\u0647 \u0627\u0639\u0645\u0627\u0644 \u0634\u062f", Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
