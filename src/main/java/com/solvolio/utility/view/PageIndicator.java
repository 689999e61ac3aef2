/*
 * Contract for an indicator bound to a ViewPager that receives its page changes and accepts an
 * outer listener.
 */
package com.solvolio.utility.view;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener
{

    void setViewPager(ViewPager viewPager);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

}
