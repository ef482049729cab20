/*
 * Pairs a device name with a count under base code 68; the constructor takes the count first.
 */
package app.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class DeviceStatusRequest extends BaseRequestModel
{
    public final String deviceName;
    public final Integer count;

    public DeviceStatusRequest(Integer count, String deviceName)
    {
        super(68);
        this.deviceName = deviceName;
        this.count = count;
    }
}
