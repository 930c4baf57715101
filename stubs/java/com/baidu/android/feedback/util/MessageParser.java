// Stand-in for the feedback SDK's reply parser (outside code that can't be had), written from its callers.
package com.baidu.android.feedback.util;

import com.baidu.android.feedback.message.FBMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a fetch reply: {"response_params":{"msg_list":[{"msg_id","from","msg_body","time"}, ...]}}.
 */
public class MessageParser {
    public static List<FBMessage> parseMessages(String json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            JSONArray array = new JSONObject(json).getJSONObject("response_params")
                    .getJSONArray("msg_list");
            List<FBMessage> list = new ArrayList<FBMessage>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                FBMessage msg = new FBMessage();
                msg.setMsgId(item.getLong("msg_id"));
                msg.setFrom(item.getInt("from"));
                msg.setMsgBody(item.getString("msg_body"));
                msg.setTime(item.getLong("time"));
                list.add(msg);
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }
}
