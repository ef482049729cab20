package com.caldeto.tc2.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The dashboard's tab pager.
 */
public class TCViewPager extends ViewPager {

    public TCViewPager(Context context) {
        super(context);
    }

    public TCViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
