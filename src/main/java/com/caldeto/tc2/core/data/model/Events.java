/*
 * Gson model for a page of events: the Events list plus the HasMore flag, on top of BaseResponse.
 */
package com.caldeto.tc2.core.data.model;

import com.caldeto.tc2.home.data.model.response.EventsInfo;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

import app.helper.BaseResponse;

public class Events extends BaseResponse {

	/**
	 * Two annotated fields share this line: Events fills eventList and HasMore fills hasMore.
	 */
	@SerializedName("Events")
	private ArrayList<EventsInfo> eventList;	@SerializedName("HasMore")
	private boolean hasMore;

	public ArrayList<EventsInfo> getEventList()
	{
		return eventList;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setEventList(ArrayList<EventsInfo> eventList)
	{
		this.eventList = eventList;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
}
