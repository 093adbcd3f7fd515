/*
 * Plain holder for one page; the setters take any value unchecked, and fields start as 0, null and
 * false.
 */
package com.talmedor.horse;

/**
 * One page of the book: its page number, its file in assets/pages and whether it is a wallpaper.
 */
public class Horse {

	/**
	 * Shipped pages count from 1; wallpaper1.png gets 4, after the three pages.
	 */
	private int pageNumber;
	private String imageUrl;
	private boolean wallPaper;

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public boolean isWallPaper() {
		return wallPaper;
	}

	public void setWallPaper(boolean wallPaper) {
		this.wallPaper = wallPaper;
	}
}
