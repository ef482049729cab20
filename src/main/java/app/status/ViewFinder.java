package app.status;

import android.util.SparseIntArray;

import com.caldeto.tc2.home.data.model.response.ZoneInfo;

import java.util.List;

import app.helper.AppHelper;

/**
 * Helpers on the panel's arming state codes, its zones' status bits, user authority levels and
 * panel types, shared by the security card, the partition list and the panel status manager.
 *
 * Arming states: 10200/10211/10107 disarmed (10211 with bypassed zones), 10214 disarmed and not
 * ready, armed away 10201/10202/10205/10206, armed stay 10203/10204/10209/10210/10230..10233,
 * armed night 10218..10221, armed custom 10222..10225, 10307 arming and 10308 disarming in
 * progress, 1000 panel unavailable, the 10104/10123..10125/10207/10208/10212/10215..10217 codes
 * alarms (10212 and 10125 fire, 10215 CO, 10123..10125 panic sent from the app), and
 * 10126..10128/10213 cancelled alarms.
 * Zone status bits: 1 bypassed, 2 faulted (open), 8 trouble, 16 tamper, 32 communication
 * failure, 64 low battery, 128 AC loss, 256 alarm, 512 motion or obstructed.
 */
public final class ViewFinder {

    /** Arming group / state category codes. */
    public static final int GROUP_DISARMED = 10200;
    public static final int GROUP_NOT_READY = 10214;
    public static final int GROUP_ARMED = 10226;

    public static final int CATEGORY_UNKNOWN = 999;
    public static final int CATEGORY_ALARM = 1000;
    public static final int CATEGORY_FIRE_ALARM = 1001;
    public static final int CATEGORY_ARMED_AWAY = 1002;
    public static final int CATEGORY_ARMED_STAY = 1003;
    public static final int CATEGORY_ARMED_NIGHT = 1010;
    public static final int CATEGORY_DISARMED = 1020;
    public static final int CATEGORY_NOT_READY = 1021;
    public static final int CATEGORY_PENDING = 1030;

    /** Partition authority levels of the signed-in user. */
    public static final int AUTHORITY_MASTER = 1;
    public static final int AUTHORITY_STANDARD = 2;
    public static final int AUTHORITY_ARM_ONLY = 3;
    public static final int AUTHORITY_READ_ONLY = 4;

    /** The panel type whose keypad and bypass are not reachable from the app. */
    public static final int PANEL_TYPE_IOTA = 12;

    private ViewFinder() {
    }

    // ---- arming states ----

    public static boolean isDisarmedState(int state) {
        return state == 10200 || state == 10211 || state == 10107;
    }

    public static boolean isNotReadyState(int state) {
        return state == 10214;
    }

    public static boolean isArmedAwayState(int state) {
        return state == 10201 || state == 10202 || state == 10205 || state == 10206;
    }

    public static boolean isArmedStayState(int state) {
        return state == 10203 || state == 10204 || state == 10209 || state == 10210 || (state >= 10230 && state <= 10233);
    }

    public static boolean isArmedNightState(int state) {
        return state >= 10218 && state <= 10221;
    }

    public static boolean isArmedCustomState(int state) {
        return state >= 10222 && state <= 10225;
    }

    public static boolean isArmedState(int state) {
        return isArmedAwayState(state) || isArmedStayState(state) || isArmedNightState(state) || isArmedCustomState(state);
    }

    /** An arm or disarm command is in progress. */
    public static boolean isArmingState(int state) {
        return state == 10307 || state == 10308;
    }

    /** A panic alarm sent from the app: 10123 police, 10124 medical, 10125 fire. */
    public static boolean isPanicState(int state) {
        return state == 10123 || state == 10124 || state == 10125;
    }

    /** An alarm that was cancelled with a user code. */
    public static boolean isAlarmCancelledState(int state) {
        return state == 10126 || state == 10127 || state == 10128 || state == 10213;
    }

    public static boolean isFireAlarmState(int state) {
        return state == 10212 || state == 10125 || state == 10215;
    }

    public static boolean isAlarmState(int state) {
        switch (state) {
            case 10104:
            case 10123:
            case 10124:
            case 10125:
            case 10207:
            case 10208:
            case 10212:
            case 10215:
            case 10216:
            case 10217:
                return true;
            default:
                return false;
        }
    }

    /** An alarm counts as active until the panel reports another state. */
    public static boolean isActiveArmState(int state) {
        return isAlarmState(state);
    }

    /** Fire and CO alarms. */
    public static boolean isPrimaryAlert(int state) {
        return isFireAlarmState(state);
    }

    /** Every other alarm. */
    public static boolean isSecondaryAlert(int state) {
        return isAlarmState(state) && !isFireAlarmState(state);
    }

    /** 10200 for disarmed states, 10214 for not ready, 10226 for the rest. */
    public static int getArmingGroup(int state) {
        if (isDisarmedState(state) || state == 0) {
            return GROUP_DISARMED;
        }
        if (isNotReadyState(state)) {
            return GROUP_NOT_READY;
        }
        return GROUP_ARMED;
    }

    /**
     * How a state is shown: 999 unknown, 1000/1001 alarm, 1002/1003/1010 armed, else disarmed. The
     * armed group of getArmingGroup (the selection of armed partitions) shows as armed away.
     */
    public static int getDisplayState(int state) {
        if (state == GROUP_ARMED) {
            return CATEGORY_ARMED_AWAY;
        }
        if (isFireAlarmState(state)) {
            return CATEGORY_FIRE_ALARM;
        }
        if (isAlarmState(state)) {
            return CATEGORY_ALARM;
        }
        if (isArmedAwayState(state) || isArmedCustomState(state)) {
            return CATEGORY_ARMED_AWAY;
        }
        if (isArmedStayState(state)) {
            return CATEGORY_ARMED_STAY;
        }
        if (isArmedNightState(state)) {
            return CATEGORY_ARMED_NIGHT;
        }
        if (isDisarmedState(state)) {
            return CATEGORY_DISARMED;
        }
        if (isNotReadyState(state)) {
            return CATEGORY_NOT_READY;
        }
        if (isArmingState(state)) {
            return CATEGORY_PENDING;
        }
        return CATEGORY_UNKNOWN;
    }

    /** The category a command ends in: 1002 disarmed, 1003 not ready, 1010 armed, else the display state. */
    public static int getStateCategory(int state) {
        if (isDisarmedState(state)) {
            return 1002;
        }
        if (isNotReadyState(state)) {
            return 1003;
        }
        return isArmedState(state) ? CATEGORY_ARMED_NIGHT : getDisplayState(state);
    }

    /** Only one partition can be armed at a time on a location without multi-partition support. */
    public static boolean isSingleArmingMode() {
        return !AppHelper.isFeatureEnabled("partitions");
    }

    /**
     * The alarm screen a state opens: 1 fire (10212), 2 CO (10215), 4 a panic sent from the app,
     * 0 any other (sensor) alarm.
     */
    public static int toArmMode(int state) {
        if (state == 10212) {
            return 1;
        }
        if (state == 10215) {
            return 2;
        }
        return isPanicState(state) ? 4 : 0;
    }

    // ---- zones ----

    private static boolean hasBit(ZoneInfo zone, int bit) {
        return zone != null && zone.zoneTypeIds != null && zone.zoneTypeIds.contains(bit);
    }

    public static int countBypassedZones(List<ZoneInfo> zones) {
        int count = 0;
        if (zones != null) {
            for (ZoneInfo zone : zones) {
                if (hasBit(zone, 1)) {
                    count++;
                }
            }
        }
        return count;
    }

    public static int countOpenZones(List<ZoneInfo> zones) {
        int count = 0;
        if (zones != null) {
            for (ZoneInfo zone : zones) {
                if (hasBit(zone, 2)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Open zones per partition id. */
    public static SparseIntArray getOpenZoneCounts(List<ZoneInfo> zones) {
        SparseIntArray counts = new SparseIntArray();
        if (zones != null) {
            for (ZoneInfo zone : zones) {
                if (hasBit(zone, 2)) {
                    counts.put(zone.getPartitionId(), counts.get(zone.getPartitionId()) + 1);
                }
            }
        }
        return counts;
    }

    /** A zone that is faulted, in trouble, tampered, out of contact, in alarm or obstructed. */
    public static boolean hasFaultedZones(List<ZoneInfo> zones) {
        if (zones != null) {
            for (ZoneInfo zone : zones) {
                if (hasBit(zone, 2) || hasBit(zone, 8) || hasBit(zone, 16) || hasBit(zone, 32)
                        || hasBit(zone, 256) || hasBit(zone, 512)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasAlarmZones(List<ZoneInfo> zones) {
        if (zones != null) {
            for (ZoneInfo zone : zones) {
                if (hasBit(zone, 256)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- authority ----

    /** Master and standard users, and users whose level is not known. */
    public static boolean hasFullAccess(int authorityLevel) {
        return authorityLevel != AUTHORITY_ARM_ONLY && authorityLevel != AUTHORITY_READ_ONLY;
    }

    public static boolean canArm(int authorityLevel) {
        return authorityLevel != AUTHORITY_READ_ONLY;
    }

    public static boolean cannotDisarm(int authorityLevel) {
        return !hasFullAccess(authorityLevel);
    }

    public static boolean hasRestrictedAccess(int authorityLevel) {
        return authorityLevel == AUTHORITY_ARM_ONLY;
    }

    /** Armed in a mode that leaves sensors active at home: stay, night or custom. */
    public static boolean isPartiallyArmedState(int state) {
        return isArmedStayState(state) || isArmedNightState(state) || isArmedCustomState(state);
    }

    /**
     * The selected location's panel is a high-end (Vista) panel, panel types 1 to 3, whose
     * partitions are armed and disarmed one alarm partition at a time.
     */
    public static boolean isHighEndPanel() {
        int panelType = com.caldeto.tc2.core.utils.AppUtils.getPanelType();
        return panelType >= 1 && panelType <= 3;
    }

    /** The selected location's panel can have more than one partition. */
    public static boolean isPartitionSupported() {
        com.caldeto.tc2.core.data.model.Location location = AppHelper.getCurrentLocation();
        com.caldeto.tc2.core.data.model.Device device = location != null ? location.getDeviceFromDeviceClass(1) : null;
        return device != null && device.getDeviceFlags() != null && device.getDeviceFlags().canSupportMultiPartition();
    }

    /** The dashboard was opened by the voice command to arm away (its "command" extra is 7). */
    public static boolean shouldAutoArmAway(android.app.Activity activity) {
        return activity != null && activity.getIntent() != null && activity.getIntent().getIntExtra("command", -1) == 7;
    }

    /** A partition state the panel has reported, as opposed to the unknown (syncing) state. */
    public static boolean isStateSynced(int state) {
        return getDisplayState(state) != CATEGORY_UNKNOWN;
    }

    /**
     * The sensor-list filter that shows a partition's issue: 4 (alarms) in an alarm state, 2
     * (faulted) with a faulted zone, else 0 (all sensors).
     */
    public static int getSensorIssueType(int state, List<ZoneInfo> zones) {
        if (isAlarmState(state)) {
            return 4;
        }
        return hasFaultedZones(zones) ? 2 : 0;
    }

    /**
     * The sensor issue button's text: the zone's description for one faulted zone, the
     * multiple-issues text for more; null without an issue.
     */
    public static String getSensorIssueText(android.content.Context context, List<ZoneInfo> zones) {
        ZoneInfo faulted = null;
        int count = 0;
        if (zones != null) {
            for (ZoneInfo zone : zones) {
                if (hasFaultedZones(java.util.Collections.singletonList(zone))) {
                    faulted = zone;
                    count++;
                }
            }
        }
        if (count == 0) {
            return null;
        }
        return count == 1 ? faulted.resolveZoneDescription(context) : context.getString(com.caldeto.tc2.R.string.multiple_sensor_issues);
    }

    /** A zone in trouble or out of contact: the sensor itself, not an open door, needs care. */
    public static boolean hasSensorFieldIssue(List<ZoneInfo> zones) {
        if (zones != null) {
            for (ZoneInfo zone : zones) {
                if (hasBit(zone, 8) || hasBit(zone, 32)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The zones of a panel status, grouped by partition id. */
    public static android.util.SparseArray<java.util.ArrayList<ZoneInfo>> groupZones(List<ZoneInfo> zones) {
        android.util.SparseArray<java.util.ArrayList<ZoneInfo>> groups = new android.util.SparseArray<>();
        if (zones != null) {
            for (ZoneInfo zone : zones) {
                java.util.ArrayList<ZoneInfo> group = groups.get(zone.getPartitionId());
                if (group == null) {
                    group = new java.util.ArrayList<>();
                    groups.put(zone.getPartitionId(), group);
                }
                group.add(zone);
            }
        }
        return groups;
    }

    /**
     * Common partitions exist only on multi-partition panels; elsewhere the app computes no
     * common-partition lock state.
     */
    public static boolean isCommonPartitionManaged() {
        return !isPartitionSupported();
    }

    /**
     * The authority that may bypass or clear a partition's sensors (the sensor list enables their rows with it);
     * arm-only and read-only users may not.
     */
    public static boolean isRestrictedAuthority(int authorityLevel) {
        return hasFullAccess(authorityLevel);
    }

    public static boolean isReadOnlyAuthority(int authorityLevel) {
        return authorityLevel == AUTHORITY_READ_ONLY;
    }

    /** No bypass is offered while a partition is in alarm or between two states. */
    public static boolean isBypassBlocked(int state) {
        return isAlarmState(state) || isArmingState(state);
    }

    // ---- labels and features ----

    /** EMEA locations say "Arm Home" where others say "Arm Stay". */
    public static boolean isArmHomeLabel() {
        return AppHelper.isFeatureEnabled("IsEMEALocation");
    }

    public static boolean useHomeLabel() {
        return isArmHomeLabel();
    }

    /** Partition settings are offered when the location has partitions enabled. */
    public static boolean isFeatureEnabled() {
        return AppHelper.isFeatureEnabled("partitions");
    }

    // ---- panel and device types ----

    public static boolean isIotaPanelType(int panelType) {
        return panelType == PANEL_TYPE_IOTA;
    }

    public static boolean isKnownPanelType(int panelType) {
        return panelType > 0;
    }

    /** Panels whose sensors can't be bypassed from the app. */
    public static boolean isSpecialPanelType(int panelType) {
        return isIotaPanelType(panelType);
    }

    /** Which sensor list filter opens from the card: 4 bypassable sensors, 99 alarms, 0 all. */
    public static int getMirsValue(int panelType, int sensorState) {
        if (isKnownPanelType(panelType) && !isSpecialPanelType(panelType)) {
            return 4;
        }
        return isIotaPanelType(panelType) || isAlarmState(sensorState) ? 99 : 0;
    }

    public static boolean isSecureCode(int deviceType) {
        return isKnownPanelType(deviceType);
    }

    public static boolean isBypassType(int deviceType) {
        return isSpecialPanelType(deviceType);
    }

    public static boolean isAlarmType(int deviceType) {
        return isIotaPanelType(deviceType);
    }
}
