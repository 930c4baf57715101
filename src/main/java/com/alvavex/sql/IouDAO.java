/*
 * Reads and writes loan rows in ht_iou through its own DBOpenHelper. Each method opens the
 * writable database again. find builds a Ht_iou from the columns in the same order as its
 * constructor.
 */
package com.alvavex.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

//借贷记录的读写
public class IouDAO {
	private DBOpenHelper helper;
	private SQLiteDatabase db;

	public IouDAO(Context context) {
		helper = new DBOpenHelper(context);
	}

	public void add(Ht_iou ht_iou) {
		db = helper.getWritableDatabase();
		// _id is inserted as given, so an id already in the table breaks the primary key and
		// execSQL throws.
		db.execSQL("insert into ht_iou (_id,time,one,money,jie,mark,status) values (?,?,?,?,?,?,?)",
				new Object[] { ht_iou.getid(), ht_iou.getTime(), ht_iou.getOne(), ht_iou.getMoney(),
						ht_iou.getJie(), ht_iou.getMark(), ht_iou.getStatus() });
	}

	// null when no loan has that id
	public Ht_iou find(int id) {
		db = helper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select _id,time,one,money,jie,mark,status from ht_iou where _id = ?",
				new String[] { String.valueOf(id) });
		Ht_iou ht_iou = null;
		// _id is the primary key, so at most one row matches.
		if (cursor.moveToNext()) {
			ht_iou = new Ht_iou(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
					cursor.getDouble(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));
		}
		cursor.close();
		return ht_iou;
	}

	public void detele(int id) {
		db = helper.getWritableDatabase();
		db.execSQL("delete from ht_iou where _id = ?", new Object[] { id });
	}

	// 0 when the table is empty
	public int getMaxId() {
		db = helper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select max(_id) from ht_iou", null);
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
