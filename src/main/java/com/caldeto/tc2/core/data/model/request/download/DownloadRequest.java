/*
 * Pairs the id of a DownloadManager download with a Context, so the handler of key 77 can look the
 * download up.
 */
package com.caldeto.tc2.core.data.model.request.download;

import android.content.Context;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Asks for the state of one system DownloadManager download (key 77).
 */
public class DownloadRequest extends BaseRequestModel {

    private final long downloadRequestId;
    /**
     * The Context given to the constructor is kept for as long as the request lives.
     */
    private final Context context;

    public DownloadRequest(long downloadRequestId, Context context) {
        super(77);
        this.downloadRequestId = downloadRequestId;
        this.context = context;
    }

    public long getDownloadRequestId() {
        return downloadRequestId;
    }

    public Context getContext() {
        return context;
    }
}
