/*
 * Handles the result of a paged events request, turning the returned events into EventRecords and
 * storing them in EventDataManager.cachedPagedEvents before publishing them on
 * pagedEventsLiveData. The first success creates the cache and derives hasMore from whether the
 * page came back full. Later successes replace the records, copy the request's apiKey and take
 * hasMore from the server. Failures publish the error and leave the cache unchanged.
 */
package app.events9

import android.content.Context
import com.caldeto.tc2.core.data.model.Events
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.data.model.request.events.EventRequest
import com.caldeto.tc2.core.data.model.response.events.EventsResponse
import com.caldeto.tc2.core.utils.LatencyTracker
import app.helper.toEventRecord
import app.network.RetryCallback
import apierror.ApiFailedException
import java.util.ArrayList

/**
 * retryCount and statusCode go to RetryCallback; request is kept for its maxRecords and apiKey.
 */
class EventsResponseCallback(
    private val context: Context,
    private val request: EventRequest,
    retryCount: Int,
    statusCode: IntArray
) : RetryCallback<Events>(retryCount, *statusCode) {

    override fun onMessage(message: String?) {
     }

    override fun onSuccess(model: Events?) {
        val events = model as Events?
        LatencyTracker.reportLatency(context, "Activity PL")

        val records = events?.eventList?.mapTo(ArrayList()) {
            it.toEventRecord()
        } ?: ArrayList()
        if (EventDataManager.cachedPagedEvents == null) {
            EventDataManager.cachedPagedEvents =
                EventsResponse(eventRecords = records)
            // With maxRecords 20, a page of 20 records sets hasMore true and a page of 12 sets it
            // false.
            EventDataManager.cachedPagedEvents?.hasMore = request.maxRecords == records.size
        } else {
            EventDataManager.cachedPagedEvents?.eventRecords = records
            EventDataManager.cachedPagedEvents?.apiKey = request.apiKey
            // A null Events gives false.
            EventDataManager.cachedPagedEvents?.hasMore = events?.isHasMore ?: false
        }
        // setValue delivers synchronously, and LiveData requires it to be called on the main
        // thread.
        EventDataManager.pagedEventsLiveData.setValue(Result.Success(EventDataManager.cachedPagedEvents!!))
    }

    override fun onFailure(err: ApiFailedException) {
        EventDataManager.pagedEventsLiveData.setValue(Result.Error(err))
    }


}
