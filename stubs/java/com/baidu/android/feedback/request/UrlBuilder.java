// Stand-in for the feedback SDK's server addresses (outside code that can't be had), written from its callers.
package com.baidu.android.feedback.request;

/**
 * The feedback server's paths under a base address taken from the system property
 * "feedback.server", by default this machine.
 */
public class UrlBuilder {
    public static final int DEFAULT_PORT = 8089;
    public static final String SEND_PATH = "/feedback/send";
    public static final String FETCH_PATH = "/feedback/fetch";
    public static final String LATEST_PATH = "/feedback/latest";

    private static String base() {
        return System.getProperty("feedback.server", "http://localhost:" + DEFAULT_PORT);
    }

    public static String getSendUrl(long timestamp) {
        return base() + SEND_PATH;
    }

    public static String getFetchUrl(long timestamp) {
        return base() + FETCH_PATH;
    }

    public static String getLatestUrl(long timestamp) {
        return base() + LATEST_PATH;
    }
}
