/*
 * Routes many unrelated callback interfaces through one class. Each override casts the shared
 * target to the type that callback needs and forwards the event to it, so an instance only works
 * for the callbacks whose casts its target satisfies; a wrong target fails with ClassCastException
 * when the callback fires, not at construction. Only invoke, onResult and handleRequest read kind,
 * because several callers share those interfaces. The other overrides ignore kind. They handle
 * stream seeking, the about and login screens, a time picker, the filter date picker, SignalR
 * reconnection, job rescheduling, touch exploration, insets and view sizing.
 */
package app.adapter

import accessibility.TouchExplorationListener
import actions.BackgroundAction
import android.view.View
import android.webkit.CookieManager
import android.widget.Toast
import androidx.media3.common.p_2
import androidx.media3.common.w_2
import asynctask.AsyncResult
import asynctask.ResultSource
import asynctask.TaskContinuation
import channels.ChannelEvents
import channels.ViewResizer
import com.caldeto.tc2.R
import com.caldeto.tc2.about.AboutFragment
import com.caldeto.tc2.core.utils.AppContextHolder
import com.caldeto.tc2.core.utils.DateUtils2 as DateUtils
import com.caldeto.tc2.core.utils.DialogUtils
import com.caldeto.tc2.core.utils.EventsBroadcaster
import com.caldeto.tc2.events.data.model.EventFilter
import com.caldeto.tc2.events.filter.view.FiltersFragment
import com.caldeto.tc2.login.view.LoginFragment
import com.google.android.material.search.SearchBar
import com.google.android.material.search.SearchView
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout
import com.wdullaer.materialdatetimepicker.time.Timepoint
import com.wdullaer.materialdatetimepicker.time.f_2
import extractor.BinarySeeker
import extractor.StreamMetadata
import ftue.FtueRequest
import app.signalr.SignalRManager
import mediautil.ListenerRegistry
import mediautil.MediaUtils
import mediautil.ValueConsumer
import messaging.MessageChannel
import messaging.MethodBridge
import messaging.ReplyCallback
import model.Payload
import playback.DispatchCallback
import playback.PlaybackSnapshot
import reactive.ValueAction
import replies.ResultReceiver
import scheduling.JobRescheduler
import session.SessionStore
import streams.StreamSession
import sync.SyncGuard
import webview.CookieManagerHandler
import webview.CookiesClearedCallback
import webview.PendingReply
import webview.RemoveCookiesCallback
import webview.SettingsHostApiImpl
import webview.WebViewApi
import java.util.ArrayList
import java.util.Calendar
import java.util.Objects

/**
 * Forwards a single callback to [target]; [kind] picks the variant for the callbacks shared by several callers.
 */
class CallbackAdapter2(val kind: Int, val target: Any) : ListenerRegistry.Event<Any?>, BinarySeeker.TimestampConverter,
    ValueConsumer<Any?>, ValueAction<Any?>, com.wdullaer.materialdatetimepicker.date.b_2.b_3, FtueRequest.Listener,
    BackgroundAction, SyncGuard.GuardedBlock<Any?>, TouchExplorationListener, InsetsListener,
    TaskContinuation<Any?, Any?>, com.wdullaer.materialdatetimepicker.time.d_2.b_2, ChannelEvents.Listener,
    ViewResizer.SizeCallback, MessageChannel.Reply<Any?>, MessageChannel.Handler<Any?> {

    /**
     * Scales value by sampleRate/1,000,000 and clamps it to 0..totalSamples-1. The multiplication
     * comes before the division so the fraction is not lost. For example, 2,500,000 at a sample
     * rate of 44,100 gives 110,250, which is kept if totalSamples exceeds that.
     */
    override fun toClampedIndex(value: Long): Long {
        val metadata = target as StreamMetadata
        return MediaUtils.constrain(value * metadata.sampleRate / 1_000_000L, 0L, metadata.totalSamples - 1L)
    }

    /**
     * Ends the send-logs flow in a fixed order: hide progress, make the layout clickable again,
     * optionally toast, then cancel.
     */
    override fun call(message: Any?) {
        val fragment = target as AboutFragment
        val text = message as String
        fragment.hideProgress()
        fragment.sendLogsLayout.isClickable = true
        // An empty message skips the toast but still re-enables the UI and cancels.
        if (text.isNotEmpty()) {
            Toast.makeText(AppContextHolder.instance.getApplication(), text, Toast.LENGTH_SHORT).show()
        }
        fragment.cancelSendLogs()
    }

    /**
     * Hands the insets to the SearchView's static helper and returns them unchanged, so nothing is
     * consumed here.
     */
    override fun onInsetsChanged(view: View, insets: ViewInsets): ViewInsets {
        SearchView.e(target as SearchView, insets)
        return insets
    }

    /**
     * Progress and timeout are stopped first, and the list is assigned to the fragment before
     * navigateAfterLogin is called.
     */
    override fun onFtueLoaded(list: java.util.ArrayList<*>) {
        val fragment = target as LoginFragment
        fragment.hideProgressAndTimeout()
        fragment.ftueResponses = list
        fragment.navigateAfterLogin()
    }

    /**
     * A successful event sets the result. Otherwise the error is set only when it is non-null, so
     * a failed event with a null error leaves source untouched. The return value is always null.
     */
    override fun onFlowEvent(event: AsyncResult<Any?>): Any? {
        val source = target as ResultSource<Any?>
        if (event.succeeded()) source.setResult(event.result())
        else if (event.error() != null) source.setError(event.error())
        return null
    }

    override fun accept(value: Any?) {
        (target as StreamSession.Listener).onItem(value as Payload)
    }

    /**
     * Builds a timepoint from the candidate hour plus the current minute and second. It adjusts
     * the hour for the AM/PM selector and returns the negation of M0's answer for that timepoint.
     */
    override fun h(hour: Int): Boolean {
        val layout = target as RadialPickerLayout
        val current = layout.s
        val minute = current.n
        val ts = Timepoint(hour, minute, current.o)

        // Move the hour into the half of the day shown by the AM/PM selector
        if (!layout.t && layout.isCurrentlyAmOrPm == 1 && ts.m < 12) {
            // For example, with PM selected, hour 3 becomes (3 + 12) % 24 = 15.
            ts.m = (ts.m + 12) % 24
        }
        if (!layout.t && layout.isCurrentlyAmOrPm == 0 && ts.m >= 12) {
            // For example, with AM selected, hour 15 becomes 3.
            ts.m %= 12
        }
        val dialog = layout.p as f_2
        // The granularity passed is SECOND when b1 is set, else MINUTE when c1 is set, else HOUR.
        return !dialog.l1.M0(
            ts, 0,
            if (dialog.b1) Timepoint.c_2.SECOND else if (dialog.c1) Timepoint.c_2.MINUTE else Timepoint.c_2.HOUR
        )
    }

    /**
     * Replies with a map whose "width" and "height" values are converted to Double.
     */
    override fun sendSize(size: ViewResizer.Size) {
        val result = target as MethodBridge.Result
        result.success(hashMapOf(
            "width" to size.width.toDouble(),
            "height" to size.height.toDouble()
        ))
    }

    override fun c(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val fragment = target as FiltersFragment
        // monthOfYear is zero-based, so a value of 0 is formatted as month 1.
        val ed = DateUtils.formatDateParts(year, monthOfYear + 1, dayOfMonth)

        val filter = fragment.eventFilter
        filter.endDate = ed
        fragment.updateDateTimeDisplay()
        // Earliest end time: one minute after the start time when start and end fall on the same day
        val sd = filter.startDate
        val endDate = filter.endDate
        val st = filter.startTime
        var min = DateUtils.getMidnightCalendar()
        // && binds tighter than ||. Start time plus one minute becomes the minimum when the start
        // date is empty, or when the end date is empty and the start is today, or when both dates
        // are the same day. Otherwise midnight stays the minimum.
        if (sd.isEmpty() || endDate.isEmpty() && DateUtils.isToday(sd) || DateUtils.isSameDay(sd, endDate)) {
            min = DateUtils.parseTimeToCalendar(st)
            // A start time of 10:30 gives 10:31. Minute 59 becomes 60, which a lenient Calendar
            // rolls into the next hour.
            min.set(Calendar.MINUTE, min.get(Calendar.MINUTE) + 1)
        }

        // The latest selectable time is the end of the chosen end day.
        val max = EventFilter.DateBounds.endOfDay(filter.endDate)

        // Time shown when the picker opens
        val sd2 = filter.startDate
        val endDate2 = filter.endDate
        val st2 = filter.startTime
        val et = filter.endTime
        // On different days, the saved end time or the end of day is used. When the start time is
        // later than the end time, the end of day or now is used. Otherwise the saved end time, or
        // else the end of day, is used.
        val endTimeCal: Calendar =
            if (sd2.isNotEmpty() && (endDate2.isNotEmpty() || !DateUtils.isToday(sd2)) && !DateUtils.isSameDay(sd2, endDate2)) {
                if (et.isNotEmpty()) DateUtils.parseTimeToCalendar(et) else EventFilter.DateBounds.endOfDay(endDate2)
            } else if (st2.isNotEmpty() && et.isNotEmpty()
                && DateUtils.parseTimeToCalendar(st2).after(DateUtils.parseTimeToCalendar(et))
            ) {
                if (sd2.isNotEmpty() && (endDate2.isNotEmpty() || !DateUtils.isToday(sd2))) {
                    EventFilter.DateBounds.endOfDay(endDate2)
                } else {
                    Calendar.getInstance()
                }
            } else if (et.isNotEmpty()) {
                DateUtils.parseTimeToCalendar(et)
            } else {
                EventFilter.DateBounds.endOfDay(endDate2)
            }

        val callback = DispatchCallback(8, fragment)
        DialogUtils.createTimePicker(
            fragment.J6().getString(R.string.select_end_time), endTimeCal, min, max, callback,
            fragment.dateRangeCallback
        ).O7(fragment.t7().y0(), "EndTimePicker")
    }

    override fun run() {
        val manager = target as SignalRManager
        manager.connection?.connectionId
        // Holds the EventsBroadcaster monitor while walking pendingJobs, calling onRetry on the
        // first component of each entry.
        synchronized(EventsBroadcaster) {
            for ((subscriber) in EventsBroadcaster.pendingJobs) {
                subscriber.onRetry()
            }
        }
        // Re-subscribes with the subscription id and the selected location id as a string, but
        // only when connected.
        if (manager.isConnected) {
            SessionStore.getSelectedLocationId2().toString()
            manager.connection?.send("Subscribe", manager.subscriptionId, SessionStore.getSelectedLocationId2().toString())
        }
        // Resets the shared reconnect counter after a reconnect has been handled.
        if (SignalRManager.reconnectCount != 0) {
            SignalRManager.reconnectCount = 0
        }
    }

    /**
     * Schedules every active context with the argument 1 and always returns null.
     */
    override fun execute(): Any? {
        val rescheduler = target as JobRescheduler
        rescheduler.eventStore.activeContexts().forEach { context ->
            rescheduler.scheduler.schedule(context, 1)
        }
        return null
    }

    /**
     * The search bar is focusable in touch mode exactly while touch exploration is enabled.
     */
    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        val searchBar = target as SearchBar
        searchBar.isFocusableInTouchMode = enabled
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            // Forwards the playback state and then playWhenReady to a0.
            1 -> {
                val snapshot = target as PlaybackSnapshot
                val playerListener = listener as p_2.c_2
                val playWhenReady = snapshot.playWhenReady
                playerListener.a0(snapshot.playbackState, playWhenReady)
            }

            else -> {
                // Any kind other than 1 treats target as the value passed to R.
                val state = target as w_2
                val playerListener = listener as p_2.c_2
                playerListener.R(state)
            }
        }
    }

    override fun onResult(value: Any?) {
        when (kind) {
            // Kind 17 delivers null through the pending reply. Every other kind replies null
            // through the reply object.
            17 -> (target as PendingReply as ResultReceiver).deliver(null)
            else -> (target as WebViewApi.FlutterApi.Reply).reply(null)
        }
    }

    override fun handleRequest(message: Any?, reply: ReplyCallback<Any?>) {
        when (kind) {
            // Here the reply is sent later from the cleared-cookies callback, which receives
            // wrapped and reply. Only a thrown exception replies immediately.
            16 -> {
                val cookieApi = target as WebViewApi.CookieManagerApi
                val wrapped: ArrayList<Any?> = ArrayList()
                try {
                    val clearedCallback = CookiesClearedCallback(wrapped, reply)
                    // This cast has no other effect. A mismatch throws ClassCastException, which
                    // is caught below and sent back as an error reply.
                    cookieApi as CookieManagerHandler
                    CookieManager.getInstance().removeAllCookies(RemoveCookiesCallback(clearedCallback))
                } catch (exception: Error) {
                    reply.reply(WebViewApi.wrapError(exception))
                } catch (exception: RuntimeException) {
                    reply.reply(WebViewApi.wrapError(exception))
                }
            }

            else -> {
                val settingsApi = target as WebViewApi.SettingsHostApi
                var wrapped: ArrayList<Any?> = ArrayList()
                try {
                    // Expects a list of [instance id, boolean]. A null list throws AssertionError,
                    // which is caught as an Error and wrapped.
                    val args = message as ArrayList<*>?
                    if (args == null) {
                        throw AssertionError()
                    }
                    val number = args[0] as Number? ?: throw NullPointerException("instanceIdArg unexpectedly null.")
                    val flag = args[1] as Boolean? ?: throw NullPointerException("valueArg unexpectedly null.")
                    val id: Long = number.toLong()
                    val settings =
                        (settingsApi as SettingsHostApiImpl).instanceManager.getInstance(id) as SettingsHostApiImpl.SettingsHolder?
                    Objects.requireNonNull(settings)
                    settings!!.value = flag
                    // A single null entry means success with no value. For example, [42, true]
                    // sets holder 42's value to true and replies [null].
                    wrapped.add(0, null)
                } catch (exception: Error) {
                    wrapped = WebViewApi.wrapError(exception)
                } catch (exception: RuntimeException) {
                    wrapped = WebViewApi.wrapError(exception)
                }
                reply.reply(wrapped)
            }
        }
    }
}
