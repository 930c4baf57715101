/*
 * Builds count calendar views that share one CallBack. Each constructor reports today's month and
 * day, so the callback gets count calls of each.
 */
package com.alvavex.calendar;

import android.content.Context;

/**
 * 生成ViewPager里的日历页。
 */
public class CalendarViewBuilder {

	public CalendarView[] createMassCalendarViews(Context context, int count, CalendarView.CallBack callBack) {
		CalendarView[] views = new CalendarView[count];
		for (int i = 0; i < count; i++) {
			views[i] = new CalendarView(context, callBack);
		}
		return views;
	}
}
