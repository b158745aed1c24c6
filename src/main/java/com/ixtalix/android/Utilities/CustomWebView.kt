/*
 * A web view that decides, on each touch, whether its parent may intercept the gesture, based on
 * how far the touch lies from its bottom edge. When its content overscrolls, it hands the gesture
 * back to the parent.
 */
package com.ixtalix.android.Utilities

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

class CustomWebView : WebView {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(context: Context) : this(context, null)

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // Once the content reaches a scroll edge, the parent is allowed to take over the gesture.
        this.requestDisallowInterceptTouchEvent(false)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // An event with no pointer id 0 goes straight to the web view's own handling, and
        // interception is left as it was.
        if(event?.findPointerIndex(0) == -1) {
            return super.onTouchEvent(event)
        }
        if(event == null || event.pointerCount >= -1) {
            // Keep the touch inside the web view unless it is near the bottom edge
            if ((height.toFloat() - event!!.y) > 580) {
                this.requestDisallowInterceptTouchEvent(true)
            } else {
                this.requestDisallowInterceptTouchEvent(false)
            }
        } else {
            this.requestDisallowInterceptTouchEvent(false)
        }
        return super.onTouchEvent(event)
    }
}
