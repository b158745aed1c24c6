/*
 * Draws one short horizontal line per page of an attached ViewPager, with the current page's line
 * in the selected paint. setViewPager registers this view as the pager's page-change listener.
 * onPageSelected or setCurrentItem then tracks the highlighted page and redraws. Scroll and state
 * callbacks are only forwarded to an optional second listener. Line length, gap and stroke start
 * at 12, 4 and 1 density-scaled pixels, so a density of 2 gives 24, 8 and 2 pixels.
 */
package com.ixtalix.android.Utilities.viewpagerIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One short line per page of a ViewPager, centred in a row; the current page's line is drawn in
 * the selected colour and the others in the unselected colour.
 */
public class LinePageIndicator extends View implements PageIndicator {

    private final Paint mPaintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintUnselected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    private float mLineWidth;
    private float mGapWidth;

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mLineWidth = 12 * density;
        mGapWidth = 4 * density;
        // Set through the setter so both paints share the width that onMeasure reads for the
        // height.
        setStrokeWidth(density);
    }

    public float getStrokeWidth() {
        return mPaintSelected.getStrokeWidth();
    }

    public void setStrokeWidth(float strokeWidth) {
        mPaintSelected.setStrokeWidth(strokeWidth);
        mPaintUnselected.setStrokeWidth(strokeWidth);
        // Layout is requested because onMeasure derives the height from the stroke width; colour
        // and line-length changes only need a redraw.
        requestLayout();
        invalidate();
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public int getSelectedColor() {
        return mPaintSelected.getColor();
    }

    public void setSelectedColor(int selectedColor) {
        mPaintSelected.setColor(selectedColor);
        invalidate();
    }

    public int getUnselectedColor() {
        return mPaintUnselected.getColor();
    }

    public void setUnselectedColor(int unselectedColor) {
        mPaintUnselected.setColor(unselectedColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a pager with an adapter is attached, nor for an empty adapter.
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        // Shrinks the gap when the lines alone nearly fill the row.
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        // The gap is the smaller of the configured gap and the space left per gap, never negative.
        // With 5 lines of 12 px and a 4 px gap, 100 px available gives min(4, 40/4 = 10) = 4 and a
        // total of 76 starting 12 px in. 60 px gives gap 0 and a total of 60. A single line has no
        // gap.
        float gap = count > 1 ? Math.max(0, Math.min(mGapWidth, (available - count * mLineWidth) / (count - 1))) : 0;
        float total = count * mLineWidth + (count - 1) * gap;
        // Centres the row in the padded area; if the lines alone are wider, the start moves left
        // of the padding and the row overflows evenly on both sides.
        float x = getPaddingLeft() + (available - total) / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawLine(x, y, x + mLineWidth, y, i == mCurrentPage ? mPaintSelected : mPaintUnselected);
            x += mLineWidth + gap;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is the stroke rounded up plus vertical padding, while the width takes
        // the parent's size whatever the spec mode.
        int height = (int) Math.ceil(getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Returning for the same pager keeps this view from being added twice as its listener.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(this);
            // Starts from the pager's current page so the right line is highlighted before any
            // change.
            mCurrentPage = mViewPager.getCurrentItem();
        }
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Moving the pager fires onPageSelected when the page changes; the field is still set here
        // so the indicator follows even with no pager.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item);
        }
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
