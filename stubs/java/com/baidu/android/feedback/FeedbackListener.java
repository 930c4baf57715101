// Stand-in for the feedback SDK's result listener (outside code that can't be had), written from its callers.
package com.baidu.android.feedback;

import com.baidu.android.feedback.message.FBMessage;

import java.util.List;

/**
 * Results of MessageManager.fetchMessages and sendMessage; they may arrive on a worker thread.
 */
public interface FeedbackListener {
    void onFetchResult(int code, List<FBMessage> messages, boolean hasMore);

    void onSendResult(int code, FBMessage message);
}
