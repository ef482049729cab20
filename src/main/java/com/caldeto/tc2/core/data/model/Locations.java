package com.caldeto.tc2.core.data.model;

import android.util.LongSparseArray;

/**
 * The signed-in user's locations, keyed by location id, as the session details list them.
 */
public class Locations {

    private final LongSparseArray<Location> locationMap;

    public Locations(LongSparseArray<Location> locationMap) {
        this.locationMap = locationMap != null ? locationMap : new LongSparseArray<>();
    }

    public LongSparseArray<Location> getLocationMap() {
        return locationMap;
    }

    @Override
    public String toString() {
        return "Locations{count=" + locationMap.size() + '}';
    }
}
