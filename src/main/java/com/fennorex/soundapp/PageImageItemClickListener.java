/*
 * Previews a frame picked from a list and stores the choice in page.selection, which
 * PageImageConfirmListener then saves.
 */
package com.fennorex.soundapp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;

import java.util.Random;

final class PageImageItemClickListener implements OnItemClickListener {

	final Page page;
	private final ImageView faceImage;

	PageImageItemClickListener(Page page, ImageView faceImage) {
		this.page=page;
		this.faceImage = faceImage;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,long id) {

		// Position 8 shows a random drawable named "g" plus an index from 0 to
		// MyGallery.imageCount-1, and sets selection to 5. Any other position shows drawable
		// "kadr"+position (3 gives "kadr3") and stores that position.
		if(position==8){
			int selectedIndex=new Random().nextInt(MyGallery.imageCount);
			faceImage.setImageResource(page.getResources().getIdentifier("g"+selectedIndex, "drawable", page.getPackageName()));
			page.selection=5;
		}else{
			int selectedIndex=position;
			int resID = page.getResources().getIdentifier("kadr"+selectedIndex, "drawable", page.getPackageName());
			faceImage.setImageResource(resID);
			page.selection=selectedIndex;
		}
	}
}
