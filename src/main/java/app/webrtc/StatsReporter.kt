/*
 * Reads WebRTC stats reports to label the active connection route as TURN, STUN or P2P on the
 * presenter's StreamView. It also relays stream events from the frame monitor to the presenter's
 * frameRateListener, after it writes elapsed times to the view.
 */
package app.webrtc

import java.util.Calendar
import java.util.Objects
import org.webrtc.RTCStatsCollectorCallback
import org.webrtc.RTCStatsReport

class StatsReporter(
    val call:WebRtcViewerPresenter
):
    StreamEventListener,
    RTCStatsCollectorCallback {
    /**
     * Works in two steps: it first indexes candidate pairs and candidate types by stat id, so
     * report order does not matter. It then resolves both candidates of the transport's selected
     * pair.
     */
    override fun onStatsDelivered(report: RTCStatsReport) {
        val allStats = report.statsMap
        if (allStats.isEmpty()) return

        val deviceMap = mutableMapOf<String, Pair<String?, String?>>() // candidate-pair.id
        val candidateMap = mutableMapOf<String, String>()            // candidate.id
        var selectedPairId: String? = null

        for (stat in allStats.values) {
            stat.type
            Objects.toString(stat.members)

            when(stat.type) {
                "candidate-pair" -> {
                    val id = stat.id
                    val local = stat.members["localCandidateId"] as? String
                    val remote = stat.members["remoteCandidateId"] as? String
                    deviceMap[id] = Pair(local, remote)
                }

                "local-candidate", "remote-candidate" -> {
                    val id = stat.id
                    val type = stat.members["candidateType"] as? String ?: "unknown"
                    candidateMap[id] = type
                }

                "transport" -> {
                    // If several transport entries appear, the last one visited decides the
                    // selected pair.
                    selectedPairId = stat.members["selectedCandidatePairId"] as? String
                }
            }
        }

        if (selectedPairId != null) {
            deviceMap.toString()
            val selectedPair = deviceMap[selectedPairId]
            selectedPair.toString()
            if (selectedPair != null) {
                // A missing candidate id, or one not found in the report, falls back to unknown,
                // which matches none of the route checks.
                val localType = selectedPair.first?.let { candidateMap[it] } ?: "unknown"
                val remoteType = selectedPair.second?.let { candidateMap[it] } ?: "unknown"

                val isTURN = localType == "relay" || remoteType == "relay"
                val isSTUN = localType == "srflx" || remoteType == "srflx"
                val isStream = localType == "host" || remoteType == "host"

                // Relay is checked first, so a local host candidate paired with a remote relay
                // gives TURN. If no type matches, an empty label is set.
                val streamType = when {
                    isTURN -> "TURN"
                    isSTUN -> "STUN"
                    isStream -> "P2P"
                    else -> ""
                }
                (call.view as? StreamView)?.setCameraId(streamType)
                // The timer is shown only for relayed routes.
                if (isTURN) {
                    (call.view as? StreamView)?.setDuration(call.getTimer())
                }
            }
        }
    }

    override fun onStreamEvent(second: Int, timestamp: Long) {
        call.frameRateListener?.onStreamEvent(second, timestamp);
    }

    /**
     * FrameRateMonitor calls this on the first frame it receives.
     */
    override fun onStreamStopped() {
        val now = Calendar.getInstance().timeInMillis
        // The elapsed time since startTime goes to setBitrate, and the elapsed time since
        // requestStartTime goes to setStartTime.
        val connectTime = now - call.startTime
        (call.view as? StreamView)?.setBitrate(connectTime)
        val streamTime = Calendar.getInstance().timeInMillis - call.requestStartTime
        (call.view as? StreamView)?.setStartTime(streamTime)
        (call.view as? StreamView)?.hideControls()

        call.frameRateListener?.onStreamStopped();
        (call.view as? StreamView)?.setVolume(8)
    }
}
