package com.caldeto.tc2.core.utils

import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Answers the requests of the demo app type (2002) from the app's own mock data instead of the
 * network: what MockDataLoader builds for the call, else the JSON asset named after the last
 * segment of the request's path (".../Events" reads "Events.json"). A request without mock data
 * gets HTTP 404 with a refusal in the app's ResultCode/ResultData form.
 */
class MockResponseBuilder {

    fun buildResponse(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val name = request.url().pathSegments().lastOrNull { it.isNotEmpty() } ?: ""
        val mock = loaded(name)?.let { gson.toJson(it) } ?: readAsset("$name.json")
        val code = if (mock != null) 200 else 404
        val body = mock ?: gson.toJson(mapOf("ResultCode" to -1, "ResultData" to "No mock data for $name"))
        return Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_1_1)
            .code(code)
            .message(if (mock != null) "OK" else "Not Found")
            .body(ResponseBody.create(MediaType.parse("application/json"), body))
            .build()
    }

    /** MockDataLoader's answer to the call of the path's last segment; null for a call it has none for. */
    private fun loaded(name: String): Any? {
        val context = AppContextHolder.INSTANCE.context
        return when (name) {
            "associated" -> MockDataLoader.loadPartnerList(context)
            "GetLocationAllCameraListEx" -> MockDataLoader.loadCameraList()
            else -> null
        }
    }

    /** The asset's text, or null when the app has no such asset. */
    private fun readAsset(fileName: String): String? = try {
        AppContextHolder.INSTANCE.context.assets.open(fileName).bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        null
    }

    companion object {
        @JvmField
        val instance = MockResponseBuilder()

        @JvmField
        val gson = Gson()
    }
}
