/*
 * Drives the Page screen in Robolectric, opened either with a "string" extra holding text or
 * through the main menu's doaIv icon, which gives the prayer with audio. The tests cover the
 * prayer's lines, scrolling that follows playback, play and pause, seeking, state kept across
 * recreation, and the menu dialogs for size, face, padding, frame and sharing, along with the
 * preferences each one writes. Prayer tests end by seeking the player to Phone.DURATION, the end
 * of its track.
 */
package com.fennorex.soundapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

public class PageTest extends AppTest {

	@Test
	public void prayerShowsItsLinesAndFollowsTheRecitation() throws Exception {
		ActivityController<Page> controller = prayer();
		Page page = controller.get();
		assertEquals(8, page.allLines.length);
		assertEquals(4, page.mainLines.length);
		assertEquals(Color.RED, page.allLines[1].getCurrentTextColor());
		assertEquals(View.GONE, page.textField.getVisibility());
		assertTrue(page.player.isPlaying());
		assertEquals(Phone.DURATION, page.audioSeekBar.getMax());
		// idleFor moves the main looper's clock 4.5 s into playback; await then runs the looper
		// until currentLine reaches 2.
		idleFor(4500);
		ScrollView scroll = page.scrollView;
		await(() -> page.currentLine == 2);
		idleFor(0);
		assertEquals(0, scroll.getScrollY());
		controller.windowFocusChanged(true);
		int bottom = scroll.getChildAt(0).getHeight() - scroll.getHeight() + 2 * scroll.getPaddingTop();
		await(() -> scroll.getScrollY() == Math.min(page.lineBottoms[2], bottom) && scroll.getScrollY() > 0);
		assertTrue(page.audioSeekBar.getProgress() >= 4000);

		View playPause = page.findViewById(R.id.pause_play1);
		playPause.performClick();
		assertFalse(page.player.isPlaying());
		playPause.performClick();
		assertTrue(page.player.isPlaying());
		// The third click pauses again, so the seek below happens on a paused player and progress
		// stays at 3000.
		playPause.performClick();
		page.audioSeekBar.setProgress(3000);
		// The release callback is called by hand because setProgress does not invoke it; it is
		// what the test expects to seek the player.
		shadowOf(page.audioSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(page.audioSeekBar);
		idleFor(0);
		assertEquals(3000, page.player.getCurrentPosition());
		await(() -> page.audioSeekBar.getProgress() == 3000);

		MediaPlayer left = page.player;
		// Recreation must release the old player, leaving it in END, and give the new one the
		// saved 3000 ms position, paused.
		Page recreated = controller.recreate().get();
		idleFor(0);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(left).getState());
		assertFalse(recreated.player.isPlaying());
		assertEquals(3000, recreated.player.getCurrentPosition());
		recreated.player.seekTo(Phone.DURATION);
	}

	@Test
	public void pageShowsItsTextInTheStoredStyleAndKeepsItsScroll() {
		// Stored style: face 100, font size 33, padding 12, and a scroll offset of 40 under
		// "scrolly:0".
		prefs().edit().putInt("face", 100).putFloat("font", 33).putFloat("pad", 12).putInt("scrolly:0", 40).commit();
		Page page = open(Page.class, new Intent().putExtra("string", "a <b>bold</b> word")).get();
		// The text is read as HTML, so the tags vanish from what is shown.
		assertEquals("a bold word", page.textField.getText().toString());
		assertEquals(Typeface.SERIF, page.textField.getTypeface());
		assertEquals(33, page.textField.getTextSize(), 0);
		assertEquals(12, page.scrollView.getPaddingLeft());
		assertEquals(12, page.scrollView.getPaddingBottom());
		// Each tap on the text toggles the settings button.
		page.textField.performClick();
		assertEquals(View.GONE, page.settingsButton.getVisibility());
		page.textField.performClick();
		assertEquals(View.VISIBLE, page.settingsButton.getVisibility());
		ShadowWindowManagerImpl windows = Shadow.extract(page.getWindowManager());
		int shown = windows.getViews().size();
		// The button opens a new window, counted through the window manager's views.
		page.settingsButton.performClick();
		assertEquals(shown + 1, windows.getViews().size());

		// Two hundred lines make the text tall enough for the stored 40 to apply, and a "<" that
		// opens no tag stays as text.
		ActivityController<Page> controller = open(Page.class, new Intent().putExtra("string", String.join("\n", Collections.nCopies(200, "1 < 2"))));
		page = controller.get();
		assertTrue(page.textField.getText().toString().startsWith("1 < 2\n1 < 2"));
		assertEquals(40, page.scrollView.getScrollY());
		page.scrollView.scrollTo(0, 90);
		// Pause and stop store the current offset 90 back under the same key.
		controller.pause().stop();
		assertEquals(90, prefs().getInt("scrolly:0", -1));
	}

	@Test
	public void fontSizeDialogSizesTheTextAndEveryPrayerLineOnRelease() {
		Page page = prayer().get();
		shadowOf(page).clickMenuItem(R.id.FontSize);
		Dialog dialog = ShadowDialog.getLatestDialog();
		SeekBar seek = dialog.findViewById(R.id.seekSize);
		seek.setProgress(40);
		assertEquals("40", ((EditText) dialog.findViewById(R.id.enterSize)).getText().toString());
		// Until release the page keeps its earlier size of 20; moving the bar only updates the
		// number field.
		assertEquals(20, page.textField.getTextSize(), 0);
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		// Release applies 40 to the text and every prayer line and stores it as "font".
		assertEquals(40, page.textField.getTextSize(), 0);
		for (TextView line : page.allLines)
			assertEquals(40, line.getTextSize(), 0);
		assertEquals(40, prefs().getFloat("font", 0), 0);
		// saveB only closes the dialog, since the value was stored on release.
		dialog.findViewById(R.id.saveB).performClick();
		assertFalse(dialog.isShowing());
		page.player.seekTo(Phone.DURATION);
	}

	@Test
	public void fontFaceDialogPreviewsThenSavesTheFace() {
		Page page = prayer().get();
		shadowOf(page).clickMenuItem(R.id.changeFont);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView faces = dialog.findViewById(R.id.fontList);
		TextView example = dialog.findViewById(R.id.exampleFont);
		// The last name previews SERIF; item 2 previews another face that the page takes only on
		// saveFont, which stores 2 as "face".
		faces.performItemClick(null, page.fontNames.length - 1, 0);
		assertEquals(Typeface.SERIF, example.getTypeface());
		faces.performItemClick(null, 2, 0);
		Typeface chosen = example.getTypeface();
		assertNotEquals(Typeface.SERIF, chosen);
		assertNotEquals(chosen, page.textField.getTypeface());
		dialog.findViewById(R.id.saveFont).performClick();
		assertEquals(chosen, page.textField.getTypeface());
		assertEquals(chosen, page.mainLines[3].getTypeface());
		assertEquals(2, prefs().getInt("face", -1));
		assertFalse(dialog.isShowing());
		page.player.seekTo(Phone.DURATION);
	}

	@Test
	public void paddingDialogPadsEverySideOnRelease() {
		Page page = open(Page.class, new Intent().putExtra("string", "x")).get();
		shadowOf(page).clickMenuItem(R.id.increasePad);
		Dialog dialog = ShadowDialog.getLatestDialog();
		SeekBar seek = dialog.findViewById(R.id.seekSize);
		// The bar opens at 30, the page's current padding.
		assertEquals(30, seek.getProgress());
		seek.setProgress(25);
		assertEquals("25", ((EditText) dialog.findViewById(R.id.enterSize)).getText().toString());
		assertEquals(30, page.scrollView.getPaddingTop());
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		ScrollView scroll = page.scrollView;
		// Release pads all four sides of the scroll view with the chosen value.
		assertEquals(Arrays.asList(25, 25, 25, 25), Arrays.asList(scroll.getPaddingLeft(), scroll.getPaddingTop(), scroll.getPaddingRight(), scroll.getPaddingBottom()));
		assertEquals(25, prefs().getFloat("pad", 0), 0);
		dialog.findViewById(R.id.saveB).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void shareTextSendsThePageText() {
		Page page = open(Page.class, new Intent().putExtra("string", "some text")).get();
		shadowOf(page).clickMenuItem(R.id.ShareText);
		// Sharing goes through a chooser wrapping a plain-text ACTION_SEND.
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("some text", send.getStringExtra(Intent.EXTRA_TEXT));

		Page prayer = prayer().get();
		shadowOf(prayer).clickMenuItem(R.id.ShareText);
		send = shadowOf(prayer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The prayer shares every line, one per line of text, in order.
		String[] lines = send.getStringExtra(Intent.EXTRA_TEXT).split("\n");
		assertEquals(prayer.allLines.length, lines.length);
		assertEquals(prayer.allLines[7].getText().toString(), lines[7]);
		prayer.player.seekTo(Phone.DURATION);
	}

	@Test
	public void frameDialogShowsThenStoresTheChosenFrame() {
		Page page = open(Page.class, new Intent().putExtra("string", "x")).get();
		ImageView frame = page.findViewById(R.id.kadr);
		// Face 2 is chosen and saved before the frame dialog (R.id.margin) opens; that dialog
		// reuses the same list and save ids.
		shadowOf(page).clickMenuItem(R.id.changeFont);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.fontList)).performItemClick(null, 2, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.saveFont).performClick();
		shadowOf(page).clickMenuItem(R.id.margin);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Saving with no frame picked shows a toast and leaves the dialog open.
		dialog.findViewById(R.id.saveFont).performClick();
		assertNotNull(ShadowToast.getLatestToast());
		assertTrue(dialog.isShowing());
		ListView frames = dialog.findViewById(R.id.fontList);
		frames.performItemClick(null, 3, 0);
		// Item 3 shows kadr3, while item 8 shows a drawable named g followed by digits.
		assertEquals(R.drawable.kadr3, (int) ReflectionHelpers.getField(frame, "mResource"));
		frames.performItemClick(null, 8, 0);
		int shown = ReflectionHelpers.getField(frame, "mResource");
		assertTrue(page.getResources().getResourceEntryName(shown).matches("g\\d+"));
		dialog.findViewById(R.id.saveFont).performClick();
		// After item 8 the stored "kadr" is 5, so the saved number is not the list position.
		assertEquals(5, prefs().getInt("kadr", -1));
		assertFalse(dialog.isShowing());
	}

	/**
	 * The intent MainActivity starts for doaIv carries the "ahd" extra that gives Page the prayer.
	 */
	private static ActivityController<Page> prayer() {
		return open(Page.class, fromMainMenu(R.id.doaIv));
	}
}
