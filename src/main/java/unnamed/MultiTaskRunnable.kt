/*
 * Runs one of eleven actions, chosen by kind, on two untyped arguments: delivering discovered
 * devices, finishing queued tasks, forwarding media state, window layout changes or a worker's
 * result, sending a signaling message, reloading a settings view model, showing a date format
 * error, providing a one-time value, or running a completion runnable. Each branch casts first and
 * second to fixed types, so callers must match the kind exactly.
 */
package unnamed

import android.view.View
import androidx.media3.common.y_2
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.caldeto.tc2.R
import com.caldeto.tc2.video.unicorn.signaling.model.WebRtcMessage
import com.caldeto.tc2.video.unicorn.signaling.tyrus.SignalingServiceWebSocketClient
import com.caldeto.tc2.video.unicorn.view.UnicornSettingsCommonFragment
import com.google.android.material.datepicker.d_2
import com.google.android.material.datepicker.f0_2
import java.util.Date
import q2.m_2
import settings.AreaSettingsViewModel
import settings.KeySettingsViewModel
import w1.r_2

class MultiTaskRunnable(
    val kind: Int,
    val first: Any,
    val second: Any
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val fragment = first as EdimaxSummaryFragment
                val callback = second as (List<Any?>, Boolean) -> Unit
                // Devices are delivered only while discovery is active; an empty map still invokes
                // the callback with an empty list. The flag passed is always true.
                if (fragment.isDiscovering) {
                    if (fragment.discoveredDevices.isNotEmpty()) {
                        // toList copies the values, so later map changes do not alter the
                        // delivered list.
                        callback.invoke(fragment.discoveredDevices.values.toList(), true)
                    } else {
                        callback.invoke(emptyList(), true)
                    }
                }
                // Discovery is stopped in every case, even if it was not running.
                fragment.stopDiscovery()
            }

            1 -> {
                val activity = first as r_2
                val completedTask = second as r_2.a_2
                // The value from c() is computed first and then handed to the completed task.
                val unfinished = activity.c()
                completedTask.a(unfinished)
            }

            2 -> {
                val job = first as f2.e_2.a_2
                val activity = second as f2.e_2
                val data = job.a
                activity.d0(data, job.b)
            }

            3 -> {
                val subscription = first as m_2.a_2
                val initialState = second as y_2
                subscription.b.a(initialState)
            }

            4 -> {
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(
                    first as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper,
                    second as WindowLayoutInfo
                )
            }

            5 -> {
                val job = first as ConstraintTrackingWorker
                val completedTask = second as om.a_2
                // Reading s and completing t both happen while holding job.r, so other code locked
                // on that object cannot run between the check and the completion.
                synchronized(job.r) {
                    if (job.s) {
                        val future = job.t
                        future.j(androidx.work.c_2.a_2.b_2())
                    } else {
                        job.t.l(completedTask)
                    }
                    Unit
                }
            }

            6 -> {
                val msg = first as WebRtcMessage
                val activity = second as SignalingServiceWebSocketClient
                SignalingServiceWebSocketClient.sendMessage(msg, activity)
            }

            7 -> {
                val fragment = first as UnicornSettingsCommonFragment
                val disposable = second as View
                // Only types 1004 and 1025 are handled; another type, or a view model of another
                // class, does nothing. The view's width becomes the area index or setting key
                // before load().
                when (fragment.settingsType) {
                    1004 -> {
                        (fragment.viewModel as? AreaSettingsViewModel)?.let {
                            it.areaIndex = disposable.width
                            it.load()
                        }
                    }
                    1025 -> {
                        (fragment.viewModel as? KeySettingsViewModel)?.let {
                            it.settingKey = disposable.width
                            it.load()
                        }
                    }
                }
            }

            8 -> {
                val picker = first as d_2
                val item = second as String
                val mtvMonthYear = picker.m
                val context = mtvMonthYear.context
                val invalid = context.getString(R.string.mtrl_picker_invalid_format)
                // Spaces become non-breaking spaces so each phrase stays on one line in the error
                // text.
                val use = String.format(
                    context.getString(R.string.mtrl_picker_invalid_format_use),
                    item.replace(' ', '\u00a0')
                )
                val example = String.format(
                    context.getString(R.string.mtrl_picker_invalid_format_example),
                    picker.o.format(Date(f0_2.f().timeInMillis)).replace(' ', '\u00a0')
                )
                // The error text has three lines: the invalid-format message, the expected format,
                // and an example date formatted by picker.o.
                mtvMonthYear.error = "$invalid\n$use\n$example"
                picker.a()
            }

            9 -> {
                val local = first as bn.r_2
                val value = second as yn.b_2
                // A second call throws, because b is set to the value and no longer matches r_2.d.
                if (local.b !== bn.r_2.d) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The stored handler is taken and cleared, and the value stored, under the lock on
                // local; the handler is then called outside the lock.
                val cancel: yn.a_2.a_3 = synchronized(local) {
                    val handler = local.a
                    local.a = null
                    local.b = value
                    handler
                }
                cancel.k(value)
            }

            else -> {
                // Any kind not matched above, including negatives, lands here.
                val onCompleted = first as Runnable
                val result = second as cn.h_2.b_2
                try {
                    onCompleted.run()
                } catch (e: Exception) {
                    (result as cn.h_2.a_2).a(e)
                    throw e
                }
            }
        }
    }
}
