package com.caldeto.tc2.automation.common.data.model.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.home.data.model.response.Chime;

import java.util.ArrayList;
import java.util.List;

import app.zone.event.EventRecord2;

/**
 * Holder for a chime state push: the chime setting of each partition and the events that came
 * with it.
 */
public class ChimeStatusSignalRResponse extends BaseResponseModel {

    public transient ArrayList<Chime> chimeList;

    public transient List<EventRecord2> eventsList;

    public ChimeStatusSignalRResponse() {
        super(1018);
    }
}
