/*
 * Handles the Boolean result of an event clip download: on success it updates the host events tab
 * and shows a confirmation toast, and on failure it reports an error for the event record through
 * the downloader.
 */
package com.caldeto.tc2.core.utils;

import android.content.Context;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.response.events.EventRecord;
import com.caldeto.tc2.events.adapter.EventsTabFragment;

import kotlin.jvm.functions.Function1;

public final class EventClipCallback implements Function1 {
    public final EventImageDownloader presenter;
    public final EventRecord eventRecord;
    public final String videoName;

    public EventClipCallback(EventImageDownloader presenter, EventRecord eventRecord, String videoName) {
        this.presenter = presenter;
        this.eventRecord = eventRecord;
        this.videoName = videoName;
    }

    @Override
    public final Object invoke(Object result) {
        // The argument must be a non-null Boolean; anything else throws at this cast or its
        // unboxing.
        boolean isSuccess = ((Boolean) result).booleanValue();
        EventImageDownloader downloader = this.presenter;
        EventRecord eventRecord = this.eventRecord;
        if (isSuccess) {
            // Assumes the downloader's host is an EventsTabFragment; any other host type throws
            // ClassCastException.
            EventsTabFragment eventFragment = (EventsTabFragment) downloader.host;
            eventFragment.hideProgressIfVisible();
            eventFragment.clearDownloadState(eventRecord.getEventRecordId(), videoName);
            Context context = downloader.context;
            UIUtils.showToast(0, context, context.getString(R.string.msg_your_video_clip_has));
        } else {
            downloader.showRecordError(-1, eventRecord.getEventRecordId());
        }
        return null;
    }
}
