/*
 * Builds the rows of the TextMenu list. Each row is inflated from list_item, its text is taken
 * from menu.titles[position] in menu.typeface at 25 sp, and an entry animation is started on it.
 */
package com.fennorex.soundapp;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public final class TextMenuAdapter extends ArrayAdapter {

	final TextMenu menu;

	public TextMenuAdapter(TextMenu menu, Context context,String[] titles) {
		super(context, R.layout.list_item, R.id.itemText,titles);
		this.menu=menu;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) menu.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// convertView is never reused, so every call inflates a fresh row and replays the
		// animation, including when a row scrolls back into view.
		View rowView = inflater.inflate(R.layout.list_item, parent, false);

		TextView textView = (TextView) rowView.findViewById(R.id.itemText);
		textView.setTypeface(menu.typeface);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
		// Text comes from menu.titles, while the row count comes from the array given to super, so
		// titles needs at least that many entries.
		textView.setText(menu.titles[position]);
		
		Animation myAnim = AnimationUtils.loadAnimation(menu, R.anim.animation2);
		rowView.startAnimation(myAnim);

		return rowView;
	}

}
