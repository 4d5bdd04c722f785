/*
 * Shows a screen with four notice tabs; the tab strip and the view pager are linked in both
 * directions. Each tab's title comes from tabTitleIds, and MenuPagerAdapter builds its fragment by
 * position. The close button and back both finish with a slide-out animation.
 */
package com.lordefen.wk.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.fragment.NoticeFragment;
import com.lordefen.wk.fragment.NoticeFragment2;
import com.lordefen.wk.fragment.NotificationFragment;
import com.lordefen.wk.fragment.NotificationFragment2;
import com.lordefen.wk.view.MViewPager;

public class NoticeActivity extends BaseActivity {

	MViewPager viewPager;
	private MenuPagerAdapter pagerAdapter;

	/**
	 * Order must match the cases in getItem, because getCount and getPageTitle both index this
	 * array.
	 */
	private final int[] tabTitleIds = new int[] {

			R.string.notice_tab_1
			, R.string.notice_tab_4
			, R.string.notice_tab_2
			, R.string.notice_tab_3

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
		setSupportActionBar(toolbar);

		ImageButton btnClose = (ImageButton) findViewById(R.id.btn_close);
		btnClose.setOnClickListener(new NoticeBackListener(NoticeActivity.this));
		
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(R.string.more_menu_msg);

		TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_menu);
		viewPager = (MViewPager) findViewById(R.id.vp_content);

		// set viewPager
		pagerAdapter = new MenuPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Moves the tab indicator when pages are swiped; NoticeTabListener handles the other
		// direction, tab taps.
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		
		// control viewPager
		tabLayout.addOnTabSelectedListener(new NoticeTabListener(NoticeActivity.this));
		// Keeps all four pages alive, so their fragments are not rebuilt when the user switches
		// tabs.
		viewPager.setOffscreenPageLimit( tabTitleIds.length );

		tabLayout.setupWithViewPager(viewPager);

	}

	/*
	 * Pager Adapter
	 */
	class MenuPagerAdapter extends FragmentPagerAdapter {

		public MenuPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Creates a new fragment for each position, 0 to 3. The manager calls this only when no
		 * fragment exists for that page yet. Positions beyond 3 return null.
		 */
		@Override
		public Fragment getItem(int position) {

			switch (position) {

				case 0: 
					NotificationFragment notice	= NotificationFragment.newInstance();
					return notice;
					
				case 1: 
					NotificationFragment2 notice2 = NotificationFragment2.newInstance();
					return notice2;

				case 2: 
					NoticeFragment2 notice_sys	= NoticeFragment2.newInstance();
					return notice_sys;
					
				case 3: 
					NoticeFragment notice_app	= NoticeFragment.newInstance();
					return notice_app;
					
				default:
					return null;

			}
		}

		@Override
		public int getCount() {

			return tabTitleIds.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {

			return getString( tabTitleIds[position] );

		}
	};

	/*
	 * Activity Life-Cycle
	 */

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * The animation must be set after super.finish() so that it replaces the default exit
	 * transition.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.none, R.anim.hide_to_right);

	}

}
