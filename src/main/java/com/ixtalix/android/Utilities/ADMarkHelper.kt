package com.ixtalix.android.Utilities

import android.content.Context
import android.util.Log

/**
 * Audience marks: one mark for each page shown.
 */
object ADMarkHelper {
    @JvmStatic
    fun sendMark(context: Context?, mark: String?) {
        if (context != null && !mark.isNullOrEmpty()) {
            Log.i("ADMarkHelper", "mark $mark")
        }
    }
}
