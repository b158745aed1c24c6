/*
 * Reports whether the device has an active network that is connected or connecting, by asking the
 * system ConnectivityManager; a missing service or no active network gives false.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MDCamusStatusRed {

    public static boolean enlinea(Context ctx) {
        ConnectivityManager connMgr = (ConnectivityManager)
                ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            return (networkInfo != null && networkInfo.isConnectedOrConnecting());
        } else {
            return false;
        }
    }
}
