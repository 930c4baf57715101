/*
 * Draws one month as a 7-by-6 grid of day numbers and turns taps into dates. Each view keeps the
 * shown month in mShowDate. onSizeChanged splits the view into cells and reports the cell height.
 * onDraw places day d in cell first + d - 1, and clickCell reverses that mapping to report a
 * tapped date through the CallBack. moveMonth only changes the month and redraws; nextMonth and
 * lastMonth also report the new month through changeDate. The constructor already calls the
 * CallBack, so it must be ready before the view is built.
 */
package com.alvavex.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Calendar;

/**
 * 一个月的日历：7列6行，第一行从1号的星期开始，今天画圆标出。
 */
public class CalendarView extends View {

	private static final int TOTAL_COL = 7;
	private static final int TOTAL_ROW = 6;

	public interface CallBack {
		// 知道单元格高度后回调
		void onMesureCellHeight(int cellSpace);

		// 点击某一天
		void clickDate(CustomDate date);

		// 显示的月份改变
		void changeDate(CustomDate date);
	}

	private CallBack mCallBack;
	private CustomDate mShowDate;
	private Paint mTextPaint;
	private Paint mCirclePaint;
	private int mCellWidth;
	private int mCellHeight;
	private int mTouchSlop;
	private float mDownX;
	private float mDownY;

	public CalendarView(Context context, CallBack callBack) {
		super(context);
		mCallBack = callBack;
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCirclePaint.setColor(Color.parseColor("#FFC107"));
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		Calendar c = Calendar.getInstance();
		mShowDate = new CustomDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
		// The view opens on today: the month is reported, and today is reported as the picked
		// day so that the first day list is today's.
		mCallBack.changeDate(mShowDate);
		mCallBack.clickDate(new CustomDate(mShowDate.year, mShowDate.month, mShowDate.day));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Integer division: a 700 by 600 view gives 100 by 100 cells, and any leftover pixels stay
		// unused at the right and bottom edges.
		mCellWidth = w / TOTAL_COL;
		mCellHeight = h / TOTAL_ROW;
		// The text is a third of the smaller cell side, so 100 gives 33 px.
		mTextPaint.setTextSize(Math.min(mCellWidth, mCellHeight) / 3);
		// Reported again on every size change, not only the first.
		mCallBack.onMesureCellHeight(mCellHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Calendar c = Calendar.getInstance();
		// Stays 0 unless the shown month is the current month, and 0 matches no day in the loop,
		// so no circle is drawn.
		int todayDay = 0;
		if (c.get(Calendar.YEAR) == mShowDate.year && c.get(Calendar.MONTH) + 1 == mShowDate.month) {
			todayDay = c.get(Calendar.DAY_OF_MONTH);
		}
		int first = DateUtil.getFirstWeekDay(mShowDate.year, mShowDate.month);
		int monthDays = DateUtil.getMonthDays(mShowDate.year, mShowDate.month);
		for (int day = 1; day <= monthDays; day++) {
			// The day's cell counts on from the 1st's column. If the 1st is a Tuesday, first is 2
			// and day 29 lands in cell 30, which is column 2, row 4.
			int cell = first + day - 1;
			float x = (cell % TOTAL_COL + 0.5f) * mCellWidth;
			float y = (cell / TOTAL_COL + 0.5f) * mCellHeight;
			if (day == todayDay) {
				// 今天
				canvas.drawCircle(x, y, Math.min(mCellWidth, mCellHeight) / 2.5f, mCirclePaint);
				mTextPaint.setColor(Color.WHITE);
			} else {
				mTextPaint.setColor(Color.parseColor("#212121"));
			}
			String text = day + "";
			// Moving left by half the text width centres the digits; adding a third of the text
			// size lowers the baseline so they sit near the cell's centre line.
			canvas.drawText(text, x - mTextPaint.measureText(text) / 2, y + mTextPaint.getTextSize() / 3, mTextPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mDownY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// A tap, not a drag: the cell under the finger.
			if (Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop
					&& mCellWidth > 0 && mCellHeight > 0) {
				// The cell comes from the down position, so a finger that stayed within the slop
				// picks the cell where it first touched.
				clickCell((int) (mDownX / mCellWidth), (int) (mDownY / mCellHeight));
			}
			break;
		}
		return true;
	}

	// Only cells that hold a day of the shown month report a date.
	private void clickCell(int col, int row) {
		if (col < 0 || col >= TOTAL_COL || row < 0 || row >= TOTAL_ROW) {
			return;
		}
		// Reverses onDraw's cell = first + day - 1. With first 2, column 2 and row 4 give 28 + 2 -
		// 2 + 1 = 29. Results below 1 are the blank cells before the 1st, and results above the
		// month length are the blank cells after it.
		int day = row * TOTAL_COL + col - DateUtil.getFirstWeekDay(mShowDate.year, mShowDate.month) + 1;
		if (day >= 1 && day <= DateUtil.getMonthDays(mShowDate.year, mShowDate.month)) {
			mCallBack.clickDate(new CustomDate(mShowDate.year, mShowDate.month, day));
		}
	}

	// 显示的月份前后移动step个月，不回调
	void moveMonth(int step) {
		int year = mShowDate.year;
		// nextMonth and lastMonth pass 1 and -1. With those, 13 wraps to January of the next year
		// and 0 to December of the previous year.
		int month = mShowDate.month + step;
		if (month > 12) {
			month = 1;
			year++;
		} else if (month < 1) {
			month = 12;
			year--;
		}
		// The day is reset to 1, and invalidate redraws the grid for the new month.
		mShowDate = new CustomDate(year, month, 1);
		invalidate();
	}

	// 下一个月，经changeDate报告
	public void nextMonth() {
		moveMonth(1);
		mCallBack.changeDate(mShowDate);
	}

	// 上一个月，经changeDate报告
	public void lastMonth() {
		moveMonth(-1);
		mCallBack.changeDate(mShowDate);
	}
}
