/*
 * Launches the app from its launcher intent under Robolectric, then runs the main looper 5 s past
 * the splash delay. It follows the chain of started screens and prints each screen's visible texts
 * and content descriptions.
 */
package com.fennorex.soundapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone does, with Robolectric as the phone: the launcher intent, the splash
 * delay, then each screen that the app opens, printed with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Phone.prepare();
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = launch(intent);
		// Looper time, not real time, is advanced here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Only the screen opened last is asked for its next start, so the chain stops at the first
		// screen that starts none.
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
			activity = launch(intent);
		}
	}

	private static Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		System.out.println("Screen: " + screen.getSimpleName());
		print(activity.getWindow().getDecorView());
		return activity;
	}

	private static void print(View view) {
		// Non-empty text is printed before the content description is considered; an empty
		// TextView prints its description instead.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		else if (view.getContentDescription() != null)
			System.out.println("  [" + view.getContentDescription() + "]");
		// Children are printed depth first, in child order.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
