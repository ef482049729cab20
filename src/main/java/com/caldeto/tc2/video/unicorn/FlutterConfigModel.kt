/*
 * Passes QoS details to the Flutter side. ApiHandler takes an id, fetches the details on the IO
 * dispatcher through CamerasManager and turns a success into Gson JSON. getQosDetails then sends
 * that JSON, or null, on the Main dispatcher over a BasicMessageChannel built on the api's
 * binaryMessenger. Nothing is sent while api is null.
 */
package com.caldeto.tc2.video.unicorn

import app.camera2.CamerasManager
import com.caldeto.tc2.core.data.model.Result
import com.google.gson.Gson
import helpers.AppUtils
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import java.util.Collections
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object FlutterConfigModel {

    /**
     * Must be assigned before any send takes effect; while it is null, getQosDetails drops the
     * message.
     */
    var api:QosApi? = null

    fun getQosDetails(qosDetails:String?) {
        val creationContext  = Dispatchers.Main
        AppUtils.wrapScope(CoroutineScope(creationContext)).launch {
            val api = api
            if (api != null) {
                // Hands the QoS details to the Flutter side over the Pigeon channel
                val callback: (Void?) -> Unit = { }
                val codec = StandardMessageCodec()
                val channel = BasicMessageChannel<Any?>(api.binaryMessenger, "dev.flutter.pigeon.unicorn.TcFlutterAPIResolver.getQosDetails", codec)
                val message = Collections.singletonList(qosDetails)
                // The reply from Flutter is ignored, because the callback does nothing.
                channel.send(ArrayList<Any?>(message)) { callback(null) }
            }
        }

    }


    object ApiHandler : QosListener {
        override fun getUpdatedQosDetails(id: String?) {
            // Null, empty and "0" ids count as no QoS entry and send null without a fetch.
            if (id == null || id.isEmpty() || id == "0") {
                getQosDetails(null)
                return
            }
            val creationContext = Dispatchers.IO
            AppUtils.wrapScope(CoroutineScope(creationContext)).launch {
                // The id is parsed as a decimal Long, and a non-numeric id throws here.
                val qosId = id.let { it.toLong() }
                val qosDetails = CamerasManager.instance.getQosDetails2(qosId)
                if (qosDetails is Result.Success) {
                    Objects.toString(qosDetails.data)
                    val qosReply = Gson().toJson(qosDetails.data)
                    getQosDetails(qosReply)
                } else {
                    // A failed fetch also sends null, so the Flutter side gets a message either
                    // way.
                    getQosDetails(null)
                    Objects.toString(qosDetails)
                }
            }
        }
    }
}
