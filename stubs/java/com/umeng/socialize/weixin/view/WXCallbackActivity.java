// Plain stand-in for the share SDK's WeChat callback activity (a sign-in/share service, not
// rebuilt): logs the response WeChat hands in and finishes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("WXCallbackActivity", "WeChat response: " + getIntent().getExtras());
        finish();
    }
}
