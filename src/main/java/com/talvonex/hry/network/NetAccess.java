/*
 * Sends one form POST. The setters record the flag, the parameters and the dialog choice, and
 * byPost queues the request on a queue shared across instances. Volley's success and error
 * callbacks both pass through complete(), which closes the dialog if one was shown and hands the
 * outcome and the flag to the listener. Each instance holds the state of one request, so it serves
 * one request at a time.
 */
package com.talvonex.hry.network;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

/**
 * One form POST through Volley; the answer reaches the listener with the request's flag.
 */
public class NetAccess implements Response.Listener<String>, Response.ErrorListener {
    public interface NetAccessListener {
        void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag);
    }

    /**
     * Shared by all instances and rebuilt only when the application context differs from the one
     * it was built with, so requests in one process go through one queue.
     */
    private static RequestQueue sQueue;
    private static Context sQueueContext;
    private final Context mContext;
    private String mFlag;
    private Map<String, String> mParams;
    private boolean mShowDialog;
    private ProgressDialog mDialog;
    private NetAccessListener mListener;

    public NetAccess(Context context) {
        mContext = context;
    }

    public NetAccess setFlag(String flag) {
        mFlag = flag;
        return this;
    }

    public NetAccess setParams2(Map<String, String> params) {
        mParams = params;
        return this;
    }

    public NetAccess showDialog(boolean showDialog) {
        mShowDialog = showDialog;
        return this;
    }

    public void byPost(String url, NetAccessListener listener) {
        if (sQueueContext != mContext.getApplicationContext()) {
            sQueueContext = mContext.getApplicationContext();
            sQueue = Volley.newRequestQueue(sQueueContext);
        }
        mListener = listener;
        if (mShowDialog) {
            // Shown on the caller's context before queuing, so byPost must run on the main thread
            // when the dialog is requested.
            mDialog = ProgressDialog.show(mContext, null, "加载中...");
        }
        sQueue.add(new StringRequest(StringRequest.Method.POST, url, this, this) {
            @Override
            protected Map<String, String> getParams() {
                return mParams;
            }
        });
    }

    @Override
    public void onResponse(String response) {
        complete(true, response, null);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        complete(false, null, error);
    }

    private void complete(boolean isSuccess, String result, VolleyError error) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mListener.onAccessComplete(isSuccess, result, error, mFlag);
    }
}
