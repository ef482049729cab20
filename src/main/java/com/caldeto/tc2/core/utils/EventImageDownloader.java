package com.caldeto.tc2.core.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.request.download.DownloadRequest;
import com.caldeto.tc2.core.data.model.response.download.DownloadResponse;
import com.caldeto.tc2.core.data.model.response.events.EventRecord;
import com.caldeto.tc2.core.videoplayer.VideoPlayerActivity;
import com.caldeto.tc2.events.adapter.EventsTabFragment;
import com.caldeto.tc2.events.data.model.EventVideoURL;
import com.caldeto.tc2.video.imageviewer.ImagePageViewerActivity;
import com.caldeto.tc2.video.imageviewer.ImagePlayerActivity;

import androidx.activity.result.ActivityResultLauncher;

import app.camera2.CamerasManager;
import app.events9.RequestDispatcher;
import request.dispatch.RequestHandler;
import app.util.AppHelper;
import location.GeofenceSync;
import events.EventsPresenter;
import eventtype.EventTypeHelper;
import app.subscription.RequestManager;
import app.subscription.SubscriptionCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.Random;

/**
 * Downloads the media of an event and opens the matching viewer.
 *
 * <p>Snapshot events download their images and open the image page viewer, video events open
 * the video player (or download player images for image-type clips).
 *
 * <p>Running downloads are tracked in {@link #downloadIdToRecordId} until a
 * {@link DownloadResponse} for them arrives.
 */
public final class EventImageDownloader
{
    public static final int NO_REQUEST = 0;

    public final Context context;
    public final EventActionHost host;
    public final RequestHandler requestService;
    public final SubscriptionCallback sessionHandler;
    public String sourceUrl;
    public EventVideoURL eventVideoUrl;
    public DownloadCompleteReceiver downloadCompleteReceiver;

    /**
     * Keys are download IDs (a DownloadManager ID, or a random one for MP4 clips); values are
     * event record IDs. An event with several images has several keys with the same value, and a
     * record counts as still downloading while any value equals its ID.
     */
    @SuppressLint("UseSparseArrays")
    public final HashMap<Long, Long> downloadIdToRecordId = new HashMap<>();

    /**
     * Only handleEventAction sets this, always to 100. A finished download opens a viewer only
     * when it is 100; any other value ends with a toast.
     */
    public int pendingProgress;
    /**
     * Chooses the image page viewer (true) or the image player (false) once a record's last
     * download succeeds. It is cleared when the page viewer opens, so later completions go to the
     * image player.
     */
    public boolean openViewerOnComplete;
    public String pendingTitle;

    // -------------------------------------------------------------------------
    // Host interface
    // -------------------------------------------------------------------------

    /**
     * Marks the owner of this downloader; it is used as an {@link EventsTabFragment}.
     */
    public interface EventActionHost
    {
    }

    // -------------------------------------------------------------------------
    // Construction
    // -------------------------------------------------------------------------

    public EventImageDownloader(RequestDispatcher requestService, SubscriptionCallback sessionHandler, Context context,
                                EventActionHost host)
    {
        this.requestService = requestService;
        this.sessionHandler = sessionHandler;
        this.context = context;
        this.host = host;
    }

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------

    /**
     * Starts the download or viewer flow for {@link #eventVideoUrl}, chosen by the
     * {@link EventRecord#getEventType() event type}. Event types not listed here are ignored.
     *
     * @param resultSender launches the video player
     */
    public void handleEventAction(ActivityResultLauncher<Intent> resultSender)
    {
        // Set before the early returns, so it is 100 even when nothing is started.
        pendingProgress = 100;
        // A null eventVideoUrl does nothing and shows no error. A null or empty URL shows the
        // generic loading error through code -1.
        if (eventVideoUrl == null)
            return;
        String streamUrl = eventVideoUrl.url;
        if (streamUrl == null || streamUrl.isEmpty())
        {
            showDownloadError(-1);
            return;
        }

        EventRecord eventRecord = eventVideoUrl.record;

        // The event type is a long, and all the listed codes fit in an int. Unlisted types fall
        // through the switch with no effect.
        switch ((int) eventRecord.getEventType())
        {
            // Snapshot events: download the images, then open the image page viewer
            case 11002:
            case 20521:
            case 20600:
            case 60005:
            {
                // Must come before any download: downloadEventMedia rejects a record whose
                // progress status is false and reports an error for it.
                eventRecord.setProgressStatus(true);
                openViewerOnComplete = true;
                // Kept in a field because the viewer opens later, in onDownloadResponse.
                pendingTitle = context.getString(R.string.snapshot);
                int fileCount = eventVideoUrl.position;
                trackEvent(eventRecord.getCameraType(), true, false);
                downloadImageFiles(fileCount, eventRecord, eventVideoUrl, false);
                break;
            }

            // Video events: image-type clips are downloaded, others open in the video player
            case 11003:
            case 20505:
            case 20506:
            case 20100:
            case 20101:
            case 20512:
            case 20527:
            case 20537:
            case 80003:
            case 81004:
            case 81008:
            case 81039:
            case 81047:
            case 20515:
            case 20516:
            case 20517:
            case 20518:
            case 20519:
            case 20520:
            case 80007:
            case 80008:
            case 81014:
            case 81015:
            case 81016:
            case 81017:
            case 81018:
            case 81019:
            case 81020:
            case 81021:
            case 81050:
            case 81051:
            {
                // Clips with video type 2 are fetched as player images instead of being streamed.
                if (eventRecord.getVideoType() == 2)
                {
                    eventRecord.setProgressStatus(true);
                    downloadPlayerImages(eventRecord, false, eventVideoUrl);
                }
                else
                {
                    trackEvent(eventRecord.getCameraType(), true, true);
                    // Both values come from the same record, because eventRecord is
                    // eventVideoUrl.record.
                    long eventType = eventVideoUrl.record.getEventType();
                    long recordEventType = eventRecord.getEventType();
                    // The host must be an EventsTabFragment; any other host throws
                    // ClassCastException here.
                    EventsPresenter eventsPresenter = (EventsPresenter) ((EventsTabFragment) host).getPresenter();
                    ArrayList<EventRecord> eventRecords;
                    // The same checks, in the same order, as EventsPresenter.categorizeEvents, so the
                    // list is the one that holds the record. If no category matches, the list stays null and no player is launched,
                    // with no error.
                    if (EventTypeHelper.isCameraCode(recordEventType))
                        eventRecords = eventsPresenter.alarmEvents;
                    else if (EventTypeHelper.isPanelCode(recordEventType))
                        eventRecords = eventsPresenter.bypassEvents;
                    else if (EventTypeHelper.isTypeCode(recordEventType))
                        eventRecords = eventsPresenter.armingEvents;
                    else if (EventTypeHelper.isMedicalCode(recordEventType))
                        eventRecords = eventsPresenter.accessEvents;
                    else if (EventTypeHelper.isVideoCode(recordEventType))
                        eventRecords = eventsPresenter.troubleEvents;
                    else
                        eventRecords = null;

                    long eventRecordId = eventVideoUrl.record.getEventRecordId();
                    int listPosition = eventRecord.getListPosition();
                    // streamUrl was already checked for emptiness above, so only a null list stops
                    // the launch.
                    if (!streamUrl.isEmpty() && eventRecords != null)
                    {
                        Intent intent = new Intent(context, VideoPlayerActivity.class);
                        intent.putExtra("com.caldeto.tc2.common.controller.video.INTENT_EXTRA_VIDEO_URL", streamUrl);
                        intent.putExtra("com.caldeto.tc2.common.controller.video.INTENT_EXTRA_VIDEO_EVENT_TYPE",
                            eventType);
                        intent.putExtra("com.caldeto.tc2.common.controller.video.INTENT_EXTRA_EVENT_RECORDS", eventRecords);
                        intent.putExtra("com.caldeto.tc2.common.controller.video.INTENT_EXTRA_EVENT_RECORD_ID",
                            eventRecordId);
                        intent.putExtra("com.caldeto.tc2.common.controller.video.INTENT_EXTRA_EVENT_RECORD_LIST_POSITION",
                            listPosition);
                        // The same request code 4 is passed to the image viewers in
                        // onDownloadResponse.
                        intent.putExtra("requestCode", 4);
                        resultSender.launch(intent);
                    }
                }
                break;
            }

            // Progress status is not set here, so downloadEventMedia proceeds only if the record
            // already has it set. Otherwise each image reports an error.
            case 20102:
            {
                downloadPlayerImages(eventRecord, false, eventVideoUrl);
                break;
            }

            case 60003:
                eventRecord.setProgressStatus(true);
                openViewerOnComplete = true;
                pendingTitle = context.getString(R.string.disarm);

                // For EMEA locations the player images are fetched and the page viewer opens when
                // they finish. Elsewhere the file images are fetched without notifications.
                if (GeofenceSync.isEmeaLocation())
                    downloadPlayerImages(eventRecord, true, eventVideoUrl);
                else
                    downloadImageFiles(eventVideoUrl.position, eventRecord, eventVideoUrl, false);
                break;
        }
    }

    /**
     * Downloads a media file to the public Downloads directory and tracks it.
     *
     * <p>MP4 files are routed through {@link CamerasManager#downloadClip} with a random download ID;
     * all other files go through Android's {@link DownloadManager}.
     *
     * <p>The mapping of download ID to record ID is stored in {@link #downloadIdToRecordId} so that
     * {@link #onDownloadResponse} can look up the record when the download completes.
     *
     * @param mediaUrl         source URL of the clip or image
     * @param fileName         destination file name inside the Downloads directory
     * @param notificationMode {@code 1} shows a notification that stays after completion, any other
     *                         value hides it
     */
    public void downloadEventMedia(EventRecord eventRecord, String mediaUrl, String fileName,
                                   int notificationMode)
    {
        // A null eventRecord throws NullPointerException. Any rejected call ends the record's busy
        // indicator and shows the generic error toast.
        if (mediaUrl == null || mediaUrl.isEmpty() || !eventRecord.getProgressStatus())
        {
            showRecordError(-1, eventRecord.getEventRecordId());
            return;
        }

        // An IllegalStateException, for example from setDestinationInExternalPublicDir when the
        // Downloads directory cannot be found or created, ends the record's busy indicator and
        // shows the generic error toast. The record is then not added to the map.
        try
        {
            // Matches ".mp4" anywhere in the name, not only as the extension.
            if (fileName.contains(".mp4"))
            {
                String destPath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                    + "/" + fileName;

                // Clip completion is reported through EventClipCallback, not through the
                // DownloadManager broadcast.
                CamerasManager.INSTANCE.downloadClip(mediaUrl, destPath,
                    String.valueOf(eventRecord.getEventRecordId()),
                    new EventClipCallback(this, eventRecord, destPath));

                // downloadClip gives no ID, so a random long keys the map and is also stored on
                // the record.
                long downloadId = new Random().nextLong();
                eventRecord.setEventDownloadId(downloadId);
                eventRecord.setVideoUrl(mediaUrl);
                downloadIdToRecordId.put(downloadId, eventRecord.getEventRecordId());
            }
            else
            {
                // If the service is null, requireNonNull below throws NullPointerException, and
                // the catch block does not handle it.
                DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mediaUrl));
                request.setTitle(eventRecord.getEvent());
                request.setDescription(eventRecord.getEvent());

                if (notificationMode == 1)
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                else
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                request.setMimeType("image/jpeg");

                Objects.requireNonNull(dm);
                // This ID comes back as EXTRA_DOWNLOAD_ID in the completion broadcast, and
                // DownloadCompleteReceiver forwards it.
                long downloadId = dm.enqueue(request);

                eventRecord.setEventDownloadId(downloadId);
                eventRecord.setVideoUrl(mediaUrl);
                // The entry stays until onDownloadResponse or cancelDownload removes it.
                downloadIdToRecordId.put(downloadId, eventRecord.getEventRecordId());
            }
        }
        catch (IllegalStateException e)
        {
            showRecordError(-1, eventRecord.getEventRecordId());
        }
    }

    /**
     * Downloads all player images of an event.
     *
     * <p>The image URLs are taken from {@link EventVideoURL#imageUrls} of {@link #eventVideoUrl};
     * each entry gets its own file under {@code /PlayerImages/} in the Downloads directory.
     *
     * @param openOnComplete {@code true} to open the image page viewer once the images are
     *                       downloaded; {@code false} to open the image player
     */
    public void downloadPlayerImages(EventRecord eventRecord, boolean openOnComplete,
        EventVideoURL eventVideoURL)
    {
        // Later passed to the page viewer as the "date" extra.
        sourceUrl = eventVideoURL.host;
        openViewerOnComplete = openOnComplete;
        // The URLs come from the eventVideoUrl field, not the parameter; every caller here passes
        // that field.
        ArrayList<String> imageUrls = eventVideoUrl.urls;
        if (imageUrls != null)
        {
            int count = imageUrls.size();
            if (count > 0)
            {
                for (int i = 0; i < count; i++)
                {
                    String imageUrl = eventVideoUrl.urls.get(i);
                    // Record ID and index are joined with no separator: event "Motion", record 42
                    // and index 3 give "/PlayerImages/Motion_423.jpg".
                    String fileName = "/PlayerImages/" + eventRecord.getEvent() + "_" + eventRecord.getEventRecordId() + i + ".jpg";
                    downloadEventMedia(eventRecord, imageUrl, fileName, 0);
                }
            }
        }
    }

    /**
     * Downloads one or more still images of an event.
     *
     * <p>When {@code showToast} is {@code true} the images are stored directly in the Downloads
     * directory with a visible notification; otherwise they go to {@code /PlayerImages/} without one.
     * An image count of zero downloads the base URL as a single image.
     *
     * @param imageCount number of images to download; {@code 0} means one image
     * @param showToast  {@code true} to use a notification-visible download,
     *                   {@code false} to use a background download
     */
    public void downloadImageFiles(int imageCount, EventRecord eventRecord, EventVideoURL eventVideoURL,
        boolean showToast)
    {
        sourceUrl = eventVideoURL.host;

        String baseUrl = eventVideoURL.url;
        // A count of zero or less downloads the base URL once, with no fileindex query.
        if (imageCount > 0)
        {
            String url, filePath;
            for (int i = 0; i < imageCount; i++)
            {
                // For a count of 3, the URLs end in "&fileindex=0", "&fileindex=1" and
                // "&fileindex=2".
                url = baseUrl + eventVideoURL.path + "&fileindex=" + i;
                if (showToast)
                {
                    // Visible downloads go straight into Downloads, without the /PlayerImages/
                    // folder.
                    filePath = eventRecord.getEvent() + "_" + eventRecord.getEventRecordId() + i + ".jpg";
                    downloadEventMedia(eventRecord, url, filePath, 1);
                }
                else
                {
                    filePath = "/PlayerImages/" + eventRecord.getEvent() + "_" + eventRecord.getEventRecordId() + i + ".jpg";
                    downloadEventMedia(eventRecord, url, filePath, 0);
                }
            }
        }
        else
        {
            if (showToast)
            {
                downloadEventMedia(eventRecord, baseUrl, eventRecord.getEvent() + "_" + eventRecord.getEventRecordId() + ".jpg", 1);
            }
            else
            {
                downloadEventMedia(eventRecord, baseUrl, "/PlayerImages/" + eventRecord.getEvent() + "_" + eventRecord.getEventRecordId() + ".jpg", 0);
            }
        }
    }

    /**
     * Handles the result of a {@link DownloadRequest}.
     *
     * <ul>
     *   <li>100 — success: once no other download of the record is pending, removes the busy
     *       indicator and opens the image page viewer or image player, or shows a toast.
     *   <li>101 — no content available: shows a toast and cancels the download.
     *   <li>102 — download failed: shows a toast and cancels the download.
     * </ul>
     *
     * @param downloadResponse response carrying the download request ID and state
     */
    public void onDownloadResponse(DownloadResponse downloadResponse, ActivityResultLauncher<Intent> homeFragment)
    {
        // A null response is ignored.
        if (downloadResponse == null)
        {
            return;
        }

        long downloadId = downloadResponse.getDownloadRequestId();
        long recordId = -1;

        // The entry is removed before the state is checked, so each download ID is handled once.
        // An unknown ID leaves recordId at -1: a success then does nothing, and a failure only
        // shows the toast.
        if (downloadIdToRecordId.containsKey(downloadId))
        {
            recordId = downloadIdToRecordId.get(downloadId);
            downloadIdToRecordId.remove(downloadId);
        }

        switch (downloadResponse.getDownloadState())
        {
            // Success
            case 100:
                downloadResponse.getDownloadRequestId();
                if (recordId != -1)
                {
                    // Waits while other downloads of the same record are still in the map. For
                    // three images, only the last success to arrive goes on.
                    if (!downloadIdToRecordId.containsValue(recordId))
                    {
                        EventsTabFragment fragment = (EventsTabFragment) host;
                        fragment.hideProgressIfVisible();
                        fragment.clearDownloadState(recordId, null);
                        if (pendingProgress == 100)
                        {
                            if (openViewerOnComplete)
                            {
                                // Cleared before launching, so a later completion opens the image
                                // player instead.
                                openViewerOnComplete = false;
                                boolean shouldFireViewedApi = EventTypeHelper.isSensorCode(eventVideoUrl.record.getEventType());
                                Intent intent = new Intent(context, ImagePageViewerActivity.class);
                                intent.putExtra("IMAGE_VIEWER_SHOULD_FIRE_VIEWED_API", shouldFireViewedApi);
                                intent.putExtra("IMAGE_VIEWER_EVENT_RECORD", eventVideoUrl.record);
                                intent.putExtra("date", sourceUrl);
                                intent.putExtra("title", pendingTitle);
                                intent.putExtra("requestCode", 4);
                                homeFragment.launch(intent);

                            }
                            else
                            {
                                Intent intent = new Intent(context, ImagePlayerActivity.class);
                                intent.putExtra("requestCode", 4);
                                homeFragment.launch(intent);
                            }
                        }
                        else
                        {
                            UIUtils.showToast(0, context, context.getString(R.string.download_completed));
                        }
                    }
                }
                break;
            // No Content
            case 101:
                // cancelDownload drops every remaining ID of the record, so later successes for it
                // find no entry and do nothing.
                UIUtils.showToast(0, context, context.getString(R.string.msg_there_is_no));
                if (recordId != -1)
                    cancelDownload(recordId);
                break;

            // Download Failed
            case 102:
                UIUtils.showToast(0, context, context.getString(R.string.download_failed));
                if (recordId != -1)
                    cancelDownload(recordId);
                break;
        }
    }

    /**
     * Shows an error dialog after a failed media request.
     *
     * <ol>
     *   <li>{@code -8017} — the clip is not available.</li>
     *   <li>{@code 403} — the user lacks permission to view the clip.</li>
     *   <li>All other errors, including {@code -1} — generic loading error.</li>
     * </ol>
     *
     * @param errorCode internal or HTTP error code; {@code -1} indicates an unknown failure
     */
    public void showDownloadError(int errorCode)
    {
        // The host must be an EventsTabFragment.
        EventsTabFragment fragment = (EventsTabFragment) host;
        fragment.hideProgressIfVisible();

        if (errorCode == -8017)
        {
            fragment.showDialogError(context.getString(R.string.clip_not_available),
                context.getString(R.string.msg_we_only_store), null);
        }
        else if (errorCode == 403)
        {
            fragment.showDialogError(context.getString(R.string.access_restricted),
                context.getString(R.string.msg_you_do_not_have_permissions),
                context.getString(R.string.close));
        }
        else
        {
            // Generic error dialog: covers both unknown errors (-1) and any unlisted code
            fragment.showDialogError(context.getString(R.string.loading_error),
                context.getString(R.string.msg_there_was_an),
                null);
        }
    }

    /**
     * Removes the busy indicator from the record and reports the error.
     *
     * <ul>
     *   <li>{@code -8017} — toast that the clip is not stored.</li>
     *   <li>{@code 403} — restricted-access dialog.</li>
     *   <li>All other errors (including {@code -1}) — generic error toast.</li>
     * </ul>
     *
     * @param errorCode internal or HTTP error code; {@code -1} indicates an unknown failure
     */
    public void showRecordError(int errorCode, long recordId)
    {
        EventsTabFragment fragment = (EventsTabFragment) host;
        fragment.hideProgressIfVisible();
        // The busy indicator for the record is ended before the message, whatever the code.
        fragment.clearDownloadState(recordId, null);
        if (errorCode == -8017)
        {
            UIUtils.showToast(0, context, context.getString(R.string.msg_we_only_store));
        }
        else if (errorCode == 403)
        {
            fragment.showDialogError(context.getString(R.string.access_restricted),
                context.getString(R.string.msg_you_do_not_have_permissions),
                context.getString(R.string.close));
        }
        else
        {
            // Generic error toast: covers both unknown errors (-1) and any unlisted code
            UIUtils.showToast(0, context, context.getString(R.string.msg_there_was_a_error));
        }
    }

    /**
     * Lazily registers a {@link DownloadCompleteReceiver} with the system.
     *
     * <p>The receiver is only registered once. On API 33+ it is registered with
     * {@link Context#RECEIVER_EXPORTED} because the broadcast is sent by the download service;
     * earlier API levels use the four-argument overload.
     */
    public void registerDownloadReceiver()
    {
        // Only the first call registers; afterwards the field is non-null and the call does
        // nothing.
        if (downloadCompleteReceiver == null)
        {
            downloadCompleteReceiver = new DownloadCompleteReceiver();
            if (Build.VERSION.SDK_INT >= 33)
            {
                // The INTERNET permission argument means only senders holding that permission
                // reach the receiver.
                this.context.registerReceiver(downloadCompleteReceiver,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                    Manifest.permission.INTERNET,
                    null, Context.RECEIVER_EXPORTED);
            }
            else
            {
                IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                this.context.registerReceiver(downloadCompleteReceiver, filter, Manifest.permission.INTERNET, null);
            }
        }
    }

    /**
     * Cancels a pending download and removes its indicator from the UI.
     *
     * @param recordId the EventRecord ID to remove from {@code downloadIdToRecordId}
     */
    public void cancelDownload(long recordId)
    {
        EventsTabFragment fragment = (EventsTabFragment) host;
        fragment.hideProgressIfVisible();
        fragment.clearDownloadState(recordId, null);
        // Removing through values() deletes whole map entries, so every download ID of the record
        // goes at once.
        downloadIdToRecordId.values().removeAll(Collections.singleton(recordId));
    }

    /**
     * Fires an analytics event for media interactions of a "Motion Viewer" camera.
     *
     * <p>Action name is "Motion Viewer Event Play" for play actions and
     * "Motion Viewer Event Download" for download actions. The event label is "Video" or
     * "Snapshot" depending on the media type. No event is fired when
     * {@code cameraType} is null or not "Motion Viewer".
     *
     * @param isVideo {@code true} to label as "Video", {@code false} for "Snapshot"
     */
    public void trackEvent(String cameraType, boolean isPlay, boolean isVideo)
    {
        // An exact, case-sensitive match; a null camera type fires no event.
        if (cameraType != null && cameraType.equals("Motion Viewer"))
        {
            String action = isPlay ?
                "Motion Viewer Event Play" : "Motion Viewer Event Download";
            String label = isVideo ? "Video" : "Snapshot";
            analytics.AppHelper.trackEventWithCategory(context, action, "Event Type", label);
        }
    }

    // -------------------------------------------------------------------------
    // Broadcast receiver — fires when the system signals a download has finished
    // -------------------------------------------------------------------------

    /**
     * Listens for {@link DownloadManager#ACTION_DOWNLOAD_COMPLETE} broadcasts and
     * sends a {@link DownloadRequest} for the completed download ID.
     *
     * <p>Registered by {@link EventImageDownloader#registerDownloadReceiver()}.
     */
    public final class DownloadCompleteReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context ctx, Intent intent)
        {
            // A broadcast without the extra gives -1, which is still sent as a request.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            // Uses the outer class's context, not the receiver's ctx.
            DownloadRequest downloadRequest = new DownloadRequest(downloadId, context);
            RequestManager.INSTANCE.makeRequest(downloadRequest, requestService, sessionHandler, true);
        }
    }

}
