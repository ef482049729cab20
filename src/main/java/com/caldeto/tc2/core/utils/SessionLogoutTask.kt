/*
 * Tears down a logged-in session when run. It first logs how long the app was in the foreground,
 * then clears shared state such as queued dialogs, polling messages, SignalR subscriptions, cached
 * session entries and the inactivity alarm. Job holders and the logout handler are notified before
 * the background worker thread is quit. A local broadcast then carries the timeout and
 * invalid-session flags to receivers, and the stored callbacks and requests are cleared last.
 */
package com.caldeto.tc2.core.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import appstate.AppState
import cache.SessionCache
import callbackstore.CallbackStore
import com.caldeto.tc2.core.broadcast.InactivityTimeoutReceiver
import com.caldeto.tc2.core.view.DialogQueue
import com.caldeto.tc2.network.signalr.service.SignalRJobIntentService
import com.microsoft.signalr.HubConnection
import flowstate.FlowState
import helpers.AppUtils
import jobs.JobManager
import logout.LogoutHandler
import mainjobs.MainJobs
import network.SessionMonitor
import app.signalr.SignalRManager
import scopedjobs.ScopedJobs
import tasks.TaskManager
import timing.ForegroundTimer
import uijobs.UiJobs
import worker.BackgroundWorker
import java.util.Objects
import java.util.PriorityQueue

class SessionLogoutTask(
    private val context: Context,
    private val isTimeout: Boolean,
    private val isSessionInvalid: Boolean
) : Runnable {

    // - run task
    override fun run() {
        // -log the foreground session duration and reset its counters
        val foregroundDuration = if (ForegroundTimer.startMillis > 0L) {
            // A startMillis of 0 means no timing is running; otherwise elapsed seconds are added,
            // e.g. 120 accumulated plus a start 30000 ms ago gives 150.
            ForegroundTimer.accumulatedSeconds +
                (System.currentTimeMillis() - ForegroundTimer.startMillis) / 1000L
        } else {
            ForegroundTimer.accumulatedSeconds
        }
        ForegroundTimer.accumulatedSeconds = 0L
        ForegroundTimer.startMillis = 0L
        ForegroundTimer.pausedMillis = 0L
        AppUtils.logAnalyticsEvent(
            context,
            "Login Session Foreground",
            "Duration",
            "" + foregroundDuration
        )

        // -reset the queued views
        val viewQueueManager = DialogQueue.getInstance()
        // Replacing the queue drops every view still waiting to be shown.
        viewQueueManager.queue = PriorityQueue(10, SortComparator(1))

        // -stop pending polling messages
        val pollingHandler: Handler? = synchronized(PollingHandler::class.java) {
            PollingHandler.INSTANCE
        }
        if (null != pollingHandler) {
            if (pollingHandler.hasMessages(1001)) {
                // Only messages with what 1001 are dropped; other messages and posted runnables on
                // this handler stay queued.
                pollingHandler.removeMessages(1001)
            }
        }

        AppState.getInstance().isLoggedOut = true

        if (SessionMonitor.getInstance() != null) SessionMonitor.getInstance().onLogout()

        // -reset the cached flow data
        FlowState.getInstance()
        FlowState.pendingData = null

        // unsubscribing from signalR subscriptions
        val signalRManager = SignalRManager.instance
        // When connected, the unsubscribe goes through the job intent service and the hub is
        // stopped; AppState.reset() runs only when there is no connected manager.
        if (signalRManager != null && signalRManager.isConnected()) {
            val intent = Intent(context, SignalRJobIntentService::class.java)
            intent.action = "SignalRService.UnSubscribe"
            try {
                SignalRJobIntentService.enqueueWork(context, intent)
            } catch (e: SecurityException) {
                e.message
            }
            // stop the SignalR hub connection
            val hubConnection: HubConnection? = signalRManager.connection
            hubConnection?.stop()
        } else {
            AppState.getInstance().reset()
        }

        // -clear the cached session entries
        SessionCache.entries.clear()

        // -cancel the inactivity timeout alarm
        val timeoutIntent = Intent(context, InactivityTimeoutReceiver::class.java)
        // cancel() matches only an equal intent with the same request code, so receiver and request
        // code 0 must match the ones used when the alarm was set (UIUtils.scheduleInactivityAlarm).
        val timeoutPendingIntent = PendingIntent.getBroadcast(
            context, 0, timeoutIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        // If the alarm service is null, requireNonNull throws here and every later step, from job
        // notifications to callback clearing, is skipped.
        val mAlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        Objects.requireNonNull(mAlarmManager)
        mAlarmManager!!.cancel(timeoutPendingIntent)

        // -notify the job holders of the logout
        TaskManager.onLogout()
        JobManager.onLogout()
        ScopedJobs.onLogout()
        MainJobs.onLogout()
        UiJobs.onLogout()

        LogoutHandler.onLogout(context)

        // -release the background worker thread
        val workerHandler: Handler? = BackgroundWorker.handler
        if (workerHandler != null) {
            // Removes only callbacks and messages posted with this token; clearing the reference
            // makes later reads of BackgroundWorker.handler return null.
            workerHandler.removeCallbacksAndMessages(BackgroundWorker.callbackToken)
            BackgroundWorker.handler = null
        }
        val workerThread: HandlerThread? = BackgroundWorker.handlerThread
        if (workerThread != null) {
            // quit() ends the looper without running messages still queued.
            workerThread.quit()
            BackgroundWorker.handlerThread = null
        }

        // sending cleanup intent
        val cleanupIntent = Intent("com.caldeto.tc2.INTENT_LOGOUT_CLEANUP")
        cleanupIntent.putExtra("com.caldeto.tc2.INTENT_EXTRA_IS_TIMEOUT", isTimeout)
        cleanupIntent.putExtra("com.caldeto.tc2.INTENT_EXTRA_IS_SESSION_INVALID", isSessionInvalid)
        // Delivered only within this process, asynchronously through the main looper.
        LocalBroadcastManager.getInstance(context).sendBroadcast(cleanupIntent)

        // clearing the stored callbacks
        CallbackStore.callbacks.clear()
        CallbackStore.requests.clear()
    }
}
