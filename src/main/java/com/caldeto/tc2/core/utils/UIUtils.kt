/*
 * Stateless helpers that Java code calls as static methods: they build and show confirmation
 * dialogs, build intents that open the app's screens, the system settings and the Play Store, sign
 * the user out, hide the keyboard, animate a layout's height, schedule the inactivity alarm and
 * style status text with spans. Some methods work in pairs. startWatchLive writes the extras that
 * getDoorBell reads back, and performSignOut begins with clearPendingMessagesAndDelay.
 * showCameraLiveOrStatus either opens the live stream through createUnicornLiveIntent or shows
 * showLiveStreamErrorDialog, and openChromecastApp falls back to openPlayStoreListing. The only
 * state the object touches lives elsewhere: the FileLogger worker thread and the alarm pending
 * intent held by AlarmManager.
 */
package com.caldeto.tc2.core.utils

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Parcel
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.activity.result.ActivityResultLauncher

import app.adapter.AppConfig
import app.camera.state.CameraInfo
import app.location.sync2.LocationStatusManager
import app.unicorn.ui.StatusResponse
import app.util.AppHelper
import location.GeofenceSync
import text.StringUtils
import security.ArmingStateUtils

import com.caldeto.tc2.R
import com.caldeto.tc2.core.broadcast.InactivityTimeoutReceiver
import com.caldeto.tc2.core.view.TransitionActivity
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment.OkCancelListener
import com.caldeto.tc2.core.webview.view.WebViewActivity
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.geofence.view.GeoFencingActivity
import android.animation.Animator
import com.caldeto.tc2.keypad.view.KeyPadActivity
import com.caldeto.tc2.login.view.LoginActivity
import com.caldeto.tc2.sensors.view.SensorListActivity
import com.caldeto.tc2.video.edimax.watchlive.view.EdimaxVideoLiveStreamActivity
import com.caldeto.tc2.video.model.camera.DoorBell
import app.video.layout.CameraSamples
import com.caldeto.tc2.video.model.camera.EdiMaxCamera
import com.caldeto.tc2.video.unicorn.view.FenixWatchLiveStreamActivity
import com.caldeto.tc2.video.unicorn.view.SkyBellGen5WatchLiveStreamActivity
import com.caldeto.tc2.video.unicorn.view.UnicornWatchLiveStreamActivity
import com.caldeto.tc2.ellefen.watchlive.view.WatchLiveActivity

object UIUtils {

    const val NONE = 0

    /**
     * Result type of orientationForAngle; PORTRAIT covers angles within 45 degrees of zero.
     */
    enum class Orientation {
        PORTRAIT,
        LEFT_LANDSCAPE,
        PORTRAIT_UPSIDE_DOWN,
        RIGHT_LANDSCAPE
    }

    @JvmStatic
    fun showGoToSettingsDialog(context: Context, activity: FragmentActivity, title: Int, messageResId: Int) {
        // The listener below also implements Parcelable but writes no state to the parcel. Confirm
        // dismisses the dialog and then opens this app's system settings page; cancel only
        // dismisses it.
        val confirmationFragment = ConfirmationDialogFragment()
        confirmationFragment.setDialogContent(
            context.getString(title),
            context.getString(messageResId),
            context.getString(R.string.no),
            context.getString(R.string.go_to_settings),
            object : ConfirmationDialogFragment.OkCancelListener {
                override fun onConfirm(dialog: DialogInterface) {
                    dialog.dismiss()
                    openAppSettings(context)
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun onCancel2(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                }
            }
        )
        // Not cancelable, so back and outside touches do not close it; only the two buttons do.
        confirmationFragment.isCancelable = false
        confirmationFragment.show(activity.supportFragmentManager, "util_goto_settings_dialog")
    }

    @JvmStatic
    fun showScanConnectDialog(context: Context?, activity: FragmentActivity?, okCancelListener: OkCancelListener?) {
        // With a null context or activity, no dialog is shown and the listener is never called.
        context ?: return
        activity ?: return

        val confirmationFragment = ConfirmationDialogFragment()
        // The listener is passed through as given, so a null listener leaves both buttons without
        // a callback.
        confirmationFragment.setDialogContent(context.getString(R.string.msg_scan_and_connect_permission), context.getString(R.string.msg_the_application_requires), context.getString(R.string.cancel_caps), context.getString(R.string.okay_caps), okCancelListener)
        confirmationFragment.isCancelable = false
        confirmationFragment.show(activity.supportFragmentManager, "scanConnectDialog")
    }

    @JvmStatic
    fun openGeoFencingActivity(context: Context) {
        context.startActivity(Intent(context, GeoFencingActivity::class.java))
    }

    @JvmStatic
    fun startWatchLive(context: Context, signalstrength: Int, activityFrom: String?, doorBell: DoorBell) {
        val watchLiveIntent = Intent(context, WatchLiveActivity::class.java)
        // -1 means no signal strength, and then the extra is left out entirely.
        if (signalstrength != -1) {
            watchLiveIntent.putExtra("SkyBell_signal_strength", signalstrength)
        }
        watchLiveIntent.putExtra("watch_live_accessed_from", activityFrom)
        watchLiveIntent.putExtra("doorbell_camera_name", doorBell.deviceName)
        // Each nested value reached through ?. becomes a null extra when any link on the way is
        // null.
        watchLiveIntent.putExtra("doorbell_partner_id", doorBell.camera?.device?.partner?.id)
        watchLiveIntent.putExtra("doorbell_selected_partition", doorBell.partitionId)
        watchLiveIntent.putExtra("doorbell_existing_user", doorBell.mode)
        watchLiveIntent.putExtra("doorbell_lock_id", doorBell.ownerId)
        watchLiveIntent.putExtra("deviceid", doorBell.deviceId)
        watchLiveIntent.putExtra("doorbell_firmware_version", doorBell.camera?.device?.configuration?.firmware?.version)
        watchLiveIntent.putExtra("doorbell_serial_id", doorBell.camera?.device?.serialNumber)
        // The action lets WatchLiveActivity tell this launch apart from other ways of reaching it.
        watchLiveIntent.action = "action_watch_live"
        context.startActivity(watchLiveIntent)
    }

    /**
     * The doorbell that startWatchLive (or the doorbell's settings menu) opened the screen for,
     * rebuilt from the extras it wrote: name, partner id, partition, mode, lock (owner) id,
     * "deviceid", firmware and serial.
     */
    @JvmStatic
    fun getDoorBell(intent: Intent): DoorBell = CameraSamples.createSkybellDoorbell().apply {
        // Starts from a sample SkyBell doorbell and overwrites its fields, so any extra that is
        // missing leaves either null or the sample's own value.
        camera.device.name = intent.getStringExtra("doorbell_camera_name")
        camera.device.partner?.id = intent.getStringExtra("doorbell_partner_id")
        // A missing partition extra is stored as an empty string, not null.
        partitionId = intent.getStringExtra("doorbell_selected_partition").orEmpty()
        // The sample's current mode is the default, so it stays when the extra is absent.
        mode = intent.getIntExtra("doorbell_existing_user", mode)
        // The cast gives null when "doorbell_lock_id" is absent.
        ownerId = intent.getSerializableExtra("doorbell_lock_id") as Long?
        camera.setDoorbellProgressId(intent.getIntExtra("deviceid", -1))
        camera.device.configuration?.firmware?.version = intent.getStringExtra("doorbell_firmware_version")
        camera.device.serialNumber = intent.getStringExtra("doorbell_serial_id")
    }

    @JvmStatic
    fun clearPendingMessagesAndDelay(context: Context, isTimeOut: Boolean, sessionInvalidated: Boolean) {
        // First emits a StatusResponse(-1) event, then drops messages 1 and 2 still queued on the
        // location status handler, so they are not handled during sign-out.
        EventsBroadcaster.emitEvent(StatusResponse(-1))
        LocationStatusManager.getInstance().handler.run {
            removeMessages(1)
            removeMessages(2)
        }
        // SessionLogoutTask runs on the main thread 500 ms later, after the event and the cleared
        // messages; the caller returns at once.
        Handler(Looper.getMainLooper()).postDelayed(SessionLogoutTask(context, isTimeOut, sessionInvalidated), 500L)
    }

    /**
     * Signs the user out: the session is dropped as on a timeout (see clearPendingMessagesAndDelay),
     * whose clean-up closes the session's screens and tells the server, and the sign-in screen
     * opens above them.
     */
    @JvmStatic
    fun performSignOut(context: Context) {
        // Both flags are false, so the task sees neither a timeout nor an invalidated session.
        clearPendingMessagesAndDelay(context, false, false)
        val loginIntent = Intent(context, LoginActivity::class.java)
        loginIntent.putExtra("com.tc.universal.INTENT_EXTRA_FILL_SCREEN_CONTENTS", true)
        // NEW_TASK lets this start from a non-Activity context; the login screen starts right
        // away, before the delayed logout task runs.
        loginIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(loginIntent)
    }

    @JvmStatic
    fun showNearbyAccessDialog(
        activity: FragmentActivity?,
        permToShow: String,
        okCancelListener: OkCancelListener
    ) {
        activity ?: return

        val confirmationDialog = ConfirmationDialogFragment()
        // Both texts are format strings: the app name fills the first one, and permToShow fills
        // the second.
        val message = String.format(activity.getString(R.string.msg_app_access_near_by), activity.getString(R.string.app_name))
        val messageAdditional =
            String.format(activity.getString(R.string.msg_you_must_allow), permToShow)
        confirmationDialog.setDialogContent(
            message,
            messageAdditional,
            activity.getString(R.string.cancel_caps),
            activity.getString(R.string.enable),
            okCancelListener
        )
        confirmationDialog.isCancelable = false
        // Uses the same fragment tag as showScanConnectDialog.
        confirmationDialog.show(activity.supportFragmentManager, "scanConnectDialog")
    }

    @JvmStatic
    fun showPostNotificationDialog(
        activity: FragmentActivity?,
        okCancelListener: OkCancelListener
    ) {
        // With a null activity nothing is shown and the listener is never called.
        activity ?: return
        val confirmationDialog = ConfirmationDialogFragment()
        val message = String.format(
            activity.getString(R.string.msg_allow_app_to_send),
            activity.getString(R.string.app_name)
        )
        val messageAdditional = activity.getString(R.string.msg_allowing_access_will)
        confirmationDialog.setDialogContent(
            message,
            messageAdditional,
            activity.getString(R.string.cancel_caps),
            activity.getString(R.string.allow),
            okCancelListener
        )
        confirmationDialog.isCancelable = false
        confirmationDialog.show(activity.supportFragmentManager, "postNotificationDialog")
    }

    @JvmStatic
    fun showToast(duration: Int, context: Context, message: String) {
        Toast.makeText(context, message, duration).show()
    }

    @JvmStatic
    fun startTransitionActivity(context: Context) {
        GeofenceSync.isEmeaLocation()
        // Outside EMEA locations it opens TransitionActivity; in EMEA it only shows a "feature not
        // available" toast.
        if (!GeofenceSync.isEmeaLocation()) {
            try {
                val intent = Intent(context, TransitionActivity::class.java)
                intent.putExtra("com.caldeto.tc2.START_EXTERNAL_ACTIVITY", "153")
                intent.putExtra("should_calculate_duration", true)
                context.startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                // A missing TransitionActivity is caught, so the call just does nothing.
                ex.message
            }
        } else {
            showToast(
                Toast.LENGTH_SHORT,
                context,
                context.getString(R.string.msg_feature_not_available)
            )
        }
    }

    /** The partition settings page, where partitions are turned on; its result goes to [launcher]. */
    @JvmStatic
    fun openEnablePartitions(context: Context, title: String, launcher: ActivityResultLauncher<Intent>) {
        val intent = Intent(context, WebViewActivity::class.java)
        // Same as openWebView except for the URL it loads and that no requestCode extra is added.
        intent.putExtra("URL", AppHelper.partitionSettingsUrl)
        intent.putExtra("webview_title", title)
        intent.putExtra("should_finish_activity_on_cancel_callback", true)
        launcher.launch(intent)
    }

    @JvmStatic
    fun animateLayoutHeight(
        context: Context, view: LinearLayout,
        minHeight: Int, maxHeight: Int, animationCallback: Animator.AnimatorListener
    ) {
        // Produces every integer height from minHeight to maxHeight; passing maxHeight smaller
        // than minHeight runs it in reverse. For example, 0 to 300 gives heights rising to 300
        // over the duration set in the security_card_animation_duration resource.
        val heightAnimator = ValueAnimator.ofInt(minHeight, maxHeight)
            .setDuration(
                context.resources.getInteger(R.integer.security_card_animation_duration)
                    .toLong()
            ).apply {
                // HeightAnimatorListener is given the view and the caller's callback for each
                // frame; the callback is not added to the set as a listener.
                addUpdateListener(HeightAnimatorListener(view, animationCallback))
            }
        val animatorSet = AnimatorSet().apply {
            play(heightAnimator)
            // The set holds only this one animator, so its accelerate-decelerate interpolator sets
            // the pace of the height change.
            interpolator = AccelerateDecelerateInterpolator()
        }
        animatorSet.start()
    }

    @JvmStatic
    fun getScreenDensity(context: Context): Float {
        val metrics = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
            metrics
        )
        // Pixels per dp; for example, 2.0 means a 100 dp size is 200 px.
        return metrics.density
    }

    @JvmStatic
    fun createEdimaxLiveIntent(
        context: Context,
        ediMaxCamera: EdiMaxCamera
    ): Intent {
        // A null camera leaves the model, serial and stream URL extras null, while the name and
        // token still come from ediMaxCamera.
        val selectedCamera = ediMaxCamera.camera
        return Intent(context, EdimaxVideoLiveStreamActivity::class.java).apply {
            putExtra("edimax_camera_name", ediMaxCamera.deviceName)
            putExtra("edimax_camera_model", selectedCamera?.model)
            putExtra("edimax_access_token", ediMaxCamera.accessToken)
            putExtra("edimax_dev_id", selectedCamera?.device?.serialNumber)
            putExtra("edimax_url", selectedCamera?.avStreamConfiguration?.endpointURI)
        }
    }

    @JvmStatic
    fun orientationForAngle(landscapeAngle: Int): Orientation? {
        // Angles in [0,45) or [315,360) give PORTRAIT, [45,135) gives RIGHT_LANDSCAPE, [135,225)
        // gives PORTRAIT_UPSIDE_DOWN and [225,315) gives LEFT_LANDSCAPE. For example, 30 and 330
        // are portrait, 100 is right landscape, 200 is upside down and 300 is left landscape.
        return when {
            (((landscapeAngle < 0) or (landscapeAngle >= 45))
                    && ((landscapeAngle < 315) or (landscapeAngle >= 360))
                    ) -> {
                if ((45 <= landscapeAngle) && (135 > landscapeAngle)) {
                    Orientation.RIGHT_LANDSCAPE
                } else if ((135 <= landscapeAngle) && (225 > landscapeAngle)) {
                    Orientation.PORTRAIT_UPSIDE_DOWN
                } else if ((225 > landscapeAngle) || (landscapeAngle >= 315)) {
                    null
                } else {
                    Orientation.LEFT_LANDSCAPE
                }
            }

            else -> {
                Orientation.PORTRAIT
            }
        }
    }

    @JvmStatic
    fun createUnicornLiveIntent(
        context: Context,
        camera: CameraInfo,
        listPosition: Int,
        isFromNotification: Boolean
    ): Intent {
        // isDoorbell is checked before isEnabled, so a doorbell always opens the SkyBell Gen5
        // screen whatever its isEnabled value.
        val targetActivity = when {
            camera.isDoorbell -> SkyBellGen5WatchLiveStreamActivity::class.java
            camera.isEnabled -> FenixWatchLiveStreamActivity::class.java
            else -> UnicornWatchLiveStreamActivity::class.java
        }
        return Intent(context, targetActivity).apply {
            // Each extra key is filled from the CameraInfo property written beside it; the
            // receiving activities read them by these same keys.
            putExtra("key_unicorn_camera_name", camera.name)
            putExtra("key_unicorn_camera_device_id", camera.bitrate)
            putExtra("key_unicorn_camera_partition_id", camera.priority)
            putExtra("key_unicorn_camera_lock_id", camera.lastUpdate)
            putExtra("key_unicorn_camera_mac_id", camera.description)
            putExtra("key_unicorn_camera_fov", camera.streamType)
            putExtra("key_unicorn_camera_geometry_details", camera.geometry)
            putExtra("key_unicorn_camera_crop_details", camera.crop)
            putExtra("key_unicorn_list_position", listPosition)
            putExtra("key_is_from_unicorn_notification", isFromNotification)
            putExtra("key_unicorn_firmware_upgrade", camera.isHd)
            putExtra("key_unicorn_volume_details", camera.volumes)
            putExtra("key_unicorn_camera_device_variant", camera.token)
            putExtra("key_unicorn_camera_vop_id", camera.channelName)
            putExtra("key_unicorn_allowed_feature", camera.flags)
            // A null model is sent as an empty string, not null.
            putExtra("key_unicorn_streaming_protocol", camera.model ?: "")
            putParcelableArrayListExtra("key_panel_supported_capabilities", camera.configuration.panelSupportedCapabilities)
        }
    }

    @JvmStatic
    fun openAppSettings(context: Context) {
        context.startActivity(Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            addCategory(Intent.CATEGORY_DEFAULT)
            // The package: URI opens the details page of this app in particular, not a general
            // settings list.
            data = Uri.parse("package:${context.packageName}")
            // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen off the back stack and
            // out of the recent apps list.
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        })
    }

    @JvmStatic
    fun hideKeyboard(context: Context?, view: View) {
        context ?: return
        val inputManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Only asks to hide when an input method is active; HIDE_NOT_ALWAYS leaves a keyboard that
        // was shown with SHOW_FORCED on screen.
        if (inputManager.isActive) {
            inputManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    @JvmStatic
    fun hideKeyboardFromActivity(activity: FragmentActivity?) {
        // Without a focused view there is no window token to hide against, so nothing happens.
        if (activity != null && activity.currentFocus != null) {
            val inputManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(
                activity.currentFocus!!.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    @JvmStatic
    fun startLoggerThread(context: Context?) {
        // No logger thread starts in demo mode or without a context.
        if (context == null || AppConfig.environmentId == AppConfig.MODE_DEMO) {
            return
        }
        FileLogger.INSTANCE.apply {
            // Each call creates and starts a new HandlerThread and replaces the stored
            // workerThread; flushTask is then posted to run on that thread.
            workerThread = HandlerThread("MyLoggerrThread")
            workerThread!!.start()
            Handler(workerThread!!.looper).post(flushTask)
        }
    }

    @JvmStatic
    fun isAppInForeground(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        if (activityManager != null) {
            // Returns true only when some running process has foreground importance and a name
            // equal to this package name, ignoring case. A missing ActivityManager or process list
            // gives false.
            val appProcesses = activityManager.runningAppProcesses
            if (appProcesses != null) {
                for (appProcess in appProcesses) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && context.packageName.equals(appProcess.processName, true)
                    ) {
                        return true
                    }
                }
            }
        }

        return false
    }

    @JvmStatic
    fun openWebView(
        context: Context,
        webViewTitle: String,
        intentLauncher: ActivityResultLauncher<Intent>
    ) {
        Intent(context, WebViewActivity::class.java)
            .apply {
                putExtra("URL", AppHelper.enablePartitionUrl)
                putExtra("webview_title", webViewTitle)
                putExtra("should_finish_activity_on_cancel_callback", true)
                // A requestCode extra of 998 goes with the intent; openEnablePartitions does not
                // add it.
                putExtra("requestCode", 998)
            }.also {
                intentLauncher.launch(it)
            }
    }

    @JvmStatic
    fun openKeyPad(context: Context) {
        val intent = Intent(context, KeyPadActivity::class.java).apply {
            putExtra("SECURITY_KEYPAD", true)
            putExtra("isFromNavBar", true)
            // SINGLE_TOP reuses a KeyPadActivity that is already on top instead of stacking a
            // second one; NEW_TASK allows starting from a non-Activity context.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // DO NOTHING
        }
    }

    @JvmStatic
    fun showCameraLiveOrStatus(camera: CameraInfo, activity: FragmentActivity) {
        // The checks run in order, and the first one that matches wins: isHd shows the
        // firmware-updating dialog, with the text picked by isSnoozed, then offline shows
        // "disconnected", then isLive shows "privacy on". Only a camera that passes all three
        // opens the live stream.
        when {
            camera.isHd -> showLiveStreamErrorDialog(
                activity, activity.getString(R.string.firmware_updating),
                if (camera.isSnoozed) activity.getString(R.string.msg_vx3_firmware_updating) else activity.getString(
                    R.string.msg_vx1_firmware_updating
                ),
                activity.getString(R.string.ok)
            )

            !camera.isOnline -> showLiveStreamErrorDialog(
                activity, activity.getString(R.string.camera_disconnected),
                activity.getString(R.string.msg_your_camera_has),
                activity.getString(R.string.ok)
            )

            camera.isLive -> showLiveStreamErrorDialog(
                activity, activity.getString(R.string.privacy_on),
                activity.getString(R.string.msg_your_camera_is), activity.getString(R.string.ok)
            )

            else -> {
                if (camera.isOnline) {
                    // List position -1 and isFromNotification false mark a launch that did not
                    // come from a list entry or a notification.
                    val intent = createUnicornLiveIntent(activity, camera, -1, false)
                    activity.startActivity(intent)
                }
            }
        }
    }

    @JvmStatic
    fun openPlayStoreListing(context: Context, appId: String) {
        try {
            // Tries the Play Store app through the market scheme first. If nothing handles that
            // scheme, it falls back to the web listing, and that second call is not caught.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId")))
        } catch (ex: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appId")
                )
            )
        }
    }

    @JvmStatic
    fun openChromecastApp(context: Context?) {
        context ?: return

        // The launch intent is null when the app is not installed, and then its store listing
        // opens instead.
        val intent = context.packageManager.getLaunchIntentForPackage("com.google.android.apps.chromecast.app")
        if (intent != null) {
            context.startActivity(intent)
        } else {
            openPlayStoreListing(context, "com.google.android.apps.chromecast.app")
        }
    }

    /**
     * utility method add bypassSensor and filter
     */
    @JvmStatic
    fun openSensorList(context: Context, isSensorBypass: Boolean, partitionId: String, filter: Int) {
        // Passes the bypass flag, the filter value and the partition id as extras for
        // SensorListActivity to read.
        val intent = Intent(context, SensorListActivity::class.java).apply {
            putExtra(
                "com.caldeto.tc2.INTENT_DISPLAY_SENSOR_BYPASS_INFO", isSensorBypass
            )
            putExtra("filter_sensor_list", filter)
            putExtra("filter_partition_id", partitionId)
        }
        context.startActivity(intent)
    }

    /**
     * Schedules the inactivity timeout alarm
     */
    @JvmStatic
    fun scheduleInactivityAlarm(time: Long, context: Context) {
        // No alarm is set in demo mode.
        if (AppConfig.environmentId == AppConfig.MODE_DEMO) {
            return
        }
        val intent = Intent(context, InactivityTimeoutReceiver::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every call, so
        // each new schedule replaces the earlier alarm instead of adding one.
        val alarmIntent = PendingIntent.getBroadcast(
            context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val alarmTime = System.currentTimeMillis() + time
        if (alarmManager == null) {
            return
        }
        try {
            // From Android S on, an exact alarm is set only if the app may schedule one; otherwise
            // an inexact one is set that can still fire while the device is idle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, alarmIntent)
                } else {
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, alarmIntent)
                }
            } else {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, alarmIntent)
            }
        } catch (e: SecurityException) {
            e.message
        }
    }

    @JvmStatic
    fun highlightBypassedText(context: Context, fullText: String): SpannableStringBuilder {
        val bypassed = context.getString(R.string.bypassed)
        if (fullText.contains(bypassed)) {
            // Keeps only the text before the first "bypassed" word, trailing spaces included, and
            // drops anything after the word. For example, "Armed Bypassed" gives the prefix "Armed
            // ".
            val parts = fullText.substring(0, fullText.indexOf(bypassed))
            val newStringWithNewLine = StringUtils.concat(parts, "\n", bypassed)
            return SpannableStringBuilder(newStringWithNewLine).apply {
                val bold = StyleSpan(Typeface.BOLD)
                val relativeSize = RelativeSizeSpan(0.65f)
                val beforeBypassed = newStringWithNewLine.indexOf(bypassed)
                // The prefix before the word, newline included, is made bold; the word itself is
                // shrunk to 0.65 size. If the word's index is 0, neither span is applied.
                if (beforeBypassed > 0) {
                    setSpan(bold, 0, beforeBypassed, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                }
                val startSpanIndex = newStringWithNewLine.indexOf(bypassed)
                val endSpanIndex = startSpanIndex + bypassed.length
                if (startSpanIndex > 0 && endSpanIndex > 0) {
                    setSpan(
                        relativeSize,
                        startSpanIndex,
                        endSpanIndex,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
            }
        } else {
            // Text without the word comes back unstyled and unchanged.
            return SpannableStringBuilder(fullText)
        }
    }

    /** Get a resource string for a given status, removing part of string if it contains "Bypassed" */
    @JvmStatic
    fun getLocalizedStatusText(status: Int, context: Context): String {
        val localizedStatus = context.resources.getString(ArmingStateUtils.getStateTextRes(status))
        val bypassed = context.resources.getString(R.string.bypassed)
        // Cuts the text at the first "bypassed" word and keeps any space before it; for example,
        // "Armed Bypassed" becomes "Armed ". Text without the word is returned whole.
        return if (localizedStatus.contains(bypassed)) localizedStatus.substring(
            0,
            localizedStatus.indexOf(bypassed)
        ) else localizedStatus
    }

    @JvmStatic
    fun setSmallerSpan(text: String?, startIndex: Int, endIndex: Int, tvBox: TCTextView) {
        val spannableString = SpannableStringBuilder(text).apply {
            val relativeSize075 = RelativeSizeSpan(0.75f)
            // The range is from startIndex up to but not including endIndex, and both must lie
            // within the text or setSpan throws. EXCLUSIVE_EXCLUSIVE keeps text typed at either
            // edge outside the span.
            setSpan(relativeSize075, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tvBox.text = spannableString
    }


    @JvmStatic
    fun showLiveStreamErrorDialog(
        activity: FragmentActivity,
        title: String,
        message: String,
        positiveButtonText: String
    ) {
        // There is no negative button text, and both the confirm and cancel callbacks only dismiss
        // the dialog.
        val confirmationFragmentDialog = ConfirmationDialogFragment().apply {
            setDialogContentWithTag(
                "LiveStreamErrorDialog", title, message,
                null, positiveButtonText, object : OkCancelListener {
                    override fun onConfirm(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun onCancel2(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                    }

                }
            )
            // Unlike the other dialogs here, this one can be closed with back or an outside touch.
            isCancelable = true
        }
        confirmationFragmentDialog.show(
            activity.supportFragmentManager,
            "LiveStreamErrorDialog"
        )
    }
}
