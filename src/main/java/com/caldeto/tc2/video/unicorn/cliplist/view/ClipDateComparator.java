package com.caldeto.tc2.video.unicorn.cliplist.view;

import clipmodel.ClipStream;

import com.caldeto.tc2.core.utils.DateTimeUtils;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Comparator to compare clips based on date for sorting in descending order.
 */
@SuppressWarnings("PMD")
public final class ClipDateComparator<T> implements Comparator {
    /**
     * Arguments are swapped, so later dates sort first. eventTime is parsed again on every
     * comparison.
     */
    @Override
    public final int compare(final Object o, final Object o2) {
        return ComparisonsKt.compareValues(DateTimeUtils.parseDateTime(((ClipStream) o2).getEventTime()),
                DateTimeUtils.parseDateTime(((ClipStream) o).getEventTime()));
    }
}
