package com.caldeto.tc2.core.data.model.response.location;

import com.google.gson.annotations.SerializedName;

import app.helper.BaseResponse;

/**
 * Reply to a security panel synchronisation: the id of the job the server started.
 */
public class AutomationSyncResponse extends BaseResponse {
    @SerializedName("JobID")
    private long jobID;

    public long getJobID() {
        return jobID;
    }
}
