/*
 * Builds and dispatches feedback requests. Each public call checks that a context exists and that
 * the network is up, then starts a new thread running a RequestTask whose type selects the
 * request: 0 send, 1 fetch, 2 latest. RequestTask calls back into the add*Params methods to build
 * the form fields, and each of those starts from the same base fields. init has to be called first
 * so that cuid and apiKey are filled in.
 */
package com.baidu.android.feedback.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.android.common.security.MD5Util;
import com.baidu.android.common.util.CommonParam;
import com.baidu.android.feedback.util.DeviceUtils;
import com.baidu.android.feedback.util.UserInfoUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestManager {
    protected static final String tag = RequestManager.class.getSimpleName();
    private static RequestManager instance;
    private Context context;
    /**
     * cuid is static and shared by all instances; it stays null until init runs.
     */
    private static String cuid;
    private String apiKey;

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    public RequestManager(Context ctx) {
        context = ctx;
    }

    /**
     * Guards only against a null context; it does not check that init was called.
     */
    private void checkInitialized() {
        if (context == null) {
            throw new IllegalArgumentException("RequestManager not Initialization!!!");
        }
    }

    /**
     * 上报设备与用户信息
     */
    public void fetchLatest(ResponseListener cb) {
        checkInitialized();
        // Without a network, the callback gets -1 and a null result synchronously on the caller's
        // thread. With a network, the result arrives later on a worker thread.
        if (DeviceUtils.isNetworkAvailable(context)) {
            postRequest(2, cb);
        } else {
            if (cb != null) {
                cb.onResponse(-1, null);
            }
        }
    }

    private void postRequest(int type, ResponseListener cb) {
        this.executeRequest(type, "", -1, false, -1, cb);
    }

    /**
     * 拉消息消息
     */
    public void fetchMessages(int beginId, boolean toBefore, int limit, ResponseListener cb) {
        checkInitialized();
        if (DeviceUtils.isNetworkAvailable(context)) {
            executeRequest(1, "", beginId, toBefore, limit, cb);
        } else {
            if (cb != null) {
                cb.onResponse(-1, null);
            }
        }
    }

    /**
     * 发送消息
     */
    public void sendMessage(String msgContent, ResponseListener cb) {
        checkInitialized();
        if (DeviceUtils.isNetworkAvailable(context)) {
            postRequestWithData(0, msgContent, cb);
        } else {
            if (cb != null) {
                cb.onResponse(-1, null);
            }
        }
    }

    private void postRequestWithData(int type, String msgContent, ResponseListener listener) {
        executeRequest(type, msgContent, -1, false, -1, listener);
    }

    private void executeRequest(int type, String msgContent, int beginId,
                                boolean toBefore, int limit, ResponseListener listener) {
        // Every request gets its own thread; nothing limits how many run at once or orders their
        // callbacks.
        new Thread(new RequestTask(this, type, beginId, toBefore,
                limit, msgContent, listener)).start();
    }

    public void init(String apiKey) {
        // The device id is fetched once here and reused by every later request.
        cuid = CommonParam.getCUID(context);
        this.apiKey = apiKey;
    }

    void addCommonParams(List<NameValuePair> params, long currentTimeSeconds) {
        addBaseParams(params, currentTimeSeconds);

        params.add(new BasicNameValuePair("device_name", Build.MANUFACTURER));
        params.add(new BasicNameValuePair("device_version", Build.MODEL));
        params.add(new BasicNameValuePair("os_version", Build.VERSION.RELEASE));
        params.add(new BasicNameValuePair("app_version",
                DeviceUtils.getAppVersion(context)));
        params.add(new BasicNameValuePair("resolution_ratio",
                DeviceUtils.getResolution(context)));
        // The four user fields are optional: each is added only when its value is non-empty.
        String userName = UserInfoUtils.getUserName(context);
        if (!TextUtils.isEmpty(userName)) {
            params.add(new BasicNameValuePair("user_name", userName));
        }
        String userContact = UserInfoUtils.getUserContact(context);
        if (!TextUtils.isEmpty(userContact)) {
            params.add(new BasicNameValuePair("user_contact", userContact));
        }
        String userId = UserInfoUtils.getUserId(context);
        if (!TextUtils.isEmpty(userId)) {
            params.add(new BasicNameValuePair("userid", userId));
        }
        String channelId = UserInfoUtils.getChannelId(context);
        if (!TextUtils.isEmpty(channelId)) {
            params.add(new BasicNameValuePair("channelid", channelId));
        }
    }

    final void addFetchParams(List<NameValuePair> params,
                              long currentTimeSeconds, long beginId, boolean toBefore, int limit) {
        addBaseParams(params, currentTimeSeconds);
        // begin_id and limit are sent as decimal strings, and to_before as "1" or "0".
        params.add(new BasicNameValuePair("begin_id", beginId + ""));
        params.add(new BasicNameValuePair("to_before", toBefore ? "1" : "0"));
        params.add(new BasicNameValuePair("limit", limit + ""));
    }

    void addSendParams(List<NameValuePair> params,
                       long currentTimeSeconds, String msgContent) {
        addBaseParams(params, currentTimeSeconds);
        params.add(new BasicNameValuePair("msg_content", msgContent));
    }

    private String getNetworkExtraInfo(Context mContext) {
        ConnectivityManager conn = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        String extra = null;
        if (networkInfo != null) {
            extra = networkInfo.getExtraInfo();
        }
        return extra;
    }

    private void addBaseParams(List<NameValuePair> params,
                               long currentTimeSeconds) {
        params.add(new BasicNameValuePair("timestamp", currentTimeSeconds + ""));
        // Each request is marked valid for ten minutes: a timestamp of 1000 seconds gives an
        // expires value of 1600.
        long expires = currentTimeSeconds + 10 * 60;
        params.add(new BasicNameValuePair("expires", expires + ""));
        params.add(new BasicNameValuePair("cuid", cuid));
        params.add(new BasicNameValuePair("apikey", apiKey));
        params.add(new BasicNameValuePair("device_type", "3"));
        params.add(new BasicNameValuePair("v", "1"));
        String vCode;
        // vcode is the MD5 of the URL-encoded timestamp followed by "bccs". Digits and letters
        // need no encoding, so the encoded text equals the raw text. If UTF-8 were unavailable,
        // the vcode field would be left out.
        try {
            vCode = currentTimeSeconds + "bccs";
            String encodeVCode = URLEncoder.encode(vCode, "UTF-8");
            vCode = MD5Util.toMd5(encodeVCode.getBytes(), false);
            params.add(new BasicNameValuePair("vcode", vCode));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    final boolean isCmwap() {
        String extraInfo = getNetworkExtraInfo(context);
        // Matches the active network's extra info exactly; with no active network, or no extra
        // info, the result is false.
        return extraInfo != null && extraInfo.equals("cmwap");
    }
}
