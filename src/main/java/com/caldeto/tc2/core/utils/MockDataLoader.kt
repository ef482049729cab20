/*
 * Returns canned backend responses, mostly by reading JSON assets and parsing them with Gson into
 * the response model classes, otherwise by building Success responses in code. Several loaders
 * choose their content by the current location or a passed ID, so the same call yields different
 * data per location. Asset reading goes through readAssetJson, which turns any read or parse
 * failure into null. locationId, cachedGeofence and mockCode are shared state that
 * resetLocationCache clears whenever the current location changes.
 */
package com.caldeto.tc2.core.utils

import android.content.Context

import camera.response.AccountAllCamerasResponse

import com.caldeto.tc2.core.data.model.request.main.GetDeviceStatusResult
import com.caldeto.tc2.core.data.model.response.main.PartnerListMultiLocationResult
import com.caldeto.tc2.core.data.model.response.video.URL
import com.caldeto.tc2.core.data.model.response.video.VideoEventUrlRestResponse
import com.caldeto.tc2.home.data.model.response.AwarenessEventResponse

import com.caldeto.tc2.core.data.model.Geofence
import app.helper.AppHelper
import app.helper.BaseResponse

import com.google.gson.Gson
import com.google.gson.JsonObject

import app.panel2.PanelStatusManager

import request.ApiResponse
import request.PartitionStatusData

import app.state.PanelStatusInfoRestResponse

import java.io.IOException
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import okhttp3.RequestBody

import okio.Buffer

/**
 * Loads mock data, mostly from JSON files in assets.
 */
object MockDataLoader {

    /**
     * One Gson instance reused by most loaders; it keeps no state between calls.
     */
    private val gson = Gson()
    private var cachedGeofence: Geofence? = null
    /**
     * 0 means no location recorded yet; resetLocationCache treats it as needing a reset.
     */
    private var locationId: Long = 0
    private var mockCode = 61496

    // --- API Helpers -------------------------------------------------------------------

    fun sleepBriefly() {
        try {
            // Blocks the calling thread for 2000 ms.
            Thread.sleep(2000)
        } catch (e: InterruptedException) {
            // Restores the interrupt flag that catching the exception cleared, so code further up
            // can still see the interruption.
            Thread.currentThread().interrupt()
        }
    }

    /**
     * Returns mock camera data chosen by the current location.
     */
    fun loadCameraList(): AccountAllCamerasResponse? {
        // Throws when there is no current location because of the !!.
        val locationId = AppHelper.getCurrentLocation()!!.locationID
        val context = AppContextHolder.INSTANCE.context

        // Location IDs 469187 and 424895 share one asset, 424897 has its own, and every other
        // location falls back to CameraListDemoHome.json.
        return when (locationId) {
            469187L, 424895L -> {
                val json = readAssetJson(context, "CameraListDemoBusiness.json")
                gson.fromJson(json, AccountAllCamerasResponse::class.java)
            }

            424897L -> {
                val json = readAssetJson(context, "CameraListGripsHome.json")
                gson.fromJson(json, AccountAllCamerasResponse::class.java)
            }

            else -> {
                val json = readAssetJson(context, "CameraListDemoHome.json")
                gson.fromJson(json, AccountAllCamerasResponse::class.java)
            }
        }
    }

    fun loadPartnerList(
        context: Context?
    ): PartnerListMultiLocationResult? {
        // A null context throws here instead of returning null.
        val assetJson = readAssetJson(context!!, "PartnerListMultilocation.json")
        return gson.fromJson(assetJson, PartnerListMultiLocationResult::class.java)
    }

    /**
     * Load mock awareness events.
     */
    fun loadAwarenessEvents(context: Context?, id: Long): AwarenessEventResponse? {
        // The 2000 ms pause runs before the null check, so even a null context waits before
        // getting null.
        sleepBriefly()
        if (context != null) {
            val assetJson = readAssetJson(context, "AwarenessEvents.json")
            val response: AwarenessEventResponse =
                MockResponseBuilder.gson.fromJson(assetJson, AwarenessEventResponse::class.java)
            val alarmEventState = response.awarenessEvent!!

            // Only ID 424897 gets an unacknowledged event; any other ID clears the flag read from
            // the asset.
            alarmEventState.unacknowledged = (id.toInt() == 424897)
            return response
        }
        return null
    }

    /**
     * Build one fake geofence response; reset cache first (uses current location).
     */
    fun loadGeofence(): BaseResponse? {
        // Runs first so the location-keyed state matches the current location before the asset is
        // read.
        resetLocationCache()

        val ctx = AppContextHolder.INSTANCE.context
        val file = readAssetJson(ctx, "Geofence.json")
        val geofenceResponse: BaseResponse = gson.fromJson(file, BaseResponse::class.java)
        return geofenceResponse
    }

    /**
     *  Load mock device status JSON.
     */
    fun loadDeviceStatus(): GetDeviceStatusResult? {
        val ctx = AppContextHolder.INSTANCE.context
        val assetJson = readAssetJson(ctx, "AutomationDeviceStatus.json")
        val deviceStatus: GetDeviceStatusResult =
            gson.fromJson(
                assetJson,
                GetDeviceStatusResult::class.java
            )
        return deviceStatus
    }

    fun loadPanelSyncStatus(context: Context?): PanelStatusInfoRestResponse? {
        val assetJson = readAssetJson(context!!, "PanelSyncStatus.json")
        return gson.fromJson(assetJson, PanelStatusInfoRestResponse::class.java)
    }

    fun resetLocationCache() {
        // With no current location the stored state is left as it is.
        val current = AppHelper.getCurrentLocation() ?: return
        // Resets when nothing was recorded yet or the location changed, e.g. stored 424895 and
        // current 424897 update to 424897 and clear the cache; a second call with 424897 changes
        // nothing.
        if (locationId == 0L || locationId != current.locationID) {
            locationId = current.locationID
            cachedGeofence = null
            mockCode = 61496
        }
    }

    /**
     * Build a minimal “Success” BaseResponse.
     */
    fun loadDefaultGeofence(): BaseResponse? {
        val resp = BaseResponse()
        resp.resultCode = 0
        resp.resultData = "Success"
        return resp
    }

    fun loadPartitionStatus(): ApiResponse? {
        val partitionsList = PanelStatusManager.getInstance().partitions
        // No partitions means no status at all, so the caller gets null rather than a default.
        if (partitionsList.isEmpty()) {
            return null
        }
        var state = 0
        var statusText = "Connecting..."
        val partitionStatusData: PartitionStatusData

        // Use the first partition's arming state
        val armingState = partitionsList[0].armingState
        // Only these three arming states are mapped; any other keeps state 0 with "Connecting...".
        when (armingState) {
            10201 -> {
                state = 1
                statusText = "Armed Away"
            }

            10203 -> {
                state = 1
                statusText = "Armed Stay"
            }

            10200 -> {
                state = 0
                statusText = "Ready, Disarmed"
            }
        }

        partitionStatusData = PartitionStatusData()
        partitionStatusData.state = state
        partitionStatusData.statusText = statusText

        val calendar = Calendar.getInstance()
        // 12-hour clock without an AM/PM marker, so 14:05 and 02:05 both print as "02:05".
        val sdf = SimpleDateFormat("hh:mm", Locale.ENGLISH)
        partitionStatusData.lastUpdated = sdf.format(Date(calendar.timeInMillis))

        val apiResponse = ApiResponse()
        apiResponse.partitionStatus = partitionStatusData
        apiResponse.resultCode = 0
        apiResponse.resultData = "Success"
        return apiResponse
    }

    fun loadVideoEventUrls(context: Context, id: Long, type: Long): VideoEventUrlRestResponse? {
        val videoEventUrlRestResponse = VideoEventUrlRestResponse()
        videoEventUrlRestResponse.resultCode = 0
        videoEventUrlRestResponse.resultData = "Success"
        val url = URL()
        val pkgName = context.packageName
        if (424894L == id) {
            // Each ID branch maps type to a raw resource addressed through the app package name; a
            // type outside the branch's cases, such as 4 for ID 424894, skips setURL, yet the URL
            // object is still added below.
            val typeInt = type.toInt()
            when (typeInt) {
                0 -> url.setURL(
                    "android.resource://$pkgName/2131886087"
                )

                1 -> url.setURL(
                    "android.resource://$pkgName/2131886091"
                )

                2 -> url.setURL(
                    "android.resource://$pkgName/2131886081"
                )

                3 -> url.setURL(
                    "android.resource://$pkgName/2131886092"
                )
            }
        } else if (424897L == id) {
            val typeInt = type.toInt()
            when (typeInt) {
                0 -> url.setURL(
                    "android.resource://$pkgName/2131886098"
                )

                1 -> url.setURL(
                    "android.resource://$pkgName/2131886095"
                )

                2 -> url.setURL(
                    "android.resource://$pkgName/2131886087"
                )

                3 -> url.setURL(
                    "android.resource://$pkgName/2131886091"
                )

                4 -> url.setURL(
                    "android.resource://$pkgName/2131886081"
                )

                5 -> url.setURL(
                    "android.resource://$pkgName/2131886092"
                )

                6 -> url.setURL(
                    "android.resource://$pkgName/2131886091"
                )
            }
        } else {
            val typeInt = type.toInt()
            when (typeInt) {
                0 -> url.setURL(
                    "android.resource://$pkgName/2131886085"
                )

                1 -> url.setURL(
                    "android.resource://$pkgName/2131886105"
                )

                2 -> url.setURL(
                    "android.resource://$pkgName/2131886107"
                )

                3 -> url.setURL(
                    "android.resource://$pkgName/2131886097"
                )

                4 -> url.setURL(
                    "android.resource://$pkgName/2131886091"
                )
            }
        }
        // Every response carries exactly one URL with these fixed fields, whichever branch ran.
        url.videoType = 5
        url.cameratype = ""
        videoEventUrlRestResponse.URLs.add(url)
        return videoEventUrlRestResponse
    }

    // --- Utility --------------------------------------------------------------------------

    private fun URL.setURL(value: String) {
        URL = value
    }


    /**
     * Read a JSON file from assets and parse it.
     */
    private fun readAssetJson(context: Context, fileName: String): JsonObject? {
        return try {
            // use closes the asset stream even when parsing throws.
            context.assets.open(fileName).use { input ->
                AppHelper.parseJson(InputStreamReader(input)).asJsonObject
            }
        } catch (e: Exception) {
            // Any failure, including a missing file, invalid JSON or a root that is not an object,
            // yields null for the caller to handle.
            null
        }
    }

    private fun formatTimestamp(offsetMinutes: Int): String {
        var calendar = Calendar.getInstance()
        // Month/day/year followed by a 12-hour time with seconds and an English AM/PM marker.
        val sdf = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH)
        return sdf.format(Date(calendar.timeInMillis - offsetMinutes))
    }

    fun bodyToString(requestBody: RequestBody?): String? =
        try {
            val buffer = Buffer()
            // A null body writes nothing, so the result is an empty string; null comes back only
            // when writeTo throws IOException.
            requestBody?.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: IOException) {
            null
        }
}
