package com.alvavex.calendar;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * A page change moves every calendar view one month forward (a higher page) or back (a lower
 * page); the view now selected reports the new month through changeDate.
 */
public class CalendarViewPagerLisenter implements OnPageChangeListener {

	// MainActivity opens the pager on page 498 before it sets this listener.
	private int mCurrIndex = 498;
	private CalendarView[] mShowViews;

	public CalendarViewPagerLisenter(CustomViewPagerAdapter<CalendarView> viewAdapter) {
		mShowViews = viewAdapter.getAllItems();
	}

	@Override
	public void onPageSelected(int position) {
		if (position == mCurrIndex) {
			return;
		}
		CalendarView current = mShowViews[position % mShowViews.length];
		int step = position > mCurrIndex ? 1 : -1;
		for (CalendarView view : mShowViews) {
			if (view != current) {
				view.moveMonth(step);
			}
		}
		if (step > 0) {
			current.nextMonth();
		} else {
			current.lastMonth();
		}
		mCurrIndex = position;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
