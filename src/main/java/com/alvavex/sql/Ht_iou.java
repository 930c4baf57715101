/*
 * An immutable value for one ht_iou row. The constructor's argument order matches the column order
 * IouDAO selects and inserts.
 */
package com.alvavex.sql;

//借贷记录
public class Ht_iou {
	private int _id;
	private String time;
	private String one;
	private double money;
	/**
	 * A string; EditIou reads "0" as lent and any other value as borrowed.
	 */
	private String jie;
	private String mark;
	private String status;

	public Ht_iou(int id, String time, String one, double money, String jie,
			String mark, String status) {
		this._id = id;
		this.time = time;
		this.one = one;
		this.money = money;
		this.jie = jie;
		this.mark = mark;
		this.status = status;
	}

	public int getid() {
		return _id;
	}

	public String getTime() {
		return time;
	}

	public String getOne() {
		return one;
	}

	public double getMoney() {
		return money;
	}

	public String getJie() {
		return jie;
	}

	public String getMark() {
		return mark;
	}

	public String getStatus() {
		return status;
	}
}
