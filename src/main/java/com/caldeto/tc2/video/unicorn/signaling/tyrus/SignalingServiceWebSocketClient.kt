package com.caldeto.tc2.video.unicorn.signaling.tyrus

import android.util.Log
import com.caldeto.tc2.video.unicorn.signaling.SignalingListener
import com.caldeto.tc2.video.unicorn.signaling.model.WebRtcMessage
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

/**
 * WebSocket client of the WebRTC signalling service. The constructor connects to the signed URL
 * and waits until the socket is open (or has failed), so isOpen tells at once whether offers can
 * be sent. Messages go out on the given executor; received text is handed to the listener.
 */
class SignalingServiceWebSocketClient(
    uri: String,
    private val listener: SignalingListener,
    private val executorService: ExecutorService
) {

    @Volatile
    private var webSocket: WebSocket? = null

    @Volatile
    var isOpen: Boolean = false
        private set

    private val opened = CountDownLatch(1)

    init {
        val client = OkHttpClient.Builder()
            .pingInterval(PING_INTERVAL_SECONDS, TimeUnit.SECONDS)
            .build()
        // OkHttp reads ws and wss URLs as http and https.
        val request = Request.Builder().url(uri).build()
        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                isOpen = true
                opened.countDown()
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                executorService.submit { listener.onMessage(text) }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                isOpen = false
                webSocket.close(code, reason)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                isOpen = false
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                isOpen = false
                opened.countDown()
                listener.onException(if (t is Exception) t else Exception(t))
            }
        })
        if (!opened.await(OPEN_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
            runScheduledTask(this)
        }
    }

    fun sendSdpOffer(message: WebRtcMessage) {
        send(message)
    }

    fun sendSdpAnswer(message: WebRtcMessage) {
        send(message)
    }

    fun sendIceCandidate(message: WebRtcMessage) {
        send(message)
    }

    fun disconnect() {
        isOpen = false
        webSocket?.close(NORMAL_CLOSURE, "disconnect")
        webSocket = null
        executorService.shutdown()
    }

    private fun send(message: WebRtcMessage) {
        if (!executorService.isShutdown) {
            executorService.submit { sendMessage(message, this) }
        }
    }

    companion object {
        private const val TAG = "SignalingClient"
        private const val NORMAL_CLOSURE = 1000
        private const val OPEN_TIMEOUT_SECONDS = 10L
        private const val PING_INTERVAL_SECONDS = 30L

        /** Writes one message on the socket; a closed socket drops it with a log line. */
        @JvmStatic
        fun sendMessage(message: WebRtcMessage, client: SignalingServiceWebSocketClient) {
            val socket = client.webSocket
            if (socket == null || !client.isOpen || !socket.send(message.toJson())) {
                Log.w(TAG, "Dropped ${message.action}: the signalling socket is not open")
            }
        }

        /** The open timeout: a socket still not open is given up and the listener told. */
        @JvmStatic
        fun runScheduledTask(client: SignalingServiceWebSocketClient) {
            if (!client.isOpen) {
                client.webSocket?.cancel()
                client.webSocket = null
                client.listener.onException(Exception("Signalling connection timed out"))
            }
        }
    }
}
