/*
 * Holds a MAC string and a retry count under the fixed base code 69.
 */
package app.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class CameraStatusRequest extends BaseRequestModel
{
    public final String mac;
    public final Integer retryCount;

    public CameraStatusRequest(Integer retryCount, String mac)
    {
        super(69);
        this.mac = mac;
        this.retryCount = retryCount;
    }

    /**
     * Sets the same fields as the other overload, but this argument order also passes -1 to
     * setmNumberOfRetries, so swapping the arguments changes behaviour.
     */
    public CameraStatusRequest(String mac, Integer retryCount)
    {
        super(69);
        this.mac = mac;
        this.retryCount = retryCount;
        setmNumberOfRetries(-1);
    }
}
