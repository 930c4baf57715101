package com.alvavex.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//记账数据库
public class DBOpenHelper extends SQLiteOpenHelper {
	private static final int VERSION = 1;
	private static final String DBNAME = "account.db";
	private static DBOpenHelper instance;

	public DBOpenHelper(Context context) {
		super(context, DBNAME, null, VERSION);
	}

	// The context is only kept, never used here: MainActivity passes a null one.
	public static synchronized DBOpenHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DBOpenHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// inout and type are integers; the queries that compare them with '0' or '10' still match
		// through the columns' integer affinity.
		db.execSQL("create table ht_account (_id integer primary key, money real, time varchar(20),"
				+ " type integer, inout integer, mark varchar(200), addtime varchar(30))");
		db.execSQL("create table ht_iou (_id integer primary key, time varchar(20), one varchar(50),"
				+ " money real, jie varchar(2), mark varchar(200), status varchar(2))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
