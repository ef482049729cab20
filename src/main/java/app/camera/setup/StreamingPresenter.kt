/*
 * Drives a live RTSP camera stream through a GStreamer-based stream manager. releaseStream and
 * resumeStream send a start-streaming request. sendRequest then reads the camera's reply into
 * streamSession, rewriting URLs and building auth query strings. pauseStream turns those fields
 * into a play pipeline and, when a push URL exists, a microphone pipeline. The stream manager is
 * created lazily in pauseStream and torn down by stopStreaming, and the mute and control calls do
 * nothing while it is null.
 */
package app.camera.setup

import android.view.Surface
import app.databinding.ValueBundle
import app.cache.CommonCache
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.video.controller.legacy.streammanager.VideoStreamManager
import app.webrtc.LiveStreamPresenter
import app.webrtc.ResultCallback
import app.webrtc.StreamEventListener
import app.webrtc.StreamView
import presenter.BaseAlarmPresenter
import app.flow.UnicornFlowCallbacks
import app.streaming.callback.CameraRequestHandler
import com.google.gson.JsonObject as AssetFile
import com.google.gson.JsonNull as NullValue
import app.subscription.RequestManager
import app.subscription.SubscriptionCallback
import settings.payload.ProtocolSettings
import app.request6.OperationRequest
import app.ui.base.BaseView
import java.util.Calendar

class StreamingPresenter : BaseAlarmPresenter(), LiveStreamPresenter,
    UnicornFlowCallbacks {

    private var player: StreamView? = null

    override fun getView(): BaseView? {
        return player
    }

    /**
     * Keeps the view only if it is a StreamView, then sets the six status codes to false; onSkip
     * sets the same codes to true.
     */
    override fun onSuccess(resultObject: Any?) {
        player = resultObject as? StreamView
        player?.setStatus(1001, false)
        player?.setStatus(1000, false)
        player?.setStatus(1003, false)
        player?.setStatus(1004, false)
        player?.setStatus(1005, false)
        player?.setStatus(1006, false)
    }

    override fun onFinish() {
    }

    override fun onCancel() {
    }

    /**
     * Holds the parsed session in generic fields: name is the session token, subtitle the request
     * id, description the pull URL, title the push URL, and extra and tag the auth strings for the
     * play and push pipelines.
     */
    private val streamSession = ValueBundle().apply {
        name = ""
        description = ""
        title = ""
        subtitle = ""
        extra = ""
        tag = ""
    }

    override fun setCameraName(cameraName: String?) {

    }

    private var surface: Surface? = null

    override fun setSurface(surface: Surface?) {
        this.surface = surface
    }

    // Talk-back is only possible when a push URL was received
    fun hasPushUrl(): Boolean = !streamSession.title.isNullOrEmpty()

    // A live RTSP stream, never the demo recording.
    override fun isRecording(): Boolean = false

    override fun isActive(): Boolean = false

    override fun onRetry() {
    }

    override fun onHelp() {
    }

    override fun startStreaming(url: String) {
    }

    /**
     * Unlinks, destroys and nulls the manager, so the next pauseStream builds a fresh one.
     */
    override fun stopStreaming() {
        streamManager?.run {
            delinkStatusChangeListener()
            destroyGStreamer()
            onDestroy()
            streamManager = null
        }

    }

    /**
     * Unlike stopStreaming, this keeps the manager reference, so pauseStream reuses it instead of
     * creating a new one.
     */
    fun destroyStream() {
        streamManager?.onDestroy()
    }

    override fun releaseStream() {
        sendStartStreamingRequest()
    }

    override fun onSkip() {
        player?.run {
            setStatus(1001, true)
            setStatus(1000, true)
            setStatus(1003, true)
            setStatus(1004, true)
            setStatus(1005, true)
            setStatus(1006, true)
            // The duration is set to the RTP clock rate constant, 90000.
            setDuration(rtpClockRate)
            showControls()
        }
    }

    override fun onContinue() {
        player?.showPlaceholder()
    }

    override fun pauseStream() {
        // The manager is built once and given the surface from setSurface, so setSurface must come
        // first or the manager gets a null surface.
        if (streamManager == null) {
            streamManager = VideoStreamManager.getInstance(
                player?.getContext4(), this
            )
            streamManager?.initializeGstreamer()
            streamManager?.initSurface(surface)
        }


        // Plays description with extra as the user-agent. Audio is demuxed as AAC into a
        // speaker_volume element, and video is decoded as H.264 to the screen, both at zero
        // latency.
        val playPipeline = String.format(
            "rtspsrc location=\"%s\" user-agent=\"%s\" %s",
            streamSession.description, streamSession.extra,
            "latency=0 name=demux demux. ! rtpmp4gdepay ! aacparse ! avdec_aac ! " +
                    "audioconvert ! audioresample ! " +
                    "volume name=speaker_volume mute=false ! autoaudiosink demux. ! " +
                    "rtph264depay ! h264parse ! openh264dec ! queue ! " +
                    "videoconvert n-threads=3 ! autovideosink"
        )


        var pushPipeline: String? = null

        // Microphone pipeline is only built when a push URL exists
        if (!streamSession.title.isNullOrEmpty()) {
            // Captures the microphone at volume 0, resamples it to 16 kHz mono, encodes it as AAC
            // and pushes it over TCP+TLS to the push URL, with tag as the user-agent.
            pushPipeline = String.format(
                "autoaudiosrc ! " +
                        "volume name=mic_volume volume=0 ! audioresample ! " +
                        "audio/x-raw,rate=16000,channels=1,depth=16 ! voaacenc ! aacparse ! " +
                        "rtspclientsink debug=false protocols=tcp+tls latency=0 " +
                        "location=\"%s\" user-agent=\"%s\" %s",
                streamSession.title, streamSession.tag,
                "name=rtspsink"
            )
        }

        streamManager?.playVideoPipeline(
            playPipeline, pushPipeline
        )

    }

    override fun resumeStream() {
        sendStartStreamingRequest()
    }

    override fun setMuted(isMuted: Boolean) {
        streamManager?.enableNativeSpeaker(isMuted)
    }

    override fun setControlsEnabled(mic: Boolean, vol: Boolean) {
        streamManager?.startStopPTT(mic, vol)
    }

    override fun attachListeners(listener: ResultCallback, frameListener: StreamEventListener) {
    }

    /**
     * Parses the start-streaming reply. If streamingProtocol is missing or lacks "RTSP" (case
     * ignored), streamSession is left untouched.
     */
    override fun sendRequest(jsonObject: AssetFile?) {
        var streamUrl: String? = jsonObject?.get("streamingProtocol")?.getAsString()

        if (!(streamUrl ?: "").contains("RTSP", true)) {
            return
        }

        streamUrl = jsonObject?.get("sessionToken")?.getAsString() ?: ""
        streamSession.name = streamUrl
        streamSession.subtitle = jsonObject?.get("requestId")?.getAsString() ?: ""
        streamUrl = jsonObject?.get("pullUrl")?.getAsString()

        // Without a pull URL only description is cleared; the push URL and auth strings are
        // computed only when a pull URL exists.
        if (streamUrl == null || streamUrl.isEmpty()) {
            streamSession.description = ""
        } else {
            streamUrl = streamUrl.replace(rtspsPrefix, rtspstPrefix)
            streamSession.description = streamUrl


            val pushUrl = jsonObject?.get("pushUrl")
            // A JSON null, absent or empty pushUrl leaves title null, so pauseStream builds no
            // push pipeline.
            streamUrl = if (pushUrl !is NullValue) pushUrl?.getAsString() else null
            streamSession.title =
                if (streamUrl == null || streamUrl.isEmpty()) {
                    null
                } else {
                    streamUrl.replace(rtspsPrefix, rtspstPrefix)
                }


            // extra authenticates the play pipeline with the user's ID, and tag authenticates the
            // push pipeline with the camera ID; each call generates its own salt.
            streamUrl = buildAuthParams(
                streamSession.name, CommonCache.getInstance()?.userInfo?.userID
                    .toString(), streamSession.subtitle ?: "")
            streamSession.extra = streamUrl

            streamUrl = buildAuthParams(
                streamSession.name, player?.getCameraId() ?: "",
                streamSession.subtitle ?: ""
            )
            streamSession.tag = streamUrl
        }
    }

    /**
     * Returns the wall-clock time in milliseconds of the last start request, or 0 before any
     * request; it is not a duration.
     */
    override fun getElapsedTime(): Long {
        return requestTimeMs
    }

    private val tag: String? = StreamingPresenter::class.simpleName

    private val channel = 90
    private val rtpClockRate = 90000L
    private var streamManager: VideoStreamManager? = null

    // Stream URLs arrive as rtsps:// and are played as rtspst://
    private val rtspsPrefix = "rtsps://"
    private val rtspstPrefix = "rtspst://"

    private var requestTimeMs = 0L

    /**
     * Records the request time before sending, then sends the start-streaming operation for the
     * selected id with channel 90 and RTSP. The player is passed as the callback only if it is a
     * SubscriptionCallback, otherwise null is passed.
     */
    private fun sendStartStreamingRequest() {
        requestTimeMs = Calendar.getInstance().timeInMillis
        val request = OperationRequest(
            1059, ProtocolSettings(channel, "RTSP"),
            "home.do.startstreaming", player?.getSelectedId().toString()
        )

        val requestHandler = CameraRequestHandler.getInstance()

        RequestManager.makeRequest(
            request, requestHandler, player as? SubscriptionCallback
        )
    }

    companion object {
        /**
         * Produces "token=T&hash=H&salt=S&requestId=R", where H is the device id hashed with a
         * salt S generated on each call.
         */
        private fun buildAuthParams(
            sessionToken: String, deviceId: String, requestId: String
        ): String {

            val salt = DeviceUtils.generateSalt()
            val hash = DeviceUtils.generateHash(deviceId, salt)

            return "token=$sessionToken&hash=$hash&salt=$salt&requestId=$requestId"
        }
    }
}
