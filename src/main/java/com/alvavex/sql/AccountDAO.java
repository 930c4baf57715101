/*
 * Reads and writes income and expense rows in ht_account through its own DBOpenHelper. Each method
 * opens the writable database again. find builds a Ht_account from the columns in the same order
 * as its constructor.
 */
package com.alvavex.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

//收支记录的读写
public class AccountDAO {
	private DBOpenHelper helper;
	private SQLiteDatabase db;

	public AccountDAO(Context context) {
		helper = new DBOpenHelper(context);
	}

	public void add(Ht_account ht_account) {
		db = helper.getWritableDatabase();
		// _id is inserted as given, so an id already in the table breaks the primary key and
		// execSQL throws.
		db.execSQL("insert into ht_account (_id,money,time,type,inout,mark,addtime) values (?,?,?,?,?,?,?)",
				new Object[] { ht_account.getid(), ht_account.getMoney(), ht_account.getTime(),
						ht_account.getType(), ht_account.getInout(), ht_account.getMark(),
						ht_account.getAddtime() });
	}

	// null when no record has that id
	public Ht_account find(int id) {
		db = helper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select _id,money,time,type,inout,mark,addtime from ht_account where _id = ?",
				new String[] { String.valueOf(id) });
		Ht_account ht_account = null;
		// _id is the primary key, so at most one row matches.
		if (cursor.moveToNext()) {
			ht_account = new Ht_account(cursor.getInt(0), cursor.getDouble(1), cursor.getString(2),
					cursor.getInt(3), cursor.getInt(4), cursor.getString(5), cursor.getString(6));
		}
		cursor.close();
		return ht_account;
	}

	public void detele(int id) {
		db = helper.getWritableDatabase();
		db.execSQL("delete from ht_account where _id = ?", new Object[] { id });
	}

	// 0 when the table is empty
	public int getMaxId() {
		db = helper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select max(_id) from ht_account", null);
		int id = 0;
		// max over an empty table still returns one row holding NULL, and getInt reads that NULL
		// as 0.
		if (cursor.moveToLast()) {
			id = cursor.getInt(0);
		}
		cursor.close();
		return id;
	}
}
