/*
 * Shows sample text in the first font asset, from getFontPath(0), and gives its two buttons the
 * editor of the "ahd" preferences so each answer can be stored by its listener.
 */
package com.fennorex.soundapp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class TestFont extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_font);
		
		TextView example=(TextView)findViewById(R.id.example);
		Typeface typeface=Typeface.createFromAsset(getAssets(), Page.getFontPath(0));

		SharedPreferences prefs = getSharedPreferences("ahd", MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = prefs.edit();
		example.setTypeface(typeface);
		
		Button yesButton=(Button)findViewById(R.id.yes_btn);
		yesButton.setOnClickListener(new FaceOneClickListener(this,prefEditor));

		Button noButton=(Button)findViewById(R.id.no_btn);
		noButton.setOnClickListener(new FaceHundredClickListener(this,prefEditor));
	}
}
