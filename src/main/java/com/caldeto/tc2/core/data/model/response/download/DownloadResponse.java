package com.caldeto.tc2.core.data.model.response.download;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * The state of a system download (100 done, 101 no content, 102 failed, 103 still running),
 * answered under key 77.
 */
public class DownloadResponse extends BaseResponseModel {

    private final int downloadState;
    private final long downloadRequestId;

    public DownloadResponse(int downloadState, long downloadRequestId) {
        super(77);
        this.downloadState = downloadState;
        this.downloadRequestId = downloadRequestId;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public long getDownloadRequestId() {
        return downloadRequestId;
    }
}
