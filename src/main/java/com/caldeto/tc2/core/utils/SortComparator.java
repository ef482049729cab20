package com.caldeto.tc2.core.utils;

import com.caldeto.tc2.core.data.model.DialogDetail;
import com.caldeto.tc2.home.data.model.response.ZoneInfo;

import java.util.Comparator;

/**
 * Mode 0 sorts ZoneInfo by description ascending; zones without a description follow, ordered by
 * ascending zone id. Any other mode sorts DialogDetail by priority descending, so 3 comes before 1.
 */
public final class SortComparator implements Comparator {
    public final int sortMode;

    public SortComparator(int sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public final int compare(Object observable, Object observable2) {
        switch (sortMode) {
            case 0:
                ZoneInfo o1 = (ZoneInfo) observable;
                ZoneInfo o2 = (ZoneInfo) observable2;
                String desc1 = o1.resolveZoneDescription(null);
                String desc2 = o2.resolveZoneDescription(null);
                if (desc1 != null && desc2 != null) {
                    return desc1.compareTo(desc2);
                }
                if (desc1 != null) {
                    return -1;
                }
                if (desc2 != null) {
                    return 1;
                }
                return o1.getZoneId() - o2.getZoneId();
            default:
                return ((DialogDetail) observable2).getPriority() - ((DialogDetail) observable).getPriority();
        }
    }
}
