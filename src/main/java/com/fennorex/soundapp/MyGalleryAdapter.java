/*
 * Supplies image thumbnails to MyGallery's Gallery widget. Both the item count and each image come
 * from gallery.imageIds, and a position serves as both the item and its id.
 */
package com.fennorex.soundapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public final class MyGalleryAdapter extends BaseAdapter {
	
	final MyGallery gallery;
	private Context context;
	
	public MyGalleryAdapter(MyGallery gallery , Context c) {
		this.gallery=gallery;
		context = c;
	}

	@Override
	public final int getCount() {
		return gallery.imageIds.length;	 
	}
 

	@Override
	public final Object getItem(int position) {
		return position;
	}
 

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is built on every call and convertView is ignored. Each side is one
		// fifth of screenSize.x, so a width of 1080 px gives a 216×216 square, and FIT_XY
		// stretches the image to fill that square.
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(gallery.imageIds[position]);
		imageView.setLayoutParams(new Gallery.LayoutParams(gallery.screenSize.x/5,gallery.screenSize.x/5));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	} 
}
