/*
 * A ConstraintLayout that, when its direct parent is an AppBarLayout, moves the children with ids
 * imgAutor, txtCredit, txtTitle and txtDate as the bar collapses. Attaching registers a single
 * offset listener with the parent, and detaching removes it, so the listener acts only while the
 * view is in a window. On each offset change, the listener decides whether the bar is more than
 * halfway collapsed and animates those children to fixed collapsed or expanded positions. Other
 * children are not touched.
 */
package com.ixtalix.android.Utilities

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Display
import android.view.ViewParent
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.google.android.material.appbar.AppBarLayout
import com.ixtalix.android.R

class MDCollapsingLayout(context: Context, attr: AttributeSet) : ConstraintLayout(context, attr) {

    private val mWindowManager: WindowManager? = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
    private val mDisplay: Display = mWindowManager!!.defaultDisplay
    private var mOnOffsetChangedListener: OnOffsetChangedListener? = null
    var mLastInsets: WindowInsetsCompat? = null

    /**
     * Keeps a reference to the layout it animates and reads that layout's children and display on
     * every callback.
     */
    class OnOffsetChangedListener(mCollapseLayout: MDCollapsingLayout) : AppBarLayout.OnOffsetChangedListener {
        var mdCollapsingLayout: MDCollapsingLayout? = mCollapseLayout

        override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {

            if (mdCollapsingLayout != null) {
                // totalScrollRange is how far the bar can collapse; verticalOffset runs from 0
                // when expanded down to minus that range when fully collapsed.
                val heightTotal = appBarLayout!!.totalScrollRange
                val totalScrollRangeDefault = heightTotal.toFloat()

                val collapsingLayout = mdCollapsingLayout

                for (i in 0 until collapsingLayout!!.childCount) {
                    val aux = mdCollapsingLayout!!.getChildAt(i)
                    // Snaps to 0 or 1 instead of a fraction. With a range of 400, an offset of
                    // -250 is past 200 and gives 1, while -150 gives 0, so the children jump
                    // between two positions.
                    val percentageCollapsed = if (-verticalOffset > totalScrollRangeDefault / 2) 1.0f else 0.0f

                    when {
                        aux.id == R.id.imgAutor -> {
                            // Fully collapsed on a 1080 px wide display, this moves the view about
                            // 386 px left, and moves it down by the range minus 50, for example
                            // 350 for a range of 400.
                            val translateObjectX = ObjectAnimator.ofFloat(aux, "translationX",
                                    percentageCollapsed * (mdCollapsingLayout!!.mDisplay.width) / -2.8f)
                            // Every callback starts new 100 ms animations to absolute translation
                            // values, so repeated offsets retarget the view rather than add up.
                            translateObjectX.duration = 100
                            translateObjectX.start()
                            val translateObjectY = ObjectAnimator.ofFloat(aux, "translationY",
                                    percentageCollapsed * (heightTotal - 50))
                            translateObjectY.duration = 100
                            translateObjectY.start()
                            val minScale = 0.6f
                            var scale = 1 - (percentageCollapsed)
                            // Collapsed, the scale is 0, so the 0.6 floor applies; expanded, it
                            // stays 1.
                            scale = if (scale < minScale) minScale else scale
                            val scaleObject = aux.animate().scaleX(scale).scaleY(scale)
                            scaleObject.duration = 100
                            scaleObject.start()
                        }
                        aux.id == R.id.txtCredit -> {
                            val translateObjectX = ObjectAnimator.ofFloat(aux, "translationX",
                                    percentageCollapsed * 175)
                            translateObjectX.duration = 100
                            translateObjectX.start()
                            val translateObjectY = ObjectAnimator.ofFloat(aux, "translationY",
                                    percentageCollapsed * 40f)
                            translateObjectY.duration = 100
                            translateObjectY.start()
                        }
                        aux.id == R.id.txtTitle -> {
                            val translateObjectX = ObjectAnimator.ofFloat(aux, "translationX",
                                    percentageCollapsed * 175)
                            translateObjectX.duration = 100
                            translateObjectX.start()
                            val translateObjectY = ObjectAnimator.ofFloat(aux, "translationY",
                                    percentageCollapsed * 80f)
                            translateObjectY.duration = 100
                            translateObjectY.start()
                        }
                        aux.id == R.id.txtDate -> {
                            val translateObjectX = ObjectAnimator.ofFloat(aux, "translationX",
                                    percentageCollapsed * 175)
                            translateObjectX.duration = 100
                            translateObjectX.start()
                            val translateObjectY = ObjectAnimator.ofFloat(aux, "translationY",
                                    percentageCollapsed * 20f)
                            translateObjectY.duration = 100
                            translateObjectY.start()
                        }
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val parent: ViewParent = parent
        if (parent is AppBarLayout) {
            // The listener is created once and reused across re-attachments, so
            // onDetachedFromWindow removes the same instance that was added.
            if (mOnOffsetChangedListener == null) {
                mOnOffsetChangedListener = OnOffsetChangedListener(this)
            }
            parent.addOnOffsetChangedListener(mOnOffsetChangedListener)
        }
        // Asks for window insets to be dispatched again now that the view is in a window.
        ViewCompat.requestApplyInsets(this)
    }

    override fun onDetachedFromWindow() {
        // Remove our OnOffsetChangedListener if possible and it exists
        val parent: ViewParent = parent
        val offsetListener = mOnOffsetChangedListener
        // The listener is removed only while the parent is still an AppBarLayout; the object is
        // kept for the next attach.
        if (offsetListener != null && parent is AppBarLayout) {
            parent.removeOnOffsetChangedListener(offsetListener)
        }
        super.onDetachedFromWindow()
    }

}
