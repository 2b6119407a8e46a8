/*
 * Shows a neighbourhood screen made of three promotional image slots, a vertical list and a search
 * box. initView wires the slot clicks, reads the "adver" array from the fragment's "data" argument
 * into mJumpList and loads the slot images, then builds the list and search box. initData posts a
 * request tagged "msg", whose response returns through onAccessComplete. A tap on a slot maps it
 * to index 0, 1 or 2, and the HomeData entry at that index is passed to JumpMethod.jump.
 */
package com.talvonex.hry.ui.community2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseFragment;
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.JumpMethod;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 邻里
 */
public class NeighborFragment extends BaseFragment implements NetAccess.NetAccessListener, View.OnClickListener {
    private View mView;
    private List<CommunityServiceBean> mNeighborList; //邻里圈
    private NeighborAdapter mNeighborAdapter;
    private EditText mEtSearch;
    private RecyclerView mRvNeighbor;
    private JSONObject mViewMessage; 
    /**
     * Starts empty so that jump() can compare its size before any argument is parsed. It is
     * replaced as a whole by the parsed "adver" entries, and each index matches one image slot.
     */
    private List<HomeData> mJumpList = new ArrayList<>();
    /**
     * The raw "adver" array. It feeds setViewMessage directly and is also re-parsed into
     * mJumpList, so both stay in the same order.
     */
    private JSONArray jsonArrayAdv;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_neighbor, null);
        return mView;
    }

    @Override
    public void initData() {
        getNeighborMessage();
    }

    @Override
    public void initView() {
        mQuery.id(R.id.iv_left_service).clicked(this);
        mQuery.id(R.id.iv_right_top_service).clicked(this);
        mQuery.id(R.id.iv_right_tottom_service).clicked(this);

        try {
            // If getArguments() returns null, the exception is caught below. mJumpList then stays
            // empty and no slot image is set, so every slot tap does nothing.
            if (this.getArguments().getString("data")!=null && !TextUtils.isEmpty(this.getArguments().getString("data"))) {
                mViewMessage = JSONObject.parseObject(this.getArguments().getString("data")).getJSONObject("data");
                jsonArrayAdv = mViewMessage.getJSONArray("adver");
                // Round-tripping through a JSON string lets fastjson bind each element to HomeData
                // while keeping the array order. Element 0 therefore belongs to the left slot.
                mJumpList = JSONArray.parseArray(jsonArrayAdv.toJSONString(), HomeData.class);
                setViewMessage(jsonArrayAdv);
            }
        } catch (Exception e) {
            Logger.wtf(TryCatchExceptionString.getException(e.getStackTrace()));
        }

        // The list and search box are set up after the try block, so they are still built when the
        // argument is absent or malformed.
        mRvNeighbor = mView.findViewById(R.id.rv_neighbor);
        mRvNeighbor.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mNeighborAdapter = new NeighborAdapter(R.layout.item_neighbor, mNeighborList);
        mRvNeighbor.setAdapter(mNeighborAdapter);

        mEtSearch = mView.findViewById(R.id.et_search_neighbor);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is consumed by returning true. Any other action
                // returns false, so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Logger.wtf("搜索" + mEtSearch.getText());
                    return true;
                }
                return false;
            }
        });
    }

    private void getNeighborMessage() {
        HashMap<String, String> map = new HashMap<>();
        // The "msg" flag is how onAccessComplete recognises this response, and the parameter map
        // is sent empty.
        mQuery.request().setFlag("msg").showDialog(true).setParams2(map).byPost(Urls.CUOOENT_COMMUNITY_MEMBERS, this);
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        // NetResult.isSuccess judges the outcome from the success flag, the body and the error.
        // Any parse failure inside is logged rather than thrown.
        if (NetResult.isSuccess(getActivity(), isSuccess, result, error)) {
            try {
                if (flag.equals("msg")) {
                    Logger.wtf(result);
                    JSONObject jsonObject = JSON.parseObject(result).getJSONObject("data");
                }
            } catch (Exception ex) {
                Logger.wtf(TryCatchExceptionString.getException(ex.getStackTrace()));
            }
        }
    }

    /**
     * Slots are filled by fixed index 0, 1 and 2 inside one try block. For an array with two
     * entries, the first two images load, then index 2 throws, and the bottom-right slot is left
     * unset.
     */
    private void setViewMessage(JSONArray jsonArray) {
        try {
            ImageUtils.setImage(getActivity(), jsonArray.getJSONObject(0).getString("img"), (ImageView) mQuery.id(R.id.iv_left_service).getView());
            ImageUtils.setImage(getActivity(), jsonArray.getJSONObject(1).getString("img"), (ImageView) mQuery.id(R.id.iv_right_top_service).getView());
            ImageUtils.setImage(getActivity(), jsonArray.getJSONObject(2).getString("img"), (ImageView) mQuery.id(R.id.iv_right_tottom_service).getView());
        } catch (Exception ex) {
            Logger.wtf(TryCatchExceptionString.getException(ex.getStackTrace()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_service:
                jump(0);
                break;
            case R.id.iv_right_top_service:
                jump(1);
                break;
            case R.id.iv_right_tottom_service:
                jump(2);
                break;
            default:
                break;
        }
    }

    /**
     * The size check skips out-of-range slots. For example, with two parsed entries, a tap on the
     * bottom-right slot (position 2) does nothing.
     */
    private void jump(int position) {
        if (mJumpList.size() > position) {
            JumpMethod.jump(getActivity(), mJumpList.get(position).getView_type(), mJumpList.get(position).getIs_need_login(), mJumpList.get(position).getSkipUIIdentifier(), mJumpList.get(position).getUrl(),
                    mJumpList.get(position).getName(), mJumpList.get(position).getImg(), mJumpList.get(position).getStr(),
                    mJumpList.get(position).getShop_type(), mJumpList.get(position).getFnuo_id(), mJumpList.get(position).getStart_price(), mJumpList.get(position).getEnd_price(),
                    mJumpList.get(position).getCommission(), mJumpList.get(position).getGoods_sales(), mJumpList.get(position).getKeyword(),
                    mJumpList.get(position).getGoods_type_name(), mJumpList.get(position).getShow_type_str(),
                    mJumpList.get(position), mJumpList.get(position).getJsonInfo());
        }
    }

    private class NeighborAdapter extends BaseQuickAdapter<CommunityServiceBean, BaseViewHolder> {

        public NeighborAdapter(int layoutResId, @Nullable List<CommunityServiceBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommunityServiceBean item) {

        }
    }
}
