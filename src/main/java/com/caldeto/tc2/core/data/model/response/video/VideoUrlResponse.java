/*
 * Carries the media found for an event record. Fields are filled one by one through setters after
 * construction, so any field not yet set reads as null or 0. The snapshot list is the exception:
 * it starts empty. The caller passes in the api key instead of it being fixed, so one response
 * type can answer different requests.
 */
package com.caldeto.tc2.core.data.model.response.video;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.response.events.EventRecord;

import java.util.ArrayList;

/**
 * The URL of an event record's clip, or of its snapshots, answered under the request's key.
 */
public class VideoUrlResponse extends BaseResponseModel {

    private String videoUrl;
    private EventRecord eventRecord;
    private int imageCount;
    private String imageRequestID;
    private String imageDate;
    private String tmsMediaId;
    /**
     * Starts empty so readers need no null check. The setter replaces the whole list, and the
     * getter returns this same list, so changes made through it show here.
     */
    private ArrayList<String> snapShotList = new ArrayList<>();

    /**
     * The caller's key goes to BaseResponseModel unchanged.
     */
    public VideoUrlResponse(int apiKey) {
        super(apiKey);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public EventRecord getEventRecord() {
        return eventRecord;
    }

    public void setEventRecord(EventRecord eventRecord) {
        this.eventRecord = eventRecord;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public String getImageRequestID() {
        return imageRequestID;
    }

    public void setImageRequestID(String imageRequestID) {
        this.imageRequestID = imageRequestID;
    }

    public String getImageDate() {
        return imageDate;
    }

    public void setImageDate(String imageDate) {
        this.imageDate = imageDate;
    }

    public String getTmsMediaId() {
        return tmsMediaId;
    }

    public void setTmsMediaId(String tmsMediaId) {
        this.tmsMediaId = tmsMediaId;
    }

    public ArrayList<String> getSnapShotList() {
        return snapShotList;
    }

    public void setSnapShotList(ArrayList<String> snapShotList) {
        this.snapShotList = snapShotList;
    }
}
