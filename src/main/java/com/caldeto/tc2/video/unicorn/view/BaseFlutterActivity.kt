/*
 * Hosts a Flutter screen on a cached engine, chooses its start route from the "launch_screen"
 * extra, and passes calls between the Flutter page and native screens. configureFlutterEngine does
 * the wiring: it sets FlutterConfigModel.api, registers a host handler, fills DeviceConfigJson for
 * the chosen route, pushes that route, runs the Dart entrypoint, then handles "TCApp" calls, sends
 * "passData" and forwards tokens through "RefreshAuthToken". onCreate reads the enrolment flag
 * that the vx3 route and "goto_enrollment" use, and subscribes to EventsBroadcaster. onDestroy
 * cancels that job and disposes the token subscription. Results reach the caller either straight
 * from channel calls or, after camera enrolment, through onActivityResult.
 */
package com.caldeto.tc2.video.unicorn.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.view.WindowManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.DispatcherType
import com.caldeto.tc2.core.utils.EventsBroadcaster
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import app.settings2.AppSettings
import app.cache.CommonCache
import app.config.DeviceConfigJson
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.common.StandardMethodCodec
import java.util.Collections
import java.util.concurrent.CancellationException
import app.unicorn.util.QosApiImplementation
import com.caldeto.tc2.video.unicorn.FlutterConfigModel
import kotlinx.coroutines.Job
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.Disposable
import androidx.core.content.ContextCompat
import app.helper.AppHelper

class BaseFlutterActivity : FlutterFragmentActivity() {

    /**
     * Used as the fragment tag of the quit-enrolment dialog.
     */
    private val tag: String = BaseFlutterActivity::class.java.simpleName

    /**
     * Set once in onCreate from the launch intent. It decides whether "goto_enrollment" only
     * closes this screen, and it is the value stored in vx3CameraEnrolled.
     */
    private var launchDuringEnrolment = false
    /**
     * Subscription from EventsBroadcaster, cancelled in onDestroy.
     */
    private var pendingJob: Job? = null
    /**
     * Token stream subscription. It is replaced on each engine configuration and disposed in
     * onDestroy.
     */
    private var tokenDisposable: Disposable? = null

    /**
     * Only RESULT_OK results act; any other result code leaves this screen open. An OK with
     * request code 1001 (the enrolment started by "goto_enrollment") and data returns OK to this
     * screen's caller. Any other OK result closes this screen with 778.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001 && data != null) {
                if (data.getBooleanExtra("enrollement_sucess", false)) {
                    // Copies the success flag onto this activity's own launch intent, which is
                    // then handed back as the result data.
                    intent?.putExtra("enrollement_sucess", true)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                setResult(778)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Locks to portrait when the resource flag is set for this configuration.
        if (resources.getBoolean(R.bool.portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The status bar colour only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set,
        // so the flag is added first.
        window.statusBarColor = Color.TRANSPARENT
        launchDuringEnrolment = intent.getBooleanExtra("intent_key_launch_during_enrolment", false)

        intent.getStringExtra("launch_screen")

        // When the subscribed block runs on the main dispatcher, this screen closes with result
        // 778.
        pendingJob = EventsBroadcaster.subscribe(DispatcherType.ImmediateMain) {
            setResult(778)
            finish()
        }
    }

    override fun onDestroy() {
        // Cancelling stops the subscribed block from calling setResult and finish after the
        // activity is gone.
        pendingJob?.cancel(CancellationException("flutter activity finished"))
        tokenDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * The engine must already be in FlutterEngineCache under this id before the activity starts,
     * because Flutter looks it up there instead of creating one.
     */
    override fun getCachedEngineId(): String {
        return "tc2_flutter_engine_id"
    }

    override fun getBackgroundMode(): FlutterActivityLaunchConfigs.BackgroundMode {
        // A transparent background lets the activity beneath show until Flutter draws.
        return FlutterActivityLaunchConfigs.BackgroundMode.transparent
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        AppHelper.setUpFlutterEngine(flutterEngine)

        val dartExecutor = flutterEngine.dartExecutor
        val messenger = dartExecutor.binaryMessenger
        // This must be set before the route branches, because the vx3 branch reads
        // FlutterConfigModel.api.
        FlutterConfigModel.api = QosApiImplementation(messenger)

        val hostApiResolver = FlutterConfigModel.ApiHandler
        // The host handler expects a list whose first item is a String or null. The reply is a
        // list holding one null, which is the success form of a call that returns nothing.
        BasicMessageChannel<Any?>(
            messenger,
            "dev.flutter.pigeon.unicorn.TcHostAPIResolver.getUpdatedQosDetails",
            StandardMessageCodec()
        ).setMessageHandler { message, reply ->
            hostApiResolver.getUpdatedQosDetails((message as List<*>)[0] as String?)
            reply.reply(arrayListOf(null))
        }

        // A missing launch_screen is equal to none of the names, so it
        // falls through to "/home".
        val genieScreenReq = intent.getStringExtra("launch_screen") == "genie_login"
        // Keeps its initial value when no location is selected or the cache map is missing.
        var preference = ""
        val navigationChannel = flutterEngine.navigationChannel

        // The garage branch stores the device type and sets callbackUrl from deviceNames, keyed by
        // the selected location's id. The next branch does the same with settingNames, and both
        // open the same route.
        if (genieScreenReq) {
            DeviceConfigJson.deviceType = "home.dt.genieGarage"
            if (AppHelper.getSelectedLocation() != null) {
                val cache = CommonCache.getInstance()
                val locationID = AppHelper.getSelectedLocation().locationID
                val deviceNames = cache.deviceNames
                if (deviceNames != null) {
                    preference = deviceNames.get(locationID)
                }
                DeviceConfigJson.callbackUrl = preference
            }
            navigationChannel.pushRoute("/GenieHomeRoute")
        } else if (intent.getStringExtra("launch_screen") == "overhead_login") {
            DeviceConfigJson.deviceType = "home.dt.overheadgarage"
            if (AppHelper.getSelectedLocation() != null) {
                val cache = CommonCache.getInstance()
                val locationID = AppHelper.getSelectedLocation().locationID
                val settingNames = cache.settingNames
                if (settingNames != null) {
                    preference = settingNames.get(locationID)
                }
                DeviceConfigJson.callbackUrl = preference
            }
            navigationChannel.pushRoute("/GenieHomeRoute")
        } else if (intent.getStringExtra("launch_screen") == "vx3_installation"
        ) {
            val status = DeviceConfigJson.vx3CameraEnrolled

            // Records whether this screen was opened during enrolment.
            DeviceConfigJson.vx3CameraEnrolled = launchDuringEnrolment

            // The last sync time is sent, as text, as the device id. For example, a lastSyncTime
            // of 1500 is sent as the one-item list ["1500"].
            val lastSyncTime = AppSettings.getInstance().lastSyncTime

            val qosApi = FlutterConfigModel.api
            if (qosApi != null) {
                val deviceId = lastSyncTime.toString()
                BasicMessageChannel<Any?>(
                    qosApi.binaryMessenger,
                    "dev.flutter.pigeon.unicorn.TcFlutterAPIResolver.getDeviceId",
                    StandardMessageCodec()
                ).send(ArrayList<Any?>(Collections.singletonList(deviceId))) {
                    // The reply is only printed.
                    print(it)
                }
            }
            navigationChannel.pushRoute("/VX3Installation")
        } else if (intent.getStringExtra("launch_screen") == "vx5_installation"
        ) {
            navigationChannel.pushRoute("/VX5Installation")
        } else if (intent.getStringExtra("launch_screen") == "skip_instruction"
        ) {
            navigationChannel.pushRoute("/skipInstructions")
        }else if (intent.getStringExtra("launch_screen") == "/VX3EnrolmentOptimise"
        ) {
            // For these two, the launch_screen value is itself the route, slash included.
            navigationChannel.pushRoute("/VX3EnrolmentOptimise")
        }else if (intent.getStringExtra("launch_screen") == "/VXFreemium"
        ) {
            navigationChannel.pushRoute("/VXFreemium")
        }
        else {
            navigationChannel.pushRoute("/home")
        }

        // If this engine's Dart code is already running, the executor ignores this call and keeps
        // the current isolate.
        dartExecutor.executeDartEntrypoint(
            DartExecutor.DartEntrypoint.createDefault(),
            null
        )

        // The Flutter page's calls on "TCApp"; a method not named here does nothing.
        val methodChannel = MethodChannel(messenger, "TCApp", StandardMethodCodec.INSTANCE)
            .apply {
                this.setMethodCallHandler { call, result ->
                    when (call.method) {
                        // Both close the screen with OK and the request code it was started with
                        // (-1 when none).
                        "navigate_to_device_tab", "genie_enrollment_success" -> {
                            // Shown in the existing comment above.
                            setResult(Activity.RESULT_OK, DeviceUtils.buildResultIntent(intent?.getIntExtra("requestCode", -1)))
                            finish()
                        }
                        "goto_enrollment" -> {
                            // When opened during enrolment, the screen just closes and sets no
                            // result here.
                            if (launchDuringEnrolment) {
                                finish()
                            } else {
                                // The launch screen picks the vx3 or vx5 set-up; any other opens the
                                // camera set-up.
                                val enrollment = Intent(this@BaseFlutterActivity, CameraEnrollmentActivity::class.java)
                                when (intent.getStringExtra("launch_screen")) {
                                    "vx3_installation" -> enrollment.putExtra("intent_key_navigate_to_vx3_camera_setup", true)
                                    "vx5_installation" -> enrollment.putExtra("intent_key_navigate_to_vx5_camera_setup", true)
                                    else -> enrollment.putExtra("intent_key_navigate_to_camera_setup", true)
                                }
                                enrollment.putExtra("intent_key_is_from_flutter", true)
                                // Request code 1001 is the one onActivityResult matches to pass
                                // the enrolment outcome back.
                                startActivityForResult(enrollment, 1001)
                            }
                        }
                        "launchThirdPartyApp" -> {
                            // The garage partner's own app, or its store page when it isn't installed.
                            val product = DeviceConfigJson.deviceType
                            // The comparison ignores case, so "HOME.DT.GENIEGARAGE" also picks the
                            // first package. Any other device type gives an empty package name.
                            val partnerPackage = if ("home.dt.genieGarage".equals(product, ignoreCase = true)) "com.geniecompany.AladdinConnect"
                            else if ("home.dt.overheadgarage".equals(product, ignoreCase = true)) "com.geniecompany.OHDAnywhere" else ""
                            // The package manager returns null when no launchable app has that
                            // package.
                            val launch = packageManager.getLaunchIntentForPackage(partnerPackage)
                            if (launch != null) {
                                startActivity(launch)
                            } else {
                                try {
                                    // The market: link opens a store app. If no app handles it,
                                    // the store's web page is opened instead.
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$partnerPackage")))
                                } catch (anfe: ActivityNotFoundException) {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$partnerPackage")))
                                }
                            }
                        }
                        "exit_setup" -> {
                            // Closes with OK and the result intent built from 778.
                            setResult(Activity.RESULT_OK, DeviceUtils.buildResultIntent(778))
                            finish()
                        }
                        "genie_login" -> result.success("genie")
                        "confirm_exit_setup" -> {
                            // The dialog is only shown here; what its buttons do is left to
                            // ExitConfirmationListener.
                            val dialogFragment = ConfirmationDialogFragment()
                            dialogFragment.setDialogContent(
                                getString(R.string.exit_setup_questionmark),
                                getString(R.string.msg_are_you_sure_want),
                                getString(R.string.cancel),
                                getString(R.string.exit),
                                ExitConfirmationListener(dialogFragment, this@BaseFlutterActivity)
                            )
                            dialogFragment.show(supportFragmentManager, "DELETE_CONFIRMATION_DIALOG")
                        }
                        "tag_event" -> {
                            // Arguments are either a map or a string. For example, {"screen_view":
                            // {"name": "home"}} tracks "screen_view" with the attributes {"name":
                            // "home"}, while "screen_view" alone tracks the event with none.
                            val arguments = call.arguments
                            if (arguments is HashMap<*, *>) {
                                // The first key names the event and the first value holds its
                                // attributes.
                                @Suppress("UNCHECKED_CAST")
                                analytics.AppHelper.trackEvent(this@BaseFlutterActivity, arguments.keys.firstOrNull() as String?,
                                    arguments.values.firstOrNull() as HashMap<String, String>)
                            } else {
                                analytics.AppHelper.trackEvent(this@BaseFlutterActivity, arguments as String?)
                            }
                        }
                    }
                }
            }
        DeviceConfigJson.toJson()
        // Sends the JSON of DeviceConfigJson after the route branch above has set its fields. No
        // reply is awaited.
        methodChannel.invokeMethod("passData", DeviceConfigJson.toJson(), null)

        val tamplesRepo = CommonCache.getInstance()

        // Disposing first keeps a repeated engine configuration from leaving two token
        // subscriptions alive.
        tokenDisposable?.dispose()
        // Each emitted token is passed to Flutter. Emissions are moved onto the main executor
        // because method channel calls must be made on the platform's main thread.
        tokenDisposable = tamplesRepo.loadingState.asObservable()
            .observeOn(Schedulers.from(ContextCompat.getMainExecutor(this)))
            .subscribe { token: String ->
                methodChannel.invokeMethod(
                    "RefreshAuthToken",
                    token,
                    null
                )
            }

    }

    /**
     * Shows a quit-or-resume dialog for enrolment. Quitting closes with 778 and the result intent
     * built from the launch request code (-1 when absent). Resuming only dismisses the dialog.
     */
    private fun displayExitConfirmationDialog() {
        val confirmationDialogFragment = ConfirmationDialogFragment()
        confirmationDialogFragment.setDialogContent(
            getString(R.string.exit_enrollment_heading),
            getString(R.string.exit_enrollment_msg),
            getString(R.string.quit),
            getString(R.string.resume_enrollment),
            object : ConfirmationDialogFragment.OkCancelListener {
                override fun onConfirm(dialog: DialogInterface) {
                    confirmationDialogFragment.dismiss()

                    val activity: Activity = this@BaseFlutterActivity
                    val launchIntent = activity.intent
                    activity.setResult(
                        778,
                        DeviceUtils.buildResultIntent(
                            launchIntent?.getIntExtra("requestCode", -1)
                        )
                    )
                    activity.finish()
                }

                override fun onCancel2(dialog: DialogInterface) {
                    confirmationDialogFragment.dismiss()
                }

                // The listener has to be Parcelable. It writes nothing, so no state goes into the
                // parcel.
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                }
            }
        )
        confirmationDialogFragment.show(supportFragmentManager, tag)
    }
}
