// Stand-in for the feedback SDK's device id helper (outside code that can't be had), written from its callers.
package com.baidu.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class CommonParam {
    /**
     * A device id made once and kept in preferences.
     */
    public static String getCUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("feedback_cuid", Context.MODE_PRIVATE);
        String cuid = sp.getString("cuid", null);
        if (cuid == null) {
            cuid = UUID.randomUUID().toString();
            sp.edit().putString("cuid", cuid).commit();
        }
        return cuid;
    }
}
