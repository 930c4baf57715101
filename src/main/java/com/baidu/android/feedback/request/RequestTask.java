/*
 * Performs one HTTP POST for the request manager on its own thread. The type picks which params
 * builder and URL are used, and the fields are sent as a UTF-8 form. A fresh client is created for
 * each run and shut down at the end.
 */
package com.baidu.android.feedback.request;

import com.baidu.android.feedback.util.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Runs one feedback request on a worker thread and reports it through the listener: 0 with the
 * body on HTTP 200, -1 with "" on any other status or when the request fails.
 */
class RequestTask implements Runnable {
    final RequestManager rm;
    final int type;
    final int beginId;
    final boolean toBefore;
    final int limit;
    final String msgContent;
    final ResponseListener listener;

    RequestTask(RequestManager rm, int type, int beginId, boolean toBefore,
                int limit, String msgContent, ResponseListener listener) {
        this.rm = rm;
        this.type = type;
        this.beginId = beginId;
        this.toBefore = toBefore;
        this.limit = limit;
        this.msgContent = msgContent;
        this.listener = listener;
    }

    @Override
    public void run() {
        String url;
        HttpClient httpClient = null;
        HttpPost httpPost;

        try {
            url = "";
            httpClient = new DefaultHttpClient();
            // One timestamp in seconds feeds both the form fields and the URL, so both carry the
            // same value.
            long currentTimeSeconds = System.currentTimeMillis() / 1000;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // 1: fetch, 0: send, 2: latest
            if (type == 1) {
                rm.addFetchParams(params, currentTimeSeconds,
                        beginId, toBefore, limit);
                url = UrlBuilder.getFetchUrl(currentTimeSeconds);
            } else if (type == 0) {
                rm.addSendParams(params,
                        currentTimeSeconds, msgContent);
                url = UrlBuilder.getSendUrl(currentTimeSeconds);
            } else if (type == 2) {
                rm.addCommonParams(params, currentTimeSeconds);
                url = UrlBuilder.getLatestUrl(currentTimeSeconds);
            }
            // For a type other than 0, 1 or 2, the url stays "" and no params are added.
            httpPost = new HttpPost(url);
            // On a cmwap network, the client is routed through a fixed HTTP proxy on port 80
            // before the post runs.
            if (rm.isCmwap()) {
                HttpHost proxy = new HttpHost("10.0.0.172", 80);
                httpClient.getParams()
                        .setParameter(
                                ConnRoutePNames.DEFAULT_PROXY,
                                proxy);
            }
            // The fields are URL-encoded as UTF-8, and the explicit Content-Type header matches
            // that form encoding.
            UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(
                    params, "UTF-8");
            httpPost.setEntity(formEntity);
            httpPost.addHeader("Content-Type",
                    "application/x-www-form-urlencoded");
            HttpResponse response = httpClient.execute(httpPost);

            String str = "";
            // The body is read only for status 200. For any other status it is never consumed, and
            // the status line is logged.
            if (response.getStatusLine().getStatusCode() == 200) {
                str = EntityUtils.toString(response.getEntity());
                if (listener != null) {
                    listener.onResponse(0, str);
                }
            } else {
                if (listener != null) {
                    listener.onResponse(-1, "");
                }
                Logger.error(RequestManager.tag, "request error status:"
                        + response.getStatusLine());
            }
            // str stays "" unless the status was 200, so the debug log shows an empty result on
            // failures.
            Logger.debug(RequestManager.tag, "request response result:" + str);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // ClientProtocolException is an IOException too, so a protocol error lands here.
            e.printStackTrace();
            // Listeners are called on this worker thread, not the UI thread, both here and on the
            // success path.
            if (listener != null) {
                listener.onResponse(-1, "");
            }
        } finally {
            // Shutting down the connection manager releases this client's connections. httpClient
            // is null here only if creating it threw.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
    }
}
