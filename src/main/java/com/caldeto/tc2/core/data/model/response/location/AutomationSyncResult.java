package com.caldeto.tc2.core.data.model.response.location;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * The job id of a started security panel synchronisation (api key 7).
 */
public class AutomationSyncResult extends BaseResponseModel {
    public final long jobID;

    public AutomationSyncResult(long jobID) {
        super(7);
        this.jobID = jobID;
    }
}
