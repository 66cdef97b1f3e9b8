/*
 * On a gallery tap, stores the position in selectedIndex and shows that image in the preview.
 * MyGallerySetWallpaperListener later reads selectedIndex to choose the wallpaper.
 */
package com.fennorex.soundapp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class MyGalleryItemClickListener implements OnItemClickListener {

	final MyGallery gallery;

	MyGalleryItemClickListener(MyGallery gallery) {
		this.gallery=gallery;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position , long id) {
		gallery.selectedIndex=position;
		gallery.preview.setImageResource(gallery.imageIds[position]);
	}
}
