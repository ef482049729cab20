package com.caldeto.tc2.core.data.model.response.events;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * The reply to a favourite (lock) change of an event; it carries only its API key.
 */
public class UpdateEventRecordLockStateResponse extends BaseResponseModel {

    public UpdateEventRecordLockStateResponse() {
        super(1007);
    }
}
