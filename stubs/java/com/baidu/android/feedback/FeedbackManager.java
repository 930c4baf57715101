// Stand-in for the feedback SDK's entry point (outside code that can't be had), written from its callers.
package com.baidu.android.feedback;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.feedback.message.MessageManager;

/**
 * Registers the api key, sends the device/user report and opens the feedback screen.
 */
public class FeedbackManager {
    private final Context context;

    private FeedbackManager(Context context) {
        this.context = context;
    }

    public static FeedbackManager getInstance(Context context) {
        return new FeedbackManager(context.getApplicationContext());
    }

    public void register(String apiKey) {
        MessageManager manager = MessageManager.getInstance(context);
        manager.setApiKey(apiKey);
        manager.clearCallback();
    }

    public void startFeedbackActivity() {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
