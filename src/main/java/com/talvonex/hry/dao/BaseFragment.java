/*
 * Fixes fragment creation order: the subclass inflates its root in createView, an MQuery is bound
 * to that root, and only then do initView and initData run, so both can use mQuery. It also shows
 * and closes a loading dialog.
 */
package com.talvonex.hry.dao;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvonex.hry.network.MQuery;

public abstract class BaseFragment extends Fragment {
    protected MQuery mQuery;
    private ProgressDialog mLoadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        mQuery = new MQuery(view);
        initView();
        initData();
        return view;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initData();

    public void showLoadingDialog() {
        mLoadingDialog = ProgressDialog.show(getActivity(), null, "加载中...");
    }

    /**
     * Does nothing before the first show; after two shows only the later dialog is closed, since
     * the field keeps only the latest one.
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
