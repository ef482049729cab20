/*
 * Checks one Android DownloadManager download by its id and reports the outcome to a
 * RequestCallback. request() reads the download's status row and maps it to a DownloadResponse
 * code: 100 for success, 101 for a failure from lack of space, 102 for any other failure and 103
 * when no row exists. Any other status, or a missing context, gives null. onSuccess passes the
 * response on unchanged, while onApiError and onFailure wrap the outcome in a DownloadResult that
 * carries the download id and report it under the request's API key.
 */
package app.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;

import apierror.ApiFailedException;

import app.callback2.RequestCallback;
import app.network.NetworkCoroutine;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.request.download.DownloadRequest;
import com.caldeto.tc2.core.data.model.response.download.DownloadResponse;

import java.util.Objects;

/**
 * Callback class to decide various stages of download task.
 *
 */
public final class DownloadTaskCallback implements NetworkCoroutine.ResponseCallback {

    public final RequestCallback listener;
    public final DownloadRequest downloadRequest;
    /**
     * request() casts this to DownloadRequest, so it must be one. The error paths take the id from
     * downloadRequest instead and use only the API key from here.
     */
    public final BaseRequestModel request;

    /**
     * Creates a download task callback.
     *
     * @param request       BaseRequestModel object.
     * @param listener        Listener to get notified of download task change.
     * @param downloadRequest Download request.
     */
    public DownloadTaskCallback(BaseRequestModel request, RequestCallback listener,
                                DownloadRequest downloadRequest) {
        this.request = request;
        this.listener = listener;
        this.downloadRequest = downloadRequest;
    }

    @Override
    public void onApiError(ApiFailedException apiFailedException) {
        apiFailedException.toString();
        DownloadContract.DownloadResult downloadResult = new DownloadContract.DownloadResult(
                apiFailedException.resultCode, apiFailedException.resultData);
        // Keeps the server's result code and data and adds the download id, so the listener can
        // tell which download the error belongs to.
        downloadResult.downloadRequestId = downloadRequest.getDownloadRequestId();
        listener.onError(request.getApiKey(), downloadResult);
    }

    @Override
    public BaseResponseModel request() {
        DownloadRequest mRequest = (DownloadRequest) request;
        long downloadRequestId = mRequest.getDownloadRequestId();
        Context context = mRequest.getContext();
        DownloadManager.Query query;
        Cursor cursor;
        DownloadResponse downloadResponse = null;
        // Without a context no query is made and null is returned.
        if (context != null) {
            DownloadManager downloadManager = (DownloadManager) mRequest.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            query = new DownloadManager.Query();
            query.setFilterById(downloadRequestId);
            // Throws NullPointerException if the download service is unavailable, before any query
            // runs.
            Objects.requireNonNull(downloadManager);
            cursor = downloadManager.query(query);
            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);

            // An empty cursor means DownloadManager has no record of the id, which is reported as
            // 103. A row that is pending, running or paused matches neither status branch and
            // leaves the response null.
            if (cursor.moveToFirst()) {
                if (cursor.getInt(columnIndex) == DownloadManager.STATUS_SUCCESSFUL) {
                    downloadResponse = new DownloadResponse(100, downloadRequestId);
                } else if (cursor.getInt(columnIndex) == DownloadManager.STATUS_FAILED) {
                    int errorCode = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                    // The failed download is removed, so a later query for the same id finds no
                    // row and reports 103 instead of 101 or 102.
                    downloadManager.remove(downloadRequestId);
                    if (errorCode == DownloadManager.ERROR_INSUFFICIENT_SPACE) {
                        downloadResponse = new DownloadResponse(101, downloadRequestId);
                    } else {
                        downloadResponse = new DownloadResponse(102, downloadRequestId);
                    }
                }
            } else {
                downloadResponse = new DownloadResponse(103, downloadRequestId);
            }
            cursor.close();
        }
        if (downloadResponse != null) {
            downloadResponse.getDownloadState();
        }
        return downloadResponse;
    }

    /**
     * Notify the listener for change on task status to success and pass on DownloadResponse
     *
     * @param baseResponseModel Response model contains result of the download.
     */
    @Override
    public void onSuccess(BaseResponseModel baseResponseModel) {
        listener.onSuccess(baseResponseModel);
    }

    /**
     * Notify the listener for change on task status and pass on DownloadResult
     *
     * @param exception Exception for any errors in download process.
     */
    @Override
    public void onFailure(Exception exception) {
        // Carries only the download id, with the default code -1 and empty data. The exception's
        // details are not forwarded.
        DownloadContract.DownloadResult mResult = new DownloadContract.DownloadResult();
        mResult.downloadRequestId = downloadRequest.getDownloadRequestId();
        listener.onFailure(request.getApiKey(), mResult);
    }


}
