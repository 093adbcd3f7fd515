/*
 * Runs the Start test from a main method, launching the app once under Robolectric with native
 * graphics, printing the page count, the shown page and the music state, and saving a picture of
 * the whole window.
 */
package com.talmedor.horse;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;

/**
 * Starts the app on Robolectric as a device does, prints what the screen shows and saves it as
 * target/screenshot.png. Run it with: mvn -q test-compile exec:java
 */
public class Launcher {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		// The exit code is 0 when the test passed and 1 otherwise, so scripts can check the run.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Start {

		@Test
		public void start() throws Exception {
			// The host's part: the device's audio decoder, and its thread for the page loads.
			ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
			// Tasks run inline on the calling thread, so page loads finish before the checks.
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			shadowOf(Looper.getMainLooper()).idle();

			ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
			System.out.println("pages: " + pager.getAdapter().getCount());
			// The pager counts from 0; adding 1 gives the page number.
			System.out.println("page showing: " + (pager.getCurrentItem() + 1));
			System.out.println("music playing: " + ImageDetailFragment.mHorseImage.isPlayingMusic());

			View screen = activity.getWindow().getDecorView();
			// createBitmap throws on a zero width or height, so the window must be laid out by
			// now.
			Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(shot));
			try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
				shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screenshot: target/screenshot.png");
		}
	}
}
