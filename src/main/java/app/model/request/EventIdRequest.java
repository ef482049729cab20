/*
 * Carries one event id as a long in a BaseRequestModel created with code 82.
 */
package app.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class EventIdRequest extends BaseRequestModel
{
    public final long eventId;

    public EventIdRequest(long eventId)
    {
        super(82);
        this.eventId = eventId;
    }
}
