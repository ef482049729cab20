package com.caldeto.tc2.video.unicorn.webrtc

import app.webrtc.StateChangeListener
import org.webrtc.DataChannel
import java.nio.charset.StandardCharsets

/**
 * Hands the data channel's state changes and its text messages (the camera's JSON replies) to
 * the stream presenter.
 */
class DataChannelObserver(private val listener: StateChangeListener) : DataChannel.Observer {

    override fun onBufferedAmountChange(previousAmount: Long) {
    }

    override fun onStateChange() {
        listener.onStateChange()
    }

    override fun onMessage(buffer: DataChannel.Buffer) {
        val data = buffer.data
        val bytes = ByteArray(data.remaining())
        data.get(bytes)
        listener.onErrorMessage(String(bytes, StandardCharsets.UTF_8))
    }
}
