/*
 * Logs each outcome of creating or applying a session description: successes at debug level,
 * failures at error level with the error text.
 */
package com.caldeto.tc2.video.unicorn.webrtc

import android.util.Log
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

/**
 * SDP observer whose callbacks only log; subclasses override the ones they act on.
 */
open class KinesisVideoSdpObserver : SdpObserver {

    /**
     * Only the description's type is logged, not its SDP text.
     */
    override fun onCreateSuccess(sessionDescription: SessionDescription?) {
        Log.d(TAG, "SDP created: ${sessionDescription?.type}")
    }

    override fun onSetSuccess() {
        Log.d(TAG, "SDP set")
    }

    override fun onCreateFailure(error: String?) {
        Log.e(TAG, "SDP create failed: $error")
    }

    override fun onSetFailure(error: String?) {
        Log.e(TAG, "SDP set failed: $error")
    }

    companion object {
        private const val TAG = "KinesisVideoSdpObserver"
    }
}
