/*
 * An immutable value for one ht_account row. The constructor's argument order matches the column
 * order AccountDAO selects and inserts.
 */
package com.alvavex.sql;

//收支记录
public class Ht_account {
	private int _id;
	private double money;
	private String time;
	private int type;
	/**
	 * Kept as an int to match the integer inout column.
	 */
	private int inout;
	private String mark;
	private String addtime;

	public Ht_account(int id, double money, String time, int type, int inout,
			String mark, String addtime) {
		this._id = id;
		this.money = money;
		this.time = time;
		this.type = type;
		this.inout = inout;
		this.mark = mark;
		this.addtime = addtime;
	}

	public int getid() {
		return _id;
	}

	public double getMoney() {
		return money;
	}

	public String getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	public int getInout() {
		return inout;
	}

	public String getMark() {
		return mark;
	}

	public String getAddtime() {
		return addtime;
	}
}
