package com.fennorex.soundapp;

import java.io.File;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The phone's part that Robolectric lacks: external storage at /mnt/sdcard, and a media decoder
 * that knows every data source (each plays for nine seconds).
 */
final class Phone {

	static final int DURATION = 9000;

	static void prepare() {
		new File("/mnt/sdcard").mkdirs();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
	}
}
