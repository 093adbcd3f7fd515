/*
 * Checks HorseImage's page list against the files shipped in assets/pages, then the Utils naming
 * rules, rejected names included.
 */
package com.talmedor.horse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The pages found in the shipped assets/pages, and the naming rules that find them.
 */
@RunWith(RobolectricTestRunner.class)
public class HorseImageTest {

	@Test
	public void pagesAreFoundByNumberAndTheWallpaperFollowsThem() {
		// The application context makes HorseImage read the real packaged assets.
		ArrayList<Horse> horses = new HorseImage(RuntimeEnvironment.getApplication()).getHorseImages();
		String[] files = { "1.png", "2.png", "3.png", "wallpaper1.png" };
		// The count is exact, so any extra matching file in assets/pages fails the test.
		assertEquals(files.length, horses.size());
		for (int i = 0; i < files.length; i++) {
			assertEquals(i + 1, horses.get(i).getPageNumber());
			assertEquals(files[i], horses.get(i).getImageUrl());
			// Only index 3, the wallpaper, is flagged.
			assertEquals(i == 3, horses.get(i).isWallPaper());
		}
	}

	@Test
	public void namingRules() {
		assertTrue(Utils.isImage("1.png") && Utils.isImage("2.JPG") && Utils.isImage("a.jpeg"));
		// "png" lacks a name before the dot; ".gif" is not an accepted extension.
		assertFalse(Utils.isImage("music.wav") || Utils.isImage("png") || Utils.isImage("1.gif"));
		assertTrue(Utils.isAudioFile("a.mp3") && Utils.isAudioFile("b.OGG") && Utils.isAudioFile("c.wav"));
		assertFalse(Utils.isAudioFile("1.png") || Utils.isAudioFile("mp3"));
		assertEquals(12, Utils.getPageNumber("12"));
		assertEquals(-1, Utils.getPageNumber("1a"));
		// The minus sign is not a digit, so negatives are rejected, not parsed.
		assertEquals(-1, Utils.getPageNumber("-1"));
		assertEquals(-1, Utils.getPageNumber(""));
		assertEquals(2, Utils.getWallPaperNumber("WallPaper2"));
		assertEquals(-1, Utils.getWallPaperNumber("wallpaper"));
		// Letters between "wallpaper" and the number make the name invalid.
		assertEquals(-1, Utils.getWallPaperNumber("wallpaperx1"));
		assertEquals(-1, Utils.getWallPaperNumber("cover1"));
	}
}
