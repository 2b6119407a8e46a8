/*
 * Adds the main community fragment to the content view; initView and initData do nothing.
 */
package com.talvonex.hry.ui.community2;

import android.os.Bundle;

import com.talvonex.hry.dao.BaseActivity;

/**
 * The launcher: hosts CommunityServiceMainFragment.
 */
public class CommunityServiceActivity extends BaseActivity {
    @Override
    public void createActivity(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the earlier fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CommunityServiceMainFragment()).commit();
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
