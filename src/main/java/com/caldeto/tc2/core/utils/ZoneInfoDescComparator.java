package com.caldeto.tc2.core.utils;

import com.caldeto.tc2.home.data.model.response.ZoneInfo;

import java.util.Comparator;

/**
 * Sorts ZoneInfo by description descending, falling back to ascending zone id when either
 * description is null.
 */
public final class ZoneInfoDescComparator implements Comparator {

    @Override
    public final int compare(Object observable, Object observable2) {
        ZoneInfo o1 = (ZoneInfo) observable;
        ZoneInfo o2 = (ZoneInfo) observable2;
        String desc1 = o1.resolveZoneDescription(null);
        String desc2 = o2.resolveZoneDescription(null);
        if (desc1 != null && desc2 != null) {
            return desc2.compareTo(desc1);
        }
        return o1.getZoneId() - o2.getZoneId();
    }
}
