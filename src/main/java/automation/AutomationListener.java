/*
 * Callbacks for automation devices: a subscription by id, a device response, an API error tied to
 * a device id, and an updated device.
 */
package automation;

import com.caldeto.tc2.automation.common.data.model.AutomationDevice;
import com.caldeto.tc2.core.data.model.response.automation.AutomationDeviceResponse;

import apierror.ApiFailedException;

public interface AutomationListener {

	public void onSubscribed(int id);
	
	public void onDeviceResponse(AutomationDeviceResponse response);
	
	public void onDeviceError(int id, ApiFailedException error);
	
	public void onDeviceUpdated(AutomationDevice device);
}
