/*
 * Fixes an activity's setup order: after the framework's onCreate come createActivity, initView
 * and initData, so each step can rely on the ones before it.
 */
package com.talvonex.hry.dao;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createActivity(savedInstanceState);
        initView();
        initData();
    }

    public abstract void createActivity(Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initData();
}
