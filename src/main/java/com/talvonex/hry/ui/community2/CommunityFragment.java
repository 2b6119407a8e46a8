/*
 * Shows a vertical list of community entries in a RecyclerView, with each row laid out from
 * item_community by a BaseQuickAdapter subclass. createView inflates the fragment layout and keeps
 * its root in mView, and initView looks the RecyclerView up inside that root, so createView has to
 * run first. Network replies come back through onAccessComplete. A reply tagged "msg" is logged
 * and parsed down to its data object, and parsing errors are logged rather than rethrown.
 */
package com.talvonex.hry.ui.community2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseFragment;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.orhanobut.logger.Logger;

import java.util.List;

public class CommunityFragment extends BaseFragment implements NetAccess.NetAccessListener{
    private RecyclerView mRvCommunity;
    private View mView;
    private CommunityAdapter mCommunityAdapter;
    private List<CommunityServiceBean> mCommunityList;
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_community,null);
        return mView;
    }

    @Override
    public void initView() {
        // mView is the root kept by createView; calling this before createView would dereference a
        // null view.
        mRvCommunity = mView.findViewById(R.id.rv_community);
        mRvCommunity.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        // The adapter is bound to mCommunityList by reference, so its rows come from whatever that
        // field holds when this line runs.
        mCommunityAdapter = new CommunityAdapter(R.layout.item_community,mCommunityList);
        mRvCommunity.setAdapter(mCommunityAdapter);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onAccessComplete(boolean isSuccess, String rs, VolleyError error, String flag) {
        // NetResult.isSuccess decides whether the reply is usable; the body runs only when it
        // returns true.
        if (NetResult.isSuccess(getActivity(), isSuccess, rs, error)) {
                try {
                    // flag names the request this reply belongs to; a null flag throws inside the
                    // try and ends up in the catch below.
                    if(flag.equals("msg")) {
                        Logger.wtf(rs);
                        JSONObject o= JSON.parseObject(rs);
                        JSONObject jsonData = o.getJSONObject("data");

                        }

                } catch (Exception e) {
                    // The stack trace is turned into a string for the logger and the exception is
                    // swallowed, so a bad reply leaves the fragment as it was.
                    Logger.wtf(TryCatchExceptionString.getException(e.getStackTrace()));
                }
            }
        }


    private class CommunityAdapter extends BaseQuickAdapter<CommunityServiceBean, BaseViewHolder> {


        public CommunityAdapter(int layoutResId, @Nullable List<CommunityServiceBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommunityServiceBean item) {

        }
    }
}
