/*
 * List adapter for the OtherApps screen. Each row is inflated from other_apps_item and shows the
 * icon at apps.appIcons[position] beside the name at apps.appNames[position].
 */
package com.fennorex.soundapp;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class OtherAppsAdapter extends ArrayAdapter {

	final OtherApps apps;
	
	 public OtherAppsAdapter(OtherApps apps , Context context, String[] values) {
		 // The values array given to super sets getCount, so appIcons and appNames need at least
		 // that many entries or getView indexes past their ends.
		 super(context, R.layout.other_apps_item, R.id.textView1, values);
		 this.apps=apps;
	 }

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater= (LayoutInflater) apps.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated on every call, with no reuse of convertView, and its text is set
		// to 20 sp.
		View rowView = inflater.inflate(R.layout.other_apps_item, parent, false);
		TextView textView = (TextView) rowView.findViewById(R.id.textView1);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView1);

		imageView.setImageResource(apps.appIcons[position]);
		textView.setText(apps.appNames[position]);

		return rowView;
	}

}
