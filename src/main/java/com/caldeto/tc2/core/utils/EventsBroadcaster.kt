/*
 * Acts as a process-wide event bus over one shared flow with no replay and no buffer, so an event
 * emitted while nobody collects is dropped. emitEvent pushes each event from its own coroutine.
 * collectEvent, subscribe and collectSignoutEvent each start a long-lived collector that runs
 * until its job is cancelled. Only collectEvent records its job in pendingJobs, keyed by callback,
 * and cancelCollection cancels and removes those jobs under the same lock.
 */
package com.caldeto.tc2.core.utils

import app.callback5.StreamCallback
import com.caldeto.tc2.core.data.model.BaseResponseModel
import helpers.AppUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import models.SignoutMarker

object EventsBroadcaster {

    private val eventStream = MutableSharedFlow<BaseResponseModel>()

    @JvmField
    val pendingJobs = HashMap<StreamCallback, ArrayList<Job>>()

    // --event emit
    @JvmStatic
    fun emitEvent(event: BaseResponseModel) {
        // Each call launches its own coroutine on Default, so the caller never suspends, but two
        // quick emits may reach collectors in either order.
        AppUtils.wrapScope(CoroutineScope(Dispatchers.Default)).launch {
            if (isActive) {
                // Suspends until every current collector has taken the event, since the flow has
                // no buffer.
                eventStream.emit(event)
            }
        }
    }

    // --event collection
    @Synchronized
    fun collectEvent(
        objectType: String?,
        thread: DispatcherType,
        call: StreamCallback
    ) {
        val job = AppUtils.wrapScope(CoroutineScope(thread.dispatcherFor())).launch {
            eventStream
                .filter {
                    // Plain equality: a null objectType matches only events whose objectType is
                    // also null.
                    it.objectType == objectType
                }
                .flowOn(Dispatchers.Default)
                .collect { event ->
                    call.onSuccess(event)
                }
        }
        // Registering the same callback again adds another job to its list, so it may receive each
        // matching event more than once until cancelCollection runs.
        val jobSet = pendingJobs[call] ?: ArrayList()
        jobSet.add(job)
        pendingJobs[call] = jobSet
    }

    // --collection of every event, on the given thread; the caller keeps the job to cancel it
    fun subscribe(thread: DispatcherType, onEvent: (BaseResponseModel) -> Unit): Job =
        AppUtils.wrapScope(CoroutineScope(thread.dispatcherFor())).launch {
            eventStream.collect { event -> onEvent(event) }
        }

    // --signout event collection
    fun collectSignoutEvent(onSignout: () -> Unit) {
        // This job is not kept in pendingJobs, so cancelCollection and cancelAll never stop
        // it.
        CoroutineScope(Dispatchers.Main).launch {
            eventStream.filter { it is SignoutMarker }
                .flowOn(Dispatchers.Default)
                .collect { onSignout() }
        }
    }

    // --dispatcher for the given thread type
    @JvmStatic
    fun DispatcherType.dispatcherFor(): CoroutineDispatcher = when (this) {
        DispatcherType.Main -> Dispatchers.Main
        DispatcherType.Default -> Dispatchers.Default
        DispatcherType.IO -> Dispatchers.IO
        DispatcherType.ImmediateMain -> Dispatchers.Main.immediate
        DispatcherType.Unconfined -> Dispatchers.Unconfined
    }

    // --event collection cancellation
    @Synchronized
    fun cancelCollection(call: StreamCallback) {
        pendingJobs[call]?.forEach { it.cancel(CancellationException()) }
        pendingJobs.remove(call)
    }

    // --notify every registered callback
    @Synchronized
    fun cancelAll() {
        for (job in pendingJobs) {
            job.key.onStart()
        }
    }
}
