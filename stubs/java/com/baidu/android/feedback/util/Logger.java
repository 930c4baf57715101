// Stand-in for the feedback SDK's logger (outside code that can't be had), written from its callers.
package com.baidu.android.feedback.util;

import android.util.Log;

public class Logger {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
