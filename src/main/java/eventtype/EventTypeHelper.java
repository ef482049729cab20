package eventtype;

import app.util.AppHelper;

/**
 * The families of event codes that the events list and its presenter tell apart, built from the
 * code groups the app already names: clip events play as video, image events show a snapshot
 * row.
 */
public final class EventTypeHelper {

    private EventTypeHelper() {
    }

    /** Clips that open in the video player: the video clip and camera recording events. */
    public static boolean isVideoCode(long eventType) {
        return AppHelper.isVideoClipEvent(eventType) || AppHelper.isCameraRecordingEvent(eventType);
    }

    /** Events of the own (Unicorn) cameras. */
    public static boolean isUnicornEventCode(long eventType) {
        return AppHelper.isUnicornEvent(eventType);
    }

    /** Panel camera events relayed by the monitoring service (TMS): snapshot and clip ready. */
    public static boolean isPanelCode(long eventType) {
        return eventType == 11002L || eventType == 11003L || eventType == 20537L;
    }

    /** Motion sensor image events (PIR with a camera). */
    public static boolean isSensorCode(long eventType) {
        return eventType == 60003L || eventType == 60005L;
    }

    /** Camera snapshot events. */
    public static boolean isSpecialEventCode(long eventType) {
        return eventType == 20521L || eventType == 20600L;
    }

    /** Doorbell camera events. */
    public static boolean isCameraCode(long eventType) {
        return AppHelper.isSkybellEvent(eventType);
    }

    /** The medical panic alarm. */
    public static boolean isMedicalCode(long eventType) {
        return eventType == 10124L;
    }

    /** Events that carry images: the sensor and snapshot families. */
    public static boolean isTypeCode(long eventType) {
        return isSensorCode(eventType) || isSpecialEventCode(eventType);
    }
}
