package com.ixtalix.android.Utilities

import android.util.Log

/**
 * Page-view measurement: the base labels that go with every view, and the views logged with them.
 */
object MDComscore {
    @JvmStatic
    val etiquetasBase: MutableMap<String, String> = HashMap()

    @JvmStatic
    fun logView() {
        Log.i("MDComscore", "view $etiquetasBase")
    }
}
