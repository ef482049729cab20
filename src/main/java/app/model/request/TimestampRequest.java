/*
 * Carries one long timestamp in a BaseRequestModel constructed with the fixed code 89.
 */
package app.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class TimestampRequest extends BaseRequestModel
{
    public final long timestamp;

    public TimestampRequest(long timestamp)
    {
        super(89);
        this.timestamp = timestamp;
    }
}
