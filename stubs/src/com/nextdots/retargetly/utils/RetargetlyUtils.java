// Stand-in for the Retargetly audience SDK (not served): custom events are logged only.
package com.nextdots.retargetly.utils;

import android.util.Log;

import java.util.Map;

public class RetargetlyUtils {
    public static void callCustomEvent(Map<String, ?> event) {
        Log.i("Retargetly", "event " + event);
    }
}
