/*
 * Implements every PeerConnection.Observer callback as a debug log line under one tag, so a
 * subclass overrides only the events it handles. The class keeps no state and never acts on the
 * connection. Nullable arguments are logged as they come, so a null state or stream appears as
 * null.
 */
package com.caldeto.tc2.video.unicorn.webrtc

import android.util.Log
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver

/**
 * Peer connection observer whose callbacks only log; subclasses override the ones they act on.
 */
open class KinesisVideoPeerConnection : PeerConnection.Observer {

    override fun onSignalingChange(signalingState: PeerConnection.SignalingState?) {
        Log.d(TAG, "Signaling state: $signalingState")
    }

    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState?) {
        Log.d(TAG, "ICE connection state: $iceConnectionState")
    }

    override fun onIceConnectionReceivingChange(receiving: Boolean) {
        Log.d(TAG, "ICE receiving: $receiving")
    }

    override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState?) {
        Log.d(TAG, "ICE gathering state: $iceGatheringState")
    }

    override fun onIceCandidate(iceCandidate: IceCandidate?) {
        Log.d(TAG, "ICE candidate: $iceCandidate")
    }

    override fun onIceCandidatesRemoved(iceCandidates: Array<out IceCandidate>?) {
        // A null array is logged as zero candidates removed.
        Log.d(TAG, "ICE candidates removed: ${iceCandidates?.size ?: 0}")
    }

    /**
     * Stream and track events log only an identifier, never the media.
     */
    override fun onAddStream(mediaStream: MediaStream?) {
        Log.d(TAG, "Stream added: ${mediaStream?.id}")
    }

    override fun onRemoveStream(mediaStream: MediaStream?) {
        Log.d(TAG, "Stream removed: ${mediaStream?.id}")
    }

    override fun onDataChannel(dataChannel: DataChannel?) {
        Log.d(TAG, "Data channel: ${dataChannel?.label()}")
    }

    override fun onRenegotiationNeeded() {
        Log.d(TAG, "Renegotiation needed")
    }

    override fun onAddTrack(rtpReceiver: RtpReceiver?, mediaStreams: Array<out MediaStream>?) {
        Log.d(TAG, "Track added: ${rtpReceiver?.id()}")
    }

    companion object {
        /**
         * Shared by every callback, so all these lines can be filtered by one tag.
         */
        private const val TAG = "KinesisVideoPeerConn"
    }
}
