// Stand-in for the feedback SDK's local message store (outside code that can't be had), written from its callers.
package com.baidu.android.feedback.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.android.feedback.message.FBMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Feedback messages in SQLite, ordered by the server's msg_id (unsent ones have 0), then row id.
 * A query runs from beginId outward (0: from the newest when going back), so the farthest row is last.
 */
public class MessageDao {
    private static final String TABLE = "fb_message";

    static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "feedback.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " msg_id INTEGER, msg_from INTEGER, msg_body TEXT, read INTEGER,"
                    + " time INTEGER, send_ok INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public static List<FBMessage> queryMessages(Context context, int beginId, int limit, boolean toBefore) {
        String sql;
        String[] args;
        if (toBefore) {
            sql = "SELECT * FROM " + TABLE + " WHERE msg_id < ? ORDER BY msg_id DESC, _id DESC LIMIT ?";
            args = new String[]{(beginId == 0 ? Long.MAX_VALUE : beginId) + "", limit + ""};
        } else {
            sql = "SELECT * FROM " + TABLE + " WHERE msg_id > ? ORDER BY msg_id, _id LIMIT ?";
            args = new String[]{beginId + "", limit + ""};
        }
        return query(context, sql, args);
    }

    public static FBMessage getMessageById(Context context, long msgId) {
        List<FBMessage> list = query(context,
                "SELECT * FROM " + TABLE + " WHERE msg_id = ? LIMIT 1", new String[]{msgId + ""});
        return list.isEmpty() ? null : list.get(0);
    }

    public static void updateMessage(Context context, int queueId, FBMessage msg) {
        Helper helper = new Helper(context);
        helper.getWritableDatabase().update(TABLE, values(msg), "_id = ?", new String[]{queueId + ""});
        helper.close();
    }

    public static void insertMessage(Context context, FBMessage msg) {
        Helper helper = new Helper(context);
        msg.setQueueId((int) helper.getWritableDatabase().insert(TABLE, null, values(msg)));
        helper.close();
    }

    private static ContentValues values(FBMessage msg) {
        ContentValues cv = new ContentValues();
        cv.put("msg_id", msg.getMsgId());
        cv.put("msg_from", msg.getFrom());
        cv.put("msg_body", msg.getMsgBody());
        cv.put("read", msg.isRead() ? 1 : 0);
        cv.put("time", msg.getTime());
        cv.put("send_ok", msg.isSendOk() ? 1 : 0);
        return cv;
    }

    private static List<FBMessage> query(Context context, String sql, String[] args) {
        Helper helper = new Helper(context);
        Cursor c = helper.getReadableDatabase().rawQuery(sql, args);
        List<FBMessage> list = new ArrayList<FBMessage>();
        while (c.moveToNext()) {
            FBMessage msg = new FBMessage();
            msg.setQueueId(c.getInt(c.getColumnIndex("_id")));
            msg.setMsgId(c.getLong(c.getColumnIndex("msg_id")));
            msg.setFrom(c.getInt(c.getColumnIndex("msg_from")));
            msg.setMsgBody(c.getString(c.getColumnIndex("msg_body")));
            msg.setRead(c.getInt(c.getColumnIndex("read")) == 1);
            msg.setTime(c.getLong(c.getColumnIndex("time")));
            msg.setSendOk(c.getInt(c.getColumnIndex("send_ok")) == 1);
            list.add(msg);
        }
        c.close();
        helper.close();
        return list;
    }
}
