/*
 * Front end for feedback messages, held in a single shared instance. A fetch first tries the local
 * store and falls back to a network request with a FetchCallback, a send goes out with a
 * SendCallback, and both callbacks write their results back through MessageDao. setApiKey should
 * run before any request so the request layer has its key and device id.
 */
package com.baidu.android.feedback.message;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.feedback.FeedbackListener;
import com.baidu.android.feedback.request.RequestManager;
import com.baidu.android.feedback.storage.MessageDao;

import java.util.List;

public class MessageManager {
    private static MessageManager instance;
    Context context;
    private RequestManager requestManager;

    public MessageManager(Context ctx) {
        context = ctx;
        requestManager = RequestManager.getInstance(context);
    }

    public static synchronized MessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new MessageManager(context);
        }
        return instance;
    }

    /**
     * Passes a null listener, so this starts the "latest" request that reports device and user
     * info, and no one is told the outcome.
     */
    public void clearCallback() {
        requestManager.fetchLatest(null);
    }

    public void fetchMessages(int beginId, int limit, boolean toBefore, FeedbackListener listener) {
        // Only a positive beginId can be served locally, and only when the store holds more than
        // limit rows. For example, limit 10 with 11 stored rows drops the 11th and reports hasMore
        // true without any network call.
        if (beginId > 0) {
            List<FBMessage> messageList = MessageDao.queryMessages(context, beginId, limit + 1, toBefore);
            if (messageList != null && messageList.size() > limit) {
                messageList.remove(limit);
                listener.onFetchResult(0, messageList, true);
                return;
            }
        }
        requestManager.fetchMessages(beginId, toBefore, limit + 1,
                new FetchCallback(this, beginId, limit, toBefore, listener));
    }

    public void setApiKey(String apiKey) {
        requestManager.init(apiKey);
    }

    public void sendMessage(String content, FeedbackListener listener) {
        // Empty or null content is ignored and the listener is never called.
        if (!TextUtils.isEmpty(content)) {
            FBMessage message = new FBMessage();
            message.setFrom(1);
            // Content longer than 300 characters is cut to its first 300 before it is both stored
            // in the message and sent.
            if (content.length() > 300) {
                content = content.substring(0, 300);
            }
            message.setMsgBody(content);
            message.setRead(true);
            message.setTime(System.currentTimeMillis());
            requestManager.sendMessage(content, new SendCallback(this, message, listener));
        }
    }

    protected void saveMessages(List<FBMessage> messageList) {
        for (FBMessage msg : messageList) {
            FBMessage existMsg = MessageDao.getMessageById(context, msg.getMsgId());
            // A stored message with the same id is updated in place through its queue id;
            // otherwise the message is inserted.
            if (existMsg != null && existMsg.getMsgId() == msg.getMsgId()) {
                MessageDao.updateMessage(context, existMsg.getQueueId(), msg);
            } else {
                MessageDao.insertMessage(context, msg);
            }
        }
    }
}
