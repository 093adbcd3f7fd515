/*
 * Shows the book as a pager whose page count and page fragments both come from one HorseImage
 * created here. Selecting a page stores it in the static currentPage, asks that page's fragment to
 * set its picture again, and hides the menu. The music button toggles between play and pause by
 * asking HorseImage whether music is playing. The playback position is saved in onPause before
 * stopping and passed back in onResume, so the music goes on where it left off.
 */
package com.talmedor.horse;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The book: one ImageDetailFragment a page in a ViewPager, a menu with the music button,
 * and the background music while the activity is in front.
 */
public class MainActivity extends FragmentActivity {

	/** The pager position showing now. */
	static int currentPage = 0;
	/**
	 * Static so the static hideMenu can reach it; each onCreate replaces it with the newest
	 * activity's menu.
	 */
	private static View mMenu;
	private HorseImage mHorseImage;
	private ViewPager mPager;
	private FragmentStatePagerAdapter mAdapter;
	private int mMusicPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The static value survives a recreated activity in the same process, so it is reset here
		// to match the pager's first page.
		currentPage = 0;
		mHorseImage = new HorseImage(this);
		mHorseImage.setMetrics(getResources().getDisplayMetrics());
		mMenu = findViewById(R.id.menu);

		mAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return mHorseImage.getSize();
			}

			@Override
			public Fragment getItem(int position) {
				return ImageDetailFragment.newInstance(position, mHorseImage);
			}
		};
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				currentPage = position;
				// The page is already built, as a neighbour, so this returns its fragment.
				((ImageDetailFragment) mAdapter.instantiateItem(mPager, position)).setImageRes();
				hideMenu(true);
			}
		});

		findViewById(R.id.buttonMusic).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mHorseImage.isPlayingMusic()) {
					mHorseImage.audioPlayBack(AUDIO.PAUSE);
				} else {
					mHorseImage.audioPlayBack(AUDIO.PLAY);
				}
			}
		});
	}

	/**
	 * @param hide true hides the menu, false shows it
	 */
	static void hideMenu(boolean hide) {
		mMenu.setVisibility(hide ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mHorseImage.playBackgroundMusic(mMusicPosition);
	}

	@Override
	protected void onPause() {
		mMusicPosition = mHorseImage.getCurrentPosition();
		mHorseImage.audioPlayBack(AUDIO.STOP);
		super.onPause();
	}
}
