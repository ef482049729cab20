/*
 * Orders ZoneInfo items by zone id using Kotlin's compareValues, where a null id sorts before any
 * non-null one.
 */
package com.caldeto.tc2.video.edimax.enrollment.view;

import com.caldeto.tc2.home.data.model.response.ZoneInfo;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ZoneInfoComparator<T> implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((ZoneInfo) first).getZoneId(), ((ZoneInfo) second).getZoneId());
    }
}
