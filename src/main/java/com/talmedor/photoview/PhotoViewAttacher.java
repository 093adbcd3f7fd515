package com.talmedor.photoview;

import android.view.View;

/**
 * Holds the listener type of PhotoView's taps.
 */
public class PhotoViewAttacher {

	/**
	 * Called on a tap on the picture.
	 */
	public interface OnPhotoTapListener {

		/**
		 * @param view the PhotoView tapped
		 * @param x where the tap was, as a fraction (0 to 1) of the view's width
		 * @param y where the tap was, as a fraction (0 to 1) of the view's height
		 */
		void onPhotoTap(View view, float x, float y);
	}
}
