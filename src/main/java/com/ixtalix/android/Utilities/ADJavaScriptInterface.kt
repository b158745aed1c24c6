package com.ixtalix.android.Utilities

import android.webkit.JavascriptInterface
import com.ixtalix.android.interfaces.MDOnWebViewChanged

/**
 * The page side of a note web view, added as "Android": the news template reports its height
 * through it once the page has loaded.
 */
class ADJavaScriptInterface(private val mListener: MDOnWebViewChanged) {

    @JavascriptInterface
    fun webViewChange(height: Int) {
        mListener.webViewChange(height)
    }
}
