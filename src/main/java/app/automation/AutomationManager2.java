/*
 * Receives subscription callbacks through the shared INSTANCE and relays them to every
 * AutomationListener in the static listeners set. An action response carrying a device id updates
 * the matching entry of the static automationDevices list in place: it sets the status, toggles a
 * switch or lock state depending on the API key, may copy a level, and then calls onDeviceUpdated.
 * Device list responses and per-request failures go to onDeviceResponse and onDeviceError
 * unchanged. Other code must fill automationDevices before action responses arrive, or those
 * responses are ignored.
 */
package app.automation;

import apierror.ApiFailedException;
import app.subscription.SubscriptionCallback;
import automation.AutomationListener;
import com.caldeto.tc2.automation.common.data.model.AutomationDevice;
import com.caldeto.tc2.automation.common.data.model.response.AutomationResponseModel;
import com.caldeto.tc2.automation.common.data.model.response.ControlSwitchApiResponse;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.response.automation.AutomationDeviceResponse;
import com.caldeto.tc2.core.data.model.response.automation.AutomationLock;
import com.caldeto.tc2.core.data.model.response.automation.AutomationSwitch;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class AutomationManager2 implements SubscriptionCallback {
    public static final AutomationManager2 INSTANCE = new AutomationManager2();
    /**
     * Every callback sends its event to all listeners here. HashSet gives no order, and adding or
     * removing a listener inside a callback would make the running for-each throw
     * ConcurrentModificationException.
     */
    public static final HashSet<AutomationListener> listeners = new HashSet<>();
    /** The devices of the last device list response, in list order. */
    public static java.util.ArrayList<com.caldeto.tc2.automation.common.data.model.AutomationDevice> devices;
    /**
     * Devices searched by id when an action response arrives. A response whose id matches none of
     * them is dropped and no listener is called.
     */
    public static ArrayList<AutomationDevice> automationDevices = new ArrayList<>();

    @Override
    public final void onSubscribed(int id) {
        for (AutomationListener onSubscribed : listeners) {
            onSubscribed.onSubscribed(id);
        }
    }

    @Override
    public final boolean onError(int requestKey, Exception exc) {
        return true;
    }

    @Override
    public final void onResponse(BaseResponseModel baseResponseModel) {
        AutomationDeviceResponse automationDeviceResponse = null;

        if (baseResponseModel instanceof AutomationResponseModel) {
            AutomationResponseModel automationResponseModel = (AutomationResponseModel) baseResponseModel;
            long automationDeviceID = automationResponseModel.getAutomationDeviceID();
            // The linear scan stops at the first device with this id, so with duplicate ids only
            // the earliest one in the list is updated.
            Iterator<AutomationDevice> it = automationDevices.iterator();

            AutomationDevice automationDevice = null;
            while (it.hasNext()) {
                AutomationDevice next = it.next();
                if (next.mAutomationDeviceID == automationDeviceID) {
                    automationDevice = next;
                    break;
                }
            }
            if (automationDevice != null) {
                // Status 2 is set on any matching device, whatever API key or device type follows.
                automationDevice.mUpdateStatus = 2;
                int apiKey = automationResponseModel.getApiKey();
                if (apiKey != 1013) {
                    // Only key 1014 on a lock toggles the lock state. Keys other than 1013 and
                    // 1014 change nothing but the status, yet listeners are still notified.
                    if (apiKey == 1014 && (automationDevice instanceof AutomationLock)) {
                        AutomationLock automationLock = (AutomationLock) automationDevice;
                        int lockState = automationLock.mLockState;
                        // Toggle between the two known states, keep any other value
                        if (lockState != 0) {
                            if (lockState == 1) {
                                lockState = 0;
                            }
                        } else {
                            lockState = 1;
                        }
                        automationLock.mLockState = lockState;
                    }
                } else if (automationDevice instanceof AutomationSwitch) {
                    AutomationSwitch automationSwitch = (AutomationSwitch) automationDevice;
                    int switchState = automationSwitch.mSwitchState;
                    // Switches use the same toggle: 0 becomes 1, 1 becomes 0, and a value such as
                    // 5 stays 5.
                    if (switchState == 0) {
                        switchState = 1;
                    } else if (switchState == 1) {
                        switchState = 0;
                    }
                    automationSwitch.mSwitchState = switchState;
                    int deviceType = automationDevice.mAutomationDeviceType;
                    // The level is copied only for these four device types and only when the
                    // response carries a value. For other types the state flips but the level is
                    // left as it was.
                    if ((deviceType == 256 || deviceType == 200 || deviceType == 201 || deviceType == 202) && (automationResponseModel instanceof ControlSwitchApiResponse)) {
                        int level = ((ControlSwitchApiResponse) automationResponseModel).mValueUpdated;
                        // A reported 99 is stored as level 100, while 50 stays 50.
                        if (level == 99) {
                            level = 100;
                        }
                        automationSwitch.mSwitchLevel = level;
                    }
                }
                for (AutomationListener onDeviceUpdated : listeners) {
                    onDeviceUpdated.onDeviceUpdated(automationDevice);
                }
            }
            return;
        }
        if (baseResponseModel instanceof AutomationDeviceResponse) {
            if (baseResponseModel instanceof AutomationDeviceResponse) {
                automationDeviceResponse = (AutomationDeviceResponse) baseResponseModel;
            }
            AutomationDeviceResponse deviceResponse = automationDeviceResponse;
            // Device list responses are passed to listeners as they are; automationDevices is not
            // refreshed from them here.
            if (deviceResponse != null) {
                AutomationManager2.INSTANCE.getClass();
                for (AutomationListener onDeviceResponse : listeners) {
                    onDeviceResponse.onDeviceResponse(deviceResponse);
                }
            }
        }
    }

    @Override
    public final void onResult(int id, ApiFailedException apiFailedException) {
        for (AutomationListener onDeviceError : listeners) {
            onDeviceError.onDeviceError(id, apiFailedException);
        }
    }

}
