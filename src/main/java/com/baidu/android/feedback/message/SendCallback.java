/*
 * Finishes a send. It records the server's message id or marks the message failed, tells the
 * listener, then stores the message locally in either case.
 */
package com.baidu.android.feedback.message;

import com.baidu.android.feedback.FeedbackListener;
import com.baidu.android.feedback.request.ResponseListener;
import com.baidu.android.feedback.storage.MessageDao;

import org.json.JSONException;
import org.json.JSONObject;

class SendCallback implements ResponseListener {
    final MessageManager manager;
    final FBMessage message;
    final FeedbackListener listener;

    SendCallback(MessageManager manager, FBMessage message, FeedbackListener listener) {
        this.manager = manager;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void onResponse(int statusCode, String result) {
        if (statusCode == 0) {
            // If the reply is not the expected JSON, the id stays 0 and the send is still reported
            // as a success.
            long msgId = 0;
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject response = jsonObject.getJSONObject("response_params");
                msgId = response.getLong("msg_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            message.setMsgId(msgId);
            if (listener != null) {
                listener.onSendResult(0, message);
            }
        } else {
            message.setSendOk(false);
            if (listener != null) {
                listener.onSendResult(statusCode, message);
            }
        }
        // The insert runs after the listener is notified, on whichever thread delivered the
        // response.
        MessageDao.insertMessage(manager.context, message);
    }
}
