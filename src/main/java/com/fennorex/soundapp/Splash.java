package com.fennorex.soundapp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Launcher screen: shows its layout, then NavigateToMainRunnable opens MainActivity after a short
 * delay.
 */
public class Splash extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		new Handler().postDelayed(new NavigateToMainRunnable(this), 2000);
	}
}
