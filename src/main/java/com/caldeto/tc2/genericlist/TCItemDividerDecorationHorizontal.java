package com.caldeto.tc2.genericlist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A thin line between the rows of a vertical list.
 */
public class TCItemDividerDecorationHorizontal extends DividerItemDecoration {

    public TCItemDividerDecorationHorizontal(Context context, AttributeSet attrs) {
        super(context, VERTICAL);
    }
}
