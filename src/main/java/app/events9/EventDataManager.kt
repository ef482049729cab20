/*
 * Holds the latest short list of events and a separate paged list, each exposed as LiveData, and
 * keeps the short list current from both the API and broadcast push events. At start-up it
 * registers itself as the callback for ten broadcast names and mirrors every successful
 * eventsLiveData value into cachedEvents. fetchEvents asks for five records and replaces the
 * cached list. onSuccess turns an incoming push model into an EventRecord, and addEventRecord
 * prepends it, trims the list back to its size and posts it. cachedPagedEvents and
 * pagedEventsLiveData are filled by EventsResponseCallback.
 */
package app.events9

import androidx.lifecycle.MutableLiveData
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.Events
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.data.model.request.events.EventRequest
import com.caldeto.tc2.core.data.model.response.events.EventRecord
import com.caldeto.tc2.core.data.model.response.events.EventsResponse
import com.caldeto.tc2.core.utils.DateUtils2
import com.caldeto.tc2.core.utils.DispatcherType
import com.caldeto.tc2.core.utils.EventsBroadcaster
import com.caldeto.tc2.events.data.model.EventFilter
import com.caldeto.tc2.network.signalr.models.SignalRConnectivityResponse
import com.caldeto.tc2.network.signalr.models.SignalREventResponse
import app.callback5.StreamCallback
import app.events2.EventsApi
import app.helper.toEventRecord
import app.network.RetryCallback
import apierror.ApiFailedException
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import eventtypes.EventTypes

object EventDataManager : StreamCallback {

    /**
     * Latest short list; each Success value set here is also written back into cachedEvents by the
     * observer in init.
     */
    val eventsLiveData = MutableLiveData<Result<EventsResponse>>()


    /**
     * Written by EventsResponseCallback with the paged results or its error.
     */
    val pagedEventsLiveData = MutableLiveData<Result<EventsResponse>>()

    init {
        // observeForever must be called on the main thread, hence the Main dispatcher; the
        // observer is never removed, so it lasts as long as this object.
        CoroutineScope(Dispatchers.Main).launch {
            eventsLiveData.observeForever { result ->
                if (result is Result.Success) {
                    // Error values are ignored, so a failed fetch leaves the previous cache in
                    // place.
                    cachedEvents = result.data
                }
            }
        }

        // Each call registers this object for one broadcast name, delivered on the IO dispatcher;
        // the ten names match the cases handled in onSuccess.
        EventsBroadcaster.collectEvent(
            "DOOR_STATUS_OPENED",
            DispatcherType.IO,
            this
        )
        EventsBroadcaster.collectEvent(
            "DOOR_STATUS_CLOSED",
            DispatcherType.IO,
            this

        )

        EventsBroadcaster.collectEvent(
            "CLIPREADY",
            DispatcherType.IO,
            this
        )
        EventsBroadcaster.collectEvent(
            "SNAPSHOTREADY",
            DispatcherType.IO,
            this
        )
        EventsBroadcaster.collectEvent(
            "SIMPLEOFFLINEONLINESTATUS",
            DispatcherType.IO,
            this
        )
        EventsBroadcaster.collectEvent(
            "REGISTRATIONSUCCESS",
            DispatcherType.IO,
            this
        )
        EventsBroadcaster.collectEvent(
            "REGISTRATIONFAILURE",
            DispatcherType.IO,
            this
        )
        EventsBroadcaster.collectEvent(
            "UNREGISTRATIONSUCCESS",
            DispatcherType.IO,
            this
        )
        EventsBroadcaster.collectEvent(
            "UNREGISTRATIONFAILURE",
            DispatcherType.IO,
            this
        )
        EventsBroadcaster.collectEvent(
            "EventStatus",
            DispatcherType.IO,
            this
        )
    }

    /**
     * Shared with EventsResponseCallback, which creates it on the first page and updates it
     * afterwards.
     */
    var cachedPagedEvents: EventsResponse? = null

    /**
     * Shared by fetchEvents, addEventRecord and the observer in init.
     */
    var cachedEvents: EventsResponse? = null
    fun fetchEvents() {
        // A null Events or a null eventList becomes an empty list, which still replaces any
        // records already cached.
        val response: (Events?) -> Unit = { events ->
            val records = events?.eventList?.mapTo(ArrayList()) { eventsInfo ->
                eventsInfo.toEventRecord()
            } ?: ArrayList()

            cachedEvents?.let {
                // The existing response is updated in place rather than replaced, so holders of
                // that object see the new records.
                it.eventRecords = records
            } ?: run {
                cachedEvents = EventsResponse(eventRecords = records)
            }

            eventsLiveData.setValue(Result.Success(cachedEvents!!))
        }

        val eventRequestInfo =
            EventRequest(
                1001,
                0L,
                0L,
                1
            )

        val request = eventRequestInfo.apply {
            // Five records is the length that addEventRecord later keeps constant.
            maxRecords = 5
            sortOrder = 2
            selectedFilters = EventTypes.getDefaultFilters()
        }
        // If fetchEvents returns null, nothing is enqueued and eventsLiveData is not updated.
        EventsApi.fetchEvents(request)?.enqueue(object :
            RetryCallback<Events>(request.getmNumberOfRetries()) {
            override fun onMessage(message: String?) {
            }

            override fun onSuccess(model: Events?) {
                response.invoke(model as Events?)
            }

            override fun onFailure(err: ApiFailedException) {
                // Observers receive the error, but cachedEvents keeps its last good value.
                eventsLiveData.setValue(Result.Error(err))
            }

        })
    }

    /**
     * True when parentTypeId is CLIPREADY or typeId is SIMPLEOFFLINEONLINESTATUS,
     * REGISTRATIONSUCCESS, REGISTRATIONFAILURE or SNAPSHOTREADY, ignoring case; for example typeId
     * "snapshotready" gives true, while door status and unregistration types give false.
     */
    fun isSupportedSignal(signalREventResponse: SignalREventResponse): Boolean {
        return signalREventResponse.parentTypeId.equals(
            "CLIPREADY",
            true
        ) || signalREventResponse.typeId.equals(
            "SIMPLEOFFLINEONLINESTATUS",
            ignoreCase = true
        ) || signalREventResponse.typeId.equals("REGISTRATIONSUCCESS", true)
                || signalREventResponse.typeId.equals("REGISTRATIONFAILURE", true)
                || signalREventResponse.typeId.equals("SNAPSHOTREADY", true)
    }

    override fun onStart() {
    }

    override fun onSuccess(model: BaseResponseModel?) {

        when (model?.objectType) {

            "EventStatus" -> {
                // An EventStatus response with records adds only its first record, date-formatted;
                // any other model or an empty list triggers a full refetch instead.
                if (model is EventsResponse && model.eventRecords.isNotEmpty()) {
                    val eventRecord = model.eventRecords.get(0)
                    eventRecord.recDateLocal =
                        DateUtils2.formatIsoToUsDateTime(eventRecord.recDateLocal)

                    addEventRecord(eventRecord)

                } else {
                    fetchEvents()
                }
            }

            "REGISTRATIONSUCCESS",
            "REGISTRATIONFAILURE",
            "UNREGISTRATIONSUCCESS",
            "UNREGISTRATIONFAILURE",
            "CLIPREADY",
            "SNAPSHOTREADY",
            "SIMPLEOFFLINEONLINESTATUS",
            "DOOR_STATUS_OPENED",
            "DOOR_STATUS_CLOSED" -> {
                var signalRConnectivityResponse: SignalREventResponse? = null
                if (model != null && (model is SignalREventResponse || model is SignalRConnectivityResponse)) {
                    if (model is SignalRConnectivityResponse) {
                        val connectivityResponse = model
                        // Only publish time, text, typeId and time zone are carried over, so
                        // parentTypeId, entityInfo and payload stay null and the record is judged
                        // by typeId alone.
                        signalRConnectivityResponse = SignalREventResponse(
                            null,
                            null,
                            null,
                            null,
                            connectivityResponse.publishTime,
                            connectivityResponse.text,
                            connectivityResponse.typeId,
                            null,
                            null,
                            connectivityResponse.timeZone
                        )
                    } else {
                        signalRConnectivityResponse = model as SignalREventResponse
                    }
                    // Door status and unregistration types pass this check only through the
                    // GENIEROOTEVENT plus Automation clause, since isSupportedSignal rejects them;
                    // signals failing both clauses are dropped without any update.
                    if (("GENIEROOTEVENT".equals(
                            signalRConnectivityResponse.parentTypeId,
                            ignoreCase = true
                        ) && "Automation".equals(
                            signalRConnectivityResponse.entityInfo?.entityClass,
                            ignoreCase = true
                        )) || isSupportedSignal(signalRConnectivityResponse)
                    ) {
                        // update events
                        val eventRecord = EventRecord()
                        eventRecord.event = signalRConnectivityResponse.text
                        eventRecord.recDateLocal = signalRConnectivityResponse.publishTime
                        eventRecord.recDateSuffix = signalRConnectivityResponse.timeZone
                        eventRecord.mediaId = signalRConnectivityResponse.payload?.mediaId
                        // deviceId is set only when the entity id is present.
                        if (signalRConnectivityResponse.entityInfo != null && signalRConnectivityResponse.entityInfo?.entityId != null) {
                            eventRecord.deviceId =
                                signalRConnectivityResponse.entityInfo?.entityId!!.toLong()
                        }
                        val typeId: String? = signalRConnectivityResponse.typeId
                        if ("DOOR_STATUS_OPENED".equals(
                                typeId,
                                ignoreCase = true
                            ) || "DOOR_STATUS_CLOSED".equals(
                                typeId,
                                ignoreCase = true
                            )
                        ) {
                            // A CLOSED type gives 0 and an OPENED type gives 1; for example
                            // "door_status_opened" sets eventType to 1.
                            if (typeId != null) {
                                eventRecord.eventType =
                                    if ("DOOR_STATUS_CLOSED".equals(
                                            typeId,
                                            ignoreCase = true
                                        )
                                    ) 0L else 1L
                            }
                            eventRecord.originator = "GENIE"
                        } else if (isSupportedSignal(signalRConnectivityResponse)) {
                            // Map the signal to its event type code, 0 when none matches
                            val parentTypeId: String? = signalRConnectivityResponse.parentTypeId
                            // With a null typeId, eventType keeps its default. The parentTypeId check
                            // runs first, so a CLIPREADY parent wins over a SNAPSHOTREADY typeId. A
                            // converted connectivity response has a null parentTypeId, so it is
                            // mapped on its typeId alone.
                            if (typeId != null) {
                                when {
                                    parentTypeId.equals(
                                        "CLIPREADY",
                                        true
                                    ) -> {
                                        eventRecord.eventType = 81004L
                                    }

                                    typeId.equals(
                                        "SIMPLEOFFLINEONLINESTATUS",
                                        true
                                    ) -> {
                                        eventRecord.eventType =
                                            81003L
                                    }

                                    typeId.equals(
                                        "REGISTRATIONSUCCESS",
                                        true
                                    ) -> {
                                        eventRecord.eventType =
                                            81001L
                                    }

                                    typeId.equals(
                                        "REGISTRATIONFAILURE",
                                        true
                                    ) -> {
                                        eventRecord.eventType =
                                            81002L
                                    }

                                    "SNAPSHOTREADY".equals(
                                        typeId,
                                        ignoreCase = true
                                    ) -> {
                                        eventRecord.eventType =
                                            81008L
                                    }

                                    else -> {
                                        eventRecord.eventType = 0L
                                    }
                                }
                            }

                            eventRecord.originator = "TMS"
                        } else {
                            // Reached for GENIEROOTEVENT Automation events whose typeId is neither
                            // a door status nor a supported signal.
                            eventRecord.originator = ""
                        }
                        // The raw publish time is formatted only after all fields are set, the
                        // same formatting used for EventStatus records.
                        eventRecord.recDateLocal =
                            DateUtils2.formatIsoToUsDateTime(eventRecord.recDateLocal)
                        addEventRecord(eventRecord)
                    }
                }
            }
        }
    }

    /**
     * Prepends the record, then drops the last one, so the length stays the same. With (r1..r5),
     * adding n gives (n, r1..r4). With an empty list, the new record is itself the last and is
     * removed. With no cache, nothing is posted.
     */
    fun addEventRecord(record: EventRecord) {
        // The record is prepended only when a list exists; with no cache nothing changes.
        if (cachedEvents?.eventRecords != null)
            cachedEvents?.eventRecords?.add(0, record)
        // Drop the last record so the list keeps its size
        val lastItem =
            cachedEvents?.takeIf { it.eventRecords != null }?.eventRecords?.get(cachedEvents?.eventRecords?.size!!.minus(1))
        if (lastItem != null)
            cachedEvents?.eventRecords?.remove(lastItem)
        // postValue is used because this runs from IO-dispatched callbacks; the observer in init
        // then stores the posted value back into cachedEvents.
        cachedEvents?.let { eventsLiveData.postValue(Result.Success(it)) }
    }

    override fun onCancel() {

    }

    override fun onRetry() {

    }

    /**
     * Pairs a selected filter with a page number, which starts at 0.
     */
    class EventFilterState {
        var filter: EventFilter? = null
        var page = 0
    }

}
