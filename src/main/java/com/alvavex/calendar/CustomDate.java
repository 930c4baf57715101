/*
 * One day's year, month and day as public mutable fields; calendar code uses months 1 to 12.
 */
package com.alvavex.calendar;

/**
 * 日历上的一天：年，月（1..12），日。
 */
public class CustomDate {

	public int year;
	public int month;
	public int day;

	public CustomDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}
}
