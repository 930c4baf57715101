/*
 * Robolectric tests for the calendar. The first test drives MainActivity: the day list opens on
 * today's records, a tapped day can be searched, a deletion returned from the detail screen
 * rebuilds the list, and a page swipe changes the shown month. The second test drives CalendarView
 * objects directly. It checks month moves across a year boundary and maps taps to days using the
 * 1st's weekday and the month's length. It also checks that a page change moves every view while
 * only the selected one reports.
 */
package com.alvavex.moneyht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavex.calendar.CalendarView;
import com.alvavex.calendar.CalendarViewBuilder;
import com.alvavex.calendar.CalendarViewPagerLisenter;
import com.alvavex.calendar.CustomDate;
import com.alvavex.calendar.CustomViewPagerAdapter;
import com.alvavex.sql.AccountDAO;
import com.alvavex.sql.Ht_account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

	// A user's tap at column col, row row of a calendar grid (7 x 6 cells filling the view).
	private static void tap(CalendarView v, int col, int row) {
		// Taps the centre of the cell: on 700 by 600, column 2 and row 4 give x 250 and y 450.
		// Down and up hit the same point, so the move stays within the touch slop and counts as a
		// tap.
		float x = (col + 0.5f) * v.getWidth() / 7, y = (row + 0.5f) * v.getHeight() / 6;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static String money(ListView lv, int row) {
		// Each adapter row is a map, and the shown amount is its "money" string.
		return (String) ((Map<?, ?>) lv.getAdapter().getItem(row)).get("money");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void dayViewListsTodayThenTappedDayAndSwipesMonth() {
		Calendar c = Calendar.getInstance();
		int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DAY_OF_MONTH);
		// Day 1 or 2 exists in every month and is never today, so the second record is on another
		// day.
		int other = d == 1 ? 2 : 1;
		AccountDAO dao = new AccountDAO(RuntimeEnvironment.getApplication());
		// Only this record is on today's date; the 300 one is on the other day.
		dao.add(new Ht_account(1, 12.5, y + "-" + m + "-" + d, 10, 1, "午饭", "a"));
		dao.add(new Ht_account(2, 300, y + "-" + m + "-" + other, 1, 0, "工资", "b"));

		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		a.findViewById(R.id.open_pay).performClick();
		// Runs the main-thread work that the click posted before the texts are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(m + "月", ((TextView) a.findViewById(R.id.txt_Title)).getText().toString());
		assertEquals(y + "", ((TextView) a.findViewById(R.id.show_year_view)).getText().toString());
		ListView lv = (ListView) a.findViewById(R.id.ListView01);
		// Opening on today lists only today's record.
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("￥ 12.5元     ", money(lv, 0));

		// Tap the other day in the shown page, then serch.
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
		CalendarView[] views = ((CustomViewPagerAdapter<CalendarView>) pager.getAdapter()).getAllItems();
		CalendarView cv = views[pager.getCurrentItem() % views.length];
		// The tap is ignored while the cells have no size, so the view must already be laid out.
		assertTrue(cv.getWidth() > 0 && cv.getHeight() > 0);
		c.set(Calendar.DAY_OF_MONTH, 1);
		// c now points to the 1st, so DAY_OF_WEEK - 1 is its column. If the 1st is a Wednesday and
		// other is 1, the cell is 3, which is column 3, row 0.
		int cell = c.get(Calendar.DAY_OF_WEEK) - 1 + other - 1;
		tap(cv, cell % 7, cell / 7);
		// The search uses the day picked by the tap, not today.
		a.findViewById(R.id.serch).performClick();
		// Only the 300 record is on the other day.
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("￥ 300.0元     ", money(lv, 0));

		// A row opens EditInOut2 with the record's id.
		shadowOf(lv).performItemClick(0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(EditInOut2.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra(MainActivity.FLAG));
		// It deletes the record and returns 2: the day list is rebuilt, now empty.
		dao.detele(2);
		shadowOf(a).receiveResult(next, 2, null);
		assertEquals(0, lv.getAdapter().getCount());
		// An empty day shows this toast.
		assertEquals("没有记录", ShadowToast.getTextOfLatestToast());

		// Swipe to the next page: the next month is shown.
		pager.setCurrentItem(499);
		shadowOf(Looper.getMainLooper()).idle();
		// m % 12 + 1 wraps December to January, and the year below moves on in that same case.
		assertEquals((m % 12 + 1) + "月", ((TextView) a.findViewById(R.id.txt_Title)).getText().toString());
		assertEquals((m == 12 ? y + 1 : y) + "", ((TextView) a.findViewById(R.id.show_year_view)).getText().toString());
	}

	@Test
	public void monthMovesAcrossYearsAndGridFollowsFirstWeekdayAndLength() {
		// Callbacks are recorded in order, so the last entry is the latest report.
		final List<CustomDate> changed = new ArrayList<CustomDate>(), clicked = new ArrayList<CustomDate>();
		final int[] cellHeight = { 0 };
		CalendarView.CallBack cb = new CalendarView.CallBack() {
			public void onMesureCellHeight(int cellSpace) {
				cellHeight[0] = cellSpace;
			}

			public void clickDate(CustomDate date) {
				clicked.add(date);
			}

			public void changeDate(CustomDate date) {
				changed.add(date);
			}
		};
		// Each of the three constructors adds one entry to both lists, so index 2 belongs to the
		// third view.
		CalendarView[] views = new CalendarViewBuilder().createMassCalendarViews(RuntimeEnvironment.getApplication(), 3, cb);
		// Each view opens on today: month and picked day.
		Calendar c = Calendar.getInstance();
		CustomDate last = changed.get(2), picked = clicked.get(2);
		// year * 12 + month turns a month into one number and compares both parts at once: March
		// 2025 gives 24303.
		assertEquals(c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH) + 1, last.year * 12 + last.month);
		assertEquals(c.get(Calendar.DAY_OF_MONTH), picked.day);
		for (CalendarView v : views) {
			// layout triggers onSizeChanged: 700 / 7 and 600 / 6 give 100 by 100 cells.
			v.layout(0, 0, 700, 600);
		}
		assertEquals(100, cellHeight[0]);

		// Walk view 0 to February 2028 (1st a Tuesday, 29 days).
		CalendarView v = views[0];
		// Steps one month at a time toward February 2028, reading the newest report after each
		// step.
		while (last.year * 12 + last.month != 2028 * 12 + 2) {
			if (last.year * 12 + last.month < 2028 * 12 + 2) {
				v.nextMonth();
			} else {
				v.lastMonth();
			}
			last = changed.get(changed.size() - 1);
		}
		clicked.clear();
		// With the 1st a Tuesday, first is 2. Column 1 gives day 0 and is ignored; column 2, row 0
		// gives 1; column 2, row 4 gives 28 + 2 - 2 + 1 = 29; column 3, row 4 gives 30, past the
		// month's end.
		tap(v, 1, 0); // the Monday before the 1st: nothing
		tap(v, 2, 0);
		tap(v, 2, 4);
		tap(v, 3, 4); // after the 29th: nothing
		assertEquals(2, clicked.size());
		assertEquals(1, clicked.get(0).day);
		assertEquals(29, clicked.get(1).day);
		assertEquals(2028, clicked.get(1).year);
		assertEquals(2, clicked.get(1).month);

		// Back to January 2028 (1st a Saturday, 31 days: six rows), then December 2027, and on.
		v.lastMonth();
		clicked.clear();
		// January 2028 starts on a Saturday, so first is 6. Column 5, row 0 gives day 0; column 6
		// gives 1; column 1, row 5 gives 35 + 1 - 6 + 1 = 31, which needs the sixth row.
		tap(v, 5, 0);
		tap(v, 6, 0);
		tap(v, 1, 5);
		assertEquals(2, clicked.size());
		assertEquals(1, clicked.get(0).day);
		assertEquals(31, clicked.get(1).day);
		// Going back from January wraps to December of the previous year, and nextMonth below
		// wraps forward again.
		v.lastMonth();
		last = changed.get(changed.size() - 1);
		assertEquals(2027, last.year);
		assertEquals(12, last.month);
		v.nextMonth();
		last = changed.get(changed.size() - 1);
		assertEquals(2028, last.year);
		assertEquals(1, last.month);

		// Pages: one forward then one back; every view follows and only the selected one reports.
		views = new CalendarViewBuilder().createMassCalendarViews(RuntimeEnvironment.getApplication(), 3, cb);
		CalendarViewPagerLisenter lisenter = new CalendarViewPagerLisenter(new CustomViewPagerAdapter<CalendarView>(views));
		int now = changed.get(changed.size() - 1).year * 12 + changed.get(changed.size() - 1).month;
		for (int page : new int[] { 499, 498 }) {
			int before = changed.size();
			// A move forward then back from 498. views[page % 3] is the selected view: only it
			// reports through nextMonth or lastMonth, while the other views move silently.
			lisenter.onPageSelected(page);
			// Exactly one changeDate call per page change.
			assertEquals(before + 1, changed.size());
			last = changed.get(before);
			assertEquals(page == 499 ? now + 1 : now, last.year * 12 + last.month);
			clicked.clear();
			for (CalendarView w : views) {
				w.layout(0, 0, 700, 600);
				// Cell 17 (column 3, row 2) gives day 18 - first, which is 12 to 18 and valid in
				// any month. So every view reports one date, and each date must be in the reported
				// month, which shows that every view moved.
				tap(w, 3, 2);
			}
			assertEquals(3, clicked.size());
			for (CustomDate date : clicked) {
				assertEquals(last.year * 12 + last.month, date.year * 12 + date.month);
			}
		}
	}
}
