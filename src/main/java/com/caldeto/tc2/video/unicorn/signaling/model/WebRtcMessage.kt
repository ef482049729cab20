package com.caldeto.tc2.video.unicorn.signaling.model

import android.util.Base64
import org.json.JSONObject
import org.webrtc.SessionDescription

/**
 * One message sent to the WebRTC signalling service: the action (SDP_OFFER, SDP_ANSWER,
 * ICE_CANDIDATE), the client it goes to and the one it comes from, and the payload, a Base64 text
 * of the JSON that the action carries.
 */
class WebRtcMessage(
    val action: String,
    val recipientClientId: String?,
    val senderClientId: String?,
    val messagePayload: String
) {

    /** The JSON text the signalling service reads; absent client ids are left out. */
    fun toJson(): String {
        val json = JSONObject()
        json.put("action", action)
        recipientClientId?.let { json.put("recipientClientId", it) }
        senderClientId?.let { json.put("senderClientId", it) }
        json.put("messagePayload", messagePayload)
        return json.toString()
    }

    override fun toString(): String = toJson()

    companion object {

        @JvmStatic
        fun createOfferMessage(sessionDescription: SessionDescription?, clientId: String?): WebRtcMessage =
            WebRtcMessage("SDP_OFFER", "", clientId, encodeSdp("offer", sessionDescription))

        /**
         * A master answers the viewer that sent the offer; a viewer answers the master, which
         * needs no recipient id.
         */
        @JvmStatic
        fun createAnswerMessage(
            sessionDescription: SessionDescription?,
            isMaster: Boolean,
            recipientClientId: String?
        ): WebRtcMessage =
            WebRtcMessage(
                "SDP_ANSWER",
                if (isMaster) recipientClientId else recipientClientId ?: "",
                "",
                encodeSdp("answer", sessionDescription)
            )

        private fun encodeSdp(type: String, sessionDescription: SessionDescription?): String {
            val json = JSONObject()
            json.put("type", type)
            json.put("sdp", sessionDescription?.description ?: "")
            return Base64.encodeToString(json.toString().toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP)
        }
    }
}
