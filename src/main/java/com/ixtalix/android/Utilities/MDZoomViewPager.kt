package com.ixtalix.android.Utilities

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose swiping can be switched off, so a zoomed page can be panned instead of paged.
 */
class MDZoomViewPager(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    private var mPagingEnabled = true

    fun setPagingEnabled(enabled: Boolean) {
        mPagingEnabled = enabled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return mPagingEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return mPagingEnabled && super.onTouchEvent(ev)
    }
}
