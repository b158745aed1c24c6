/*
 * Logs a Firebase screen_view for each tag passed in, and logs nothing while the SDK has no stored
 * context.
 */
package com.ixtalix.android.Utilities

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusTagCA

/**
 * Screen views for Firebase Analytics, named after the tag manager's values.
 */
object MDFirebaseAnalyticsM {
    @JvmStatic
    fun tagView(tag: MDCamusTagCA) {
        val context = MDCamusSDK.getmContext() ?: return
        val bundle = Bundle()
        // The tag's detail names the screen when present, otherwise its list value does; its
        // section becomes the screen class.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, tag.getmDetail() ?: tag.getmList())
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, tag.getmSeccion())
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }
}
