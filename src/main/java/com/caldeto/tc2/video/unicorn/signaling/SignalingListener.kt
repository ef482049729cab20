package com.caldeto.tc2.video.unicorn.signaling

import com.caldeto.tc2.video.unicorn.signaling.model.Event

/**
 * Receives the text messages of the signalling socket and hands each one on by its type.
 */
abstract class SignalingListener {

    abstract fun onSdpOffer(event: Event?)

    abstract fun onSdpAnswer(event: Event?)

    abstract fun onIceCandidate(event: Event?)

    abstract fun onError(event: Event?)

    abstract fun onException(e: Exception?)

    /** Status responses and unknown types are errors; text that is no event is ignored. */
    fun onMessage(text: String?) {
        val event = Event.from(text) ?: return
        when (event.messageType.uppercase()) {
            "SDP_OFFER" -> onSdpOffer(event)
            "SDP_ANSWER" -> onSdpAnswer(event)
            "ICE_CANDIDATE" -> onIceCandidate(event)
            else -> onError(event)
        }
    }
}
