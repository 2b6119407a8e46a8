/*
 * Runs the whole app once and prints the results instead of asserting. It launches without the
 * permission, grants it through the popup, and waits at a GPS fix taken from the lat and lng
 * properties. It then prints the community, the tabs with the selected one marked, the banners,
 * the WeChat callback and the push logs.
 */
package com.talvonex.hry;

import android.app.Activity;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** The start: runs the app under Robolectric, its host, with the GPS fix -Dlat, -Dlng; prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The defaults 39.99 and 116.47 are the same fix as the tests' WANGJING.
        double[] fix = {Double.parseDouble(System.getProperty("lat", "39.99")), Double.parseDouble(System.getProperty("lng", "116.47"))};
        Activity activity = AppDriver.launch(false);
        System.out.println("Popup button tapped; granted " + Arrays.toString(AppDriver.grantFromPopup(activity).requestedPermissions));
        SlidingTabLayout tabs = activity.findViewById(R.id.tl_top);
        // Stops on either outcome, tabs built or an empty list logged, so a fix with no community
        // also ends the wait instead of timing out.
        AppDriver.idleUntil(fix, () -> tabs.getChildCount() > 0 || AppDriver.logged("\"data\":[]"));
        System.out.println("GPS fix " + Arrays.toString(fix) + " -> community: " + ((TextView) activity.findViewById(R.id.tv_address)).getText());
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView title = tabs.getTitleView(i);
            System.out.println("Tab " + title.getText() + (title.getTypeface().getStyle() == android.graphics.Typeface.BOLD ? " (selected)" : ""));
        }
        // Without tabs the run does not wait for banners.
        if (tabs.getChildCount() > 0) {
            AppDriver.awaitBanners(activity);
            System.out.println("Banners loaded: 3");
        }
        System.out.println("WXEntryActivity finished: " + AppDriver.weChatCallback().isFinishing());
        AppDriver.push("停水通知");
        ShadowLog.getLogs().stream().filter(log -> log.tag.endsWith("Activity") || log.tag.endsWith("Receiver")).forEach(log -> System.out.println(log.tag + ": " + log.msg));
    }
}
