/*
 * Gathers the numeric codes used by the scenes model into enums, each mapping a name to an int,
 * long or boxed code, some paired with a string resource id. Value-to-constant lookups exist only
 * for WeekSchedule and DayOfWeek2, as linear scans that return null when nothing matches. The same
 * concept can carry different numbers in different enums, such as DeviceType.Light at 3 and
 * DeviceKind.Light at 1. The static deviceKindByType map translates between those two numberings,
 * and static day lists support schedule choices.
 */
package com.caldeto.tc2.scenes.data.model;

import com.caldeto.tc2.R;

import java.util.ArrayList;
import java.util.Map;

public final class SceneConstants {
    // region Enums
    public enum AlarmEventType {
        alarm(51),
        trouble(52),
        restore(53),
        burglaryAlarm(4);
        private final int value;

        AlarmEventType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Apart from None at 0, each value is a distinct power of two, so a set of capabilities fits
     * in one long bitmask. For example, email plus scheduling is 1 | 8 = 9.
     */
    public enum EventCapability {
        EventCapabilityNone(0),
        EventCapabilityCanGenerateEmail(1),
        EventCapabilityCanTriggerSceneExecution(2),
        EventCapabilityCanTriggerVideoClip(4),
        EventCapabilityCanBeScheduled(8),
        EventCapabilityCanBeSecuritySystemStateDependent(16),
        EventCapabilityCanBeDelayed(32),
        EventCapabilityCanBeExceptionBased(64),
        EventCapabilityCanHaveLeftOpenTime(128),
        EventCapabilityCanBeSentToPanel(256);
        private final long value;

        EventCapability(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    }

    /**
     * Also distinct powers of two, so all three filters together give the mask 7.
     */
    public enum EventFilterFlag {
        ZoneType(1),
        SystemOperation(2),
        ZoneNumber(4);
        private final int value;

        EventFilterFlag(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Values start at 1, so each is one more than ordinal(). For example, ONCE has ordinal 0 and
     * value 1, so use getValue when reading or writing codes.
     */
    public enum RepeatFrequency {
        ONCE(1),
        DAILY(2),
        WEEKDAY(3),
        WEEKLY(4),
        MONTHLY(5);
        private final int value;

        RepeatFrequency(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The type codes have gaps (11, 13, 15 and 17 to 22 are absent). The second constructor
     * argument is a string resource id, and getZoneType returns it.
     */
    public enum ZoneCategory {
        Empty(0, R.string.empty),
        EntryExit1(1, R.string.entry_exit_1),
        EntryExit2(2, R.string.entry_exit_2),
        Perimeter(3, R.string.perimeter),
        InteriorFollower(4, R.string.interior_follower),
        Trouble(5, R.string.trouble_day),
        Silent24Hr(6, R.string.msg_twenty_four_hour),
        Audible24hr(7, R.string.msg_twenty_four_hour_audible),
        Auxiliary24Hr(8, R.string.msg_twenty_four_hour_auxiliary),
        FireNoVerification(9, R.string.fire_without_verification),
        InteriorDelay(10, R.string.interior_delay),
        Monitor(12, R.string.monitor),
        CarbonMonoxide(14, R.string.carbon_monoxide),
        FireWithVerification(16, R.string.fire_with_verification),
        NoAlarmResponse(23, R.string.no_alarm_response);

        public static final Companion Companion = new Companion();
        private final Integer type;
        private final int zoneType;

        ZoneCategory(Integer type, int zoneType) {
            this.type = type;
            this.zoneType = zoneType;
        }

        public Integer getType() {
            return type;
        }

        public int getZoneType() {
            return zoneType;
        }

        public static final class Companion {
        }
    }

    /**
     * Declaration order is not numeric order (SensorAlarm 10104 comes before SensorOpen 10100), so
     * sort or compare by getValue, not by ordinal or compareTo.
     */
    public enum SecurityEventCode {
        SensorAlarm(10104),
        SensorOpen(10100),
        SensorClose(10101),
        Disarmed(10200),
        ArmedAway(10201),
        ArmedStay(10203),
        ArmedNightStay(10218),
        ArmedCustom(10222),
        ArmedHome(10230),
        DoorLock(40010),
        DoorUnlock(40011);
        private final int value;

        SecurityEventCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The values skip 7 to 50 and 54 to 100, so a code in those ranges matches no constant.
     */
    public enum SystemEventType {
        ArmedStay(1),
        ArmedAway(2),
        Disarmed(3),
        BurglaryAlarm(4),
        FireAlarm(5),
        ArmedNightStay(6),
        SensorOpen(51),
        SensorClose(52),
        SensorLeftOpen(53),
        SwitchDevice(101),
        LockDevice(102);
        private final int value;

        SystemEventType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Here the action ids equal the ordinals 0 to 6, but getActionId returns a boxed Integer.
     */
    public enum ActionType {
        Open(0),
        Closed(1),
        ClosedFor2Seconds(2),
        ClosedFor1Second(3),
        Toggle(4),
        ClosedForDuration(5),
        OpenedForDuration(6);

        public static final Companion Companion = new Companion();
        private final Integer actionId;

        ActionType(Integer actionId) {
            this.actionId = actionId;
        }

        public Integer getActionId() {
            return actionId;
        }

        public static final class Companion {
        }
    }

    public enum ActivationState {
        Disabled(0),
        Enabled(1),
        Paused(2);
        private final int value;

        ActivationState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The values run 0 to 14 in declaration order. This numbering differs from DeviceKind, so
     * convert with deviceKindByType, not by value.
     */
    public enum DeviceType {
        Security(0),
        WiFiThermostat(1),
        ZWaveThermostat(2),
        Light(3),
        Lock(4),
        Dimmer(5),
        GarageDoor(6),
        Shade(7),
        WaterValve(8),
        Sprinkler(9),
        Outlet(10),
        SirenStrobe(11),
        PoolFilter(12),
        Fan(13),
        Fog(14);

        public static final Companion Companion = new Companion();
        private final int value;

        DeviceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static final class Companion {
        }
    }

    /**
     * Values 0 to 6 are single days starting with Sunday, the same numbers as DayOfWeek2.day.
     * Values 7 to 10 stand for grouped or sun-relative schedules.
     */
    public enum WeekSchedule {
        Sunday(0),
        Monday(1),
        Tuesday(2),
        Wednesday(3),
        Thursday(4),
        Friday(5),
        Saturday(6),
        WEEKDAYS(7),
        DAILY(8),
        DAILY_SUNRISE(9),
        DAILY_SUNSET(10);

        public static final Companion Companion = new Companion();
        private final int value;

        WeekSchedule(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static final class Companion {
            /**
             * Scans all 11 constants in declaration order, so any value outside 0 to 10, such as
             * 11, returns null.
             */
            public static WeekSchedule findByValue(int value) {
                WeekSchedule[] values = WeekSchedule.values();
                for (WeekSchedule weekSchedule : values) {
                    if (weekSchedule.getValue() == value) {
                        return weekSchedule;
                    }
                }
                return null;
            }
        }

    }

    /**
     * The numbering differs from SecurityStatusLabel and SystemEventType. For example, ArmAway is
     * 1 here while ArmedAway is 2 in both of those.
     */
    public enum SecurityMode {
        Disarm(0),
        ArmAway(1),
        ArmStay(2),
        BurglaryAlarm(3),
        Bypass(4),
        LowBattery(5),
        DuressAlarm(6),
        NightStay(7);
        private final int value;

        SecurityMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The first argument is a trigger code from 1 to 25 with no gaps, and codes 2 to 6 match the
     * SystemEventType values of the same names. The second argument is a string resource id, and
     * getOperation returns it.
     */
    public enum SecurityStatusLabel {
        ArmedHome(1, R.string.arm_home),
        ArmedAway(2, R.string.arm_away),
        Disarmed(3, R.string.disarm),
        BurglaryAlarm(4, R.string.burglary_alarm),
        FireAlarm(5, R.string.fire_alarm),
        ArmedNightStay(6, R.string.armed_night),
        ArmDing(7, R.string.arm_ding),
        StartOfExitDelay(8, R.string.start_of_exit_delay),
        AnyFault(9, R.string.any_fault),
        AnyTrouble(10, R.string.any_trouble),
        AnyAlarm(11, R.string.any_alarm),
        SilentBurglary(12, R.string.silent_burglary),
        BellTimeout(13, R.string.bell_timeout),
        EndOfExitDelay(14, R.string.end_of_exit_delay),
        StartOfEntryDelay(15, R.string.start_of_entry_delay),
        Chime(16, R.string.chime),
        ZoneBypassed(17, R.string.zone_bypassed),
        ACLoss(18, R.string.ac_loss),
        LowBattery(19, R.string.low_battery),
        CommunicationFail(20, R.string.communication_fail),
        FireZoneReset(21, R.string.fire_zone_reset),
        Duress(22, R.string.duress),
        AudioAlarmVerification(23, R.string.audio_alarm_verification),
        SirenSupervisionFail(24, R.string.siren_supervision_fail),
        AnyCO(25, R.string.any_co);

        public static final Companion Companion = new Companion();
        private final Integer securityTriggerEvent;
        private final int operation;

        SecurityStatusLabel(Integer securityTriggerEvent, int operation) {
            this.securityTriggerEvent = securityTriggerEvent;
            this.operation = operation;
        }

        public int getOperation() {
            return operation;
        }

        public Integer getSecurityTriggerEvent() {
            return securityTriggerEvent;
        }

        public static final class Companion {
        }
    }

    /**
     * Unknown is -1, and 3 is skipped, so WaterValve follows Outlet at 4.
     */
    public enum DeviceKind {
        Unknown(-1),
        None(0),
        Light(1),
        Outlet(2),
        WaterValve(4),
        Sprinkler(5),
        GarageDoor(6),
        Dimmer(7),
        Shade(8),
        SirenStrobe(9),
        PoolFilter(10),
        Fan(11),
        Fog(12);
        private final int value;

        DeviceKind(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Day numbers run from SUN at 0 to SAT at 6, which matches the WeekSchedule single-day values.
     */
    public enum DayOfWeek2 {
        SUN(0, R.string.sun),
        MON(1, R.string.mon),
        TUE(2, R.string.tue),
        WED(3, R.string.wed),
        THU(4, R.string.thu),
        FRI(5, R.string.fri),
        SAT(6, R.string.sat);

        public static final Companion Companion = new Companion();
        private final int day;
        private final int dayResId;

        DayOfWeek2(int day, int dayResId) {
            this.day = day;
            this.dayResId = dayResId;
        }

        /**
         * Returns the day's string resource id, or null for any day outside 0 to 6, such as 7.
         */
        public static Integer getTranslatedValue(int day) {
            return Companion.findDayResId(day);
        }

        public int getDay() {
            return day;
        }

        public int getDayResId() {
            return dayResId;
        }

        public static final class Companion {
            /**
             * For example, day 3 matches WED on the fourth pass and returns R.string.wed boxed as
             * an Integer.
             */
            public static Integer findDayResId(int day) {
                DayOfWeek2[] values = DayOfWeek2.values();
                DayOfWeek2 match = null;
                int length = values.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    DayOfWeek2 candidate = values[i];
                    if (candidate.getDay() == day) {
                        match = candidate;
                        break;
                    }
                    i++;
                }
                // The loop stops at the first matching day. With no match, match stays null
                // and null is returned.
                if (match != null) {
                    return Integer.valueOf(match.getDayResId());
                }
                return null;
            }
        }
    }

    /**
     * Values follow declaration order, 0 to 2.
     */
    public enum SunEvent {
        SUNRISE(0),
        SUNSET(1),
        OTHER(2);

        public static final Companion Companion = new Companion();
        private final int value;

        SunEvent(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static final class Companion {
        }
    }
    // endregion

    // region Lists

    public static final ArrayList<DayOfWeek2> weekdays = kotlin.collections.CollectionsKt.arrayListOf(new DayOfWeek2[]{
            DayOfWeek2.MON,
            DayOfWeek2.TUE,
            DayOfWeek2.WED,
            DayOfWeek2.THU,
            DayOfWeek2.FRI
    });

    /**
     * Starts on Monday and ends on Sunday, so a day's index in this list is not its day value. SUN
     * is at index 6 but has day 0.
     */
    public static final ArrayList<DayOfWeek2> allDays = kotlin.collections.CollectionsKt.arrayListOf(new DayOfWeek2[]{
            DayOfWeek2.MON,
            DayOfWeek2.TUE,
            DayOfWeek2.WED,
            DayOfWeek2.THU,
            DayOfWeek2.FRI,
            DayOfWeek2.SAT,
            DayOfWeek2.SUN
    });

    /**
     * Starts empty and is a mutable static list shared by every user of this class.
     */
    public static final ArrayList<DayOfWeek2> selectableDays = new ArrayList<>();

    /**
     * Holds 11 pairs. Security, WiFiThermostat, ZWaveThermostat and Lock have no entry, so looking
     * them up returns null.
     */
    public static final Map<DeviceType, DeviceKind> deviceKindByType = kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{
            new kotlin.Pair<>(DeviceType.Light, DeviceKind.Light),
            new kotlin.Pair<>(DeviceType.Dimmer, DeviceKind.Dimmer),
            new kotlin.Pair<>(DeviceType.Outlet, DeviceKind.Outlet),
            new kotlin.Pair<>(DeviceType.WaterValve, DeviceKind.WaterValve),
            new kotlin.Pair<>(DeviceType.Sprinkler, DeviceKind.Sprinkler),
            new kotlin.Pair<>(DeviceType.GarageDoor, DeviceKind.GarageDoor),
            new kotlin.Pair<>(DeviceType.Shade, DeviceKind.Shade),
            new kotlin.Pair<>(DeviceType.SirenStrobe, DeviceKind.SirenStrobe),
            new kotlin.Pair<>(DeviceType.PoolFilter, DeviceKind.PoolFilter),
            new kotlin.Pair<>(DeviceType.Fan, DeviceKind.Fan),
            new kotlin.Pair<>(DeviceType.Fog, DeviceKind.Fog)
    });

    // endregion
}
