// Stand-in for the feedback SDK's request listener (outside code that can't be had), written from its callers.
package com.baidu.android.feedback.request;

/**
 * Result of one request: 0 with the body, or an error code.
 */
public interface ResponseListener {
    void onResponse(int statusCode, String result);
}
