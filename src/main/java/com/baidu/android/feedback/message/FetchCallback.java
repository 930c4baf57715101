/*
 * Handles the reply to a message fetch. On success it saves the parsed server messages locally and
 * answers from the local store; on failure it answers from the local store alone with code 4. Both
 * paths ask the store for limit + 1 rows and use the extra row only to set hasMore.
 */
package com.baidu.android.feedback.message;

import com.baidu.android.feedback.FeedbackListener;
import com.baidu.android.feedback.request.ResponseListener;
import com.baidu.android.feedback.storage.MessageDao;
import com.baidu.android.feedback.util.MessageParser;

import java.util.List;

class FetchCallback implements ResponseListener {
    final MessageManager manager;
    final int beginId;
    final int limit;
    final boolean toBefore;
    final FeedbackListener listener;

    FetchCallback(MessageManager manager, int beginId, int limit, boolean toBefore, FeedbackListener listener) {
        this.manager = manager;
        this.beginId = beginId;
        this.limit = limit;
        this.toBefore = toBefore;
        this.listener = listener;
    }

    @Override
    public void onResponse(int statusCode, String result) {
        if (statusCode == 0) {
            // A successful reply that parses to nothing reports null with hasMore false, without
            // reading local messages.
            List<FBMessage> messageList = MessageParser.parseMessages(result);
            if (messageList != null && messageList.size() > 0) {
                manager.saveMessages(messageList);
                messageList = MessageDao
                        .queryMessages(manager.context, beginId, limit + 1, toBefore);
                boolean hasMore = true;
                if (messageList == null || messageList.size() <= 0 || messageList.size() <= limit) {
                    hasMore = false;
                } else {
                    messageList.remove(limit);
                }
                listener.onFetchResult(0, messageList, hasMore);
            } else {
                listener.onFetchResult(0, null, false);
            }
        } else {
            boolean hasMore = false;
            List<FBMessage> messageList = MessageDao
                    .queryMessages(manager.context, beginId, limit + 1, toBefore);
            if (messageList != null && messageList.size() > limit) {
                hasMore = true;
                messageList.remove(limit);
            }
            // 4: network failure, local messages only
            listener.onFetchResult(4, messageList, hasMore);
        }
    }
}
