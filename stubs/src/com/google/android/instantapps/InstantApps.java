// Stand-in for Instant Apps (not served): this app always runs installed.
package com.google.android.instantapps;

import android.content.Context;

public class InstantApps {
    public static boolean isInstantApp(Context context) {
        return false;
    }
}
