/*
 * Processes geofence ids handed over through WorkManager input data. It either posts them to a
 * stored callback URL or, after repeated retries, tells the user they left the area. doWork picks
 * the branch from MaintenanceCheck.isMaintenanceMode. Between runs it keeps ids in
 * pendingGeofences and counts attempts in retryCount; both live in the companion, so every worker
 * instance in the process shares them. sendGeofenceCallback builds a DeviceTagsRequest and submits
 * it through RequestManager with this worker as the callback, whose methods ignore every result.
 */
package com.caldeto.tc2.geofence.data

import android.content.Context
import android.content.Intent
import android.util.LongSparseArray
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import apierror.ApiFailedException
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.utils.KeyStoreCipher
import com.caldeto.tc2.core.utils.PreferenceHelper
import com.caldeto.tc2.core.utils.UIUtils
import app.network.NetworkCoroutine.MaintenanceCheck
import app.maps.DeviceTagsRequest
import app.notification.NotificationHelper
import app.requests.RequestDispatcher
import app.requests.RequestRegistry
import app.subscription.RequestManager
import app.subscription.SubscriptionCallback
import java.security.SecureRandom
import java.util.Locale

class GeofenceWorkManager(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams), SubscriptionCallback {

    override fun doWork(): ListenableWorker.Result {
        // The ids arrive as a String array under "geofence_ids"; a missing key or a value of
        // another type gives null, and the run ends with Success.
        val geofenceIds = inputData.keyValueMap["geofence_ids"] as? Array<String>
        if (geofenceIds != null && geofenceIds.isNotEmpty()) {
            if (MaintenanceCheck.isMaintenanceMode()) {
                // When isMaintenanceMode is true, the current ids are sent first and then every
                // buffered array, after which the buffer and counter are reset so the next event
                // starts from zero.
                sendGeofenceCallback(geofenceIds)
                if (pendingGeofences != null) {
                    if (pendingGeofences!!.size() > 0) {
                        for (i in 0 until pendingGeofences!!.size()) {
                            sendGeofenceCallback(pendingGeofences!!.valueAt(i))
                        }
                        pendingGeofences!!.clear()
                        retryCount = 0
                    }
                }
                return ListenableWorker.Result.Success()
            }
            // retryCount is shared, so attempts from different geofence events add up: with
            // maxRetries 2, counts 1 and 2 return Retry and count 3 goes to the notification
            // branch.
            retryCount++
            if (retryCount <= maxRetries) {
                if (pendingGeofences == null) pendingGeofences = LongSparseArray()
                for (geofenceId in geofenceIds) {
                    // Only ids that RequestRegistry maps to a non-zero request id are buffered,
                    // and each stores the whole input array, so an array whose ids map to two
                    // request ids is kept under two keys and visited twice below.
                    val requestId = RequestRegistry.lookupId(geofenceId)
                    if (requestId != 0L) pendingGeofences!!.put(requestId, geofenceIds)
                }
                // Retry makes WorkManager run this work again later, using the backoff set on the
                // request.
                return ListenableWorker.Result.Retry()
            } else {
                if (pendingGeofences != null) {
                    if (pendingGeofences!!.size() > 0) {
                        for (i in 0 until pendingGeofences!!.size()) {
                            val pendings = pendingGeofences!!.valueAt(i)
                            if (pendings.isNotEmpty()) {
                                var previousRequestId = 0L
                                for (deviceId in pendings) {
                                    // Notify only once per consecutive request id
                                    if (previousRequestId != RequestRegistry.lookupId(deviceId)) {
                                        previousRequestId = RequestRegistry.lookupId(deviceId)
                                        // In the background a system notification is posted; in
                                        // the foreground a local broadcast carries the same
                                        // message so that a registered receiver can show it inside
                                        // the app.
                                        if (!UIUtils.isAppInForeground(applicationContext)) {
                                            // The notification id is a random value from 0 to
                                            // idBound - 1; formatting with %04d and parsing back
                                            // leaves the number unchanged, e.g. 42 becomes "0042"
                                            // and then 42.
                                            NotificationHelper.getInstance()?.showNotification(null, applicationContext.getString(R.string.msg_you_have_exited_your), RequestRegistry.lookupId(deviceId).toString(),
                                                    String.format(Locale.US, "%04d", SecureRandom().nextInt(idBound)).toLong(), 0L,
                                                    10000, -111L, "default", 19150, "", applicationContext,
                                                    true, "")
                                        } else {
                                            val intent = Intent()
                                            intent.putExtra("com.caldeto.tc2.INTENT_PUSH_NOTIFICATION_MESSAGE", applicationContext.getString(R.string.msg_you_have_exited_your))
                                            intent.action = "custom.action.PUSHNOTIFICATION_RECEIVED"
                                            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
                                        }
                                    }
                                }
                            }
                        }
                        pendingGeofences!!.clear()
                    }
                }
                // The counter is reset after notifying even when nothing was buffered, so the next
                // event gets the full number of retries again.
                retryCount = 0
                return ListenableWorker.Result.Success()
            }
        }
        return ListenableWorker.Result.Success()
    }

    /**
     * Number of Retry results allowed before the run gives up and notifies.
     */
    val maxRetries = 2

    /**
     * Exclusive upper bound for the random notification id.
     */
    val idBound = 10000

    /**
     * Sends nothing unless the callback URL preference and a non-empty stored access token both
     * exist and at least one id is given.
     */
    fun sendGeofenceCallback(geofenceIds: Array<String>?) {
        val context = applicationContext
        val keyStoreCipher = KeyStoreCipher(context)
        val lifeForceUrl = if (context == null) null else PreferenceHelper.getStringPref(context, "geofence_callback_url")
        var savedAccessToken = if (context == null) null else PreferenceHelper.getSecureString(context, "save_access_token")

        if (lifeForceUrl != null) {
            if (savedAccessToken != null && savedAccessToken.isNotEmpty()) {

                val geofenceIdList: MutableList<String> = mutableListOf()
                if (geofenceIds != null) {
                    for (geofenceId in geofenceIds) {
                        geofenceIdList.add(geofenceId)
                    }
                }
                if (!geofenceIdList.isEmpty()) {
                    val request = DeviceTagsRequest(savedAccessToken, lifeForceUrl, ArrayList(geofenceIdList))
                    // This worker is passed as the SubscriptionCallback; its overrides below are
                    // empty, so the response is not acted on here.
                    RequestManager.makeRequest(request, RequestDispatcher.getInstance(), this)
                }
            }
        }
    }

    override fun onResult(requestId: Int, responseCode: ApiFailedException) {}

    override fun onResponse(response: BaseResponseModel?) {}

    override fun onError(requestId: Int, exception: Exception?): Boolean = false

    override fun onSubscribed(requestId: Int) {}

    companion object {

        /**
         * Attempt counter for the non-maintenance path; as companion state it lasts between worker
         * runs only while the process lives.
         */
        var retryCount: Int = 0

        /**
         * Buffered id arrays keyed by request id; created on the first retry and cleared once they
         * are sent or notified.
         */
        var pendingGeofences: LongSparseArray<Array<String>>? = null
    }
}
