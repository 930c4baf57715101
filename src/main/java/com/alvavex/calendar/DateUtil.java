/*
 * Static date helpers built on java.util.Calendar in the default zone. They take months as 1 to 12
 * and subtract 1 for Calendar's zero-based months.
 */
package com.alvavex.calendar;

import java.util.Calendar;

/**
 * 日期工具。
 */
public class DateUtil {

	// Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday comes first.
	public static String[] weekName = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	// 今天是星期几，1（周日）..7（周六）
	public static int getWeekDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
	}

	// 这个月有几天
	public static int getMonthDays(int year, int month) {
		Calendar c = Calendar.getInstance();
		// clear drops the current time-of-day fields, so only the date set on the next line
		// counts.
		c.clear();
		c.set(year, month - 1, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	// 这个月的1号是星期几，0（周日）..6（周六），即1号在第一行的列
	public static int getFirstWeekDay(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, 1);
		// Subtracting 1 turns Sunday into column 0.
		return c.get(Calendar.DAY_OF_WEEK) - 1;
	}
}
