package app.events6

import android.content.Context
import app.home.events.RequestDispatcher
import app.homecard.HomeDataManager
import app.request3.NameRequest
import app.request5.Request85
import app.subscription.RequestManager
import app.subscription.SubscriptionCallback
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.response.events.EventsResponse
import com.caldeto.tc2.home.view.HomeFragment
import apierror.ApiFailedException
import presenter.BasePresenter

/**
 * The home screen's events summary: fetches today's events (request 2) and the dealer messages
 * (request 85), and hands every reply of its requests on to the home screen, which is its view.
 */
class EventsPresenter(@JvmField var view: HomeFragment) : BasePresenter() {
    /** Today's events shown in the summary; pushed events add to it. */
    var eventCount = 0

    /** The callback the home screen's requests report to. */
    val requestListener: SubscriptionCallback
        get() = this

    override fun getView(): HomeFragment = view

    fun fetchEvents(context: Context?) {
        if (context == null) {
            return
        }
        RequestManager.makeRequest(NameRequest(), HomeDataManager.getInstance(), this)
    }

    fun fetchDealerMessages() {
        RequestManager.makeRequest(Request85(), RequestDispatcher.getInstance(), this)
    }

    /** Counts the events of the reply (none for null) and shows the summary. */
    fun onEventsLoaded(events: EventsResponse?, context: Context?) {
        eventCount = events?.eventRecords?.size ?: 0
        if (context == null) {
            return
        }
        if (eventCount > 0) {
            view.onStatusChanged(getEventsMessage(context), true)
        } else {
            view.onStatusChanged(context.getString(R.string.no_updates_today), false)
        }
    }

    fun getEventsMessage(context: Context?): String {
        return context?.resources?.getQuantityString(R.plurals.home_events_today, eventCount, eventCount) ?: ""
    }

    override fun onResponse(response: BaseResponseModel) {
        view.onSuccess(response)
    }

    override fun onResult(requestId: Int, error: ApiFailedException?) {
        view.onResult(requestId, error)
    }

    override fun onSubscribed(requestId: Int) {
        view.onSubscribed(requestId)
    }

    override fun onError(requestId: Int, ex: Exception): Boolean {
        return view.onError(requestId, ex)
    }
}
