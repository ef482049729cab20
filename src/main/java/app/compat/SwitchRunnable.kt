/*
 * Runs one fixed action against target, selected by kind, in the same dispatch style as
 * ActionRunnable; most branches are a single call on the cast target. The longer branches drive
 * state held by the target. Kind 2 emits pause and stop events from counters, and kind 5 starts a
 * delayed timeout for a work item once. Kind 6 either starts a delegate worker or ends the worker
 * with Failure or Retry. Kind 9 advances one animation frame and schedules the next, and kind 14
 * writes the BLE handler's scan command, encrypted when a key exists, under a 30 second timeout.
 */
package app.compat

import android.animation.AnimatorSet
import android.content.Context
import android.os.Handler
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.ListenableWorker
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.ble2.BleUuids
import app.camera.setup.BleWifiSetupHandler
import app.setup.BleEnableStatusFragment
import ble.BleCrypto
import ble.BleCrypto.CryptoException
import ble.BleErrorCode
import ble.BleMode
import bv.c0_2
import bv.p0_2
import c5.z_2
import com.caldeto.tc2.R
import com.caldeto.tc2.automation.common.view.AutomationDeviceBaseView
import com.caldeto.tc2.core.view.MainFragment
import com.caldeto.tc2.customviews.proressstateview.ProgressStepView
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.home.view.HomeFragment
import com.caldeto.tc2.login.view.LoginFragment
import com.caldeto.tc2.video.unicorn.cliplist.view.UnicornVideoClipsFragment
import com.caldeto.tc2.video.unicorn.view.ClipsCalendarLiveStreamFragment
import com.google.android.material.search.SearchView
import java.nio.ByteBuffer
import java.util.Arrays
import listeners.BooleanCallback
import org.webrtc.EglThread
import org.webrtc.JavaI420Buffer
import s4.o_2
import app.camera.setup2.WifiNetworkSetupFragment
import app.request6.StreamRequestMessage
import support.ScopeObserver
import t4.a0_2
import unnamed.MultiTaskRunnable
import app.settings.FetchConfigCoroutine
import app.settings.FieldOfViewFetchConfigJob
import app.settings.FieldOfViewViewModel
import app.settings.VideoOrientationViewModel
import yr.m_2

/**
 * Runnable that performs one of several actions on [target], selected by [kind].
 */
class SwitchRunnable(
    val kind: Int,
    val target: Any,
) : Runnable {

    override fun run() {
        // As in ActionRunnable, target must have the type the kind's branch casts to; any kind
        // without a branch falls to the final else, which needs a ByteBuffer.
        when (kind) {
            0 -> { val holder = target as ComponentActivity.i_2
                // The stored Runnable runs at most once per value because it is cleared right
                // after, so a second run finds null and does nothing; if the call throws, the
                // field is left set.
                holder.n?.run()
                holder.n = null
            }
            1 -> { (target as Toolbar).o() }
            2 -> { target as ProcessLifecycleOwner
                // Trace: n=0 and m=0 emit ON_PAUSE then ON_STOP in one run, because o is set just
                // before the second check; n=1, m=0 with o already true emits only ON_STOP; n=1
                // with o false emits nothing.
                if (target.n == 0) {
                    target.o = true
                    target.r.f(Lifecycle.Event.ON_PAUSE)
                }
                if (target.m == 0 && target.o) {
                    target.r.f(Lifecycle.Event.ON_STOP)
                    target.p = true
                }
            }
            3 -> { androidx.profileinstaller.c_2.b(target as Context, x3.d_2(0),
                androidx.profileinstaller.c_2.a, false) }
            4 -> { target as z3.h_2
                // The lock on target.l is taken before the lock on state; any other code that
                // takes both in the opposite order could deadlock against this one.
                synchronized(target.l) {
                    target.g = false
                    val state: z3.h_2.b_2 = target.i
                    synchronized(state) {
                        // Every entry of state.b is reset to false, and d is raised while the same
                        // lock is still held.
                        Arrays.fill(state.b, false)
                        state.d = true
                    }
                }
            }
            5 -> {
            target as DelayMetCommandHandler
                // s works as a start guard: only the first run with s == 0 schedules anything, and
                // later runs just log "Already started work".
                if (target.s == 0) {
                    target.s = 1
                    o_2.d().a(DelayMetCommandHandler.y, "onAllConstraintsMet for ${target.o}")
                    // When this call returns true a timeout is scheduled for the work item;
                    // otherwise target.c() runs instead.
                    if (target.p.p.h(target.x, null)) {
                        val timer: z_2 = target.p.o
                        val workSpecId = target.o
                        // Logging, the call to a, recording in b and c, and posting all happen
                        // under timer.d, so other code holding that lock sees them together.
                        synchronized(timer.d) {
                            o_2.d().a(z_2.e, "Starting timer for $workSpecId")
                            timer.a(workSpecId)
                            // The task is stored under workSpecId in b, with target in c, and is
                            // then posted with a 600000 ms delay, which is 10 minutes.
                            val task: z_2.b_2 = z_2.b_2(timer, workSpecId)
                            timer.b.put(workSpecId, task)
                            timer.c.put(workSpecId, target)
                            (timer.a.m as Handler).postDelayed(task, 600000L)
                        }
                    } else { target.c() }
                } else { o_2.d().a(DelayMetCommandHandler.y, "Already started work for " + target.o) }
            }
            6 -> {
            var constraintTrackingWorker: ConstraintTrackingWorker = target as ConstraintTrackingWorker
                // Nothing happens when t.m is already a d5.a_2.b_2. Every other path below either
                // sets a result on t through j or hands off to the delegate's startWork future.
                if (constraintTrackingWorker.t.m !is d5.a_2.b_2) {
                    val className: String? =
                        constraintTrackingWorker.n.b.b(
                            "androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME"
                        )
                    val logger = o_2.d()
                    // A missing or empty delegate class name ends the worker with Failure.
                    if (className.isNullOrEmpty()) {
                        logger.b(f5.a_2.a, "No worker to delegate to.")
                        constraintTrackingWorker.t.j(ListenableWorker.Result.Failure())
                    } else {
                        // The delegate is built from the class name with this worker's m and q; a
                        // null result also ends with Failure.
                        constraintTrackingWorker.u =
                            constraintTrackingWorker.n.e
                                .a(
                                    constraintTrackingWorker.m, className,
                                    constraintTrackingWorker.q
                                )
                        if (constraintTrackingWorker.u == null) { logger.a(f5.a_2.a, "No worker to delegate to.")
                            constraintTrackingWorker.t.j(ListenableWorker.Result.Failure()) }
                        else {
                            val instance =
                                a0_2.d(constraintTrackingWorker.m)
                            // The work spec is looked up by this worker's id string, and a missing
                            // spec gives Failure.
                            val rawWorkSpec: b5.s_2? =
                                instance.c.u().p(
                                    constraintTrackingWorker.n.a.toString()
                                )
                            if (rawWorkSpec == null) { constraintTrackingWorker.t.j(ListenableWorker.Result.Failure()) }
                            else {
                                val tracker =
                                    x4.d_2(instance.j, constraintTrackingWorker)
                                // The tracker is given only this one spec, and is then asked
                                // whether the constraints for this id hold; if they do not, the
                                // worker asks for Retry.
                                tracker.d(listOf(rawWorkSpec))
                                if (tracker.c(constraintTrackingWorker.n.a.toString())) {
                                    logger.a(f5.a_2.a, "Constraints met for delegate $className")
                                    try {
                                        val startWork: d5.a_2 =
                                            constraintTrackingWorker.u!!.c()
                                        // MultiTaskRunnable kind 5 is registered through g on the
                                        // delegate's startWork result, together with n.c.
                                        startWork.g(
                                            MultiTaskRunnable(5, constraintTrackingWorker, startWork),
                                            constraintTrackingWorker.n.c
                                        )
                                    } catch (unused: Throwable) {
                                        val str = f5.a_2.a
                                        // 3 is Log.DEBUG, so the exception is logged only when the
                                        // logger's level allows debug output.
                                        if ((logger as o_2.a_2).c <= 3) {
                                            Log.d(
                                                str, "Delegated worker $className threw exception in startWork.",
                                                unused
                                            )
                                        }
                                        // The flag s, read under lock r, decides the outcome after
                                        // a throwing startWork: true gives Retry, false gives
                                        // Failure.
                                        synchronized(constraintTrackingWorker.r) {
                                            if (constraintTrackingWorker.s) { logger.a(str, "Constraints were unmet, Retrying.")
                                                constraintTrackingWorker.t.j(ListenableWorker.Result.Retry()) }
                                            else { constraintTrackingWorker.t.j(ListenableWorker.Result.Failure()) }
                                        }
                                    }
                                } else { logger.a(
                                    f5.a_2.a,
                                    "Constraints not met for delegate $className. Requesting retry."
                                )
                                    constraintTrackingWorker.t.j(ListenableWorker.Result.Retry()) }
                            }
                        }
                    }
                }
            }
            7 -> { val drivable: AutomationDeviceBaseView? = target as AutomationDeviceBaseView
                drivable?.updateDeviceView() }
            8 -> { (target as MainFragment).initialized = false }
            9 -> { val progressStepView: ProgressStepView = target as ProgressStepView
                // For example, with frameFraction 0.25 and a start at 0, runs draw at 0.25, 0.5,
                // 0.75, 1.0 and 1.25, and the next run finishes; the comparison is strict, so 1.0
                // still draws a frame.
                if (progressStepView.animationProgress > 1.0f) progressStepView.finishAnimation()
                else {
                    // The next frame is posted before progress advances. With no handler or no
                    // forwardTask nothing is posted, so the animation stops after this frame.
                    progressStepView.forwardTask?.let { progressStepView.handler?.postDelayed(it,
                        progressStepView.animationInterval
                    ) }
                    progressStepView.animationProgress += progressStepView.frameFraction
                    progressStepView.invalidate()
                }
            }
            10 -> { target as HomeFragment
                val recyclerView: TCRecyclerView = target.widgetsRecyclerView
                recyclerView.s0(target.widgetAdapter, recyclerView)
            }
            11 -> { target as LoginFragment
                if (target.getIsVisible()) { target.signingInText.setValidText(
                    target.M6(R.string.msg_taking_a_bit)
                ) }
            }
            12 -> { target as UnicornVideoClipsFragment
                // With 5 clips this passes 4 and 1, which is the index of the last clip and a
                // count of one.
                target.clipAdapter?.let { it.m.e(it.clips.size - 1, 1) }
            }
            13 -> { target as ClipsCalendarLiveStreamFragment
                // A get_media_info request is built with a null second argument and 95, and its
                // JSON reaches setCameraName only when streamController is non-null.
                val jSONObjectMessageHandler =
                    StreamRequestMessage(
                        "get_media_info", null, 95
                    ).toJson2()
                target.streamController?.setCameraName(jSONObjectMessageHandler)
            }
            14 -> { target as WifiNetworkSetupFragment
                // checkNotNull throws IllegalStateException when bleViewModel is null, so nothing
                // after this line runs.
                checkNotNull(target.bleViewModel)
                val bleWifiSetupHandler: BleWifiSetupHandler? =
                    BleWifiSetupHandler.getInstance()
                // When there is no handler instance, this kind does nothing after the check.
                if (bleWifiSetupHandler != null) {
                    val aesKey: ByteArray? = bleWifiSetupHandler.aesKey
                    bleWifiSetupHandler.aesKey = aesKey
                    bleWifiSetupHandler.mode = BleMode.BLEWifiScanMode
                    val handler: Handler = bleWifiSetupHandler.handler
                    val timeoutRunnable: Runnable = bleWifiSetupHandler.timeoutRunnable
                    // Removing the pending timeout before posting it again restarts the 30000 ms
                    // (30 second) window, so repeated runs do not stack timeouts.
                    handler.removeCallbacks(timeoutRunnable)
                    bleWifiSetupHandler.handler.postDelayed(timeoutRunnable, 30000L)
                    val scanListCommand: String = bleWifiSetupHandler.scanListCommand
                    try {
                        // With a key the command's UTF-8 bytes are encrypted before the write;
                        // without one the same bytes are written as they are.
                        if (aesKey != null) {
                            val encrypt = BleCrypto.encrypt(
                                aesKey,
                                scanListCommand.toByteArray(Charsets.UTF_8)
                            )
                            bleWifiSetupHandler.writeCharacteristic(
                                BleUuids.UUID_SEND_MESSAGE_WIFI_VIEWMODEL, encrypt
                            )
                        } else {
                            bleWifiSetupHandler.writeCharacteristic(
                                BleUuids.UUID_SEND_MESSAGE_WIFI_VIEWMODEL,
                                scanListCommand.toByteArray(Charsets.UTF_8)
                            )
                        }
                    } catch (e: CryptoException) {
                        // On a crypto failure nothing is written and the listener, if set, gets
                        // ScanEncryptionException; the timeout posted above stays pending.
                        e.printStackTrace()
                        bleWifiSetupHandler.listener?.onError(BleErrorCode.ScanEncryptionException)
                    }
                }
            }
            15 -> { target as FieldOfViewViewModel
                // The scope here comes from p0_2.c without ScopeObserver.wrap, while kind 16 wraps
                // the same kind of scope.
                m_2.o(c0_2.a(p0_2.c), null, FieldOfViewFetchConfigJob(target, null),
                3
            ) }
            16 -> { target as VideoOrientationViewModel
                m_2.o(ScopeObserver.wrap(c0_2.a(p0_2.c)), null, FetchConfigCoroutine(target, null),
                3
            ) }
            17 -> { target as BleEnableStatusFragment
                target.dismissProgressBar()
                // The host activity must be a DIYBaseActivity, because the cast that follows
                // throws for null or any other type; the progress bar is dismissed before that.
                val activity: FragmentActivity? = target.D6()
                (activity as DIYBaseActivity).navigateForward(null)
            }
            18 -> { (target as BooleanCallback).onResult(true) }
            19 -> { (target as SearchView).k() }
            20 -> { target as com.google.android.material.search.n_2
                // Starts the AnimatorSet from d(true) with a j_2 listener attached; kind 19 of
                // ActionRunnable runs the matching h(true) set with an l_2 listener.
                val animateShow: AnimatorSet = target.d(true)
                animateShow.addListener(com.google.android.material.search.j_2(target))
                animateShow.start()
            }
            21 -> { EglThread.c(target as EglThread) }
            else -> { JavaI420Buffer.a(target as ByteBuffer) }
        }
    }

}
