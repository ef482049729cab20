package common;

/**
 * Rules of the security and lock screens: which screen state a panel arming state is drawn as, and
 * which authority levels and lock statuses limit what the user may do.
 */
public final class SecurityUtils {

    private SecurityUtils() {
    }

    /**
     * The screen state for a panel arming state: 1003 disarmed (every arming option), 1000 armed
     * away, 1002 armed stay or night, 1011 armed custom, 1001 not ready; the alarm states 10123 to
     * 10125 are drawn as they are, and any other state as 1009 (nothing to draw).
     */
    public static int getMessageForArmingState(int armingState) {
        switch (armingState) {
            case 10200:
            case 10211:
                return 1003;
            case 10201:
            case 10202:
            case 10205:
            case 10206:
                return 1000;
            case 10203:
            case 10204:
            case 10209:
            case 10210:
            case 10218:
            case 10219:
            case 10220:
            case 10221:
                return 1002;
            case 10222:
            case 10223:
            case 10224:
            case 10225:
                return 1011;
            case 10214:
                return 1001;
            case 10123:
            case 10124:
            case 10125:
                return armingState;
            default:
                return 1009;
        }
    }

    /** Authority level 4 only views the panel: it may not disarm. */
    public static boolean isRestricted(int authorityLevel) {
        return authorityLevel == 4;
    }

    /**
     * A lock in its normal status (0), whose state the lock screens draw with its switch enabled
     * (status 3, jammed, they check beside it).
     */
    public static boolean isLockFailureStatus(int lockStatus) {
        return lockStatus == 0;
    }

    /** Partner (Wi-Fi) locks wait for their partner sign-in before they can be used. */
    public static boolean supportsPendingState(int deviceType) {
        return util.ViewFinder.isWifiLock(deviceType);
    }
}
