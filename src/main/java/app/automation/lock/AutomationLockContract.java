package app.automation.lock;

import com.caldeto.tc2.core.data.model.AutomationLockInfo;
import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;
import app.helper.PanelResponse;

/**
 * What the live view's security slider and lock switch ask of their shared presenter: the panel
 * commands (disarm, the three arm modes, a command with the user code), the lock commands and
 * state, and the results of the requests it sends.
 */
public interface AutomationLockContract {

    void onResponse(BaseResponseModel baseResponseModel);

    void onError(int apiKey, ApiFailedException ex);

    /** False when the user may not disarm (restricted authority or night stay). */
    boolean onDisarm();

    void onArmAway();

    void onArmStay();

    void onArmOff();

    void onUnlock();

    void onLock();

    void fetchAutomationDevices();

    void updateLockUi(AutomationLockInfo automationLockInfo);

    void onPartitionStatus(PanelResponse panelResponse);

    void toggleLockState();

    void requestDeviceStatus(long deviceId);

    /** eventType -1 disarms; 0, 1 and 4 arm; code is the user code, -1 for none. */
    void sendSecurityEvent(int eventType, Integer code);
}
