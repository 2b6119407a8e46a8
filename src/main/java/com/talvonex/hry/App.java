/*
 * Stores the application in a static field for code with no context of its own, such as
 * LocationUtil, and installs Logger's Android adapter at startup.
 */
package com.talvonex.hry;

import android.app.Application;
import android.content.Context;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class App extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static Context getContext() {
        return sContext;
    }
}
