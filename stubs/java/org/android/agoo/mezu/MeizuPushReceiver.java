// Plain stand-in for the push SDK's Meizu receiver (a push service, not rebuilt): logs the pushed
// message.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MeizuPushReceiver", intent.getAction() + ": " + intent.getExtras());
    }
}
