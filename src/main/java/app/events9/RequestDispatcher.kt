/*
 * Routes each request model to the call for its apiKey and attaches a callback that reports the
 * outcome. handle runs two when blocks in turn. Their key sets do not overlap, so each key reaches
 * at most one branch, and an unknown key does nothing. Most branches build a Retrofit service from
 * RetrofitClients and enqueue a call. When building the service throws
 * ServiceUnavailableException, the request is dropped without any callback. The download, delete
 * and video branches share one PublishingCallback that forwards results to RequestManager.publish,
 * and getInstance serves one lazily created dispatcher.
 */
package app.events9

import android.util.Log
import app.request3.TimestampRequest
import app.callback2.RequestCallback
import app.camera2.CamerasManager
import app.download.DownloadTaskCallback
import app.request6.EventDeleteRequest
import app.events2.AcknowledgeAllEventsCallback
import app.events2.EventTypeFilterCallback
import app.events2.EventsFetcher
import app.events2.HomeInfoCallback
import app.events2.UpdateEventLockStateCallback
import app.events2.ViewAwarenessEventCallback
import location.GeofenceSync
import app.callbacks2.ServiceRequestDispatcher
import app.media.request.MediaListRequest
import app.media.request.PartnerVideoUrlRequest
import app.media.request.VideoPirRequest
import app.media.request.VideoUrlHelper
import app.media.request.VideoUrlWrapperCallback
import app.network.NetworkCoroutine
import app.network.RetrofitClients
import app.subscription.RequestManager
import app.util.AppHelper
import apierror.ApiFailedException
import exception.CacheClearedException as ServiceUnavailableException
import request.dispatch.RequestHandler
import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.request.download.DownloadRequest
import com.caldeto.tc2.core.data.model.request.events.AcknowledgeAllEventsRequest
import com.caldeto.tc2.core.data.model.request.events.EventRequest
import com.caldeto.tc2.core.data.model.request.events.EventTypeFilterRequest
import com.caldeto.tc2.core.data.model.request.events.UpdateFavoriteEventRecordStateRequest
import com.caldeto.tc2.core.data.model.request.events.ViewAwarenessEventRequest
import com.caldeto.tc2.core.data.model.request.location.GetLocationRequest
import com.caldeto.tc2.core.data.model.request.video.VideoUrlRequest
import com.caldeto.tc2.network.events.IEventsManager
import com.caldeto.tc2.network.ipvideo.IVideoRestManager
import com.caldeto.tc2.core.data.model.response.video.GetPartnerVideoURLResult
import com.caldeto.tc2.core.data.model.response.video.VideoUrlRestResponse
import retrofit2.Callback
import app.events2.EventTypeFilterResponse2
import com.caldeto.tc2.home.data.model.response.AwarenessEventResponse

class RequestDispatcher : RequestHandler() {

    /**
     * Shared by every request that uses it. It keeps no per-request data, so each result goes
     * straight to RequestManager.
     */
    private val callback = PublishingCallback()

    /**
     * The model must be the request subclass its apiKey expects; each branch casts it, and a
     * mismatch throws ClassCastException.
     */
    override fun handle(model: BaseRequestModel) {
        when (model.apiKey) {
            11 -> {
                // Location requests go through ServiceRequestDispatcher rather than a Retrofit
                // service built here.
                ServiceRequestDispatcher.fetchLocation(BaseRequestCallback(model), model as GetLocationRequest)
            }
            77 -> {
                val request = model as DownloadRequest
                // The retry count comes from the request, and isSerial is passed through to
                // execute. Results reach the shared callback through DownloadTaskCallback.
                NetworkCoroutine(request.getmNumberOfRetries(), DownloadTaskCallback(model, callback, request))
                    .execute(model.isSerial)
            }
            136 -> {
                // Deletes use the account service, while the video and event branches below use
                // the primary service.
                val videoManager = try {
                    RetrofitClients.createAccountService(IVideoRestManager::class.java)
                } catch (e: ServiceUnavailableException) {
                    // no service available: the request is dropped
                    return
                }
                val request = model as EventDeleteRequest
                // deleteEvent may return null; in that case nothing is enqueued and no callback
                // reports the request.
                videoManager.deleteEvent(
                    request.deviceId,
                    request,
                    GeofenceSync.isEmeaLocation()
                )
                    ?.enqueue(MediaListRequest(model.getmNumberOfRetries(), request, callback, model))
            }
            // Both keys fetch events with an EventRequestCallback built for this request.
            1001, 1025 -> {
                val request = model as EventRequest
                EventsFetcher.fetchEvents(request, EventRequestCallback(request))
            }
            57, 58 -> {
                val request = model as VideoUrlRequest
                // The event type picks the video source. Example: type 20512 from a non-EMEA
                // location with originator "tms" matches "TMS" ignoring case and goes to
                // fetchMediaVideoUrl. The same type with another originator goes to
                // fetchVideoEventUrl.
                when (request.eventRecord.eventType.toInt()) {
                    20505, 20506, 20100, 20101, 20102, 20515,
                    20516, 20517, 20518, 20519 -> VideoUrlHelper.fetchVideoEventUrl(callback, model)
                    20512, 20520 -> if (GeofenceSync.isEmeaLocation() || request.eventRecord.originator.equals(
                            "TMS",
                            ignoreCase = true
                        )
                    ) {
                        VideoUrlHelper.fetchMediaVideoUrl(callback, model)
                    } else {
                        VideoUrlHelper.fetchVideoEventUrl(callback, model)
                    }
                    20527 -> VideoUrlHelper.fetchVideoEventUrl(callback, model)
                    // For these types, the primary service fetches the event record with
                    // "additionalInfo" instead of using a video URL helper.
                    60003, 60005 -> {
                        val videoManager = try {
                            RetrofitClients.createPrimaryService(
                                IVideoRestManager::class.java
                            )
                        } catch (e: ServiceUnavailableException) {
                            return
                        }
                        videoManager.getVideoPirEventRecord(
                            request.eventRecord.eventRecordId, "additionalInfo"
                        )?.enqueue(
                            VideoPirRequest(
                                model.getmNumberOfRetries(),
                                callback,
                                model,
                                request
                            ) as Callback<VideoUrlRestResponse?>
                        )
                    }
                    else -> {
                        val eventType = request.eventRecord.eventType
                        // Types not listed above land here. Types 11002, 20600 and 20521 ask
                        // CamerasManager by device and media id. Otherwise, a non-empty mediaId
                        // uses the media URL, and a missing one asks for the partner camera URL by
                        // location and event record id.
                        if (11002L == eventType || 20600L == eventType || 20521L == eventType) {
                            CamerasManager.getCameraVideoUrl(
                                request.eventRecord.deviceId,
                                request.eventRecord.mediaId,
                                VideoUrlWrapperCallback(request, callback, model)
                            )
                        } else {
                            if (request.eventRecord != null && !request.eventRecord.mediaId.isNullOrEmpty()) {
                                VideoUrlHelper.fetchMediaVideoUrl(callback, model)
                            } else {
                                val videoManager = try {
                                    RetrofitClients.createPrimaryService(
                                        IVideoRestManager::class.java
                                    )
                                } catch (e: ServiceUnavailableException) {
                                    return
                                }
                                videoManager
                                    .getPartnerCameraVideoUrl(
                                        request.locationId,
                                        request.eventRecord.eventRecordId
                                    )
                                    ?.enqueue(
                                        PartnerVideoUrlRequest(
                                            model.getmNumberOfRetries(),
                                            callback,
                                            model,
                                            request
                                        ) as Callback<GetPartnerVideoURLResult?>
                                    )
                            }
                        }
                    }
                }
            }
        }
        // Its keys never match those of the first table, so only one table acts on a given model.
        when (model.apiKey) {
            1005 -> {
                val request = model as EventRequest
                // Same fetch as keys 1001 and 1025, but results go to EventRequestPublisher
                // instead.
                EventsFetcher.fetchEvents(request, EventRequestPublisher(request))
            }
            1006 -> {
                val request = model as EventTypeFilterRequest
                val eventsManager = try {
                    RetrofitClients.createPrimaryService(IEventsManager::class.java)
                } catch (e: ServiceUnavailableException) {
                    return
                }
                eventsManager
                    .getEventsFilter(request.locationId, request.filterClass)
                    .enqueue(
                        EventTypeFilterCallback(
                            model.getmNumberOfRetries(),
                            intArrayOf(),
                            EventsFilterListener(request),
                            request
                        ) as Callback<EventTypeFilterResponse2>
                    )
            }
            1007 -> {
                val request = model as UpdateFavoriteEventRecordStateRequest
                val eventsManager = try {
                    RetrofitClients.createPrimaryService(IEventsManager::class.java)
                } catch (e: ServiceUnavailableException) {
                    return
                }
                eventsManager
                    .putFavEventRecord(request.eventRecordId.toString(), request.filterClass, request.isLocked)
                    .enqueue(
                        UpdateEventLockStateCallback(
                            model.getmNumberOfRetries(),
                            FavoriteEventStateCallback(request),
                            model
                        )
                    )
            }
            1063 -> {
                val request = model as TimestampRequest
                // Unlike the other branches, a failed service build yields null instead of
                // returning. The call is skipped, but the log line below still runs.
                val eventsManager = try {
                    RetrofitClients.createPrimaryService(IEventsManager::class.java)
                } catch (e: ServiceUnavailableException) {
                    null
                }
                eventsManager
                    ?.getAwarenessEvents(
                        app.helper.AppHelper.getCurrentLocationId().toString(), request.deviceId.toString()
                    )
                    ?.enqueue(
                        HomeInfoCallback(
                            request.getmNumberOfRetries(),
                            intArrayOf(),
                            BaseRequestModelCallback(model),
                            request
                        ) as Callback<AwarenessEventResponse>
                    )
                // Logged on every pass through this branch, whether or not a call was enqueued.
                Log.i("EventsDataManager", "Exit getAwarenessEvents")
            }
            1064 -> {
                val request = model as AcknowledgeAllEventsRequest
                val eventsManager = try {
                    RetrofitClients.createPrimaryService(IEventsManager::class.java)
                } catch (e: ServiceUnavailableException) {
                    return
                }
                eventsManager
                    .putAcknowledgeAll(
                        request.locationId,
                        request.deviceId,
                        request
                    )
                    .enqueue(
                        AcknowledgeAllEventsCallback(
                            request.getmNumberOfRetries(),
                            intArrayOf(),
                            AcknowledgeAllListener(request),
                            request
                        )
                    )
            }
            1065 -> {
                val request = model as ViewAwarenessEventRequest
                val eventsManager = try {
                    RetrofitClients.createPrimaryService(IEventsManager::class.java)
                } catch (e: ServiceUnavailableException) {
                    return
                }
                eventsManager
                    .viewAwarenessEvent(
                        request.locationId.toString(),
                        request.deviceId.toString(),
                        request.eventRecordId.toString()
                    )
                    .enqueue(
                        ViewAwarenessEventCallback(
                            request.getmNumberOfRetries(),
                            intArrayOf(),
                            ViewAwarenessEventListener(request),
                            request
                        )
                    )
            }
        }
    }

    /**
     * Maps the three outcomes to RequestManager.publish: the response model on success, and the
     * failed request id with its exception on failure or API error.
     */
    private class PublishingCallback : app.events9.PublishingCallback {
        override fun onSuccess(model: BaseResponseModel) {
            RequestManager.publish(model)
        }

        override fun onFailure(failedRequestId: Int, exception: Exception) {
            RequestManager.publish(failedRequestId, exception)
        }

        override fun onError(failedRequestId: Int, e: ApiFailedException) {
            RequestManager.publish(failedRequestId, e)
        }
    }

    companion object {
        private var instance: RequestDispatcher? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): RequestDispatcher {
            if (instance == null) {
                instance = RequestDispatcher()
            }
            return instance!!
        }
    }
}
