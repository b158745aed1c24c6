/*
 * A web view that, on every touch, tells its parent whether it may intercept the gesture, using
 * one flag that scrollEnabled sets.
 */
package com.ixtalix.android.Utilities

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

class ADScrollWebView : WebView {
    private var mScrollEnabled = true
    constructor(context: Context?) : super(context!!) {}

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // True keeps parent scroll containers from taking the gesture; false lets them take it.
        requestDisallowInterceptTouchEvent(mScrollEnabled)
        return super.onTouchEvent(event)
    }

    // Turns off touch interception by the parent
    fun ADScrollWebView(context: Context) {
        mScrollEnabled = false
    }

    /**
     * Like the other two same-named overloads, this is an ordinary method, not a constructor, so
     * the flag changes only when it is called by name.
     */
    fun ADScrollWebView(context: Context, attrs: AttributeSet) {
        mScrollEnabled = false
    }

    fun ADScrollWebView(context: Context, attrs: AttributeSet, defStyle: Int) {
        mScrollEnabled = false
    }

    fun scrollEnabled(value: Boolean) {
        mScrollEnabled = value
    }
}
