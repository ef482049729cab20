package com.caldeto.tc2.video.unicorn.cliplist.view;

import clipmodel.ClipStream;

import com.caldeto.tc2.core.utils.CommonUtils;
import com.caldeto.tc2.core.utils.DateTimeUtils;

import java.util.Comparator;

/**
 * Comparator to compare clips based on date for sorting in descending order.
 */
@SuppressWarnings("PMD")
public final class ClipDateComparator<T> implements Comparator {
    /**
     * Arguments are swapped, so later dates sort first. dateTime is parsed again on every
     * comparison.
     */
    @Override
    public final int compare(final Object o, final Object o2) {
        return CommonUtils.compareValues(DateTimeUtils.parseDateTime(((ClipStream) o2).dateTime),
                DateTimeUtils.parseDateTime(((ClipStream) o).dateTime));
    }
}
