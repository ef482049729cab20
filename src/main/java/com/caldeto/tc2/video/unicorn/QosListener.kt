package com.caldeto.tc2.video.unicorn

/**
 * The host API that the Flutter side calls for a camera's QoS details; the answer goes back
 * through FlutterConfigModel.getQosDetails.
 */
interface QosListener {
    fun getUpdatedQosDetails(id: String?)
}
