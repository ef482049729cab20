/*
 * Receives a result as a device type paired with a boolean state.
 */
package app.ui.view;

import app.homecard.DeviceType;

public interface StateListener {
    void onResult(DeviceType type, boolean state);
}
