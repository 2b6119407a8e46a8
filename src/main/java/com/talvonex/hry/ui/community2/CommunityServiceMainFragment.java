/*
 * Runs the community service screen as a chain of requests. initData posts the "msg" request,
 * whose data object and raw text are kept for later steps. If both location permissions are
 * already held, the device is located at once; otherwise a popup built from that data asks for
 * them through CheckPermission, whose success callback also starts location. A good fix posts the
 * "community" request. The first community returned fills the address line and mAddressId, and
 * then setTabView builds the tab pager from the "switch" list and posts the "user" request. Each
 * tab page gets the coordinates, the raw reply and the community id as arguments.
 */
package com.talvonex.hry.ui.community2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.VolleyError;
import com.flyco.tablayout.SlidingTabLayout;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseFragment;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.permission.CheckPermission;
import com.talvonex.hry.ui.shop.LocationUtil;
import com.talvonex.hry.utils.ColorUtils;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.T;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityServiceMainFragment extends BaseFragment implements NetAccess.NetAccessListener, View.OnClickListener {
    private View mView;
    private SlidingTabLayout mStlTop;
    private ViewPager mVpCommunity;
    /**
     * Data object of the "msg" reply. setTabView, the community handler and GetPermissionPop all
     * read it, so each of them relies on that reply having arrived first.
     */
    private JSONObject mJsonData;
    private CheckPermission checkPermission;
    private GetPermissionPop getPermissionPop;
    /**
     * Tab descriptors parsed from "switch"; list index, pager position and title view index all
     * line up.
     */
    private List<CommunityServiceBean> mTopList;


    /**
     * Text forms of the last good fix, sent with the community request and copied into every tab's
     * arguments.
     */
    private String mLatitude;
    private String mLongitude;
    /**
     * Unparsed "msg" reply, handed to each tab under the key "data".
     */
    private String mData;
    /**
     * Id of the first community in the "community" reply, handed to each tab under the key "id".
     */
    private String mAddressId;
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_community_service, null);
        return mView;
    }

    @Override
    public void initData() {
        getViewMessage();
    }

    @Override
    public void initView() {
        // The loading dialog is closed in three places: setPermissionPop before it shows the
        // permission popup, the end of setTabView, and the error path of onAccessComplete.
        showLoadingDialog();
        // permissionSuccess starts location with the same listener as the already-granted path in
        // setPermissionPop, so both routes meet in mLocationListener.
        checkPermission = new CheckPermission(getActivity()) {
            @Override
            public void permissionSuccess() {
                LocationUtil.getDistance(mLocationListener);
            }

            @Override
            public void negativeButton() {
                super.negativeButton();
            }
        };
        mStlTop = mView.findViewById(R.id.tl_top);
        mVpCommunity = mView.findViewById(R.id.vp_community_service);
        // The back icon sends its clicks to onClick, which finishes the host activity.
        mQuery.id(R.id.iv_back).clicked(this);
    }

    /**
     * Called only from the location listener after both coordinates are set; the reply comes back
     * tagged "community".
     */
    private void getCurrentCommunity() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("lat", mLatitude);
        map.put("lng", mLongitude);
        mQuery.request().setFlag("community").setParams2(map).byPost(Urls.CUOOENT_COMMUNITY, this);
    }

    private void getUserMessage() {
        HashMap<String, String> map = new HashMap<>();
        // The reply comes back tagged "user"; showDialog(true) asks the request layer to show its
        // own dialog while the request runs.
        mQuery.request().setFlag("user").setParams2(map).showDialog(true).byPost(Urls.CUOOENT_COMMUNITY_MEMBERS, this);
    }

    private void getViewMessage() {
        HashMap<String, String> map = new HashMap<>();
        // The first request in the chain. Its "msg" reply provides mJsonData, which every later
        // step reads.
        mQuery.request().setFlag("msg").setParams2(map).byPost(Urls.COMMUNITY_SERVICE_MAIN, this);
    }

    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null result and a non-success error code are handled the same way: a toast is
            // shown and the host activity is closed.
            if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                mLatitude = String.valueOf(aMapLocation.getLatitude());
                mLongitude = String.valueOf(aMapLocation.getLongitude());
                getCurrentCommunity();
            } else {
                T.showLongMessage(getActivity(), "定位失败，请重试！");
                getActivity().finish();
            }
        }
    };

    private void setPermissionPop() {
        // The popup is skipped only when both fine and coarse location are granted; if either is
        // missing, the user is asked.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationUtil.getDistance(mLocationListener);
        } else {
            // The popup view is built once and reused each time this method shows it.
            if (getPermissionPop == null) {
                getPermissionPop = new GetPermissionPop(getActivity());
            }
            dismissLoadingDialog();
            // An outside touch cannot dismiss the popup. Back finishes the activity and returns
            // true, so the user must grant permission or leave the screen.
            new XPopup.Builder(getActivity())
                    .dismissOnTouchOutside(false)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public boolean onBackPressed() {
                            getActivity().finish();
                            return true;
                        }
                    })
                    .asCustom(getPermissionPop).show();
        }
    }

    private void setTabView() {
        // Each element of the "switch" array becomes one tab.
        mTopList = JSONArray.parseArray(mJsonData.getString("switch"), CommunityServiceBean.class);

        // Child fragment manager because the pages are fragments nested inside this fragment.
        mVpCommunity.setAdapter(new CommunityAdapter(getChildFragmentManager(),mTopList));
        mStlTop.setIndicatorColor(ColorUtils.colorStr2Color(mJsonData.getString("slider_color")));
        mStlTop.setViewPager(mVpCommunity);
        mVpCommunity.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every title is first reset to 14sp, its unselected colour and normal weight;
                // then the chosen one is set to 18sp, bold and its selection colour. With two
                // tabs, selecting position 1 sets tab 0 to 14sp normal and tab 1 to 18sp bold.
                for (int i = 0; i < mTopList.size(); i++) {
                    TextView tv = mStlTop.getTitleView(i);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tv.setTextColor(ColorUtils.colorStr2Color(mTopList.get(i).getNoselection_color()));
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                TextView tv = mStlTop.getTitleView(position);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tv.setTextColor(ColorUtils.colorStr2Color(mTopList.get(position).getSelection_color()));
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // onPageSelected is not delivered for the page shown at start, so tab 0 is styled here by
        // hand. An empty switch list throws at get(0). That exception is caught in
        // onAccessComplete, which dismisses the loading dialog and shows a toast.
        TextView tv = mStlTop.getTitleView(0);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setTextColor(ColorUtils.colorStr2Color(mTopList.get(0).getSelection_color()));
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mVpCommunity.setCurrentItem(0);
        // The user request goes out only after the tabs exist, and the loading dialog from
        // initView is closed last.
        getUserMessage();
        dismissLoadingDialog();
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String rs, VolleyError error, String flag) {
        // The flag picks the handler; anything thrown while handling any of the three replies
        // falls to the single catch below.
        if (NetResult.isSuccess(getActivity(), isSuccess, rs, error)) {
            try {
                if(flag.equals("community")) {
                    Logger.wtf(rs);
                    JSONArray jsonArray = JSON.parseObject(rs).getJSONArray("data");
                    // With an empty data array, nothing is updated and no tabs are built.
                    if(jsonArray.size() > 0) {
                        // The address icon URL comes from the earlier "msg" data. Location, and so
                        // this request, starts only after that reply has been stored.
                        ImageUtils.setImage(getActivity(), mJsonData.getString("community_basice_position1_img"), (ImageView) mQuery.id(R.id.iv_address_icon).getView());
                        mQuery.id(R.id.tv_address).text(jsonArray.getJSONObject(0).getString("name"));
                        mAddressId = jsonArray.getJSONObject(0).getString("id");
                        setTabView();
                    }
                } else if(flag.equals("msg")) {
                    Logger.wtf(rs);
                    JSONObject o= JSON.parseObject(rs);
                    // mJsonData has to be set before setPermissionPop, because the popup's
                    // onCreate loads its images from it.
                    mJsonData = o.getJSONObject("data");
                    mData = rs;
                    setPermissionPop();
                } else if(flag.equals("user")) {
                    Logger.wtf(rs);
                    JSONObject o= JSON.parseObject(rs);
                    JSONObject jsonData = o.getJSONObject("data");
                }

            } catch (Exception e) {
                // The stack trace is logged, the loading dialog closed and a retry toast shown, so
                // a failed step never leaves the spinner running.
                Logger.wtf(TryCatchExceptionString.getException(e.getStackTrace()));
                dismissLoadingDialog();
                T.showLongMessage(getActivity(), "加载失败，请重试！");
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            getActivity().finish();
        }
    }

    /**
     * Centred popup that only inflates pop_neighbor_register and binds no views or listeners.
     */
    private class RegisterPop extends CenterPopupView {
        public RegisterPop(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_neighbor_register;
        }

    }

    private class GetPermissionPop extends CenterPopupView {
        public GetPermissionPop(@NonNull Context context) {
            super(context);
        }

        /**
         * Loads the button and header images from mJsonData. Tapping the button closes the popup
         * and then asks CheckPermission for permission with request code 103; the grant ends in
         * permissionSuccess.
         */
        @Override
        protected void onCreate() {
            super.onCreate();
            ImageUtils.setImage(CommunityServiceMainFragment.this.getActivity(), mJsonData.getString("community_basice_btn1_img"), findViewById(R.id.iv_get_permission));
            ImageUtils.setImage(CommunityServiceMainFragment.this.getActivity(), mJsonData.getString("community_basice_openpos_img"), findViewById(R.id.iv_top));
            findViewById(R.id.iv_get_permission).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    checkPermission.permission(103);
                }
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_neighbor_permission;
        }

    }

    /**
     * Pager adapter with one page per entry of the list passed in; that list also gives the count
     * and the tab titles.
     */
    private class CommunityAdapter extends FragmentPagerAdapter {
        private List<CommunityServiceBean> mItemList;
        CommunityAdapter(FragmentManager fm,List<CommunityServiceBean> list) {
            super(fm);
            mItemList = list;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // The entry's type string chooses the page class: "neighbor_desc" gives
            // NeighborFragment and "community_desc" gives CommunityFragment.
            if(mItemList.get(position).getType().equals("neighbor_desc")) {
                fragment = new NeighborFragment();
            } else if(mItemList.get(position).getType().equals("community_desc")) {
                fragment = new CommunityFragment();
            }
            // The arguments are read from the outer fields when the pager asks for the page. This
            // happens after setTabView runs, so the coordinates, reply and community id are
            // already set.
            Bundle bundle = new Bundle();
            bundle.putString("mLatitude",mLatitude);
            bundle.putString("mLongitude",mLongitude);
            bundle.putString("data",mData);
            bundle.putString("id",mAddressId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return mItemList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // SlidingTabLayout uses these titles as the tab labels when setViewPager binds it.
            return mItemList.get(position).getName();
        }
    }
}
