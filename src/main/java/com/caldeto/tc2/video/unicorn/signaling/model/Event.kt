package com.caldeto.tc2.video.unicorn.signaling.model

import android.util.Base64
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.IceCandidate

/**
 * One message received from the WebRTC signalling service: who sent it, its type (SDP_OFFER,
 * SDP_ANSWER, ICE_CANDIDATE, STATUS_RESPONSE) and its Base64 JSON payload.
 */
class Event(
    val senderClientId: String,
    val messageType: String,
    val messagePayload: String?,
    val statusResponse: String? = null
) {

    override fun toString(): String = "Event(senderClientId=$senderClientId, messageType=$messageType)"

    companion object {

        /** Reads the service's JSON text; null when it is not a signalling message. */
        @JvmStatic
        fun from(text: String?): Event? {
            if (text.isNullOrEmpty()) return null
            return try {
                val json = JSONObject(text)
                if (!json.has("messageType")) return null
                Event(
                    json.optString("senderClientId", ""),
                    json.getString("messageType"),
                    if (json.has("messagePayload")) json.getString("messagePayload") else null,
                    json.optJSONObject("statusResponse")?.toString()
                )
            } catch (e: JSONException) {
                null
            }
        }

        private fun payloadJson(event: Event?): JSONObject? {
            val payload = event?.messagePayload ?: return null
            return try {
                JSONObject(String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_WRAP), Charsets.UTF_8))
            } catch (e: IllegalArgumentException) {
                null
            } catch (e: JSONException) {
                null
            }
        }

        /** The SDP text of an offer; empty when the payload has none. */
        @JvmStatic
        fun parseOfferEvent(event: Event?): String = payloadJson(event)?.optString("sdp", "") ?: ""

        /** The SDP text of an answer; empty when the payload has none. */
        @JvmStatic
        fun parseSdpEvent(event: Event?): String = payloadJson(event)?.optString("sdp", "") ?: ""

        /** The ICE candidate of the payload, or null when it lacks the candidate line. */
        @JvmStatic
        fun parseIceCandidate(event: Event?): IceCandidate? {
            val json = payloadJson(event) ?: return null
            val candidate = json.optString("candidate", "")
            if (candidate.isEmpty()) return null
            return IceCandidate(json.optString("sdpMid", ""), json.optInt("sdpMLineIndex", 0), candidate)
        }
    }
}
