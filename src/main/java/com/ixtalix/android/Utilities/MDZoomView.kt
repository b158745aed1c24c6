/*
 * Scales and shifts all children together through their scale and translation properties, driven
 * by a pinch detector and a drag detector. The zoom is kept in mZoom between 1 and 4, and the pan
 * is kept in mPanX and mPanY, which applyZoom re-clamps after each change. Once two fingers are
 * down or the view is zoomed, it takes touches from its children and its parent. onZoomEnable
 * reports true only when a pinch ends at 1x.
 */
package com.ixtalix.android.Utilities

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout

/**
 * Container that pinch-zooms its content (from 1x to 4x) and, when scrolling is on, pans it while
 * zoomed. The listener hears the zoom and whether the page is back at 1x, so paging can resume.
 */
class MDZoomView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface ZoomViewListener {
        fun onZoomStarted(zoom: Float, zoomx: Float, zoomy: Float)
        fun onZooming(zoom: Float, zoomx: Float, zoomy: Float)
        fun onZoomEnded(zoom: Float, zoomx: Float, zoomy: Float)
        fun onZoomEnable(enable: Boolean)
    }

    private var mZoom = 1f
    private var mPanX = 0f
    private var mPanY = 0f
    private var mScroll = false
    private var mListener: ZoomViewListener? = null

    private val mScaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            mListener?.onZoomStarted(mZoom, detector.focusX, detector.focusY)
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The factor multiplies the running zoom: at 2x, a factor of 1.5 gives 3x, and a
            // further 1.5 would give 4.5, which is held at 4.
            mZoom = (mZoom * detector.scaleFactor).coerceIn(1f, 4f)
            applyZoom()
            mListener?.onZooming(mZoom, detector.focusX, detector.focusY)
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            mListener?.onZoomEnded(mZoom, detector.focusX, detector.focusY)
            mListener?.onZoomEnable(mZoom <= 1f)
        }
    })

    private val mPanDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (!mScroll || mZoom <= 1f) return false
            mPanX -= distanceX
            // Gesture distances are the old position minus the new one, so subtracting them moves
            // the content with the finger.
            mPanY -= distanceY
            applyZoom()
            return true
        }
    })

    fun setiScroll(scroll: Boolean) {
        mScroll = scroll
    }

    fun setListner(listener: ZoomViewListener) {
        mListener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Events are taken from children from the second finger on, or for every touch while
        // zoomed, so children only get single-finger touches at 1x.
        return ev.pointerCount > 1 || mZoom > 1f
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A pinch or a zoomed page keeps the gesture from the pager around it.
        if (event.pointerCount > 1 || mZoom > 1f) {
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        mScaleDetector.onTouchEvent(event)
        mPanDetector.onTouchEvent(event)
        // Claims every event so that both detectors keep receiving the rest of the gesture.
        return true
    }

    private fun applyZoom() {
        // The content may not be panned past its own edges.
        val maxX = (mZoom - 1f) * width / 2f
        val maxY = (mZoom - 1f) * height / 2f
        mPanX = mPanX.coerceIn(-maxX, maxX)
        mPanY = mPanY.coerceIn(-maxY, maxY)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.scaleX = mZoom
            child.scaleY = mZoom
            child.translationX = mPanX
            child.translationY = mPanY
        }
    }
}
