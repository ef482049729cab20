/*
 * Smooth scroller with vertical snap -1, LinearSmoothScroller's SNAP_TO_START, which aligns the
 * target item with the top edge.
 */
package com.caldeto.tc2.partition.tab.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class ZenroRelFragment$Scroller extends LinearSmoothScroller {
    @Override
    public final int getVerticalSnapPreference() {
        return -1;
    }

    public ZenroRelFragment$Scroller(Context context) {
        super(context);
    }
}
