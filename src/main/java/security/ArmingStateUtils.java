package security;

import com.caldeto.tc2.R;

import app.status.ViewFinder;

/**
 * The text and the icon that show a partition's arming state in lists, and the state groups the
 * location lists test for. The code 1000 stands for a panel that cannot be reached.
 */
public final class ArmingStateUtils {

    /** The state code used for a panel whose connection is lost. */
    public static final int COMMUNICATION_FAILURE = 1000;

    private ArmingStateUtils() {
    }

    public static boolean isArmedState(int state) {
        return ViewFinder.isArmedState(state);
    }

    public static boolean isArmingState(int state) {
        return ViewFinder.isArmingState(state);
    }

    public static boolean isAlarmState(int state) {
        return ViewFinder.isAlarmState(state);
    }

    /** The label of an arming state, such as "Armed Away" or "Disarmed". */
    public static int getStateTextRes(int state) {
        if (state == COMMUNICATION_FAILURE) {
            return R.string.communication_failure;
        }
        switch (ViewFinder.getDisplayState(state)) {
            case ViewFinder.CATEGORY_ALARM:
            case ViewFinder.CATEGORY_FIRE_ALARM:
                return R.string.alarm;
            case ViewFinder.CATEGORY_ARMED_AWAY:
                return ViewFinder.isArmedCustomState(state) ? R.string.armed_custom : R.string.armed_away;
            case ViewFinder.CATEGORY_ARMED_STAY:
                return R.string.armed_stay;
            case ViewFinder.CATEGORY_ARMED_NIGHT:
                return R.string.armed_night;
            case ViewFinder.CATEGORY_NOT_READY:
                return R.string.not_ready;
            case ViewFinder.CATEGORY_PENDING:
                return state == 10308 ? R.string.disarming : R.string.arming;
            default:
                return R.string.disarmed;
        }
    }

    /**
     * The icon of an arming state. With enabled false the state icon is shown as it is in event
     * rows; list rows pass true.
     */
    public static int getStateIconRes(int state, boolean enabled) {
        if (state == COMMUNICATION_FAILURE || ViewFinder.isAlarmState(state)) {
            return R.drawable.alarm_cancel;
        }
        if (ViewFinder.isArmedStayState(state) || ViewFinder.isArmedNightState(state)) {
            return enabled ? R.drawable.armed_stay_enabled : R.drawable.armed_stay_enabled_event;
        }
        if (ViewFinder.isArmedState(state) || ViewFinder.isArmingState(state)) {
            return enabled ? R.drawable.armed_away_enabled : R.drawable.armed_away_enabled_event;
        }
        return enabled ? R.drawable.disarmed_enabled : R.drawable.disarmed_enabled_event;
    }
}
