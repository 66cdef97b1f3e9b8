/*
 * Robolectric tests for the screens around Page: the splash handoff, MainActivity's first run and
 * menu icons, its exit item and back dialog, TestFont, the text library, the gallery, the donate
 * screen with its billing helper, the other-apps list, the background service and TextMenu's title
 * parser. Each test starts from AppTest's phone set-up, and the gallery test puts PhoneWallpaper
 * in place of WallpaperManager.
 */
package com.fennorex.soundapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import billing.BillingHelper;
import billing.BillingResult;
import billing.Purchase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ScreensTest extends AppTest {

	@Test
	public void splashOpensMainActivityAndFinishes() {
		// The package manager builds this intent from the manifest's launcher entry, so the check
		// proves Splash is the launcher.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
		Splash splash = open(Splash.class, launch).get();
		assertTrue(shadowOf(splash).getContentView() != null);
		assertFalse(splash.isFinishing());
		// 3000 ms passes Splash's 2000 ms delay, after which MainActivity has been started and the
		// splash is finishing.
		idleFor(3000);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void firstRunWipesPreferencesOnceAndOpensTestFontUntilAnswered() {
		// With the ahd directory gone, opening MainActivity wipes the preferences, sets "new
		// version" to false, starts TestFont and makes the directory again.
		new File("/mnt/sdcard/ahd").delete();
		prefs().edit().putBoolean("vote", true).commit();
		MainActivity main = open(MainActivity.class, new Intent()).get();
		assertFalse(prefs().contains("vote"));
		assertFalse(prefs().getBoolean("new version", true));
		assertEquals(TestFont.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(new File("/mnt/sdcard/ahd").isDirectory());

		// With the directory present and first_time false, the preferences survive and nothing is
		// started.
		prefs().edit().putBoolean("vote", true).putBoolean("first_time", false).commit();
		main = open(MainActivity.class, new Intent()).get();
		assertTrue(prefs().getBoolean("vote", false));
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void testFontStoresTheAnswerAndCloses() {
		TestFont yes = open(TestFont.class, new Intent()).get();
		yes.findViewById(R.id.yes_btn).performClick();
		// Yes stores face 1 and no stores face 100; each one clears first_time and finishes.
		assertEquals(1, prefs().getInt("face", -1));
		assertFalse(prefs().getBoolean("first_time", true));
		assertTrue(yes.isFinishing());

		// The preferences are wiped so the no answer is read from an empty store.
		prefs().edit().clear().commit();
		TestFont no = open(TestFont.class, new Intent()).get();
		no.findViewById(R.id.no_btn).performClick();
		assertEquals(100, prefs().getInt("face", -1));
		assertFalse(prefs().getBoolean("first_time", true));
		assertTrue(no.isFinishing());
	}

	@Test
	public void mainMenuIconsOpenTheirScreens() {
		// fromMainMenu opens a fresh MainActivity for each icon; the extras checked are the ones
		// each icon attaches: "string" holding HTML, the "ahd" raw id, the header and picture ids,
		// and the "mode" and "header" strings.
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
		// The exit item shows a toast and finishes the activity.
		shadowOf(main).clickMenuItem(R.id.exit);
		assertEquals("التماس دعا", ShadowToast.getTextOfLatestToast());
		assertTrue(main.isFinishing());

		// Each backDialog() call opens a new MainActivity with the dialog up, so every button is
		// tried on its own instance.
		main = backDialog();
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		assertTrue(main.isFinishing());

		main = backDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// No closes the dialog and keeps the activity.
		dialog.findViewById(R.id.no).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		main = backDialog();
		shadowOf(main).clearNextStartedActivities();
		// Vote opens a view intent, finishes and stores "vote" as true.
		ShadowDialog.getLatestDialog().findViewById(R.id.vote).performClick();
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().contains("com.sampledev.ahd"));
		assertTrue(main.isFinishing());
		assertTrue(prefs().getBoolean("vote", false));

		main = backDialog();
		// The hemayat button starts Hemayat and stores "hemayat" as true.
		ShadowDialog.getLatestDialog().findViewById(R.id.hemayat).performClick();
		assertEquals(Hemayat.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(prefs().getBoolean("hemayat", false));

		backDialog();
		// Once both flags are stored, the dialog hides both buttons.
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.vote).getVisibility());
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.hemayat).getVisibility());
	}

	private static MainActivity backDialog() {
		MainActivity main = open(MainActivity.class, new Intent()).get();
		main.onBackPressed();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		return main;
	}

	@Test
	public void textLibraryListsTitlesAndOpensTheTappedText() throws Exception {
		Intent texts = fromMainMenu(R.id.textsIv);
		// Face 100 must give the list rows the SERIF typeface.
		prefs().edit().putInt("face", 100).commit();
		TextMenu menu = open(TextMenu.class, texts).get();
		ListView list = menu.findViewById(R.id.listView1);
		assertEquals(2, list.getCount());
		TextView row = (TextView) list.getChildAt(1);
		assertEquals("آداب خواندن دعا", row.getText().toString());
		assertEquals(Typeface.SERIF, row.getTypeface());
		shadowOf(list).performItemClick(1);
		idleFor(1000);
		// The tap shows loadingDialog and the Page intent appears only later, so await runs the
		// looper until it does.
		await(() -> shadowOf(menu).peekNextStartedActivity() != null);
		assertTrue(ShadowDialog.getShownDialogs().contains(menu.loadingDialog));
		Intent page = shadowOf(menu).getNextStartedActivity();
		assertEquals(Page.class.getName(), page.getComponent().getClassName());
		// Page must get the whole raw text t1, decoded as UTF-8, and by then the loading dialog is
		// gone.
		try (InputStream text = menu.getResources().openRawResource(R.raw.t1)) {
			assertEquals(new String(text.readAllBytes(), StandardCharsets.UTF_8), page.getStringExtra("string"));
		}
		assertFalse(menu.loadingDialog.isShowing());
	}

	@Test
	@Config(shadows = PhoneWallpaper.class)
	public void galleryPreviewsSetsAndSharesTheSelectedImage() {
		MyGallery gallery = open(MyGallery.class, fromMainMenu(R.id.galleryIv)).get();
		Gallery images = gallery.findViewById(R.id.gallery1);
		// Twenty-four images; tapping position 5 previews drawable g5, and setWallpaper passes
		// that id to the shadow and shows a toast.
		assertEquals(24, images.getAdapter().getCount());
		images.performItemClick(null, 5, 5);
		int g5 = gallery.getResources().getIdentifier("g5", "drawable", gallery.getPackageName());
		assertEquals(g5, (int) ReflectionHelpers.getField(gallery.preview, "mResource"));
		gallery.findViewById(R.id.setWallpaper).performClick();
		assertEquals(g5, PhoneWallpaper.resource);
		assertNotNull(ShadowToast.getLatestToast());
		gallery.findViewById(R.id.shareiv).performClick();
		Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// ShareClickListener's URI: the package, then the numeric resource id.
		assertEquals("android.resource://com.fennorex.soundapp/" + g5, send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
	}

	@Test
	public void donateScreenEndsItsWaitAnswersUnpaidAndDisposesItsHelper() throws Exception {
		Intent donate = fromMainMenu(R.id.hemayatIv);
		// Stored face 100 and font 31 must style textView1.
		prefs().edit().putInt("face", 100).putFloat("font", 31).commit();
		ActivityController<Hemayat> controller = open(Hemayat.class, donate);
		Hemayat hemayat = controller.get();
		TextView text = hemayat.findViewById(R.id.textView1);
		assertTrue(text.getText().toString().startsWith("حمایت از ما"));
		assertEquals(Typeface.SERIF, text.getTypeface());
		assertEquals(31, text.getTextSize(), 0);
		// Waits until the screen's progress dialog has been dismissed.
		await(() -> !hemayat.progressDialog.isShowing());

		// Each of the three donate buttons is expected to end in the same toast text.
		for (int button : new int[] {R.id.donate100, R.id.donate500, R.id.donate1000}) {
			ShadowToast.reset();
			hemayat.findViewById(button).performClick();
			assertEquals("\u067e\u0631\u062f\u0627\u062e\u062a \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f.", ShadowToast.getTextOfLatestToast());
		}
		// Calling the listener directly with a BillingResult of 0 and a "Don100" purchase gives a
		// different toast and an empty-tag log starting "Consumption finished".
		hemayat.purchaseListener.onPurchaseFinished(new BillingResult(0, "paid"), new Purchase("Don100"));
		assertEquals("\u0628\u0627 \u062a\u0634\u06a9\u0631 \u0627\u0632 \u06a9\u0645\u06a9 \u0634\u0645\u0627.", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowLog.getLogsForTag("").stream().anyMatch(log -> log.msg.startsWith("Consumption finished")));

		hemayat.findViewById(R.id.otherApp).performClick();
		assertEquals(OtherApps.class.getName(), shadowOf(hemayat).getNextStartedActivity().getComponent().getClassName());
		// The helper is kept first because destroy must dispose it and null the field.
		BillingHelper helper = hemayat.billingHelper;
		controller.pause().stop().destroy();
		assertTrue(helper.disposed);
		assertEquals(null, hemayat.billingHelper);
	}

	@Test
	public void otherAppsListsThreeAppsAndOpensTheTappedOnesStorePage() {
		OtherApps apps = open(OtherApps.class, new Intent(context, OtherApps.class)).get();
		ListView list = apps.findViewById(R.id.listView1);
		// Three rows; row 2 has its own title and the galaxy_fighter icon, and tapping row 1 opens
		// that app's store page with a view intent.
		assertEquals(3, list.getCount());
		View row = list.getChildAt(2);
		assertEquals("بازی مهاجمان کهکشان", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
		assertEquals(R.drawable.galaxy_fighter, (int) ReflectionHelpers.getField(row.findViewById(R.id.imageView1), "mResource"));
		shadowOf(list).performItemClick(1);
		Intent store = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("http://www.cafebazaar.ir/app/com.sampledev.shiroodi?l=fa", store.getDataString());
	}

	@Test
	public void backgroundServiceRunsUntilItIsDestroyed() throws Exception {
		// The service must be declared in the manifest.
		ServiceInfo declared = context.getPackageManager().getServiceInfo(new ComponentName(context, MyService.class), 0);
		assertEquals(MyService.class.getName(), declared.name);
		ServiceController<MyService> controller = Robolectric.buildService(MyService.class).create();
		// onStartCommand is called on a helper thread and must return within 5 s.
		Thread starting = new Thread(() -> controller.get().onStartCommand(null, 0, 1));
		starting.start();
		starting.join(5000);
		assertFalse(starting.isAlive());
		Thread.sleep(300);
		// After 300 ms the worker is found as the thread whose stack holds a MyService frame.
		Thread running = Thread.getAllStackTraces().entrySet().stream()
				.filter(thread -> Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().equals(MyService.class.getName())))
				.findFirst().get().getKey();
		assertTrue(running.isAlive());
		controller.destroy();
		// Destroy is followed by an interrupt, and the worker must then end within 5 s.
		running.interrupt();
		running.join(5000);
		assertFalse(running.isAlive());
	}

	@Test
	public void textTitlesKeepAnItemWithoutOneAsNull() throws Exception {
		Method parse = TextMenu.class.getDeclaredMethod("parseTitles", String.class);
		parse.setAccessible(true);
		// Only item elements count, in order; the other element is skipped even with a title, and
		// an item without one gives null. parseTitles is private and static, so it is called by
		// reflection with a null receiver.
		assertArrayEquals(new String[] {"a", null}, (String[]) parse.invoke(null, "<items><item title=\"a\"/><other title=\"b\"/><item/></items>"));
	}

	/** The phone's wallpaper service, which Robolectric lacks on this SDK: it keeps what it is given. */
	@Implements(WallpaperManager.class)
	public static class PhoneWallpaper {
		/**
		 * Last id passed to setResource; it is static, so the test reads it without reaching the
		 * shadow instance.
		 */
		static int resource;

		/**
		 * Takes the place of WallpaperManager.setResource under the Config shadow, recording the
		 * id instead of setting a wallpaper.
		 */
		@Implementation
		protected void setResource(int id) {
			resource = id;
		}
	}
}
