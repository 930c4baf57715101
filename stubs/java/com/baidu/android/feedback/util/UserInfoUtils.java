// Stand-in for the feedback SDK's user info reader (outside code that can't be had), written from its callers.
package com.baidu.android.feedback.util;

import android.content.Context;

/**
 * Reads the user fields that About stores in the "baidu_feedback_info" preferences.
 */
public class UserInfoUtils {
    private static String get(Context context, String key) {
        return context.getSharedPreferences("baidu_feedback_info", Context.MODE_PRIVATE)
                .getString(key, null);
    }

    public static String getUserName(Context context) {
        return get(context, "userName");
    }

    public static String getUserContact(Context context) {
        return get(context, "userContact");
    }

    public static String getUserId(Context context) {
        return get(context, "userId");
    }

    public static String getChannelId(Context context) {
        return get(context, "channelId");
    }
}
