/*
 * Reports whether the device lacks a usable network connection.
 */
package com.ixtalix.android.Utilities

import android.content.Context
import android.net.ConnectivityManager

class MDCheckInternetStatus {
    companion object {
        @JvmStatic
        fun sinConexion(ctx: Context): Boolean {
            val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // True when there is no active network, or when that network is unavailable or not
            // connected.
            return !(cm.activeNetworkInfo != null && cm.activeNetworkInfo!!.isAvailable && cm.activeNetworkInfo!!.isConnected)
        }
    }
}
