/*
 * Robolectric tests of the sound list screen, each opened from the main menu through the helpers
 * of AppTest. They check that the bundled track is copied to the card, and how tracks are played,
 * paused, seeked, saved, removed and downloaded. Files live under /mnt/sdcard/ahd, named by
 * Sounds.hashOf or by the plain track name. Download tests start a local HTTP server on port 8765
 * before opening the screen and stop it in finally, since each server binds that fixed port.
 */
package com.fennorex.soundapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class SoundsTest extends AppTest {

	/**
	 * First track name, whose file the screen copies from the raw resource R.raw.ali on open.
	 */
	static final String BUNDLED = "تشرف راننده کامیون";

	static File stored(String name) {
		return new File("/mnt/sdcard/ahd/" + Sounds.hashOf(name) + ".mp3");
	}

	static Sounds sounds() {
		return open(Sounds.class, fromMainMenu(R.id.soundIv)).get();
	}

	static ListView list(Sounds sounds) {
		return sounds.findViewById(R.id.listView1);
	}

	static View row(Sounds sounds, int position, int icon) {
		return sounds.trackAdapter.getView(position, null, list(sounds)).findViewById(icon);
	}

	static void longPress(Sounds sounds, int position) {
		list(sounds).getOnItemLongClickListener().onItemLongClick(list(sounds), null, position, position);
	}

	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idleFor(0);
	}

	@Test
	public void timesReadAsHoursMinutesAndWholeSeconds() {
		// 3723999 ms is 3723 whole seconds once the 999 ms are dropped: 3600 s is 1 hour and 123 s
		// is 2 minutes 3 seconds, giving 01:02:03.
		assertEquals("01:02:03", Sounds.formatTime(3723999));
	}

	@Test
	public void soundListCopiesTheBundledTrackOnceAndMarksStoredRows() throws Exception {
		Sounds sounds = sounds();
		assertEquals(Arrays.asList(BUNDLED, "مناجات", "زیارت"), Arrays.asList(sounds.trackNames));
		assertEquals("http://127.0.0.1:8765/monajat.mp3", sounds.trackFiles[1]);
		try (InputStream ali = sounds.getResources().openRawResource(R.raw.ali)) {
			assertArrayEquals(ali.readAllBytes(), Files.readAllBytes(stored(BUNDLED).toPath()));
		}
		assertEquals(View.VISIBLE, row(sounds, 0, R.id.playIV).getVisibility());
		assertEquals(View.INVISIBLE, row(sounds, 0, R.id.downloadIV).getVisibility());
		assertEquals(View.INVISIBLE, row(sounds, 1, R.id.playIV).getVisibility());
		assertEquals(View.VISIBLE, row(sounds, 1, R.id.downloadIV).getVisibility());

		// Overwriting the stored copy with one byte and reopening shows that an existing file is
		// kept rather than copied again.
		Files.write(stored(BUNDLED).toPath(), new byte[] {1});
		sounds();
		assertEquals(1, stored(BUNDLED).length());
	}

	@Test
	public void storedTrackPlaysWithItsBarAndLabelsAndSurvivesARecreate() throws Exception {
		ActivityController<Sounds> controller = open(Sounds.class, fromMainMenu(R.id.soundIv));
		Sounds sounds = controller.get();
		shadowOf(list(sounds)).performItemClick(0);
		assertTrue(sounds.player.isPlaying());
		assertEquals(DataSource.toDataSource(stored(BUNDLED).getPath()), shadowOf(sounds.player).getDataSource());
		idleFor(2000);
		await(() -> sounds.seekBar.getProgress() >= 2000 && sounds.elapsedLabel.getText().toString().equals("00:00:02"));
		assertEquals(Phone.DURATION, sounds.seekBar.getMax());
		// Either second is accepted, since the clock may move on between the await and this check.
		assertTrue(sounds.remainingLabel.getText().toString().matches("00:00:0[67]"));

		View playPause = sounds.findViewById(R.id.pause_play);
		playPause.performClick();
		assertFalse(sounds.player.isPlaying());
		// Real time passed while paused must not count: after 2000 ms more of play the bar reads
		// 4000 and not 5500.
		Thread.sleep(1500);
		playPause.performClick();
		assertTrue(sounds.player.isPlaying());
		idleFor(2000);
		await(() -> sounds.seekBar.getProgress() >= 4000 && sounds.elapsedLabel.getText().toString().equals("00:00:04"));
		playPause.performClick();
		Thread.sleep(1500);
		// setProgress alone does not call the touch callbacks, so onStopTrackingTouch is called by
		// hand to make the player seek.
		sounds.seekBar.setProgress(5000);
		shadowOf(sounds.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(sounds.seekBar);
		idleFor(0);
		assertEquals(5000, sounds.player.getCurrentPosition());

		MediaPlayer left = sounds.player;
		Sounds recreated = controller.recreate().get();
		idleFor(0);
		// Recreating releases the old player and keeps the track, the paused state and the 5000 ms
		// position.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(left).getState());
		assertEquals(0, recreated.currentTrack);
		assertFalse(recreated.player.isPlaying());
		assertEquals(5000, recreated.player.getCurrentPosition());

		// Turned while playing, with a label update that the updater posted not yet run.
		recreated.findViewById(R.id.pause_play).performClick();
		await(() -> recreated.seekBar.getProgress() == 5000);
		idleFor(0);
		// Waits up to 300 × 10 ms = 3 s of real time for the updater to post work, so the recreate
		// below runs with that post still queued.
		for (int i = 0; i < 300 && shadowOf(Looper.getMainLooper()).isIdle(); i++)
			Thread.sleep(10);
		assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
		left = recreated.player;
		Sounds turned = controller.recreate().get();
		idleFor(0);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(left).getState());
		assertEquals(0, turned.currentTrack);
		assertTrue(turned.player.isPlaying());
		// Played on from 5000 ms for the time the turn took on the clock.
		assertTrue(turned.player.getCurrentPosition() >= 5000 && turned.player.getCurrentPosition() < 6000);
	}

	@Test
	public void playAndSaveFindThePlainNameBeforeTheHashedName() throws Exception {
		File plain = new File("/mnt/sdcard/ahd/زیارت.mp3");
		// A plain-named file on the card makes row 2 playable and is played instead of the hashed
		// path.
		Files.write(plain.toPath(), new byte[] {7, 7});
		Sounds sounds = sounds();
		assertEquals(View.VISIBLE, row(sounds, 2, R.id.playIV).getVisibility());
		shadowOf(list(sounds)).performItemClick(0);
		MediaPlayer first = sounds.player;
		idleFor(0);
		shadowOf(list(sounds)).performItemClick(2);
		// Starting a second track ends the first player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertEquals(DataSource.toDataSource(plain.getPath()), shadowOf(sounds.player).getDataSource());
		sounds.player.pause();
		sounds.findViewById(R.id.save).performClick();
		// The saved copy takes the hashed name even though the source file had the plain name.
		assertArrayEquals(new byte[] {7, 7}, Files.readAllBytes(Paths.get("/mnt/sdcard/" + Sounds.hashOf("زیارت") + ".mp3")));
	}

	@Test
	public void longPressThenSaveCopiesTheTrackToTheCard() throws Exception {
		File copy = new File("/mnt/sdcard/" + Sounds.hashOf(BUNDLED) + ".mp3");
		// Deleting first makes the check below depend on this save alone.
		copy.delete();
		Sounds sounds = sounds();
		View save = sounds.findViewById(R.id.save);
		save.performClick();
		// Save with no row chosen only toasts; a long press is what selects a row for save and
		// remove.
		assertEquals("لطفا یکی از موسیقی ها را انتخاب کنید. ", ShadowToast.getTextOfLatestToast());
		longPress(sounds, 0);
		save.performClick();
		assertArrayEquals(Files.readAllBytes(stored(BUNDLED).toPath()), Files.readAllBytes(copy.toPath()));
		assertEquals(copy.getPath(), ShadowToast.getTextOfLatestToast());
		longPress(sounds, 1);
		save.performClick();
		// Row 1 has no stored file, so saving it fails with a toast.
		assertEquals("ذخیره سازی با مشکل مواجه شد ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void removeAsksThenDeletesThePlainOrHashedFile() throws Exception {
		Sounds sounds = sounds();
		View remove = sounds.findViewById(R.id.remove);
		remove.performClick();
		assertEquals("لطفا یکی از گزینه ها را انتخاب کنید.", ShadowToast.getTextOfLatestToast());
		longPress(sounds, 0);
		remove.performClick();
		// The negative answer keeps the file; only the positive one deletes it.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(stored(BUNDLED).exists());
		remove.performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(stored(BUNDLED).exists());
		// Once the file is gone the row offers download again.
		assertEquals(View.VISIBLE, row(sounds, 0, R.id.downloadIV).getVisibility());

		File plain = new File("/mnt/sdcard/ahd/مناجات.mp3");
		plain.createNewFile();
		longPress(sounds, 1);
		remove.performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		// A plain-named file is removed just as a hashed one is.
		assertFalse(plain.exists());
		assertEquals("فایل با موفقیت حذف شده.", ShadowToast.getTextOfLatestToast());
		remove.performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		// Removing the same row again finds no file and toasts.
		assertEquals("فایل وجود ندارد.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tappingAnUnstoredTrackDownloadsItFromTheServer() throws Exception {
		// A latch already at zero means /stalled would never block.
		HttpServer server = serve(new CountDownLatch(0));
		try {
			Sounds sounds = sounds();
			shadowOf(list(sounds)).performItemClick(1);
			// The dialog shows at once while the download runs off the main thread, so the test
			// waits for it to close.
			assertTrue(sounds.progressDialog.isShowing());
			await(() -> !sounds.progressDialog.isShowing());
			assertArrayEquals(Files.readAllBytes(Paths.get("stubs/sounds/monajat.mp3")), Files.readAllBytes(stored("مناجات").toPath()));
			assertEquals("فایل با موفقیت دانلود شد.", ShadowToast.getTextOfLatestToast());
			// With a known content length the dialog ends at 100.
			assertEquals(100, sounds.progressDialog.getProgress());
			assertEquals(View.VISIBLE, row(sounds, 1, R.id.playIV).getVisibility());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void downloadFailuresToastAndAnUnknownLengthKeepsTheDialogIndeterminate() throws Exception {
		// Held at one so /stalled sends its first byte and then waits until the test releases it.
		CountDownLatch release = new CountDownLatch(1);
		HttpServer server = serve(release);
		try {
			Sounds sounds = sounds();
			String failed = "دانلود با مشکل مواجه شد. لطفا از اتصال خود به اینترنت اطمینان حاصل کنید. ";
			// A 404 and a string that is not a URL both give the same toast and leave no file
			// behind.
			for (String url : new String[] {"http://127.0.0.1:8765/missing.mp3", "no url"}) {
				sounds.trackFiles[1] = url;
				shadowOf(list(sounds)).performItemClick(1);
				await(() -> !sounds.progressDialog.isShowing());
				assertEquals(failed, ShadowToast.getTextOfLatestToast());
				assertFalse(stored("مناجات").exists());
			}

			sounds.trackFiles[1] = "http://127.0.0.1:8765/unknown-length";
			shadowOf(list(sounds)).performItemClick(1);
			await(() -> !sounds.progressDialog.isShowing());
			// A length of 0 makes the server send chunks with no length, so the dialog cannot show
			// progress; the three bytes are still stored.
			assertTrue(sounds.progressDialog.isIndeterminate());
			assertEquals(3, stored("مناجات").length());

			sounds.trackFiles[2] = "http://127.0.0.1:8765/stalled";
			shadowOf(list(sounds)).performItemClick(2);
			// The cancel listener holds the running DownloadTask in a field named task.
			DownloadTask task = ReflectionHelpers.getField(shadowOf(sounds.progressDialog).getOnCancelListener(), "task");
			sounds.progressDialog.cancel();
			idleFor(0);
			assertTrue(task.isCancelled());
			release.countDown();
			// After release, the cancelled task must delete its partial file and let go of the
			// wake lock.
			await(() -> !stored("زیارت").exists() && !ShadowPowerManager.getLatestWakeLock().isHeld());
			assertEquals(View.VISIBLE, row(sounds, 2, R.id.downloadIV).getVisibility());
		} finally {
			// Released again in finally so a handler waiting on /stalled does not hold up stop.
			release.countDown();
			server.stop(0);
		}
	}

	/**
	 * The download server's stand-in on its port: the files of stubs/sounds, a body of unknown
	 * length, one that stalls until released, and 404 for anything else.
	 */
	static HttpServer serve(CountDownLatch release) throws Exception {
		// Port 8765 matches the track URLs the screen is given.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// The path is resolved against stubs/sounds under the working directory.
			File file = new File("stubs/sounds" + path);
			try (OutputStream body = exchange.getResponseBody()) {
				if (file.isFile()) {
					exchange.sendResponseHeaders(200, file.length());
					body.write(Files.readAllBytes(file.toPath()));
				} else if (path.equals("/unknown-length")) {
					// A length of 0 means chunked encoding in this server.
					exchange.sendResponseHeaders(200, 0);
					body.write(new byte[] {1, 2, 3});
				} else if (path.equals("/stalled")) {
					// Two bytes are promised but one is flushed, so the client reads part of the
					// body and then blocks.
					exchange.sendResponseHeaders(200, 2);
					body.write(1);
					body.flush();
					release.await();
					body.write(2);
				} else {
					// A length of -1 sends the status with no body.
					exchange.sendResponseHeaders(404, -1);
				}
			} catch (InterruptedException e) {
				// The interrupt flag is set again so the server thread can see it.
				Thread.currentThread().interrupt();
			}
		});
		server.start();
		return server;
	}
}
