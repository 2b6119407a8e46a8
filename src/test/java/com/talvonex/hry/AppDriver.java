package com.talvonex.hry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.torradex.www.wxapi.WXEntryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Plays the user's, the device's and the services' part around the app, on the server stand-in. */
public class AppDriver {
    static {
        try {
            System.setProperty("hry.server", new StubServer(Path.of("stubs/server"), 0).baseUrl());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static LocationManager gps() {
        return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Starts the manifest's launcher activity, with the location permissions granted or not. */
    public static Activity launch(boolean locationGranted) throws Exception {
        if (locationGranted) {
            shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        shadowOf(gps()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
    }

    /** Idles the main looper, with the GPS at the fix when one is given, until the condition holds. */
    public static void idleUntil(double[] fix, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            if (fix != null) {
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setLatitude(fix[0]);
                location.setLongitude(fix[1]);
                location.setTime(System.currentTimeMillis());
                location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(gps()).simulateLocation(location);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Waits until the neighbor tab's three banners show their images. */
    public static void awaitBanners(Activity activity) throws InterruptedException {
        int[] banners = {R.id.iv_left_service, R.id.iv_right_top_service, R.id.iv_right_tottom_service};
        idleUntil(null, () -> Arrays.stream(banners).allMatch(id -> ((ImageView) activity.findViewById(id)).getDrawable() != null));
    }

    /** Lets what a test started settle before the next one, whose App adds its own log adapter. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        Logger.clearLogAdapters();
    }

    public static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    /** Taps the permission popup's button once it shows its image, and grants what it asks for. */
    public static ShadowActivity.PermissionsRequest grantFromPopup(Activity activity) throws InterruptedException {
        idleUntil(null, () -> ShadowDialog.getLatestDialog().findViewById(R.id.iv_top) != null
                && ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_top)).getDrawable() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_get_permission).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        return request;
    }

    /** Starts WXEntryActivity as WeChat does, by its conventional name, with a response. */
    public static Activity weChatCallback() {
        Intent callback = new Intent().setClassName(app(), app().getPackageName() + ".wxapi.WXEntryActivity").putExtra("_wxapi_baseresp_errcode", 0);
        return Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get();
    }

    /** Delivers a push as the system does: to each receiver that the manifest registers for it. */
    public static void push(String message) throws Exception {
        Intent push = new Intent("com.meizu.flyme.push.intent.MESSAGE").setPackage(app().getPackageName()).putExtra("message", message);
        for (ResolveInfo receiver : app().getPackageManager().queryBroadcastReceivers(push, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app(), push);
        }
    }
}
