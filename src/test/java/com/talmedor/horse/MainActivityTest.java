/*
 * Each test sets AsyncTasks to run inline and the media player to a 10000 ms track, builds
 * MainActivity through setup() and drains the main looper. The tests then cover the page pictures,
 * the load quality, the wallpaper button, music across pause and resume, and the tap menu, telling
 * pictures apart by their top-left pixel.
 */
package com.talmedor.horse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import org.acra.ErrorReporter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The app started as a device starts it: the application from the manifest, then MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	/**
	 * The expected top-left pixel of positions 0 to 3; the last is the wallpaper page.
	 */
	private static final int[] COLOURS = { 0xFFC82828, 0xFF28A03C, 0xFF2850C8, 0xFFE6B41E };

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private ViewPager pager;

	@Before
	public void start() {
		// Both overrides come before buildActivity, since setup() already starts page loads and
		// music.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		pager = (ViewPager) activity.findViewById(R.id.pager);
		// Runs the work the activity posted to the main looper, so pages and music are settled.
		idle();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ImageDetailFragment page(int position) {
		// For a position the pager has already built, the adapter hands back the existing fragment
		// instead of a new one.
		return (ImageDetailFragment) pager.getAdapter().instantiateItem(pager, position);
	}

	private void select(int position) {
		pager.setCurrentItem(position);
		idle();
	}

	private int colourShown(int position) {
		BitmapDrawable drawable = (BitmapDrawable) page(position).mPhotoView.getDrawable();
		return drawable.getBitmap().getPixel(0, 0);
	}

	@Test
	public void startInstallsCrashReportingAndOpensTheBook() {
		// ErrorReporter as the default handler shows that the application class from the manifest
		// ran before the activity.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ErrorReporter);
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
	}

	@Test
	public void eachPositionShowsTheNextPageThenTheWallpaper() {
		// Three numbered pages plus the wallpaper.
		assertEquals(4, pager.getAdapter().getCount());
		for (int position = 0; position < 4; position++) {
			select(position);
			assertEquals(COLOURS[position], colourShown(position));
		}
	}

	@Test
	public void pageShowingLoadsHighNeighboursLowAndTurningUpgradesOnce() {
		View progress = activity.findViewById(R.id.progressBarImage);
		assertEquals(QUALITY.HIGH, page(0).task.mQuality);
		// At start page 0 shows, so it loads HIGH, while its neighbour, page 1, loads LOW.
		assertEquals(QUALITY.LOW, page(1).task.mQuality);

		select(1);
		ImageDetailFragment.ImageAsyncTask upgrade = page(1).task;
		// Turning to page 1 made onPageSelected replace its LOW task with a HIGH one.
		assertEquals(QUALITY.HIGH, upgrade.mQuality);
		// Tasks run inline, so by now the progress bar is hidden.
		assertEquals(View.GONE, progress.getVisibility());
		page(1).setImageRes();
		// Calling setImageRes again keeps the same task: a page upgrades only once.
		assertSame(upgrade, page(1).task);
	}

	@Test
	public void wallpaperPageSetsTheWallpaper() {
		select(3);
		// Only the wallpaper page shows the button.
		assertEquals(View.GONE, page(2).buttonSetAsWallPaper.getVisibility());
		assertEquals(View.VISIBLE, page(3).buttonSetAsWallPaper.getVisibility());

		page(3).buttonSetAsWallPaper.performClick();
		WallpaperManager manager = WallpaperManager.getInstance(activity);
		// The system wallpaper now holds page 3's picture.
		assertEquals(COLOURS[3], shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
		assertEquals("wallpaper set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void musicPlaysStopsWhenLeftAndGoesOnWhereItWas() {
		HorseImage horseImage = ImageDetailFragment.mHorseImage;
		assertTrue(horseImage.isPlayingMusic());
		// Advances the clock 1500 ms, within the 10000 ms track, so playback has a position to
		// keep.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		int kept = horseImage.getCurrentPosition();
		controller.pause();
		assertFalse(horseImage.isPlayingMusic());
		horseImage.audioPlayBack(AUDIO.PLAY);
		// After onPause has stopped the music, PLAY alone does not restart it.
		assertFalse(horseImage.isPlayingMusic());

		controller.resume();
		assertTrue(horseImage.isPlayingMusic());
		idle();
		// Playback went on from the kept position rather than restarting, and the kept value
		// reflects the 1500 ms already played.
		assertTrue(kept >= 1500 && horseImage.getCurrentPosition() >= kept);
	}

	@Test
	public void tapShowsMenuMusicButtonPausesAndPlaysTurningHidesIt() {
		View menu = activity.findViewById(R.id.menu);
		assertEquals(View.GONE, menu.getVisibility());
		long now = SystemClock.uptimeMillis();
		View photo = page(0).mPhotoView;
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// A DOWN and an UP at the same point and time make a tap, which PhotoView reports.
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(View.VISIBLE, menu.getVisibility());

		View music = activity.findViewById(R.id.buttonMusic);
		music.performClick();
		assertFalse(ImageDetailFragment.mHorseImage.isPlayingMusic());
		// The button toggles: the first click pauses, the second plays again.
		music.performClick();
		assertTrue(ImageDetailFragment.mHorseImage.isPlayingMusic());

		select(1);
		// Selecting another page hides the menu again.
		assertEquals(View.GONE, menu.getVisibility());
	}
}
