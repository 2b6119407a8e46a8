/*
 * Checks the launcher screen end to end under Robolectric through AppDriver, with a local
 * StubServer answering the requests, judging by what the user sees. Most tests launch the app and
 * then idle the main looper, feeding a GPS fix where needed, until a visible condition holds.
 * Others build NeighborFragment, the members screen, the WeChat callback or a push directly, and
 * one calls NetResult alone.
 */
package com.talvonex.hry;

import static com.talvonex.hry.AppDriver.idleUntil;
import static com.talvonex.hry.AppDriver.launch;
import static com.talvonex.hry.AppDriver.logged;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.VolleyError;
import com.flyco.tablayout.SlidingTabLayout;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.ui.community2.CommunityMembersActivity;
import com.talvonex.hry.ui.community2.NeighborFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CommunityServiceTest {
    /**
     * The simulated GPS fix, latitude then longitude; the tests expect the server's nearest
     * community for it to be 望京花园社区.
     */
    private static final double[] WANGJING = {39.99, 116.47};

    /**
     * Without this, looper work left by one test and this App's log adapter would carry into the
     * next test.
     */
    @After
    public void settle() throws InterruptedException {
        AppDriver.settle();
    }

    private static SlidingTabLayout tabs(Activity activity) {
        return activity.findViewById(R.id.tl_top);
    }

    private static String address(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_address)).getText().toString();
    }

    /**
     * Launches with the permission held and feeds the WANGJING fix until the tab strip has
     * children, which the tests take as the sign that the community answer has built the tabs.
     */
    private static Activity located() throws Exception {
        Activity activity = launch(true);
        idleUntil(WANGJING, () -> tabs(activity).getChildCount() > 0);
        return activity;
    }

    /**
     * getTextSize is in pixels and equals sp here because Robolectric's default density and font
     * scale are 1, so 18 sp reads 18.0; colours are compared as parsed ints.
     */
    private static void assertStyle(TextView title, float sp, int style, String color) {
        assertEquals(sp, title.getTextSize(), 0.01);
        assertEquals(style, title.getTypeface().getStyle());
        assertEquals(Color.parseColor(color), title.getCurrentTextColor());
    }

    /**
     * The located screen shows the community name, titles tab 1 社区 and gives tab 0 the selected
     * style: 18 sp, bold, its selection colour.
     */
    @Test
    public void heldPermissionLocatesTheNearestCommunityAndBuildsItsTabs() throws Exception {
        Activity activity = located();
        assertEquals("望京花园社区", address(activity));
        assertEquals("社区", tabs(activity).getTitleView(1).getText().toString());
        assertStyle(tabs(activity).getTitleView(0), 18, Typeface.BOLD, "#E64A19");
        // The members answer comes twice: for this screen's "user" request and the neighbor tab's own.
        idleUntil(null, () -> ShadowLog.getLogs().stream().filter(log -> log.msg.contains("李四")).count() == 2
                && ((ImageView) activity.findViewById(R.id.iv_address_icon)).getDrawable() != null);
        // No toast means NetResult turned no answer away, since it toasts whenever it returns
        // false.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * First launch: back on the popup finishes the activity. Second launch: the popup's button
     * requests the permissions, the popup closes, and after the grant the fix yields the address.
     */
    @Test
    public void popupAsksForLocationAndItsBackClosesTheScreen() throws Exception {
        Activity closed = launch(false);
        idleUntil(null, () -> ShadowDialog.getLatestDialog().findViewById(R.id.iv_get_permission) != null);
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(closed.isFinishing());

        Activity activity = launch(false);
        assertEquals(2, AppDriver.grantFromPopup(activity).requestedPermissions.length);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        idleUntil(WANGJING, () -> address(activity).equals("望京花园社区"));
    }

    /**
     * Skips the real locator: the fragment's private listener, fetched by reflection, gets a fix
     * carrying an error code, which must toast the failure text and finish the screen.
     */
    @Test
    public void failedFixToastsAndClosesTheScreen() throws Exception {
        Activity activity = launch(true);
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0);
        // Renaming that field in the fragment makes getDeclaredField throw NoSuchFieldException
        // here.
        Field listener = fragment.getClass().getDeclaredField("mLocationListener");
        listener.setAccessible(true);
        AMapLocation failed = new AMapLocation("gps");
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES);
        ((AMapLocationListener) listener.get(fragment)).onLocationChanged(failed);
        assertEquals("定位失败，请重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /**
     * For this fix the test expects an empty data array from the server; the screen must then
     * leave the address blank and build no tabs.
     */
    @Test
    public void emptyCommunityListLeavesAddressAndTabsUnset() throws Exception {
        Activity activity = launch(true);
        // The wait ends on the logged answer, since an empty list changes nothing visible.
        idleUntil(new double[]{31.23, 121.47}, () -> logged("\"data\":[]"));
        assertEquals("", address(activity));
        assertEquals(0, tabs(activity).getChildCount());
    }

    /**
     * Clicking tab 1's title moves the selected style to it and returns tab 0 to the unselected
     * style; the community list must get an adapter, and the screen's back button closes the
     * screen.
     */
    @Test
    public void selectingTheCommunityPageRestylesEveryTitleShowsItsListAndBackCloses() throws Exception {
        Activity activity = located();
        tabs(activity).getTitleView(1).performClick();
        assertStyle(tabs(activity).getTitleView(0), 14, Typeface.NORMAL, "#666666");
        assertStyle(tabs(activity).getTitleView(1), 18, Typeface.BOLD, "#1976D2");
        idleUntil(null, () -> activity.findViewById(R.id.rv_community) != null);
        assertNotNull(((RecyclerView) activity.findViewById(R.id.rv_community)).getAdapter());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Tapping the top right banner starts a VIEW intent on its entry's url. The search listener
     * must return true and log the query for IME_ACTION_SEARCH, and return false for DONE, leaving
     * that action to default handling.
     */
    @Test
    public void neighborTabShowsBannersThatJumpAndConsumesOnlySearch() throws Exception {
        Activity activity = located();
        AppDriver.awaitBanners(activity);
        activity.findViewById(R.id.iv_right_top_service).performClick();
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, jump.getAction());
        assertEquals("https://example.com/housekeeping", jump.getDataString());
        assertNotNull(((RecyclerView) activity.findViewById(R.id.rv_neighbor)).getAdapter());

        EditText search = activity.findViewById(R.id.et_search_neighbor);
        search.setText("快递");
        TextView.OnEditorActionListener action = shadowOf(search).getOnEditorActionListener();
        assertTrue(action.onEditorAction(search, EditorInfo.IME_ACTION_SEARCH, null));
        assertTrue(logged("搜索快递"));
        assertFalse(action.onEditorAction(search, EditorInfo.IME_ACTION_DONE, null));
    }

    /**
     * Hosts a lone NeighborFragment in CommunityMembersActivity with a config of one adver entry:
     * the left banner opens that entry, and the bottom right banner, which has no entry, starts
     * nothing.
     */
    @Test
    public void fewerAdverEntriesLeaveTheMissingBannersInert() {
        FragmentActivity host = Robolectric.buildActivity(CommunityMembersActivity.class).setup().get();
        NeighborFragment fragment = new NeighborFragment();
        Bundle arguments = new Bundle();
        arguments.putString("data", "{\"data\":{\"adver\":[{\"url\":\"https://example.com/canteen\"}]}}");
        fragment.setArguments(arguments);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        host.findViewById(R.id.iv_right_tottom_service).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
        host.findViewById(R.id.iv_left_service).performClick();
        assertEquals("https://example.com/canteen", shadowOf(host).getNextStartedActivity().getDataString());
    }

    @Test
    public void membersScreenOpensWithItsLayout() {
        Activity activity = Robolectric.buildActivity(CommunityMembersActivity.class).setup().get();
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    /**
     * The callback activity must finish at once and log the error code extra of its response.
     */
    @Test
    public void weChatCallbackIsHandledAndFinishes() {
        assertTrue(AppDriver.weChatCallback().isFinishing());
        assertTrue(logged("_wxapi_baseresp_errcode"));
    }

    /**
     * Passes only if the manifest declares a receiver for the Meizu message action and that
     * receiver logs the text.
     */
    @Test
    public void meizuPushReachesTheManifestReceiver() throws Exception {
        AppDriver.push("停水通知");
        assertTrue(logged("停水通知"));
    }

    /**
     * A "success" of "1" passes; "0" fails and toasts the server's msg; a transport failure fails
     * and toasts the fixed network text without parsing result.
     */
    @Test
    public void netResultLetsOnlyGoodAnswersThrough() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(NetResult.isSuccess(context, true, "{\"success\":\"1\"}", null));
        assertFalse(NetResult.isSuccess(context, true, "{\"success\":\"0\",\"msg\":\"经纬度缺失或有误\"}", null));
        assertEquals("经纬度缺失或有误", ShadowToast.getTextOfLatestToast());
        assertFalse(NetResult.isSuccess(context, false, null, new VolleyError()));
        assertEquals("网络错误，请检查网络后重试", ShadowToast.getTextOfLatestToast());
    }
}
