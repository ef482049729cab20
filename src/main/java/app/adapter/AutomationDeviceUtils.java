package app.adapter;

/**
 * State kept for one list row view in AppUtils.viewStates; the rows' decorations read it by view.
 */
public final class AutomationDeviceUtils {
}
