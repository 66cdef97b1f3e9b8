package com.fennorex.soundapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The phone for every screen test, with the app's storage emptied first, and the steps a person
 * takes: open the main menu's screens, wait, read the preferences.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void phone() {
		Phone.prepare();
		File[] stored = new File("/mnt/sdcard/ahd").listFiles();
		if (stored != null)
			for (File file : stored)
				file.delete();
	}

	static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup();
	}

	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper until done holds, for five seconds of real time at most. */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	/** The Intent that MainActivity starts once its icon is tapped and the tap animation ends. */
	static Intent fromMainMenu(int icon) {
		MainActivity main = open(MainActivity.class, new Intent()).get();
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(icon).performClick();
		idleFor(1000);
		return shadowOf(main).getNextStartedActivity();
	}

	SharedPreferences prefs() {
		return context.getSharedPreferences("ahd", Context.MODE_PRIVATE);
	}
}
