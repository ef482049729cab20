package com.caldeto.tc2.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The dashboard's tab pager. While swipes are locked it ignores touches, so a drag inside a page
 * (the rapid alarm view's swipe button) does not change pages.
 */
public class TCViewPager extends ViewPager {

    private boolean swipeLocked;

    public TCViewPager(Context context) {
        super(context);
    }

    public TCViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeLocked(boolean swipeLocked) {
        this.swipeLocked = swipeLocked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !swipeLocked && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !swipeLocked && super.onTouchEvent(event);
    }
}
