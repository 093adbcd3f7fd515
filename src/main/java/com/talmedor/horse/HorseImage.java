package com.talmedor.horse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * HorseImage class
 * deals with meta data of bitmap allocation, bitmap creation from assets and media player
 * With all application specific matters excluded, use of this class is below.
 * Creates new HorseImage
 * sets metrics for calculating correct page size
 * reads in files from assets on construction
 * call audio for media control of background music
 * and retrieve image data and audio files from assets
 */

public class HorseImage {



	private final String PAGES_FOLDER = "pages";
	private final String TAG = "HorseImage";
	private Context context;
	private String backGroundMusic = null;
	private static int MAX_WIDTH = 2000;
	private static int MAX_HEIGHT = 2000;
	private DisplayMetrics cMetrics;
	private MediaPlayer mediaPlayer;

	private ArrayList<Horse> horseImages;
	private ArrayList<Horse> wallPapers;




	/**
	 * Sets data to perform byte math
	 * @param metrics
	 */
	public void setMetrics(DisplayMetrics metrics){
		cMetrics = metrics;

	}

	/**
	 * Assets are scanned at construction, so the page lists are ready before any getter.
	 * setMetrics must still be called before calculateBitmapSize, which reads cMetrics.
	 */
	public HorseImage(Context context){
		this.context = context;
		getFilesFromAssets();
	}




	@SuppressLint("DefaultLocale")
	/**
	 * method is to filter files contained in pages
	 * allocates data for primitive lists horseimages and wallpapers
	 */
	private void getFilesFromAssets() {
		horseImages = new ArrayList<Horse>();
		wallPapers = new ArrayList<Horse>();

		
		try {
			// Only a root asset entry named pages, ignoring case, is scanned. An IOException
			// leaves both lists empty but non-null.
			String dir[] = context.getAssets().list("");
			for (String d : dir) {
				if (!d.toLowerCase().equals(PAGES_FOLDER)) {
					continue;
				}
				getImages(d);
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.d(TAG,"Folder does not exist or Invalid folder name. (images or text)");
		}

		
	}

	/**
	 * From assets folder call this method to load all resources
	 * loops through assets/pages and sorts all relevant data
	 */
	private void getImages(String folder) {
		try {
			String files[] = context.getAssets().list(folder);
			for (String file : files) {
				if (Utils.isImage(file)) {
					int index = -1;
					String fileNameNoExt = file.substring(0,
							file.indexOf('.'));
					// A name accepted as a page number is never also checked as a wallpaper
					// number.
					if (Utils.getPageNumber(fileNameNoExt) >= 0) {
						int num = Utils.getPageNumber(fileNameNoExt);
						// If this page number already exists, the later file replaces its image,
						// so the last listed file wins.
						for (int count = 0; count < horseImages.size(); count++) {
							if (horseImages.get(count).getPageNumber() == num) {
								index = count;
							}
						}
						if (index < 0) {
							Horse horsePage = new Horse();
							horsePage.setPageNumber(num);
							horsePage.setImageUrl(file);
							horsePage.setWallPaper(false);
							horseImages.add(horsePage);
						}else {
							horseImages.get(index).setImageUrl(file);
						}
					} else if (Utils.getWallPaperNumber(fileNameNoExt) >= 0) {
						int num = Utils.getWallPaperNumber(fileNameNoExt);
						for (int count = 0; count < wallPapers.size(); count++) {
							if (wallPapers.get(count).getPageNumber() == num) {
								index = count;
							}
						}
						if (index < 0) {
							Horse wallPage = new Horse();
							wallPage.setPageNumber(num);
							wallPage.setImageUrl(file);
							wallPage.setWallPaper(true);
							wallPapers.add(wallPage);
						}else {
							wallPapers.get(index).setImageUrl(file);
						}

					} else {
						Log.d(TAG, "Invalid Page Number");
					}
				} else if (Utils.isAudioFile(file)) {
					// Only one background track is kept, and the last audio file listed wins.
					backGroundMusic = file;
				}

			}
			if(wallPapers != null && horseImages != null){
				//appends wallpapers as the last pages
				for(Horse wallpaper : wallPapers){
					// Wallpapers are renumbered after the pages, in list order. With 3 pages and 2
					// wallpapers they become pages 4 and 5, whatever their own numbers were.
					wallpaper.setPageNumber(horseImages.size()+1);
					horseImages.add(wallpaper);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.d(TAG, "Images do not exist");
		}
	}
	
	public ArrayList<Horse> getHorseImages(){
		return horseImages;
	}

	/** 
	 * @return the size of the horseimages
	 */
	public int getSize() {
		
	return horseImages.size();
	}
	

	/**
	 * this method return the image as a stream
	 * @param position the pager position
	 * @return InputStream an Inputstream based on which image position is passed
	 */
	public InputStream getImageFromAsset(int position ) {
		InputStream imageStream = null;
		try {
			// Returns null when no horse has page number position + 1 or the asset cannot be opened.
			// Otherwise the stream is returned open.
			if(getHorseAtPosition(position) != null){
				
			imageStream = context.getAssets().open( PAGES_FOLDER +"/"+ getHorseAtPosition(position).getImageUrl() );
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return imageStream;
	}
	
	/**
	 * 
	 * @param position
	 * @return boolean wallPaper
	 */
	public boolean isWallPaper(int position){
		// This looks up by list position, unlike getImageFromAsset, which matches page number
		// position + 1.
		return horseImages.get(position).isWallPaper();
	}
	
	/**
	 * end of image calls for intialisation of fragmentadapterpager
	 */
	
	
	
	/**
	 * @param position zero based pager position
	 * @return the horse whose page number is position + 1, or null
	 */
	private Horse getHorseAtPosition(int position){
		for(Horse horsePage : horseImages){
			// add one because arraylist starts at 0 and pages start at 1
			if (horsePage.getPageNumber() == position+1) {
				return horsePage;
			}
		}
		return null;
	}
	
	
	
	/********************************/
	/* START OF AUDIO INFORMATION */
	/********************************/
	public void playBackgroundMusic(int currentposition){
	      
		if (backGroundMusic != null) {
			Log.d("pages", backGroundMusic);
			try {
				// Each call builds a new MediaPlayer, and the field then refers only to the newest
				// one.
				AssetFileDescriptor afd = context.getAssets().openFd(PAGES_FOLDER + "/" + backGroundMusic);
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				// The descriptor may be closed once setDataSource has returned.
				afd.close();
				mediaPlayer.prepare();
				mediaPlayer.start();
				// The position is in milliseconds and is applied after start. Looping restarts the
				// track when it ends.
				mediaPlayer.seekTo(currentposition);
				mediaPlayer.setLooping(true);
				
				
			} catch (IOException e) {
				e.printStackTrace(); 
			}
			
			
		} 
	}
	
	public int getCurrentPosition(){
		int currentPosition = 0;
		if(mediaPlayer != null){
			currentPosition = mediaPlayer.getCurrentPosition();
		}
		return currentPosition;
	}
	
	public boolean isPlayingMusic(){
		boolean isPlaying = false;
		
		if(mediaPlayer!= null){
			isPlaying = mediaPlayer.isPlaying();
		}
		
		return isPlaying;
	}
	



	/**
	 * Controls the audio playback of the media player
	 * STOP, PLAY, PAUSE
	 * @param control constant to control playback with
	 */
	public void audioPlayBack(AUDIO control){

		// Does nothing until playBackgroundMusic has created a player. STOP also releases the
		// player's resources and drops it, so nothing plays until playBackgroundMusic is called again.
		if(mediaPlayer != null){

			switch (control) {
			case PAUSE:
				mediaPlayer.pause();
				break;
			case STOP:
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
				break;
			case PLAY:
				mediaPlayer.start();
			}
		}



	}
	/**
	 * end of audio information
	 */
	
	
	
	/**
	 * START OF BITMAP INFORMATION
	 * 
	 * FIND THE SCALE TO BE SAMPLED AT SO OOM EXCEPTION DOES NOT OCCUR
	 */
	
	 /**
	  * 
	  * @param imageNum
	  * @param quality
	  * @return Bitmap
	  */
	public synchronized Bitmap decodeBitmap(int imageNum,QUALITY quality){
		Bitmap bitmap = null;
		InputStream in = getImageFromAsset(imageNum);
	
		if(in!= null){
		
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		opt.inPurgeable = true;

		BitmapFactory.decodeStream(in, null, opt);
		opt.inSampleSize = calculateBitmapSize(opt.outWidth, opt.outHeight,quality);
		closeStream(in);

		opt.inJustDecodeBounds = false;
		in = getImageFromAsset(imageNum);
		bitmap = BitmapFactory.decodeStream(in, null, opt);
		closeStream(in);
		}
		return bitmap;
	}

	/**
	 * Closes a stream from getImageFromAsset once it has been decoded.
	 */
	private void closeStream(InputStream in) {
		try {
			if (in != null) {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Returns a BitmapFactory inSampleSize: -2 for HIGH, 6 for LOW, and otherwise the image width
	 * divided by its fitted width in a box a tenth of the screen, rounded up.
	 */
	public synchronized int calculateBitmapSize(final int width, final int height, QUALITY quality) {
	
		boolean landScape = false;
		
		if(width > height){
			landScape = true;
		}
		int calculatedWidth = width;
		int scaledHeight = cMetrics.heightPixels/10;
		int scaledWidth = cMetrics.widthPixels/10;
		int sampleSize = 0;
		
		if(quality == QUALITY.HIGH){
			scaledHeight = MAX_HEIGHT;
			scaledWidth = MAX_WIDTH;
			sampleSize = -2;
		}else if(quality == QUALITY.LOW){
			sampleSize = 6;
		}else {
		
				
			if(landScape){
				float aspectRatioImage = (float) height / width;
				float aspectRatioView = (float) scaledHeight / scaledWidth;
				// Landscape compares height/width ratios and portrait compares width/height, to
				// decide which side of the box limits the image.
				if (aspectRatioImage < aspectRatioView) {
					calculatedWidth = scaledWidth;
				} else {
					calculatedWidth = width * scaledHeight / height;
				}
				
			}else {
				float aspectRatioImage = (float) width / height;
				float aspectRatioView = (float) scaledWidth / scaledHeight;
				if (aspectRatioImage < aspectRatioView) {
					calculatedWidth = width * scaledHeight / height;
				} else {
					calculatedWidth = scaledWidth;
				}
				}
			
			// Example: a 1000x2000 portrait image on a 1080x1920 screen gives a 108x192 box and
			// calculatedWidth 1000*192/2000 = 96, so the sample size is ceil(10.4) = 11.
			float sampleSizeF = (float) width / calculatedWidth;
			sampleSize = (int) Math.round(Math.ceil(sampleSizeF));
			Log.d(TAG,sampleSize+" Sample Szie");
		}
		return sampleSize;
	}
	
	
}
