/*
 * Runs a receive-only WebRTC viewer session. A payload handed to sendRequest supplies the ICE
 * servers and a signed signaling URL, and pauseStream uses them to build the factory, open the
 * websocket signaling client and send an SDP offer, so sendRequest must come first or there are no
 * servers and no URL. Answers and remote ICE candidates come back through signalingListener.
 * Candidates that arrive before their sender's answer wait in pendingIceCandidates until the
 * answer registers the connection in peerConnections. Remote media from onAddStream is attached to
 * the view and watched by a frame monitor, and JSON commands go over the data channel once it
 * opens. One ICE failure triggers a single rebuild restricted to TURN relay servers, and release()
 * tears everything down and resets the flags for the next pauseStream.
 */
package app.webrtc

import android.util.Base64
import android.view.Surface
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import com.caldeto.tc2.video.unicorn.signaling.SignalingListener
import com.caldeto.tc2.video.unicorn.signaling.model.Event
import com.caldeto.tc2.video.unicorn.signaling.model.WebRtcMessage
import com.caldeto.tc2.video.unicorn.signaling.tyrus.SignalingServiceWebSocketClient
import com.caldeto.tc2.video.unicorn.webrtc.DataChannelObserver
import com.caldeto.tc2.video.unicorn.webrtc.KinesisVideoPeerConnection
import com.caldeto.tc2.video.unicorn.webrtc.KinesisVideoSdpObserver
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedList
import java.util.Objects
import java.util.Queue
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.DataChannel
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.Logging
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpTransceiver
import org.webrtc.SessionDescription
import org.webrtc.VideoTrack
import org.webrtc.audio.JavaAudioDeviceModule
import settings.payload.ProtocolSettings
import app.request6.OperationRequest
import app.request6.StreamData
import app.request6.StreamRequestMessage
import app.camera.model.IceServer
import app.camera.model.StreamingInfo
import presenter.BaseAlarmPresenter
import app.ui.base.BaseView
import app.subscription.RequestManager
import app.subscription.SubscriptionCallback
import app.streaming.callback.CameraRequestHandler

/**
 * Core WebRTC presenter managing lifecycle, peer connection, signaling, and data channel
 */
open class WebRtcViewerPresenter : BaseAlarmPresenter(), LiveStreamPresenter, StateChangeListener {

    /**
     * This variable is for EGL Base
     */
    private var baseEgl: EglBase? = null

    /**
     * This variable is for Peer Connection
     */
    internal var peerConnection: PeerConnection? = null

    /**
     * This variable is for IsConnectionError
     */
    private var isConnectionError = false

    /**
     * This variable is for Member Client Id
     */
    internal var memberClientId: String? = null

    /**
     * Local audio track
     */
    private var videoTrack: AudioTrack? = null

    /**
     * Remote audio track
     */
    private var remoteVideoTrack: MediaStreamTrack? = null

    /**
     * This variable is for Data Channel
     */
    private var dataChannel: DataChannel? = null

    /**
     * This variable is for Stream Callback
     */
    private var streamCallback: ResultCallback? = null

    /**
     * Watchdog on the incoming video frames
     */
    private var frameWatchdog: FrameRateMonitor? = null

    /**
     * This variable is for Frame Rate Listener
     */
    internal var frameRateListener: StreamEventListener? = null

    /**
     * This variable is for Start time
     */
    internal var startTime: Long = 0

    /**
     * This variable is for Offer time
     */
    private var offerTime: Long = 0

    /**
     * This variable is for Media stream time
     */
    private var mediaStreamTime: Long = 0

    /**
     * This variable is for Media stream event time
     */
    private var mediaStreamEventTime: Long = 0

    /**
     * This variable is for Peer connection time
     */
    private var peerConnectionTime: Long = 0

    /**
     * This variable is for Stream Started
     */
    private var isStreamStarted = false

    /**
     * This variable is for Camera Rtsp
     */
    private var cameraRtsp: StreamingInfo? = null

    /**
     * This variable is for View
     */
    private var view: StreamView? = null


    /**
     * This variable is for Surface
     */
    private var surface: Surface? = null

    /**
     * This variable is for RequestStartTime
     */
    internal var requestStartTime: Long = 0

    /**
     * This variable is for PeerConnectionFactory
     */
    private var peerConnectionFactory: PeerConnectionFactory? = null
    /** True after automatic TURN fallback activated. Reset on release(). */
    private var isUsingTurnFallback = false
    /** True once the TURN relay fallback has been started. Reset on release(). */
    private var isRelayFallbackFailed = false


    /**
     * This variable is for Ice Server
     */
    private val iceServerList = ArrayList<PeerConnection.IceServer>()

    /**
     * Client id used in the signaling messages
     */
    private val clientId: String = "ConsumerViewer"

    /**
     * This variable is for Gson
     */
    private val gson = Gson()

    /**
     * Timer interval in milliseconds
     */
    private val timer_: Long = 59000


    /**
     * This variable is for Worker Thread
     */
    private val workerThread: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor()

    /**
     * This variable is for Peer Connection
     */
    internal val peerConnections = HashMap<String, PeerConnection>()

    /**
     * This variable is for Pending Ice Candidates
     */
    private val pendingIceCandidates = HashMap<String, Queue<IceCandidate>>()

    /**
     * Signaling Listener initialization and callback methods
     */
    private val signalingListener = object : SignalingListener() {
        override fun onSdpOffer(event: Event?) {
            val sdpString = Event.parseOfferEvent(event)
            // The offer is applied as the remote description before createAnswer below, because
            // WebRTC can only build an answer against an offer that has already been applied.
            peerConnection?.setRemoteDescription(
                KinesisVideoSdpObserver(),
                SessionDescription(SessionDescription.Type.OFFER, sdpString)
            )
            // memberClientId becomes the recipient id of every ICE_CANDIDATE message that the peer
            // connection observer sends out.
            memberClientId = event?.senderClientId

            // These are the same receive-video and receive-audio constraints that sendSdpOffer
            // uses, so both directions of negotiation ask for the same media.
            val sdpMediaConstraints = MediaConstraints()
            sdpMediaConstraints.mandatory.add(
                MediaConstraints.KeyValuePair(
                    "OfferToReceiveVideo",
                    "true"
                )
            )
            sdpMediaConstraints.mandatory.add(
                MediaConstraints.KeyValuePair(
                    "OfferToReceiveAudio",
                    "true"
                )
            )
            // The answer is handed to SdpAnswerObserver, which gets this presenter so it can reach
            // the connection and the signaling client.
            peerConnection?.createAnswer(SdpAnswerObserver(this@WebRtcViewerPresenter), sdpMediaConstraints)
        }

        override fun onSdpAnswer(event: Event?) {

            // Only the first answer is timed, and release() does not reset this timestamp.
            // Example: request at 10000 ms and answer at 10420 ms gives setFrameCount(420). While
            // requestStartTime is still 0, it passes 0.
            if (mediaStreamEventTime == 0L) {
                mediaStreamEventTime = Calendar.getInstance().timeInMillis
                view?.setFrameCount(
                    if (requestStartTime > 0) mediaStreamEventTime - requestStartTime else 0
                )
            }

            val sdpString = Event.parseSdpEvent(event)
            val sdpAnswer =
                SessionDescription(SessionDescription.Type.ANSWER, sdpString)
            // With no connection, for example after release(), the answer is ignored and no
            // candidates are flushed.
            if (peerConnection != null) {
                peerConnection!!.setRemoteDescription(RemoteDescriptionObserver(), sdpAnswer)
                // event!! throws on a null event. Registering the sender here makes onIceCandidate
                // add later candidates directly, and the flush then applies the earlier queued
                // ones after the remote description.
                peerConnections[event!!.senderClientId] = peerConnection!!
                flushPendingIceCandidates(event.senderClientId)
            }
        }

        override fun onIceCandidate(event: Event?) {
            // offerTime is set by the first remote candidate only, but setRetryDelay is called
            // again with the same difference for every candidate.
            if (offerTime == 0L) {
                offerTime = Calendar.getInstance().timeInMillis
            }
            view?.setRetryDelay(if (requestStartTime > 0) offerTime - requestStartTime else 0)

            val iceCandidate = Event.parseIceCandidate(event)

            if (iceCandidate != null) {

                // A sender with no registered connection has not had its answer processed yet. Its
                // candidates are queued because WebRTC rejects candidates added before a remote
                // description.
                if (!peerConnections.containsKey(event?.senderClientId)) {
                    iceCandidate.toString()

                    // An existing queue is appended to, while a new sender gets a fresh FIFO
                    // LinkedList, so the flush applies candidates in arrival order.
                    if (pendingIceCandidates.containsKey(event?.senderClientId)) {
                        val queue = pendingIceCandidates[event?.senderClientId]
                        queue!!.add(iceCandidate)
                        pendingIceCandidates[event?.senderClientId ?: ""] = queue
                    } else {
                        val queue: Queue<IceCandidate> = LinkedList()
                        queue.add(iceCandidate)
                        pendingIceCandidates[event?.senderClientId ?: ""] = queue
                    }
                } else {
                    // This sender was registered by onSdpAnswer, so its candidate goes straight to
                    // that connection.
                    val senderConnection: PeerConnection? = peerConnections[event?.senderClientId]

                    // Add candidate immediately to an existing peer connection
                    senderConnection!!.addIceCandidate(iceCandidate)
                    iceCandidate.toString()
                }
            } else {
                // A candidate that cannot be parsed is dropped and only stringified.
                event.toString()
            }
        }

        // Signaling errors are only stringified and, unlike onException, do not set
        // isConnectionError.
        override fun onError(event: Event?) {
        Objects.toString(event)      }

        override fun onException(e: Exception?) {
        e?.message?.let { Objects.toString(it) }
            e?.printStackTrace()
            // pauseStream reads this flag at its end to decide whether to show the failure
            // placeholder, and release() clears it.
            isConnectionError = true

        }
    }

    final override fun setCameraName(message: String?) {
        // The text is sent as UTF-8 in a non-binary buffer. Unlike startStreaming, this does not
        // check the channel state and runs on the caller's thread.
        val sendBuf = message?.toByteArray(StandardCharsets.UTF_8)?.let { ByteBuffer.wrap(it) }
        if (sendBuf != null) {
            dataChannel?.send(DataChannel.Buffer(sendBuf, false))
        }
    }

    /**
     * This method is call when the WebRTC success callback is call
     *
     * @param o
     */
    final override fun onSuccess(o: Any?) {
        // A non-StreamView argument leaves view null, which turns every later view call in this
        // class into a no-op.
        this.view = o as? StreamView

        // These six status ids are switched off here and switched back on together, once per
        // session, when the first remote video track arrives in onAddStream.
        view?.setStatus(1001, false)
        view?.setStatus(1000, false)
        view?.setStatus(1003, false)
        view?.setStatus(1004, false)
        view?.setStatus(1005, false)
        view?.setStatus(1006, false)
    }

    /**
     * This method is from Stream Presenter to set the surface
     *
     * @param surface
     */
    final override fun setSurface(surface: Surface?) {
        // The surface is only stored and is never passed to the peer connection or the renderer.
        this.surface = surface
    }

    /**
     * This method is from Stream Presenter to stop the streaming
     */
    override fun stopStreaming() {
        // This is the same teardown as releaseStream but without sending a new start request.
        this.release()
    }

    /**
     * Sends the given message over the data channel when it is open
     * @param message
     */
    final override fun startStreaming(message: String?) {
        // The handler is registered under the exception-handler key, so any exception thrown in
        // the launched block ends up in CoroutineErrorHandler.
        val coroutineErrorHandler = CoroutineErrorHandler(CoroutineExceptionHandler.Key)
        CoroutineScope(Dispatchers.IO + coroutineErrorHandler).launch {
            // When the channel is missing or not OPEN, the message is dropped silently and nothing
            // is queued for later.
            if (dataChannel?.state() == DataChannel.State.OPEN) {

                view?.clearView()

                val snd_Buff =
                    message?.toByteArray(StandardCharsets.UTF_8)?.let { ByteBuffer.wrap(it) }
                if (snd_Buff != null) {
                    // false marks a text frame rather than a binary one, matching setCameraName.
                    val buffer: DataChannel.Buffer = DataChannel.Buffer(snd_Buff, false)

                    dataChannel?.send(buffer)

                }
            }
        }
    }

    /**
     * This method is from the Stream Presenter to get the Recording status
     *
     * @return
     */
    final override fun isActive(): Boolean {
        // This always reports true, whatever the connection state.
        return true
    }

    /**
     * This method is from the BaseAlarmPresenter to release the resources
     */
    fun release() {
        // Signaling is disconnected first so no new listener callbacks reach a connection that is
        // about to be disposed. Nulling the shared client makes isSignalingConnectionAvailable
        // false for every instance.
        if (SIGNALING_CLIENT != null) {
            SIGNALING_CLIENT?.disconnect()
            SIGNALING_CLIENT = null
        }

        workerThread.shutdownNow()

        // pauseStream creates a new EGL context because this one is set to null here.
        if (baseEgl != null) {
            baseEgl?.release()
            baseEgl = null
        }

        if (peerConnection != null) {
            peerConnection?.dispose()
            peerConnection = null
        }

        // Only the renderer is released; the view reference is kept for the next session.
        if (view != null) {
            view?.renderer?.release()
        }

        if (videoTrack != null) {
            videoTrack?.dispose()
            videoTrack = null
        }

        // The factory is disposed after the connection and the audio track that it created.
        if (peerConnectionFactory != null) {
            peerConnectionFactory?.dispose()
            peerConnectionFactory = null
        }
        // Clearing these collections drops stale connection registrations, queued candidates and
        // the previous server list, so candidates from a new session queue until that session's
        // own answer.
        iceServerList.clear()
        peerConnections.clear()
        pendingIceCandidates.clear()
        // Resetting isStreamStarted lets the next first video track turn the controls on again.
        // Resetting both fallback flags lets the next ICE failure try TURN again.
        isStreamStarted = false
        isConnectionError = false
        isUsingTurnFallback = false
        isRelayFallbackFailed = false
        // This cancels the pending freeze check of the most recent monitor created in onAddStream.
        frameWatchdog?.let {
            it.handler.removeCallbacks(it.watchdogRunnable)
        }
    }

    /**
     * This method is from the Stream Presenter to get the Voice status
     *
     * @return
     */
    final override fun isRecording(): Boolean {
        return false
    }

    /**
     * This method is from the Stream Presenter to mute the voice
     *
     * @param b
     */
    final override fun setMuted(b: Boolean) {
        // Toggles the remote audio track that onAddStream stored; true enables playback.
        remoteVideoTrack?.setEnabled(b)
    }

    /**
     * This method is from the Stream Presenter to get the view
     *
     * @return
     */
    final override fun getView(): BaseView? {
        return view
    }

    /**
     * This method is from the Presenter to attach the present callback
     *
     * @param listener
     * @param frameListener
     */
    final override fun attachListeners(listener: ResultCallback, frameListener: StreamEventListener) {
        // streamCallback is the only target of onErrorMessage.
        this.streamCallback = listener
        this.frameRateListener = frameListener
    }

    /**
     * This method is call when the WebRTC pause callback is call
     */
    final override fun pauseStream() {
        // Builds the whole session in this order: timing anchor, EGL context, ICE list, factory,
        // local audio, renderer, then signaling. The factory has to exist before sendSdpOffer
        // creates the connection.
        surface.toString()
        startTime = Calendar.getInstance().timeInMillis
        view?.setStartTime(startTime)
        // One EGL context is created and shared by the decoder factory, the encoder factory and
        // the renderer.
        if (baseEgl == null) {
            baseEgl = EglBase.create()
        }

        // At first, only servers with neither credential nor username are used, each through its
        // first URL. Example: urls [a, b] with no credentials adds a, while a server with only a
        // username is skipped. Credentialed servers are kept for the TURN fallback, and entries
        // build up until release() clears the list.
        val iceServerCount: Int = cameraRtsp?.getWebRtcData()?.getIceServers()?.size ?: 0
        for (i in 0 until iceServerCount) {
            var url: String? = null
            val iceServers_1: IceServer? = cameraRtsp?.getWebRtcData()?.getIceServers()?.get(i)
            if (iceServers_1?.credential == null && iceServers_1?.username == null) {

                iceServers_1?.urls?.let {
                    url = it.firstOrNull()
                }
                val iceServer =
                    PeerConnection.IceServer.builder(url).createIceServer()
                iceServerList.add(iceServer)
            }
        }

        // The library is initialized with the view's context before any factory is built. If view
        // is null, the builder gets a null context.
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(view?.getContext4())
                .createInitializationOptions()
        )

        // baseEgl is non-null here because it was created just above if it was missing.
        val videoDecoderFactory =
            DefaultVideoDecoderFactory(baseEgl!!.eglBaseContext)
        val videoEncoderFactory =
            DefaultVideoEncoderFactory(baseEgl!!.eglBaseContext, true, true)

        val audioDeviceModule =
            JavaAudioDeviceModule.builder(view?.getContext4()).createAudioDeviceModule()
        peerConnectionFactory = PeerConnectionFactory.builder()
            .setVideoDecoderFactory(videoDecoderFactory)
            .setVideoEncoderFactory(videoEncoderFactory)
            .setAudioDeviceModule(audioDeviceModule)
            .createPeerConnectionFactory()
        audioDeviceModule.release()


        // The local audio track is created enabled. createPeerConnection adds it and then disables
        // it through setControlsEnabled(false, false), so it stays off until controls are enabled.
        val audioSource: AudioSource? =
            peerConnectionFactory?.createAudioSource(MediaConstraints())
        if (audioSource != null) {
            videoTrack = peerConnectionFactory?.createAudioTrack(
                "KvsAudioTrack",
                audioSource
            )
            videoTrack?.setEnabled(true)
        }
        Logging.enableLogToDebugOutput(Logging.Severity.LS_INFO)
        if (view != null) {
            // The renderer is initialized with the shared EGL context; this is skipped when the
            // view or its renderer is missing.
            if (view?.renderer != null) {
                view?.renderer?.init(baseEgl?.eglBaseContext, null)
            }
        }

        // The signed URL comes from the payload stored by sendRequest; without one, the client is
        // built with an empty URI.
        val SIGNALING_SERVICE_URI: String = cameraRtsp?.getWebRtcData()?.getSignedUrl() ?: ""


        try {
            // If the constructor throws, the error is caught and the session is marked as a
            // connection error. The client gets its own fixed pool of 10 threads.
            SIGNALING_CLIENT = SignalingServiceWebSocketClient(
                SIGNALING_SERVICE_URI,
                signalingListener,
                Executors.newFixedThreadPool(10)
            )
            SIGNALING_CLIENT?.isOpen
        } catch (e: Exception) {
            e.toString()
            e.printStackTrace()
            isConnectionError = true
        }
        // An offer is sent only when the shared client exists and is open. The peer connection is
        // first created inside sendSdpOffer.
        if (isSignalingConnectionAvailable) {
            SIGNALING_CLIENT?.isOpen
            sendSdpOffer()
        } else {
            isConnectionError = true
        }
        // One placeholder covers a failed constructor, a closed socket and any earlier
        // onException.
        if (isConnectionError || !isSignalingConnectionAvailable) {
            view?.setErrorText("Signaling connection failed")
            view?.showPlaceholder()
        }
    }

    //region Helpers
    /**
     * Requests the stream start
     */
    final override fun resumeStream() {
        // Only the start request is sent; the existing connection is neither rebuilt nor released.
        requestStreamStart()
    }

    /**
     * Releases the resources and requests a new stream start
     */
    final override fun releaseStream() {
        // Full teardown comes first, so the next pauseStream starts with an empty ICE list, empty
        // maps and cleared flags.
        this.release()
        requestStreamStart()
    }

    /**
     * This method is call when the WebRTC state change callback is call
     */
    final override fun onStateChange() {
        // When the channel is OPEN, two commands are sent: a clip-details request, then get_stream
        // for stream "main". startStreaming checks the state again for each one.
        if (dataChannel?.state() == DataChannel.State.OPEN) {
            val requestFeedListJson =
                StreamRequestMessage(command = "get_clip_details").toJson()
            val initialClipData =
                StreamData(streamId = "main")
            val getInitialClip =
                StreamRequestMessage(command = "get_stream", data = initialClipData).toJson()


            startStreaming(requestFeedListJson)

            startStreaming(getInitialClip)

        }
        dataChannel?.state().toString()
    }

    /**
     * Only audio transceivers are changed: enabled toggles their sender tracks, which means the
     * local audio track added in createPeerConnection. The receive-only video transceiver has no
     * sender track to toggle.
     */
    final override fun setControlsEnabled(enabled: Boolean, allowSeek: Boolean) {
        peerConnection?.transceivers?.forEach {
            if (it.mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO) {
                val track = it.sender.track()
                track?.setEnabled(enabled)
            }
        }
    }

    /**
     * Stores the streaming info when the streaming protocol is webrtc
     *
     * @param payload
     */
    final override fun sendRequest(payload: JsonObject?) {
        // A missing key or any other protocol leaves the previous cameraRtsp unchanged.
        val streamingProtocol = payload?.get("streamingProtocol")
            ?.asString

        // The comparison ignores case, so "WebRTC" also matches.
        if ((streamingProtocol ?: "").equals(
                "webrtc",
                true
            )
        ) {

            val payloadJson = payload.toString()
            // The whole payload is parsed with Gson into StreamingInfo, which is the source of the
            // ICE servers and the signed URL for pauseStream and the TURN fallback.
            this.cameraRtsp = gson.fromJson(
                payloadJson,
                StreamingInfo::class.java
            ) as StreamingInfo?
        }
    }

    /**
     * Forwards the given message to the stream callback
     *
     * @param errorMessage
     */
    final override fun onErrorMessage(errorMessage: String?) {
        // A null message is ignored and never reaches the callback.
        val message = errorMessage ?: return
        streamCallback?.onResult(message)
    }

    /**
     * Creates an SDP offer and sends it over the signaling channel
     */
    fun sendSdpOffer() {
        val sdpMediaConstraints = MediaConstraints()
        sdpMediaConstraints.mandatory.add(
            MediaConstraints.KeyValuePair(
                "OfferToReceiveVideo",
                "true"
            )
        )
        sdpMediaConstraints.mandatory.add(
            MediaConstraints.KeyValuePair(
                "OfferToReceiveAudio",
                "true"
            )
        )

        // A full-policy connection is created only when none exists. During the TURN fallback, the
        // relay-only connection is built just before this call and is reused here.
        if (peerConnection == null) {
            createPeerConnection(false)
        }

        // Order is offer, then local description, then send. If the socket closed in the meantime,
        // an error is shown instead of sending.
        peerConnection?.createOffer(object : KinesisVideoSdpObserver() {
            override fun onCreateSuccess(sessionDescription: SessionDescription?) {
                peerConnection?.setLocalDescription(KinesisVideoSdpObserver(), sessionDescription)
                val sdpOfferMessage =
                    WebRtcMessage.createOfferMessage(sessionDescription, clientId)

                if (isSignalingConnectionAvailable) {
                    SIGNALING_CLIENT?.sendSdpOffer(sdpOfferMessage)
                } else {
                    view?.setErrorText("Invalid client during SDP offer")
                    view?.showPlaceholder()
                }


            }
        }, sdpMediaConstraints)
    }

    fun requestStreamStart() {
        // This timestamp is the anchor for every elapsed value handed to the view: answer, first
        // candidate, STABLE and CONNECTED.
        requestStartTime = Calendar.getInstance().timeInMillis

        val protocolSettings = ProtocolSettings(90, "webrtc")
        // When view is null, view?.getSelectedId().toString() yields the string "null" as the id
        // argument.
        val JsonRequest: OperationRequest = OperationRequest(
            1059,
            protocolSettings,
            "home.do.startstreaming",
            view?.getSelectedId().toString()
        )

        // The view is passed as callback only if it implements SubscriptionCallback; otherwise
        // null is passed.
        RequestManager.makeRequest(
            JsonRequest,
            CameraRequestHandler.getInstance(), view as? SubscriptionCallback
        )
    }

    open fun getTimer(): Long {
        // Returns 59000 ms; the method is open so a subclass can return another interval.
        return timer_
    }

    final override fun getElapsedTime(): Long {
        // Returns the request timestamp in epoch milliseconds, or 0 before any request, not a
        // difference.
        return requestStartTime
    }

    /**
     * Create PeerConnection and configure tracks / data channel
     * @param isTurnFallback when true, the ICE transport policy will be set to RELAY (TURN-only)
     */
    fun createPeerConnection(isTurnFallback: Boolean) {

        // MAXBUNDLE carries all media over one transport. Unified Plan is what allows
        // addTransceiver below.
        val rtcConfig = PeerConnection.RTCConfiguration(iceServerList).apply {
            bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE
            sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
            // Continual gathering keeps producing local candidates through onIceCandidate as the
            // network changes.
            continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
            keyType = PeerConnection.KeyType.ECDSA
            rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE
            // RELAY accepts only TURN relay candidates. It is used only together with the
            // credentialed server list built in the FAILED branch.
            iceTransportsType = if (isTurnFallback)
                PeerConnection.IceTransportsType.RELAY
            else
                PeerConnection.IceTransportsType.ALL
            // TCP + UDP candidates
            tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED
        }


        // If the factory is null, because pauseStream has not run or release() did run, the
        // connection stays null and every ?. call below does nothing.
        peerConnection = peerConnectionFactory?.createPeerConnection(rtcConfig, object : KinesisVideoPeerConnection() {

            override fun onSignalingChange(newState: PeerConnection.SignalingState?) {
                super.onSignalingChange(newState)
                // The first STABLE state is timed once. Example: request at 5000 ms and STABLE at
                // 5900 ms gives setLastEventTime(900).
                if (newState == PeerConnection.SignalingState.STABLE) {
                    if (peerConnectionTime == 0L) {
                        peerConnectionTime =
                            Calendar.getInstance().timeInMillis
                        view?.setLastEventTime(
                            if (requestStartTime > 0) peerConnectionTime - requestStartTime else 0
                        )
                    }
                }
            }

            /**
             * FAILED triggers an automatic TURN-only fallback.
             * First failure (not already on TURN): rebuild the connection with TURN servers only.
             * Later failure (already on TURN): show error.
             */
            override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState?) {
                super.onIceConnectionChange(newState)
                // The first CONNECTED state is timed once and passed to setTimeout as the elapsed
                // time since the request.
                if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                    if (mediaStreamTime == 0L) {
                        mediaStreamTime =
                            Calendar.getInstance().timeInMillis
                        view?.setTimeout(
                            if (requestStartTime > 0) mediaStreamTime - requestStartTime else 0
                        )
                    }
                }
                when (newState) {
                    PeerConnection.IceConnectionState.CONNECTED -> {
                        // Every CONNECTED transition triggers a stats read through StatsReporter.
                        peerConnection?.getStats(StatsReporter(this@WebRtcViewerPresenter))
                    }
                    PeerConnection.IceConnectionState.FAILED -> {
                        // Trace: the first FAILED, with both flags false, reaches the third
                        // branch, which sets both flags and rebuilds. The next FAILED then meets
                        // the first branch and shows "TURN connection failed". Only release() sets
                        // the flags back to false.
                        when {
                            isUsingTurnFallback -> {
                                // Already on TURN - give up
                                view?.setErrorText("TURN connection failed")
                                view?.showPlaceholder()
                            }
                            isRelayFallbackFailed -> {
                                view?.setErrorText("Both P2P/STUN and TURN connections failed")
                                view?.showPlaceholder()
                            }
                            !isUsingTurnFallback -> {
                                // First failure - reconnect directly with TURN-only policy
                                isUsingTurnFallback = true
                                isRelayFallbackFailed = true
                                // The old connection is disposed and unregistered, so remote
                                // candidates for the new connection queue until a new answer
                                // registers it.
                                peerConnection?.dispose()
                                peerConnection = null
                                peerConnections.clear()
                                // Rebuild iceServerList to TURN-only entries
                                iceServerList.clear()
                                // Only servers with both credential and username are kept, each
                                // with all its URLs. If there are none, the relay-only connection
                                // gets an empty list.
                                cameraRtsp?.getWebRtcData()?.getIceServers()?.forEach { iceServer ->
                                    if (iceServer?.credential != null && iceServer.username != null) {
                                        val turnServer = PeerConnection.IceServer.builder(iceServer.urls)
                                            .setUsername(iceServer.username.toString())
                                            .setPassword(iceServer.credential.toString())
                                            .createIceServer()
                                        iceServer.urls.toString()
                                        iceServerList.add(turnServer)
                                    }
                                }
                                // createPeerConnection runs first so that sendSdpOffer finds a
                                // non-null connection and offers over the relay-only one. This
                                // also replaces dataChannel with a new channel.
                                createPeerConnection(true)
                                sendSdpOffer()
                            }
                        }
                    }
                    else -> {
                        newState.toString()
                    }
                }
            }

            /**
             * Receive local ICE candidate from the peer connection.
             * If null, ignore it (no-op).
             * Otherwise, send it across using Signaling.
             *
             * @param iceCandidate - Encapsulates a single ICE candidate.
             */
            override fun onIceCandidate(iceCandidate: IceCandidate?) {
                super.onIceCandidate(iceCandidate)
                // A null candidate is not sent.
                if (iceCandidate == null) return

                // Wrap ICE candidate in WebRtcMessage and send it to Signaling Service over Web Socket
                val sdp = iceCandidate.sdp
                val sdpMid = iceCandidate.sdpMid
                val sdpMLineIndex = iceCandidate.sdpMLineIndex
                // Produces JSON such as
                // {"candidate":"candidate:…","sdpMid":"0","sdpMLineIndex":0}, with the line index
                // written as a number.
                val candidateJson = "{\"candidate\":\"$sdp\",\"sdpMid\":\"$sdpMid\",\"sdpMLineIndex\":$sdpMLineIndex}"
                // The JSON is encoded as URL-safe Base64 without line breaks. It then travels as
                // the message payload, with memberClientId as recipient and clientId as sender.
                val candidateBase64 = Base64.encode(
                    candidateJson.toByteArray(Charsets.UTF_8),
                    Base64.URL_SAFE or Base64.NO_WRAP
                ).toString(Charsets.UTF_8)
                val iceCandidateMessage = WebRtcMessage(
                    "ICE_CANDIDATE",
                    memberClientId,
                    clientId,
                    candidateBase64
                )
                SIGNALING_CLIENT?.sendIceCandidate(iceCandidateMessage)
            }

            override fun onAddStream(mediaStream: MediaStream?) {
                super.onAddStream(mediaStream)
                //Got Remote Audio+Video Stream.
                if (mediaStream == null) return
                val videoTracks = mediaStream.videoTracks
                // Only the first video track and the first audio track of the stream are used.
                val remoteVideoTrack: VideoTrack? = if (videoTracks != null && videoTracks.size > 0) {
                    mediaStream.videoTracks[0]
                } else null
                val audioTracks = mediaStream.audioTracks
                val remoteAudioTrack: AudioTrack? = if (audioTracks != null && audioTracks.size > 0) {
                    mediaStream.audioTracks[0]
                } else null
                // Enable stream audio by default.
                this@WebRtcViewerPresenter.remoteVideoTrack = remoteAudioTrack
                remoteAudioTrack?.let {
                    it.setEnabled(true)
                    // view.showError() is called for any stream that carries an audio track.
                    view?.showError()
                    this@WebRtcViewerPresenter.remoteVideoTrack?.state()?.name?.let { disabled -> disabled.toString() }
                }
                remoteVideoTrack?.let {
                    // Show the UI controls once, when the video stream is connected
                    if (!isStreamStarted) {
                        view?.setStatus(1001, true)
                        view?.setStatus(1000, true)
                        view?.setStatus(1003, true)
                        view?.setStatus(1004, true)
                        view?.setStatus(1005, true)
                        view?.setStatus(1006, true)
                        view?.showControls()
                        isStreamStarted = true
                    }
                    view?.attachVideoTrack(it)
                    // Watchdog on the incoming frames
                    val monitor = FrameRateMonitor(StatsReporter(this@WebRtcViewerPresenter))
                    frameWatchdog = monitor
                    monitor.handler.postDelayed(monitor.watchdogRunnable, monitor.freezeThresholdMs)
                    it.addSink(monitor)
                }

            }

        })

        // The receive-only video transceiver makes the offer ask for video without sending a local
        // video track.
        peerConnection?.addTransceiver(
            MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO,
            RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.RECV_ONLY)
        )

        // The data channel is created before any offer, so the SDP includes a data section. Its
        // observer receives this presenter.
        val newChannel: DataChannel? =
            peerConnection?.createDataChannel("myChannel", DataChannel.Init())
        dataChannel = newChannel
        newChannel?.registerObserver(DataChannelObserver(this@WebRtcViewerPresenter))


        // The local stream wraps the audio track made in pauseStream, and only its first audio
        // track is added to the connection.
        val stream: MediaStream? =
            peerConnectionFactory?.createLocalMediaStream("KvsLocalMediaStream")
        stream?.addTrack(
            videoTrack
        )

        if (stream != null) {
            val audioTracks = stream.audioTracks
            if (audioTracks != null && audioTracks.isNotEmpty()) {
                peerConnection?.addTrack(
                    stream.audioTracks[0],
                    listOf(stream.id)
                )
            }
        }
        // The local audio sender is disabled right away, so every new connection starts with
        // outgoing audio off.
        setControlsEnabled(false, false)
    }

    /**
     * Flush all pending ICE candidates for given client id
     * @param clientId Client Id
     */
    internal fun flushPendingIceCandidates(clientId: String) {
        pendingIceCandidates[clientId].toString() //For Debug
        // onSdpAnswer registers the connection just before calling this; without that
        // registration, the !! below throws.
        val candidatesQueue = pendingIceCandidates[clientId]
        while (candidatesQueue != null && candidatesQueue.isNotEmpty()) {
            // Each candidate is peeked, added and then removed, so the head is removed only after
            // its addIceCandidate call has returned. The emptied queue stays in the map, while
            // later candidates from this sender go straight to the connection.
            val iceCandidate = candidatesQueue.peek()
            val peerConnection: PeerConnection =
                peerConnections[clientId]!!
            peerConnection.addIceCandidate(iceCandidate)
            iceCandidate.toString()
            candidatesQueue.remove()
        }
    }
    //endregion

    class RemoteDescriptionObserver : KinesisVideoSdpObserver() {
        override fun onCreateFailure(error: String?) {
            // A failure only goes to the base observer; the session is not marked as a connection
            // error.
            super.onCreateFailure(error)
        }
    }

    /**
     * Registered under CoroutineExceptionHandler.Key so the coroutine context uses it as its
     * exception handler. handleException only reads the message and the context, so exceptions
     * from startStreaming's block are neither logged nor rethrown.
     */
    class CoroutineErrorHandler(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.message
            Objects.toString(context)
        }
    }

    /**
     * Static reference to signaling client
     */
    companion object {
        @Volatile
        internal var SIGNALING_CLIENT: SignalingServiceWebSocketClient? = null

        /**
         * Whether the signaling client exists and is open
         */
        @JvmStatic
        val isSignalingConnectionAvailable: Boolean
            get() = SIGNALING_CLIENT?.isOpen == true
    }
}
