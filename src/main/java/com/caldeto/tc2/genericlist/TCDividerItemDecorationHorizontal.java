package com.caldeto.tc2.genericlist;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A thin line between the rows of a vertical list (the same divider as
 * {@link TCItemDividerDecorationHorizontal}).
 */
public class TCDividerItemDecorationHorizontal extends TCItemDividerDecorationHorizontal {

    public TCDividerItemDecorationHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
