/*
 * Response model that wraps an events payload in a public field and passes 2 to the base
 * constructor.
 */
package com.caldeto.tc2.home.data.model.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.response.events.EventsResponse;

public final class EventsResponseModel extends BaseResponseModel {
    public EventsResponse events;

    public EventsResponseModel() {
        super(2);
    }
}
