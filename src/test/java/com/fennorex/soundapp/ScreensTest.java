package com.fennorex.soundapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppTest {

	@Test
	public void splashOpensMainActivityAndFinishes() {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
		Splash splash = open(Splash.class, launch).get();
		assertTrue(shadowOf(splash).getContentView() != null);
		assertFalse(splash.isFinishing());
		idleFor(3000);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void firstRunWipesPreferencesOnceAndOpensTestFontUntilAnswered() {
		new File("/mnt/sdcard/ahd").delete();
		prefs().edit().putBoolean("vote", true).commit();
		MainActivity main = open(MainActivity.class, new Intent()).get();
		assertFalse(prefs().contains("vote"));
		assertFalse(prefs().getBoolean("new version", true));
		assertEquals(TestFont.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(new File("/mnt/sdcard/ahd").isDirectory());

		prefs().edit().putBoolean("vote", true).putBoolean("first_time", false).commit();
		main = open(MainActivity.class, new Intent()).get();
		assertTrue(prefs().getBoolean("vote", false));
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void testFontStoresTheAnswerAndCloses() {
		TestFont yes = open(TestFont.class, new Intent()).get();
		yes.findViewById(R.id.yes_btn).performClick();
		assertEquals(1, prefs().getInt("face", -1));
		assertFalse(prefs().getBoolean("first_time", true));
		assertTrue(yes.isFinishing());

		prefs().edit().clear().commit();
		TestFont no = open(TestFont.class, new Intent()).get();
		no.findViewById(R.id.no_btn).performClick();
		assertEquals(100, prefs().getInt("face", -1));
		assertFalse(prefs().getBoolean("first_time", true));
		assertTrue(no.isFinishing());
	}

	@Test
	public void mainMenuIconsOpenTheirScreens() {
		Intent about = fromMainMenu(R.id.aboutIv);
		assertEquals(Page.class.getName(), about.getComponent().getClassName());
		assertTrue(about.getStringExtra("string").contains("<p>"));
		Intent doa = fromMainMenu(R.id.doaIv);
		assertEquals(Page.class.getName(), doa.getComponent().getClassName());
		assertEquals(R.raw.doa_ahd, doa.getIntExtra("ahd", 0));
		Intent sound = fromMainMenu(R.id.soundIv);
		assertEquals(Sounds.class.getName(), sound.getComponent().getClassName());
		assertEquals(R.raw.links, sound.getIntExtra("header", 0));
		assertEquals(R.drawable.g11, sound.getIntExtra("picId", 0));
		Intent texts = fromMainMenu(R.id.textsIv);
		assertEquals(TextMenu.class.getName(), texts.getComponent().getClassName());
		assertEquals("text", texts.getStringExtra("mode"));
		assertEquals("ts", texts.getStringExtra("header"));
		assertEquals(MyGallery.class.getName(), fromMainMenu(R.id.galleryIv).getComponent().getClassName());
		assertEquals(Hemayat.class.getName(), fromMainMenu(R.id.hemayatIv).getComponent().getClassName());
	}

	@Test
	public void exitMenuAndBackDialog() {
		MainActivity main = open(MainActivity.class, new Intent()).get();
		shadowOf(main).clickMenuItem(R.id.exit);
		assertEquals("التماس دعا", ShadowToast.getTextOfLatestToast());
		assertTrue(main.isFinishing());

		main = backDialog();
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		assertTrue(main.isFinishing());

		main = backDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.no).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		main = backDialog();
		shadowOf(main).clearNextStartedActivities();
		ShadowDialog.getLatestDialog().findViewById(R.id.vote).performClick();
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().contains("com.sampledev.ahd"));
		assertTrue(main.isFinishing());
		assertTrue(prefs().getBoolean("vote", false));

		main = backDialog();
		ShadowDialog.getLatestDialog().findViewById(R.id.hemayat).performClick();
		assertEquals(Hemayat.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(prefs().getBoolean("hemayat", false));

		backDialog();
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.vote).getVisibility());
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.hemayat).getVisibility());
	}

	private static MainActivity backDialog() {
		MainActivity main = open(MainActivity.class, new Intent()).get();
		main.onBackPressed();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		return main;
	}
}
