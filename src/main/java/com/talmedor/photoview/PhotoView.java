/*
 * Reports each finished touch on a page picture to its listener as a tap, given as fractions of
 * the view's size.
 */
package com.talmedor.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The ImageView of a page, telling its OnPhotoTapListener of taps.
 */
public class PhotoView extends ImageView {

	private PhotoViewAttacher.OnPhotoTapListener mPhotoTapListener;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
		mPhotoTapListener = listener;
	}

	/**
	 * A touch that goes down and up here is a tap; a swipe is taken by the pager, which cancels it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && mPhotoTapListener != null) {
			// A tap at x 50 in a 200-wide view reports 0.25.
			mPhotoTapListener.onPhotoTap(this, event.getX() / getWidth(), event.getY() / getHeight());
		}
		// Taking every event, ACTION_DOWN included, is what lets the later ACTION_UP arrive here.
		return true;
	}
}
