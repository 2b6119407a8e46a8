package com.talvonex.hry.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.talvonex.hry.utils.T;

public class NetResult {
    /**
     * True only for an answer whose "success" is "1"; otherwise the server's msg, or a network
     * error, is shown as a toast.
     */
    public static boolean isSuccess(Context context, boolean isSuccess, String result, VolleyError error) {
        if (!isSuccess) {
            T.showLongMessage(context, "网络错误，请检查网络后重试");
            return false;
        }
        JSONObject o = JSON.parseObject(result);
        if ("1".equals(o.getString("success"))) {
            return true;
        }
        T.showLongMessage(context, o.getString("msg"));
        return false;
    }
}
