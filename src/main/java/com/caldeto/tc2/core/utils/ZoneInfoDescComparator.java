/*
 * Raw Comparator over ZoneInfo that compares descriptions from resolveZoneDescription(null).
 * Non-ZoneInfo arguments throw ClassCastException.
 */
package com.caldeto.tc2.core.utils;

import com.caldeto.tc2.home.data.model.response.ZoneInfo;

import java.util.Comparator;

/**
 * Sorts ZoneInfo by description descending; zones without a description follow, ordered by
 * ascending zone id.
 */
public final class ZoneInfoDescComparator implements Comparator {

    @Override
    public final int compare(Object observable, Object observable2) {
        ZoneInfo o1 = (ZoneInfo) observable;
        ZoneInfo o2 = (ZoneInfo) observable2;
        String desc1 = o1.resolveZoneDescription(null);
        String desc2 = o2.resolveZoneDescription(null);
        if (desc1 != null && desc2 != null) {
            // The arguments are swapped to reverse the order, so with "Kitchen" and "Attic",
            // "Attic".compareTo("Kitchen") is negative and Kitchen sorts first.
            return desc2.compareTo(desc1);
        }
        if (desc1 != null) {
            return -1;
        }
        if (desc2 != null) {
            return 1;
        }
        // Zone ids 3 and 7 give -4, so id 3 comes first.
        return o1.getZoneId() - o2.getZoneId();
    }
}
