/*
 * Shows one pager page image and offers to set wallpaper pages as the device wallpaper.
 * newInstance stores the zero-based position in the arguments and keeps the HorseImage in a static
 * field; onCreate reads the position back. onActivityCreated starts an ImageAsyncTask that decodes
 * the current page at HIGH quality and every other page at LOW quality, and setImageRes later
 * upgrades a LOW page once. The task decodes off the UI thread, then puts the result in the
 * PhotoView, hides the progress bar and reveals the wallpaper button for wallpaper pages.
 */
package com.talmedor.horse;

import android.app.WallpaperManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.talmedor.photoview.PhotoView;
import com.talmedor.photoview.PhotoViewAttacher;

import java.io.IOException;
import java.io.InputStream;

/**
 * This fragment shows a single page image, loaded in low or high quality,
 * and lets wallpaper pages be set as the device wallpaper.
 */
public class ImageDetailFragment extends Fragment{


	/**
	 * Key under which newInstance stores the pager position and onCreate reads it back.
	 */
	private static final String IMAGE_DATA_EXTRA = "resId";



	PhotoView mPhotoView;
	private int mImageNum;
	ProgressBar imageProgress;
	/**
	 * Static, so every newInstance call overwrites it and all instances share the HorseImage
	 * passed in last.
	 */
	static HorseImage mHorseImage;
	BitmapDrawable drawable;
	Button buttonSetAsWallPaper;
	/**
	 * Set once a HIGH quality decode has been started, so setImageRes starts at most one upgrade.
	 */
	boolean imageQualityHigh = false;
	ImageAsyncTask task;
	/**
	 * HorseImage maps this zero-based position to page number imageNum + 1, so position 0 shows
	 * page 1.
	 */
	static ImageDetailFragment newInstance(int imageNum,HorseImage horseImage) {
		final ImageDetailFragment f = new ImageDetailFragment();

		final Bundle args = new Bundle();
		args.putInt(IMAGE_DATA_EXTRA, imageNum);
		f.setArguments(args);
		mHorseImage = horseImage;
		return f;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to -1 when the fragment was created without arguments.
		mImageNum = getArguments() != null ? getArguments().getInt(
				IMAGE_DATA_EXTRA) : -1;

	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.image_detail_fragment, null);
		mPhotoView = (PhotoView) view.findViewById(R.id.fragmentImage);
		buttonSetAsWallPaper = (Button)view.findViewById(R.id.buttonSetAsWallPaper);
		
		mPhotoView.setOnPhotoTapListener(new PhotoTapListener());
		buttonSetAsWallPaper.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WallpaperManager wallPaperManager = WallpaperManager.getInstance(getActivity());
				try {
					// Opened per click and closed once setStream has copied it.
					InputStream wallPaperStream = mHorseImage.getImageFromAsset(mImageNum);
					wallPaperManager.setStream(wallPaperStream);
					wallPaperStream.close();
					Toast.makeText(getActivity(), "wallpaper set" , Toast.LENGTH_SHORT).show();
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), "wallpaper not set" , Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		return view;
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Decoding starts only when the host is MainActivity and a HorseImage has been supplied;
		// otherwise the view stays empty.
		if (MainActivity.class.isInstance(getActivity()) && mHorseImage != null) {
 
				// LOW makes HorseImage use a fixed sample size of 6, so a 3000 px wide page
				// decodes to 500 px.
				if(mImageNum != MainActivity.currentPage){
				task = new ImageAsyncTask(QUALITY.LOW);
				task.execute(mImageNum);
				imageQualityHigh = false;
				}else {
				task = new ImageAsyncTask(QUALITY.HIGH);
				task.execute(mImageNum);
				imageQualityHigh = true;
				}
				
		}
		super.onActivityCreated(savedInstanceState);
	}
	
	

	public class ImageAsyncTask extends
			AsyncTask<Integer, Void, Drawable> {
		QUALITY mQuality;
		public ImageAsyncTask(QUALITY quality) {
			mQuality = quality;
		}

		@Override
		protected void onPreExecute() {
			// The progress bar is looked up in the activity's layout, not the fragment's, and is
			// shown only for HIGH decodes.
			if (mQuality != QUALITY.LOW) {
				imageProgress = (ProgressBar) getActivity().findViewById(
						R.id.progressBarImage);
				imageProgress.setVisibility(View.VISIBLE);
			}
			super.onPreExecute();
		}

		@Override
		protected Drawable doInBackground(Integer... params) {
			// When the fragment is detached, the field's previous value is returned, which is null
			// on a first run.
			if (isAdded()) {
				
				// decodeBitmap is synchronized, so concurrent tasks from several fragments decode
				// one at a time.
				drawable = new BitmapDrawable(getResources(),mHorseImage.decodeBitmap(mImageNum, mQuality));
				
			}

			return drawable;
		}

		@Override
		protected void onPostExecute(Drawable result) {
			if (result != null) {

				mPhotoView.setImageDrawable(result);
				mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				if (imageProgress != null) {
					imageProgress.setVisibility(View.GONE);
				}
				// Only wallpaper pages, which HorseImage appends after the normal pages, reveal
				// the button.
				if(mHorseImage.isWallPaper(mImageNum) && buttonSetAsWallPaper != null){
					buttonSetAsWallPaper.setVisibility(View.VISIBLE);
					
				}


			}
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

	}
	

	/**
	 * Each later call does nothing once imageQualityHigh is true.
	 */
	public void setImageRes(){
		if(!imageQualityHigh){
			task = new ImageAsyncTask(QUALITY.HIGH);
			try {
				task.execute(mImageNum);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			imageQualityHigh = true;
		}
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the PhotoView's reference to the decoded bitmap when the fragment is destroyed.
		mPhotoView.setImageDrawable(null);
	}

	@Override
	public void onDetach() {
		
		super.onDetach();
	}






	@Override
	public void onPause() {
		
		super.onPause();
	}

	@Override
	public void onResume() {
		
		super.onResume();
	}


	private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

		@Override
		public void onPhotoTap(View view, float x, float y) {
			
			// Any tap on the image calls MainActivity.hideMenu with false.
			MainActivity.hideMenu(false);

		}

	}

}
