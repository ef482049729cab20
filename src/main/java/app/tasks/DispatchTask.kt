/*
 * Wraps many small unrelated jobs as one Runnable: kind chooses the branch, and target and payload
 * are cast to what that branch needs. The branches range from tagging views and widening a touch
 * area to cancelling a future and notifying state listeners. Others run a task through an error
 * handler or force a high-priority upload while a waiting thread holds a CountDownLatch.
 */
package app.tasks

import android.database.SQLException
import android.graphics.Rect
import android.util.Log
import android.view.TouchDelegate
import android.view.View

import app.concurrent.SafeExecutor
import app.concurrent.futures.ObservableFuture

import com.caldeto.tc2.video.unicorn.signaling.model.WebRtcMessage
import com.caldeto.tc2.video.unicorn.signaling.tyrus.SignalingServiceWebSocketClient

import app.db.TableState
import app.futures.ResultFuture
import app.media.cache.CacheIndex
import app.models.RegistrationStatus
import app.playback.PlaybackDefaults
import app.player.PlayerController
import app.settings.DetectionAreasViewModel
import app.telemetry.TelemetrySender
import app.ui.view.StateListener
import app.tracking.StateTracker
import app.transport.DeliveryPriority
import app.transport.EventTransport
import app.transport.runtime.DefaultEventTransport
import app.transport.runtime.DeliveryRuntime
import app.util.AppHelper
import com.caldeto.tc2.video.unicorn.view.UnicornSummaryFragment

import java.util.Arrays
import java.util.concurrent.CountDownLatch

import app.net.HomeDataResponse

import app.work.SeekBarValueListener

import unnamed.Guards

class DispatchTask(val kind: Int, val target: Any, val payload: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val n = target as androidx.constraintlayout.motion.widget.c_2; val o = payload as Array<View>
                // A tag id of -1 skips that step. Otherwise each view gets the current nanoTime
                // under p, and the tag under q is cleared.
                if (n.p != -1) { for (view in o) view.setTag(n.p, System.nanoTime()) }
                if (n.q != -1) o.forEach { it.setTag(n.q, null) }
            }
            1 -> { val n = target as PlayerController.PendingUpdate; val o = payload as PlayerController; o.applyUpdate(n.first, n.second) }
            2 -> { Guards.check(target); val k = PlaybackDefaults.defaultFlags; throw NullPointerException() }
            3 -> { target as CacheIndex.Entry; throw NullPointerException() }
            4 -> {
                val n = target as AppHelper; val o = payload as Array<String>
                val d = TableState.version
                val ss = Arrays.copyOf(o, o.size)
                throw NullPointerException()
            }
            // The future is cancelled, with interruption allowed, only when the holder's state is
            // Cancelled.
            5 -> { val n = target as SeekBarValueListener; val o = payload as ObservableFuture<*>; if (n.resultHolder.state is ResultFuture.Cancelled) o.cancel(true) }
            // Every listener gets the tracker's current state, in list order.
            6 -> { val n = target as List<StateListener<Any?>>; val o = payload as StateTracker<*>; for (listener in n) listener.onStateChanged(o.currentState) }
            7 -> {
                val n = target as View; val o = payload as View
                val rect = Rect(); n.getHitRect(rect)
                // Example: a hit rect of (10, 10, 60, 60) grows to (-90, -90, 160, 160). The
                // delegate is set on payload, so touches in that area reach target.
                rect.top -= 100; rect.left -= 100; rect.bottom += 100; rect.right += 100
                o.touchDelegate = TouchDelegate(rect, n)
            }
            8 -> {
                val n = target as RegistrationStatus; val o = payload as (RegistrationStatus) -> Any?
                val success = RegistrationStatus.Success
                o.invoke(n)
            }
            9 -> { SignalingServiceWebSocketClient.a(target as WebRtcMessage, payload as SignalingServiceWebSocketClient) }
            10 -> {
                val n = target as UnicornSummaryFragment; val o = payload as View
                val i = UnicornSummaryFragment.NO_SELECTION
                val viewModel: DetectionAreasViewModel? = n.enrollmentViewModel
                if (viewModel != null) {
                    // Does nothing when the view model is null. Otherwise the view's width becomes
                    // areaIndex before load runs.
                    viewModel.areaIndex = o.width
                    viewModel.load()
                }
            }
            11 -> {
                val n = target as Runnable; val o = payload as SafeExecutor.ErrorHandler
                // Exceptions from the task go to the handler instead of propagating out of run.
                try { n.run() } catch (e: Exception) { (o as SafeExecutor.LoggingErrorHandler).onError(e) }
            }
            else -> {
                val n = target as TelemetrySender; val o = payload as CountDownLatch
                try {
                    val transport: EventTransport<HomeDataResponse> = n.transport
                    val priority = DeliveryPriority.HIGHEST
                    // Only a DefaultEventTransport is re-targeted at HIGHEST priority and
                    // uploaded. Any other transport only logs a warning, at level 5, when that tag
                    // allows it.
                    if (transport is DefaultEventTransport<*>) {
                        val context = transport.context.withPriority(priority)
                        DeliveryRuntime.instance().uploader.upload(context, 1)
                    } else {
                        val s = "TRuntime." + "ForcedSender"
                        if (Log.isLoggable(s, 5)) {
                            Log.w(s, String.format("Expected instance of `TransportImpl`, got `%s`.", transport))
                        }
                    }
                } catch (e: SQLException) {
                    // a failed forced upload is ignored; the latch is released either way
                }
                o.countDown()
            }
        }
    }
}
