/*
 * Contract for a view bound to a ViewPager: it hears that pager's page changes, can set the
 * current page, refresh on data changes and pass events on to another listener.
 */
package com.ixtalix.android.Utilities.viewpagerIndicator;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator
        extends ViewPager.OnPageChangeListener
{
    void setViewPager(ViewPager view);
    void setViewPager(ViewPager view, int initialPosition);
    void setCurrentItem(int item);
    void notifyDataSetChanged();
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

}
