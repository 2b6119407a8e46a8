/*
 * Activity that sets activity_community_members as its content view in createActivity, with empty
 * view and data setup hooks.
 */
package com.talvonex.hry.ui.community2;

import android.os.Bundle;

import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;

public class CommunityMembersActivity extends BaseActivity {
    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_members);

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
