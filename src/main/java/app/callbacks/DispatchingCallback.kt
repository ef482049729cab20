/*
 * Bundles many unrelated callbacks into one class that implements every listed callback interface.
 * Methods that serve several roles (a, d, i, invoke) branch on switchId, and the rest ignore it
 * and assume a single target type. The only state is the two read-only constructor values, so an
 * instance keeps one role for its whole life. If target or an argument has the wrong runtime type,
 * the cast fails with ClassCastException instead of the branch being skipped.
 */
package app.callbacks

import app.callbacks.g0_2
import app.callbacks.h1_2
import analytics.AnalyticsUtils
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.media3.common.p_2
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DateUtils2
import com.caldeto.tc2.core.utils.IntentUtils
import com.caldeto.tc2.core.utils.TimePickerUtils
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.events.filter.view.FiltersFragment
import com.caldeto.tc2.geofence.view.GeofenceMapFragment
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.unicorn.view.BaseFlutterActivity
import com.caldeto.tc2.video.unicorn.view.ExitConfirmationListener
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout
import com.wdullaer.materialdatetimepicker.time.Timepoint
import app.config.DeviceConfigJson
import kj.n_2
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.Calendar
import java.util.Objects
import java.util.concurrent.Executor

/**
 * Shared callback implementation; [switchId] selects the behaviour and [target] is the captured object.
 */
class DispatchingCallback(
    val switchId: Int,
    val target: Any?,
) :
    w1.m_2.a_2,
    com.wdullaer.materialdatetimepicker.date.b_2.b_3,
    dy.b_2,
    yq.c_2.c_3,
    yq.k_2.c_2,
    n_2.a_2,
    s0.f_2,
    s0.b_2,
    yn.a_2.a_3,
    el.a_2,
    com.wdullaer.materialdatetimepicker.time.d_2.b_2,
    yq.c_2.d_2,
    br.d0_2.a_2,
    bn.d_2 {

    /**
     * Delivers a reply to the target chosen by switchId. Id 18 forwards the reply as a list, id 16
     * extracts a handled flag, and any other id forwards null whatever the reply was.
     */
    override fun a(reply: Any?) {
        when (switchId) {
            18 -> {
                val replyHolder = target as br.k_2.l_2.a_2

                // A reply that is not a List throws ClassCastException here; a null reply is
                // passed through as null.
                replyHolder.a(reply as List<*>?)
            }

            16 -> {
                val responseHandler = target as xq.c_2.a_2

                // Starts as false, so a null reply, or JSON without a boolean handled field,
                // reports the event as not handled.
                var handled = false
                if (reply != null) {
                    try {
                        // Only JSONException is caught; a reply that is not a JSONObject escapes
                        // as ClassCastException.
                        val s = reply as JSONObject
                        handled = s.getBoolean("handled")
                    } catch (ex: JSONException) {
                        // Logs and keeps handled false, and the handler below is still called, so
                        // the caller gets an answer even when parsing fails.
                        Log.e(
                            "KeyEventChannel", "Unable to unpack JSON message: $ex"
                        )
                    }
                }
                (((responseHandler as r0.k0_2).n as io.flutter.embedding.android.q_2.c_2.a_2)
                        as io.flutter.embedding.android.q_2.b_2.a_2).a(handled)
            }

            else -> {
                // Ignores the reply content and signals completion with null.
                val replyHolder = target as br.k_2.r_2.a_2
                replyHolder.a(null)
            }
        }
    }

    /**
     * Reads the cursor from its current position. For each row it passes column 0 as an int and
     * column 1 as a string to the store, together with the fixed MESSAGE_TOO_OLD value, and it
     * always returns null. The cursor is not closed here, so its owner must close it.
     */
    override fun apply(value: Any?): Any? {
        val store = target as n_2
        val cursor = value as Cursor
        // moveToNext returns false once it passes the last row, so an empty cursor makes no calls.
        while (cursor.moveToNext()) {
            val i = cursor.getInt(0)
            val string = cursor.getString(1)
            store.a(i, gj.c_2.b_2.MESSAGE_TOO_OLD, string)
        }

        return null
    }

    /**
     * Returns whatever the handle's c() reports; the view argument is not used.
     */
    override fun b(view: View?): Boolean {
        val handleView = target as BottomSheetDragHandleView
        return handleView.c()
    }

    /**
     * Writes the received string into the fragment's address field; a null value goes to setText
     * unchanged.
     */
    override fun call(value: Any?) {
        val fragment = target as GeofenceMapFragment
        val text = value as String?
        fragment.addressTextView.setText(text)
    }

    /**
     * Dispatches a named call to the hosting activity. Each case constant must equal the
     * String.hashCode of the name checked next, and the equals check rejects other names with the
     * same hash. Unknown names do nothing, and result is answered only for genie_login.
     */
    override fun e(call: c3.b_2, result: yq.j_2) {
        val activity = target as BaseFlutterActivity
        val s = call.a as String?
        if (s != null) {
            when (s.hashCode()) {
                -1379570654 -> {
                    if (s.equals("navigate_to_device_tab")) {
                        // Returns the launching intent's requestCode extra (-1 when absent) with
                        // RESULT_OK (-1) and closes the activity. A null launching intent sends
                        // null to createResultIntent.
                        val intent = activity.getIntent()
                        val obj =
                            if (intent != null) Integer.valueOf(intent.getIntExtra("requestCode", -1)) else null
                        activity.setResult(-1, IntentUtils.createResultIntent(obj))
                        activity.finish()
                    }
                }

                -945714336 -> {
                    if (s.equals("goto_enrollment")) {
                        // With launchDuringEnrolment set the activity only finishes; otherwise it
                        // starts a new enrolment activity.
                        if (activity.launchDuringEnrolment) {
                            activity.finish()
                        } else {
                            var intent: Intent = Intent(activity, CameraEnrollmentActivity::class.java)
                            // The launch_screen extra selects the setup flag. vx3_installation and
                            // vx5_installation each get their own key, and any other value,
                            // including a missing extra, gets the generic key.
                            if ((activity.getIntent().getStringExtra("launch_screen") == "vx3_installation")) {
                                intent.putExtra("intent_key_navigate_to_vx3_camera_setup", true)
                            } else if ((activity.getIntent()
                                    .getStringExtra("launch_screen") == "vx5_installation")
                            ) {
                                intent.putExtra("intent_key_navigate_to_vx5_camera_setup", true)
                            } else {
                                intent.putExtra("intent_key_navigate_to_camera_setup", true)
                            }

                            intent.putExtra("intent_key_is_from_flutter", true)
                            // Started for result with request code 1001, so its result comes back
                            // to this activity's onActivityResult under that code.
                            activity.startActivityForResult(intent, 1001)
                        }
                    }
                }

                -24138001 -> {
                    if (s.equals("launchThirdPartyApp")) {
                        // Maps two known products to package names, ignoring case; any other
                        // product gets an empty name.
                        val product = DeviceConfigJson.product
                        var str =
                            if ("home.dt.genieGarage".equals(
                                    product,
                                    ignoreCase = true
                                )
                            ) "com.geniecompany.AladdinConnect" else if ("home.dt.overheadgarage".equals(
                                    product,
                                    ignoreCase = true,
                                )
                            ) "com.geniecompany.OHDAnywhere" else ""
                        var intent =
                            activity.getPackageManager().getLaunchIntentForPackage(str)
                        // Launches the installed app when the package manager returns a launch
                        // intent for it; otherwise opens its store listing.
                        if (intent != null) {
                            activity.startActivity(intent)
                        } else {
                            try {
                                activity.startActivity(
                                    Intent(
                                        "android.intent.action.VIEW", Uri.parse(
                                            "market://details?id="
                                                .plus(str)
                                        )
                                    )
                                )
                            } catch (anfe: ActivityNotFoundException) {
                                // Falls back to the web listing when nothing handles the market:
                                // scheme. An ActivityNotFoundException thrown by this second start
                                // is not caught.
                                activity.startActivity(
                                    Intent(
                                        "android.intent.action.VIEW", Uri.parse(
                                            "https://play.google.com/store/apps/details?id="
                                                .plus(str)
                                        )
                                    )
                                )
                            }
                        }
                    }
                }

                492603420 -> {
                    if (s.equals("exit_setup")) {
                        // Finishes with RESULT_OK and the fixed value 778, not the requestCode
                        // echoed by the other finishing branches.
                        activity.setResult(-1, IntentUtils.createResultIntent(Integer.valueOf(778)))
                        activity.finish()
                    }
                }

                551049686 -> {
                    if (s.equals("genie_login")) {
                        // The only branch that answers the caller, replying with the string genie.
                        result.a("genie")
                    }
                }

                682079355 -> {
                    // Gives the same result as navigate_to_device_tab: echoes the requestCode
                    // extra with RESULT_OK and finishes.
                    if (s.equals("genie_enrollment_success")) {
                        val intent = activity.getIntent()
                        val obj =
                            if (intent != null) Integer.valueOf(intent.getIntExtra("requestCode", -1)) else null
                        activity.setResult(-1, IntentUtils.createResultIntent(obj))
                        activity.finish()
                    }
                }

                928661243 -> {
                    if (s.equals("confirm_exit_setup")) {
                        // Dialog texts come from string resources, and ExitConfirmationListener
                        // receives both the dialog and the activity.
                        val dialogFragment = ConfirmationDialogFragment()
                        dialogFragment.setDialogContent(
                            activity.getString(R.string.exit_setup_questionmark),
                            activity.getString(R.string.msg_are_you_sure_want),
                            activity.getString(R.string.cancel),
                            activity.getString(R.string.exit),
                            ExitConfirmationListener(dialogFragment, activity)
                        )
                        dialogFragment.O7(
                            activity.y0(), "DELETE_CONFIRMATION_DIALOG"
                        )
                    }
                }

                2077817269 -> {
                    if (s.equals("tag_event")) {
                        Objects.toString(call.a<Any?>())
                        // A map argument is read as a single entry: its first key becomes the
                        // event name and its first value the attribute map. Any other argument is
                        // cast to a String event name.
                        if ((call.a<Any?>() is HashMap<*, *>)) {
                            val hashMap = call.a<Any?>() as HashMap<*, *>?
                            var str: String? = null
                            if ((hashMap != null) && (hashMap.keys != null)) {
                                // firstOrNull gives null for an empty key set, which leaves the
                                // event name null.
                                str = (hashMap.keys.firstOrNull() as String?)
                            }

                            if (hashMap?.values is Collection<*>) {
                                val eventAttributes =
                                    hashMap?.values?.firstOrNull() as HashMap<String, String>
                                // Sends the first key as the event name with the first value as
                                // its attributes.
                                AnalyticsUtils.trackEvent(activity, str, eventAttributes)
                            }
                        } else {
                            AnalyticsUtils.trackEvent(activity, call.a<Any?>() as String?)
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles an incoming message and answers through reply with a list, both on success and for
     * the failures caught below.
     */
    override fun d(message: Any?, reply: yq.b_2) {
        when (switchId) {
            7 -> {
                val handler = target as jg.d_2
                // Reply layout is [null] on success. On a failure it has three entries: for a
                // jg.b_2 these are null, the message and null; for any other throwable they are
                // its text, its simple class name, and the cause followed by the stack trace.
                val arrayList = ArrayList<Any?>()
                // Only the first element is used. This cast runs before the try, so a message that
                // is not a list is not caught and no reply is sent.
                val str = (message as ArrayList<String>).get(0)
                try {
                    // Every Throwable from here is caught, so id 7 always replies once the
                    // argument has been read.
                    handler.a(str)
                    arrayList.add(0, null)
                } catch (th: Throwable) {
                    arrayList.clear()
                    if (th is jg.b_2) {
                        arrayList.add(null)
                        arrayList.add(th.message)
                        arrayList.add(null)
                    } else {
                        arrayList.add(th.toString())
                        arrayList.add(th.javaClass.simpleName)
                        arrayList.add(
                            "Cause: ".plus(th.cause).plus(", Stacktrace: ")
                                .plus(Log.getStackTraceString(th))
                        )
                    }
                }
                reply.a(arrayList)
            }

            else -> {
                val api = target as br.k_2.g_2
                var arrayList: ArrayList<Any?> = ArrayList()
                try {
                    // A null message raises AssertionError and a null first element raises
                    // NullPointerException. Both are caught below, and the reply list is replaced
                    // by br.k_2.a applied to the error.
                    val args = (message as ArrayList<*>?)
                        ?: throw AssertionError()
                    val str =
                        args.get(0) as String? ?: throw NullPointerException("pathArg unexpectedly null.")
                    // On success the list holds the single result of b(str).
                    arrayList.add(0, (api as br.h_2).b(str))
                } catch (error: Error) {
                    arrayList = br.k_2.a(error)
                } catch (runtimeException: RuntimeException) {
                    arrayList = br.k_2.a(runtimeException)
                }

                reply.a(arrayList)
            }
        }
    }

    /**
     * Turns the task's Bundle result into a value or an IOException, checking keys in order:
     * registration_id, then unregistered, then error. An error of RST becomes INSTANCE_ID_RESET,
     * and any other error text is thrown as the message. A bundle with none of these keys, or a
     * null result, gives SERVICE_NOT_AVAILABLE.
     */
    override fun g(task: el.i_2): Any? {
        var bundle: Bundle? = task.k() as Bundle?
        if (bundle != null) {
            val s = bundle.getString("registration_id")
            if (s != null) {
                return s
            }
            val string = bundle.getString("unregistered")
            if (string != null) {
                return string
            }
            val s2 = bundle.getString("error")
            if ("RST" == s2) {
                throw IOException("INSTANCE_ID_RESET")
            }
            if (s2 != null) {
                throw IOException(s2)
            }
            // Logs a new Throwable so the log entry carries the current stack trace.
            Log.w("FirebaseMessaging", "Unexpected response: " + bundle, Throwable())
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        throw IOException("SERVICE_NOT_AVAILABLE")
    }

    /**
     * Builds a Timepoint from layout.s.m and layout.s.n with value as the third part. It returns
     * the negation of tp.l1.M0 for that timepoint and the chosen type.
     */
    override fun h(value: Int): Boolean {
        val layout = target as RadialPickerLayout
        val timepoint = Timepoint(layout.s.m, layout.s.n, value)
        val tp = layout.p as com.wdullaer.materialdatetimepicker.time.f_2
        // b1 wins over c1; when neither is set the check uses HOUR.
        var type = if (tp.b1) {
            Timepoint.TYPE.SECOND
        } else if (tp.c1) {
            Timepoint.TYPE.MINUTE
        } else {
            Timepoint.TYPE.HOUR
        }
        return !tp.l1.M0(timepoint, 2, type)
    }

    /**
     * For id 0 returns target itself. Otherwise it builds a wn.d_2 from five container lookups,
     * taking the executor from the qualified key held in target.
     */
    override fun i(container: bn.t_2): Any? {
        when (switchId) {
            0 -> {
                return target
            }

            else -> {
                // The result of container.c is cast to Executor, so the qualified key must resolve
                // to an Executor.
                val qualified = target as bn.s_2<*>
                return wn.d_2(
                    container.a(Context::class.java),
                    container.a(ym.e_2::class.java).d(),
                    container.d(bn.s_2.a(wn.e_2::class.java)),
                    container.b(ho.g_2::class.java),
                    container.c(qualified) as Executor
                )
            }
        }
    }

    /**
     * Applies one event to a listener. Ids 0 to 3 cast the listener to p_2.c_2 and pass it a value
     * taken from target; any other id only casts it to b2.b_2 and makes no call.
     */
    override fun invoke(listener: Any?) {
        when (switchId) {
            0 -> {
                val source = target as h1_2
                (listener as p_2.c_2).n0(source.j())
            }

            1 -> {
                val mediaItem = target as androidx.media3.common.l_2
                (listener as p_2.c_2).P(mediaItem)
            }

            2 -> {
                val componentListener = target as g0_2.b_2
                (listener as p_2.c_2).P(componentListener.`this$0`.M)
            }

            3 -> {
                val track = target as androidx.media3.common.y_2
                (listener as p_2.c_2).a(track)
            }

            else -> {
                // The cast alone makes a listener of another type throw ClassCastException.
                listener as b2.b_2
            }
        }
    }

    /**
     * Logs availability, then passes provider.get() to registrar.b.set on every invocation.
     */
    override fun k(provider: yn.b_2) {
        val registrar = target as en.b_2
        en.d_2.a.c("Crashlytics native component now available.", null)
        val component = provider.get() as en.a_2
        registrar.b.set(component)
    }

    /**
     * Changes accessibility only when h exists and has input type 0 (InputType.TYPE_NULL). It sets
     * IMPORTANT_FOR_ACCESSIBILITY_NO (2) while touch exploration is on and YES (1) while it is
     * off.
     */
    public override fun onTouchExplorationStateChanged(enabled: Boolean) {
        val endIconDelegate = target as com.google.android.material.textfield.i_2
        val h = endIconDelegate.h
        if (h != null && h.getInputType() == 0) {
            val mode = if (enabled) 2 else 1
            endIconDelegate.d.setImportantForAccessibility(mode)
        }
    }

    /** Stores the picked start date, then opens the start time picker. */
    override fun c(year: Int, month: Int, day: Int) {
        val fragment = target as FiltersFragment
        // The picker's month is zero-based, so 1 is added: picking March arrives as month 2 and is
        // passed as 3.
        val s2 = DateUtils2.formatDateParts(year, month + 1, day)
        val eventFilter = fragment.eventFilter
        eventFilter.startDate = s2
        // The display is refreshed before the time picker opens, so the new date shows even if the
        // picker is dismissed.
        fragment.updateDateTimeDisplay()
        val tomorrow: Calendar = DateUtils2.getMidnightCalendar()
        val s3 = eventFilter.startDate
        val c2: Calendar
        // When a start date other than today is set, c2 becomes 23:58:59, because 23:59:59 minus
        // one minute is 23:58:59. Otherwise c2 is the current time minus one minute, so 14:30:20
        // gives 14:29:20.
        if (s3.isNotEmpty() && !DateUtils2.isToday(s3)) {
            c2 = Calendar.getInstance()
            c2.set(Calendar.HOUR_OF_DAY, 23)
            c2.set(Calendar.MINUTE, 59)
            c2.set(Calendar.SECOND, 59)
            c2.add(Calendar.MINUTE, -1)
        } else {
            c2 = Calendar.getInstance()
            c2.add(Calendar.MINUTE, -1)
        }
        val s4 = eventFilter.startTime
        val instance1 = Calendar.getInstance()
        // Pre-selects the stored start time if there is one, otherwise the current time.
        val c4 = if (s4.isNotEmpty()) DateUtils2.parseTimeToCalendar(s4) else instance1
        // The time-set listener is built with id 4 around the fragment, and the picker is shown
        // under the StartTimePicker tag.
        val timeSetListener = r0.j0_2(4, fragment)
        TimePickerUtils.createTimePicker(
            fragment.J6().getString(R.string.select_start_time), c4, tomorrow, c2, timeSetListener,
            fragment.timePickerOptions
        ).O7(fragment.t7().y0(), "StartTimePicker")
    }
}
