/*
 * Reads asset file names: the file kind from the extension, and the page or wallpaper number from
 * the base name.
 */
package com.talmedor.horse;

import java.util.Locale;

/**
 * The naming rules of the files in assets/pages.
 */
public class Utils {

	private static final String WALLPAPER = "wallpaper";

	/**
	 * @return true for a .png, .jpg or .jpeg file, in any case
	 */
	public static boolean isImage(String fileName) {
		// Locale.US keeps lower-casing independent of the device language; ".+" needs a name
		// before the dot, so "png" fails.
		return fileName.toLowerCase(Locale.US).matches(".+\\.(png|jpe?g)");
	}

	/**
	 * @return true for a .mp3, .ogg or .wav file, in any case
	 */
	public static boolean isAudioFile(String fileName) {
		return fileName.toLowerCase(Locale.US).matches(".+\\.(mp3|ogg|wav)");
	}

	/**
	 * @param name file name without extension
	 * @return the page number when the name is digits alone, else -1
	 */
	public static int getPageNumber(String name) {
		// At most nine digits always fits an int, so parseInt cannot overflow; "-1", "1a" and ""
		// give -1.
		return name.matches("[0-9]{1,9}") ? Integer.parseInt(name) : -1;
	}

	/**
	 * @param name file name without extension
	 * @return the number after "wallpaper", in any case, when digits alone follow it, else -1
	 */
	public static int getWallPaperNumber(String name) {
		if (!name.toLowerCase(Locale.US).startsWith(WALLPAPER)) {
			return -1;
		}
		// "WallPaper2" gives 2; "wallpaper" leaves "" and gives -1.
		return getPageNumber(name.substring(WALLPAPER.length()));
	}
}
