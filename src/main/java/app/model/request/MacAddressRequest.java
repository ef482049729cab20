/*
 * Carries one MAC address string in a BaseRequestModel built with the fixed code 81.
 */
package app.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class MacAddressRequest extends BaseRequestModel
{
    public final String macAddress;

    public MacAddressRequest(String macAddress)
    {
        super(81);
        this.macAddress = macAddress;
    }
}
