/*
 * One adapter implements many single-method callback interfaces, and each override casts target to
 * the type that callback needs. The overrides a, call, d, invoke and l serve several uses and also
 * branch on kind. The callbacks cover panic requests for a partition, login completion, location
 * results, geofence registration failure, forwarding task results, media player listener events,
 * and host-API message handlers that reply with a wrapped list. The only state is kind and target,
 * so the creator must pair each kind with a target of the matching type. A mismatch appears as a
 * ClassCastException only when the callback fires.
 */
package app.callbacks

import app.callbacks.h1_2
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.IntentSender
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.webkit.WebStorage
import androidx.media3.common.f_2
import androidx.media3.common.g_2
import androidx.media3.common.h_2
import androidx.media3.common.p_2
import app.request3.PanicTriggerRequest
import app.cache.CommonCache
import app.geofence2.GeofenceManager
import app.helper.AppHelper
import app.homecard.PartitionDataManager
import app.location.ApiClientManager
import app.location.LocationTracker
import app.network.AsyncApiRequest
import app.notification.NotificationHelper
import app.panel2.PanelStatusManager
import app.subscription.RequestManager
import biometric.BiometricHelper
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.PreferenceHelper
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.home.securitycard.view.SecurityCardFragment
import com.caldeto.tc2.login.view.LoginFragment
import com.caldeto.tc2.partition.tab.view.PartitionTabView
import java.util.ArrayList

class DispatchCallback(val kind: Int, val target: Any) : w1.m_2.a_2, w1.m_2.b_2, g2.p_2.f_2, el.f_2, el.e_2,
    PartitionTabView.PartitionSelectionListener, dy.b_2, lj.b_2.a_2, fn.a_2, yn.a_2.a_3, el.a_2, aj.e_2,
    yq.c_2.d_2, yq.c_2.c_3 {
    /**
     * Kind 17 replies through a t1.i_2 target, and any other kind expects a b2.e_2. Both reply
     * with null, so the incoming result is not used.
     */
    override fun a(result: Any?) {
        when (kind) {
            17 -> {
                val reply = target as t1.i_2
                reply.a(null)
            }
            else -> {
                val reply = target as b2.e_2
                reply.a(null)
            }
        }
    }

    override fun apply(value: Any?): Any? {
        val event = value as jo.q_2
        // The event is serialised by jo.r_2.b.a, logged at debug level, and encoded to bytes with
        // the Charset held in zu.a_2.a.
        val encoded = jo.r_2.b.a(event)
        Log.d("EventGDTLogger", "Session Event: " + encoded)
        val array = encoded.toByteArray(zu.a_2.a)
        return array
    }

    override fun b(result: Any?) {
        val tracker = target as LocationTracker
        tracker.lastLocation = result as Location?
        val location = tracker.lastLocation
        // A null result means there is no known location, so the tracker connects its API client
        // and requests fresh updates. A non-null result stays stored as lastLocation.
        if (location == null) {
            ApiClientManager.instance.connect(tracker.context, tracker)
            tracker.requestLocationUpdates()
        } else {
            location.getLatitude()
            tracker.lastLocation!!.getLongitude()
        }
    }

    override fun onPartitionSelected(selectedIndex: Int) {
        val fragment = target as SecurityCardFragment
        // All arming and sensor controls are disabled before the request goes out. The
        // non-cancelable progress dialog is created only when none exists yet and the fragment
        // still has an activity.
        fragment.keypadText.setEnabled(false)
        fragment.sensorsText.setEnabled(false)
        fragment.sensorIssueButton.setEnabled(false)
        fragment.clearSensorsLink.setEnabled(false)
        fragment.disarmButton.setEnabled(false)
        fragment.armAwayButton.setEnabled(false)
        fragment.armStayButton.setEnabled(false)
        fragment.armCustomButton.setEnabled(false)
        fragment.armNightStayButton.setEnabled(false)
        if (fragment.progressDialog2 == null && fragment.activity != null) {
            fragment.progressDialog2 = ProgressDialog(fragment.activity)
            fragment.progressDialog2!!.setMessage(fragment.appContext.resources.getString(R.string.msg_sending_panic_alarm))
            fragment.progressDialog2!!.setCancelable(false)
            fragment.progressDialog2!!.setIndeterminate(true)
            fragment.progressDialog2!!.show()
        }
        AppHelper.getCurrentLocation().getSecurityDeviceID()
        val userId = CommonCache.getInstance().userInfo.getUserID().toInt()
        val request = PanicTriggerRequest(selectedIndex, userId)
        val statusManager = PanelStatusManager.getInstance()
        request.toString()
        // The request and its partition id are recorded on the shared PanelStatusManager before
        // makeRequest runs, and the same manager is also passed into that call.
        statusManager.pendingArm = request
        statusManager.pendingRequestCode = request.getPartitionId()
        RequestManager.makeRequest(request, PartitionDataManager.getInstance(), statusManager)
    }

    override fun call(value: Any?) {
        when (kind) {
            9 -> {
                val fragment = target as LoginFragment
                // The biometric prompt is created once and then reused. The preference and saved
                // credentials depend on loginContext being non-null. Hiding progress and
                // completing the pending login happen in every case.
                if (fragment.biometricPromptCompat == null) {
                    fragment.biometricPromptCompat = BiometricHelper.createBiometricPrompt(fragment, fragment)
                }
                val context = fragment.loginContext
                if (context != null) {
                    PreferenceHelper.putBooleanPref(context, "isKeyCreated", true)
                    fragment.saveCredentials()
                }
                fragment.hideProgressAndTimeout()
                fragment.completePendingLogin()
                if (fragment.isBiometricLoginAvailable()) {
                    fragment.showBiometricPrompt()
                }
            }
            else -> {
                val request = target as AsyncApiRequest
                // A recorded error always takes priority, so onSuccess runs only when error is
                // null, and it may receive a null result.
                val error = request.error
                if (error != null) {
                    request.onError(error)
                } else {
                    val result = request.result
                    request.onSuccess(result)
                }
            }
        }
    }

    override fun d(message: Any?, reply: yq.b_2) {
        val owner = target
        when (kind) {
            19 -> {
                val hostApi = owner as br.k_2.q_2
                val wrapped = ArrayList<Any?>()
                val response = try {
                    // The message must be a non-null list whose first element is a numeric
                    // instance id. A null list throws AssertionError, and a null id throws
                    // NullPointerException. An empty list or a non-Number element throws a
                    // RuntimeException. All of these are turned into the reply by br.k_2.a instead
                    // of escaping.
                    val args = (message as ArrayList<*>?) ?: throw AssertionError()
                    val instanceId = args.get(0) as Number?
                        ?: throw NullPointerException("instanceIdArg unexpectedly null.")
                    ((hostApi as br.o0_2).a.e(instanceId.toLong()) as WebStorage).deleteAllData()
                    // On success, the reply is a one-element list holding null.
                    wrapped.add(0, null)
                    wrapped
                } catch (error: Error) {
                    br.k_2.a(error)
                } catch (exception: RuntimeException) {
                    br.k_2.a(exception)
                }
                reply.a(response)
            }
            else -> {
                val hostApi = owner as br.k_2.t_2
                val wrapped = ArrayList<Any?>()
                val response = try {
                    val args = (message as ArrayList<*>?) ?: throw AssertionError()
                    val instanceId = args.get(0) as Number?
                        ?: throw NullPointerException("instanceIdArg unexpectedly null.")
                    (hostApi as br.q0_2).a(instanceId.toLong())
                    wrapped.add(0, null)
                    wrapped
                } catch (error: Error) {
                    br.k_2.a(error)
                } catch (exception: RuntimeException) {
                    br.k_2.a(exception)
                }
                reply.a(response)
            }
        }
    }

    override fun e(candidate: Any?): Int {
        val item = target as h_2
        val entry = candidate as g2.l_2
        val itemType = item.x
        val entryType = entry.b
        // Returns 1 only when entry.b equals item.x or the value g2.p_2.b derives from item, and
        // entry.c also accepts item with false. Every other case returns 0.
        val matches = entryType.equals(itemType) || entryType.equals(g2.p_2.b(item))
        if (matches && entry.c(item, false)) return 1
        return 0
    }

    override fun execute(): Any? {
        val result = (target as kj.d_2).g()
        return result
    }

    override fun f(bundle: Bundle?) {
        val host = target as dn.a_2
        host.a.f(bundle)
    }

    override fun g(task: el.i_2): Any? {
        val source = target as el.j_2
        // A successful task passes its j() result to source.b, and a failed task passes its
        // exception to source.a. A failure with a null exception passes nothing, and the method
        // always returns null.
        if (task.n()) {
            source.b(task.j())
        } else {
            val exception = task.i()
            if (exception != null) {
                source.a(exception)
            }
        }
        return null
    }

    override fun h(listener: Any?, flags: g_2) {
        val playerListener = listener as p_2.c_2
        // The raw flags are wrapped in p_2.b_2 before the listener's C receives them.
        val events = p_2.b_2(flags)
        playerListener.C(events)
    }

    override fun invoke(listener: Any?) {
        // Kind 0 passes info.f to c0, kind 2 passes the whole info to Y, and every other kind
        // leaves the listener untouched.
        when (kind) {
            0 -> {
                val info = target as h1_2
                val playerListener = listener as p_2.c_2
                playerListener.c0(info.f)
            }
            2 -> {
                val info = target as f_2
                val playerListener = listener as p_2.c_2
                playerListener.Y(info)
            }
            else -> {
                // nothing to notify for this listener
            }
        }
    }

    override fun k(provider: yn.b_2) {
        (provider.get() as io.a_2).a()
        en.d_2.a.c("Registering RemoteConfig Rollouts subscriber", null)
    }

    override fun l(exception: Exception) {
        when (kind) {
            6 -> {
                val geofenceManager = target as GeofenceManager
                val context = geofenceManager.context
                // In the background, the geofence failure message becomes a system notification.
                // In the foreground, it is instead broadcast locally with the custom action, with
                // the message carried in the extra.
                if (!UIUtils.isAppInForeground(context)) {
                    val notificationHelper = NotificationHelper.getInstance()
                    val message = context.getString(R.string.msg_geofence_registration_failed)
                    notificationHelper.showNotification(
                        null,
                        message,
                        "0",
                        0L,
                        0L,
                        10000,
                        -111L,
                        "default",
                        1001,
                        "",
                        context,
                        false,
                        ""
                    )
                } else {
                    val intent = Intent()
                    val message = context.getString(R.string.msg_geofence_registration_failed)
                    intent.putExtra("com.caldeto.tc2.INTENT_PUSH_NOTIFICATION_MESSAGE", message)
                    intent.setAction("custom.action.PUSHNOTIFICATION_RECEIVED")
                    val broadcaster = r1.a_2.a(geofenceManager.context)
                    broadcaster.c(intent)
                }
            }
            else -> {
                val activity = target as Activity
                // Only a uj.h_2 exception that carries a pending intent starts a resolution
                // activity for result, with request code 1000. Other exceptions, a missing intent
                // and a SendIntentException are all ignored.
                val resolvable = exception as? uj.h_2
                if (resolvable != null) {
                    try {
                        val pendingIntent = resolvable.m.o
                        if (pendingIntent != null) {
                            xj.h_2.f(pendingIntent)
                            val intentSender = pendingIntent.getIntentSender()
                            activity.startIntentSenderForResult(intentSender, 1000, null, 0, 0, 0)
                        }
                    } catch (sendException: IntentSender.SendIntentException) {
                        // the resolution could not be started; nothing else to do
                    }
                }
            }
        }
    }
}
