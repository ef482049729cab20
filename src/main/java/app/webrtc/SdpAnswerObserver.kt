package app.webrtc

import com.caldeto.tc2.video.unicorn.signaling.model.WebRtcMessage
import com.caldeto.tc2.video.unicorn.webrtc.KinesisVideoSdpObserver
import org.webrtc.SessionDescription

class SdpAnswerObserver(
    val call: WebRtcViewerPresenter
) : KinesisVideoSdpObserver() {

    override fun onCreateSuccess(sessionDescription: SessionDescription?) {
        super.onCreateSuccess(sessionDescription)
        // When peerConnection is null, nothing is set, sent or registered.
        call.peerConnection?.let {
            it.setLocalDescription(KinesisVideoSdpObserver(), sessionDescription)
            val message = WebRtcMessage.createAnswerMessage(
                sessionDescription,
                false,
                call.memberClientId
            )
            WebRtcViewerPresenter.SIGNALING_CLIENT?.sendSdpAnswer(message)
            // A null memberClientId falls back to an empty key. Pending candidates are flushed
            // only after the connection is registered under that same key.
            val id = call.memberClientId ?: ""
            call.peerConnections[id] = it
            call.flushPendingIceCandidates(id)
        }
    }

    override fun onCreateFailure(error: String?) {
        super.onCreateFailure(error)
    }
}
