/*
 * Gives one-off location fixes: each call builds its own AMap client on the application context
 * and destroys it in its callback before passing the result on.
 */
package com.talvonex.hry.ui.shop;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.talvonex.hry.App;

public class LocationUtil {
    /**
     * Locates the device once by GPS and hands the result to the listener.
     */
    public static void getDistance(final AMapLocationListener listener) {
        final AMapLocationClient client = new AMapLocationClient(App.getContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Device_Sensors locates by GPS alone, without network positioning.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                client.onDestroy();
                // The location may carry an error code instead of a position; checking it is the
                // listener's job.
                listener.onLocationChanged(aMapLocation);
            }
        });
        client.startLocation();
    }
}
