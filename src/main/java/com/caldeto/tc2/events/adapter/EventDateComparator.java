/*
 * Orders items by event date using Kotlin's compareValues, which puts null dates first; every item
 * must be an EventsList, or the cast throws ClassCastException.
 */
package com.caldeto.tc2.events.adapter;

import com.caldeto.tc2.core.data.model.response.events.EventsList;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class EventDateComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(((EventsList) t).getEventDate(), ((EventsList) t2).getEventDate());
    }
}
