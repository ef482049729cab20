/*
 * Builds the time ruler of a scrubber view for the span between two dates. It places a labelled
 * marker every 15 minutes and a tick at each minute between them. Each marker is recorded in the
 * view's marker list and added to its track. At the end, all markers are scaled to the view's zoom
 * and the optional callback runs. Positions count ten-second units from the view's own start date,
 * so a minute is 6 units and a 15-minute slot is 90.
 */
package app.callbacks

import android.util.Pair
import app.unicorn.ui.ScaledLayout
import app.unicorn.ui.TextLabelBar
import com.caldeto.tc2.video.unicorn.view.FenixScrubberParentView
import java.util.Date

class DeferredTask(
    val firstArg: Any,
    val secondArg: Any,
    val thirdArg: Any,
    val fourthArg: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        // The single else branch takes every kind value, so kind does not change what runs.
        when (kind) {
            else -> {
                val startDate = firstArg as Date
                val view = secondArg as FenixScrubberParentView
                val endDate = thirdArg as Date
                val onComplete = fourthArg as Function0<*>?
                val offset = (startDate.time - view.startDate.time) / 10000
                // Counts whole 15-minute slots, never below 0. A 2-hour range gives 120 / 15 = 8
                // slots. A 20-minute range gives 1 slot, and then nothing is drawn.
                val slotCount = Math.max(0, ((endDate.time - startDate.time) / 60000).toInt() / 15)
                if (slotCount <= 1) return
                val markers = view.timelineMarkers
                var slot = slotCount
                // Slots are walked from slotCount down to 0 inclusive, so the end point is drawn
                // too. With 8 slots and offset 180, slot 8 sits at 900 and slot 0 at 180.
                while (-1 < slot) {
                    val position = slot * 90 + offset
                    var tick = 14
                    // Ticks 14 down to 1 fill the minutes after the slot. For slot 0 at 180, they
                    // fall at 264 down to 186. The first tick that checkDateReached rejects ends
                    // the tick loop only, but a rejected slot position ends the whole loop.
                    while (tick >= 1) {
                        val tickPosition = tick * 6 + position
                        if (!view.checkDateReached(tickPosition.toInt(), startDate)) break
                        val context = view.context
                        val tickMarker = ScaledLayout(tickPosition.toFloat(), 4, context)
                        // Every marker goes into markers even when trackView is null, so the zoom
                        // pass below still reaches it.
                        markers.add(tickMarker)
                        val track = view.trackView
                        if (track != null) {
                            track.addView(tickMarker)
                        }
                        --tick
                    }
                    val slotPosition = position.toInt()
                    if (!view.checkDateReached(slotPosition, startDate)) break
                    // full hours get a taller marker
                    val markerHeight = if (slot * 15 % 60 == 0) {
                        20
                    } else {
                        8
                    }
                    val floatPosition = position.toFloat()
                    val context = view.context
                    val slotMarker = ScaledLayout(floatPosition, markerHeight, context)
                    val track = view.trackView
                    if (track != null) {
                        track.addView(slotMarker)
                    }
                    markers.add(slotMarker)
                    val labelContext = view.context
                    val labelText = view.formatTime(slotPosition)
                    val label = TextLabelBar(labelContext, floatPosition, labelText)
                    val labelTrack = view.trackView
                    if (labelTrack != null) {
                        labelTrack.addView(label)
                    }
                    markers.add(label)
                    --slot
                }
                // Zoom is applied only after all markers exist, and it is applied to every entry
                // in the view's list.
                for (marker in markers) {
                    marker.updateScale(view.zoom)
                }
                if (onComplete != null) {
                    onComplete.invoke()
                }
            }
        }
    }
}
