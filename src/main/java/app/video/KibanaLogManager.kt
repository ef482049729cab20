/*
 * Sends single log entries and typed streaming logs to remote log endpoints without blocking the
 * caller. Each send lazily initialises the shared Retrofit client, creates the camera service stub
 * and posts on a new IO coroutine. Any failure is swallowed, so errors never reach the caller.
 * logEntityEvent, logSuccess and logEventWithDefaults all funnel into logKibanaEvent, filling in
 * defaults or a fixed result.
 */
package app.video

import app.adapter.AppConfig
import app.network.RetrofitClients
import app.request6.LogEntry
import app.request6.StreamingLogRequest
import app.request6.StreamingLogType
import app.util.AppHelper
import com.caldeto.tc2.network.camera.ICameraManager
import exception.CacheClearedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Sends log entries and streaming logs to Kibana.
 */
object KibanaLogManager {

    /**
     * Nothing is sent while the mock app type (2002) is active.
     */
    fun logKibanaEvent(
        source: String?,        // LogEntry.source
        result: String,         // LogEntry.result
        entityId: String,       // LogEntry.entityId
        description: String,    // LogEntry.description
        correlationId: String,  // LogEntry.correlationId
        severity: Int           // LogEntry.severity

    ) {
        if (AppConfig.appType == AppConfig.MODE_DEMO) {
            return
        }

        // Client setup runs on the calling thread; if initRetrofit reports failure, the
        // CacheClearedException is caught here and the event is dropped silently.
        val stub = try {
            if (RetrofitClients.utility == null) {
                if (!RetrofitClients.initRetrofit()) throw CacheClearedException()
            }
            RetrofitClients.utility!!.create(ICameraManager::class.java)
        } catch (e: CacheClearedException) {
            return
        }

        // A fresh scope per call ties the coroutine to no lifecycle, so the post is
        // fire-and-forget and may outlive its caller.
        CoroutineScope(Dispatchers.IO).launch {
            val logs = arrayListOf(
                LogEntry(
                    description = description,
                    entityId    = entityId,
                    source      = source,
                    result      = result,
                    correlationId = correlationId,
                    severity    = severity
                )
            )
            try {
                stub.logRequest(logs)
            } catch (e: Exception) {
                // failures are ignored
            }
        }

    }

    /**
     * Argument order differs: entityId comes before result here but after it in logKibanaEvent,
     * which this call reorders.
     */
    fun logEntityEvent(
        source: String?,
        entityId: String,
        result: String,
        description: String = "",
        correlationId: String = "",
        severity: Int = 3
    ){
        logKibanaEvent(source,result,entityId,description,correlationId,severity)

    }

    fun logSuccess(
        source: String?,
        entityId: String,
        description: String = "",
        correlationId: String = "",
        severity: Int = 3
    ) {
        // Same as logEntityEvent with the result fixed to SUCCESS.
        logKibanaEvent(source, "SUCCESS", entityId, description, correlationId, severity)
    }

    /** Logs [result] for the entity [time] under [name], with the default description, correlation id and severity. */
    fun logEventWithDefaults(name: String?, time: String, result: String) =
        logEntityEvent(name, time, result)

    /**
     * Expects a pair of a StreamingLogRequest and a StreamingLogType; a wrong type makes a cast
     * throw, which the catch below absorbs so nothing is sent.
     */
    fun logKibanaRequest(request: Pair<*, *>) {
        CoroutineScope(Dispatchers.IO).launch postLog@{
            try {
                // Unlike logKibanaEvent, initialisation happens inside the coroutine, so a failed
                // setup is swallowed by the same catch.
                if (RetrofitClients.utility == null) {
                    if (!RetrofitClients.initRetrofit()) throw CacheClearedException()
                }
                val stub = RetrofitClients.utility!!.create(ICameraManager::class.java)
                val logRequest = request.first as StreamingLogRequest
                // A request whose correlationId is not a String ends the coroutine without
                // posting.
                val correlationId = logRequest.correlationId as? String ?: return@postLog

                // The type picks the endpoint path; for example, DURATION posts to
                // api/v1/logs/livestreamingDuration, while the body and correlation id are passed
                // the same way for all three.
                when (request.second as StreamingLogType) {
                    StreamingLogType.LIVESTREAMING -> {
                        stub.postKibanaStreamingLog(
                            url = "api/v1/logs/livestreaming",
                            correlationId = correlationId,
                            request = logRequest
                        )
                    }
                    StreamingLogType.SCRUBBING -> {
                        stub.postKibanaStreamingLog(
                            url = "api/v1/logs/scrubber",
                            correlationId = correlationId,
                            request = logRequest
                        )
                    }
                    StreamingLogType.DURATION -> {
                        stub.postKibanaStreamingLog(
                            url = "api/v1/logs/livestreamingDuration",
                            correlationId = correlationId,
                            request = logRequest
                        )
                    }


                }

           } catch (e: Exception) {
                // failures are ignored
            }
        }
    }

}
