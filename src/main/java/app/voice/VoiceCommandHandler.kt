/*
 * Turns recognized speech into app navigation. onSpeak compares the recognizer's phrases with
 * localized phrase arrays in a fixed order, picks one command id, starts the activity for it and
 * logs an analytics label; when nothing matches it speaks an apology through speak. speak drives
 * the shared TextToSpeechManager and starts a new engine when the soft reference has been cleared.
 * One handler is shared through getInstance, and its init registers it as the callback of holder.
 */
package app.voice

import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import analytics.AnalyticsHelper
import app.helper.AppHelper
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.AppContextHolder
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.core.view.DashboardActivity
import com.caldeto.tc2.core.view.TransitionActivity
import com.caldeto.tc2.core.view.VoiceRecognitionActivity
import com.caldeto.tc2.settings.view.SettingsActivity
import java.lang.ref.SoftReference
import java.util.ArrayList
import java.util.Collections

/**
 * This is the main which handles the events related to voice control. It sends the user recognized
 * commands to specific activities to process further information
 */

class VoiceCommandHandler : SpeechCallback {
    @JvmField
    val holder = SpeechCallbackHolder()
    /**
     * Reused by every speak call, which resets its context each time and, when needed, its engine
     * and pending text.
     */
    @JvmField
    val speaker = TextToSpeechManager()

    init {
        holder.callback = this
    }

    override fun onSpeak(
        context: Context,
        actionStrings: ArrayList<String>,
    ) {

        // Stays UNKNOWN_COMMAND when no array shares a phrase, which includes an empty phrase
        // list.
        var commandId = UNKNOWN_COMMAND
        // A command matches when any recognized phrase equals an entry of its array exactly; the
        // first match in this order wins, so phrases that hit both the sign-out and home arrays
        // give SIGN_OUT.
        if (!Collections.disjoint(
                actionStrings,
                listOf(*context.resources.getStringArray(R.array.signout_array)),
            )
        ) {
            commandId = SIGN_OUT
        } else if (!Collections.disjoint(
                actionStrings,
                listOf(*context.resources.getStringArray(R.array.home_array)),
            )
        ) {
            commandId = HOME
        } else if (!Collections.disjoint(
                actionStrings,
                listOf(*context.resources.getStringArray(R.array.events_array)),
            )
        ) {
            commandId = EVENTS
        } else if (!Collections.disjoint(
                actionStrings,
                listOf(*context.resources.getStringArray(R.array.alerts_array)),
            )
        ) {
            commandId = ALERTS
        } else if (!Collections.disjoint(
                actionStrings,
                listOf(*context.resources.getStringArray(R.array.voice_settings_array)),
            )
        ) {
            commandId = SETTINGS
        } else if (!Collections.disjoint(
                actionStrings,
                listOf(*context.resources.getStringArray(R.array.profile_array)),
            )
        ) {
            commandId = PROFILE
        } else if (!Collections.disjoint(
                actionStrings,
                listOf(*context.resources.getStringArray(R.array.manage_location_array)),
            )
        ) {
            commandId = MANAGE_LOCATION
        } else if (!Collections.disjoint(
                actionStrings,
                listOf(*context.resources.getStringArray(R.array.change_password_array)),
            )
        ) {
            commandId = CHANGE_PASSWORD
        } else if (!Collections.disjoint(
                actionStrings,
                listOf(*context.resources.getStringArray(R.array.help_array)),
            )
        ) {
            commandId = HELP
        } else {
            // Security commands are only tried after all nine general arrays fail, and only when
            // that feature is enabled.
            if (AppHelper.isFeatureEnabled("Security")) {
                if (!Collections.disjoint(
                        actionStrings,
                        listOf(*context.resources.getStringArray(R.array.disarm_array)),
                    )
                ) {
                    commandId = DISARM
                } else if (!Collections.disjoint(
                        actionStrings,
                        listOf(*context.resources.getStringArray(R.array.armed_stay_array)),
                    )
                ) {
                    commandId = ARMED_STAY
                } else if (!Collections.disjoint(
                        actionStrings,
                        listOf(*context.resources.getStringArray(R.array.armed_away_array)),
                    )
                ) {
                    commandId = ARMED_AWAY
                } else if (!Collections.disjoint(
                        actionStrings,
                        listOf(*context.resources.getStringArray(R.array.sensors_array)),
                    )
                ) {
                    commandId = SENSOR_VIEW
                } else if (!Collections.disjoint(
                        actionStrings,
                        listOf(*context.resources.getStringArray(R.array.security_keypad)),
                    )
                ) {
                    commandId = KEYPAD
                }
            }

            // This check runs after the security block, not instead of it, so phrases matching
            // both a security array and the doorbell array end as SKYBELL; location settings is
            // only tried when the doorbell check fails.
            if (AppHelper.isFeatureEnabled("DoorBellSupported") &&
                !Collections.disjoint(
                    actionStrings,
                    listOf(*context.resources.getStringArray(R.array.skybell)),
                )
            ) {
                commandId = SKYBELL
            } else if (!DeviceUtils.isLocationSettingsHidden() &&
                !Collections.disjoint(
                    actionStrings,
                    listOf(*context.resources.getStringArray(R.array.location_settings_array)),
                )
            ) {
                commandId = LOCATION_SETTINGS
            }
        }

        // Stays null for unknown commands, for sensors without panel support and for an
        // unsupported keypad, so those outcomes are not tracked.
        var label: String? = null

        when (commandId) {

            HELP -> {
                val intent = Intent(context, TransitionActivity::class.java)
                intent.putExtra(
                    "com.caldeto.tc2.START_EXTERNAL_ACTIVITY",
                    "1000",
                )
                // Single top keeps a TransitionActivity already on top from being started again;
                // it receives the new intent instead.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                context.startActivity(intent)
                label = "Help"
            }

            // Sign out, home, alerts, events, disarm, both arm modes and Skybell all go to the
            // dashboard, which receives the id in its command extra.
            SIGN_OUT -> {
                launchDashboard(SIGN_OUT, context)
                label = "Sign Out"
            }

            HOME -> {
                launchDashboard(HOME, context)
                label = "Home"
            }

            ALERTS -> {
                launchDashboard(ALERTS, context)
                label = "Alerts"
            }

            EVENTS -> {
                launchDashboard(EVENTS, context)
                label = "Events"
            }

            SETTINGS -> {
                val intent = Intent(context, SettingsActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                context.startActivity(intent)
                label = "Settings"
            }

            SENSOR_VIEW -> {
                // Without panel support the user hears a message instead of the sensor list.
                if (AppHelper.isPanelCalCapable()) {
                    UIUtils.openSensorList(context, false, "-1", 0)
                    label = "Sensors"
                } else {
                    speak(context.resources.getString(R.string.msg_you_can_check), true)
                }
            }

            DISARM -> {
                launchDashboard(DISARM, context)
                label = "Disarm"
            }

            ARMED_STAY -> {
                launchDashboard(ARMED_STAY, context)
                label = "Arm Stay"
            }
            ARMED_AWAY -> {
                launchDashboard(ARMED_AWAY, context)
                label = "Arm Away"
            }

            KEYPAD -> {
                // An unsupported keypad leaves the command silently unhandled.
                if (DeviceUtils.isKeypadSupported()) {
                    UIUtils.openKeyPad(context)
                    label = "Keypad"
                }
            }

            PROFILE -> {
                launchVoiceRecognition(PROFILE, context)
                label = "Profile"
            }

            MANAGE_LOCATION -> {
                launchVoiceRecognition(MANAGE_LOCATION, context)
                label = "Manage Location"
            }

            CHANGE_PASSWORD -> {
                launchVoiceRecognition(CHANGE_PASSWORD, context)
                label = "Change Password"
            }

            LOCATION_SETTINGS -> {
                launchVoiceRecognition(LOCATION_SETTINGS, context)
                label = "Location Settings"
            }

            SKYBELL -> {
                launchDashboard(SKYBELL, context)
                label = "Skybell"
            }

            // The apology is spoken aloud and no analytics event is logged.
            UNKNOWN_COMMAND -> speak(context.resources.getString(R.string.msg_sorry_i_did), true)
        }
        if (label != null) {
            AnalyticsHelper.trackEventWithCategory(
                context,
                "Voice Control",
                "Command",
                label,
            )
        }
    }

    /**
     * Synchronized on the handler, so concurrent calls run one at a time. With speak false only
     * the context is updated. When the engine reference is missing or cleared, a new engine is
     * started and the text is also stored as pending before speaker.speak is called.
     */
    @Synchronized
    fun speak(
        message: String?,
        speak: Boolean,
    ) {
        val text = message
        val context = AppContextHolder.INSTANCE.getContext()
        speaker.context = context
        if (speak) {
            val engineRef: SoftReference<TextToSpeech>? = speaker.engineRef
            if (engineRef == null ||
                engineRef.get() == null
            ) {
                speaker.initEngine(context)
                speaker.pendingText = text
            }
            speaker.speak(context, text)
        }
    }

    /**
     * The command ids travel in the command and voice_key intent extras, so the receiving
     * activities see these exact numbers; UNKNOWN_COMMAND is only used inside onSpeak.
     */
    companion object {
        private const val HOME = 2
        private const val EVENTS = 3
        private const val ALERTS = 4
        private const val DISARM = 5
        private const val ARMED_STAY = 6
        private const val ARMED_AWAY = 7
        private const val SIGN_OUT = 1
        private const val SETTINGS = 8
        private const val SENSOR_VIEW = 9
        private const val PROFILE = 10
        private const val KEYPAD = 15
        private const val MANAGE_LOCATION = 12
        private const val CHANGE_PASSWORD = 13
        private const val LOCATION_SETTINGS = 11
        private const val HELP = 14
        private const val SKYBELL = 17

        private const val UNKNOWN_COMMAND = 999
        /**
         * Filled lazily by getInstance and then reused; being a public var, it can also be
         * replaced from outside.
         */
        @JvmField
        var instance: VoiceCommandHandler? = null

        /**
         * Clear top with single top brings an existing DashboardActivity forward, finishing
         * activities above it, and hands it the new intent rather than creating another instance.
         */
        fun launchDashboard(
            commandId: Int,
            context: Context,
        ) {
            val alert = Intent(context, DashboardActivity::class.java)
            alert.putExtra("command", commandId)
            alert.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP.or(Intent.FLAG_ACTIVITY_SINGLE_TOP))
            context.startActivity(alert)
        }

        /**
         * Same launch flags as launchDashboard, but the id goes in the voice_key extra of
         * VoiceRecognitionActivity.
         */
        fun launchVoiceRecognition(
            command: Int,
            context: Context,
        ) {
            val alert = Intent(context, VoiceRecognitionActivity::class.java)
            alert.putExtra("voice_key", command)
            alert.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP.or(Intent.FLAG_ACTIVITY_SINGLE_TOP))
            context.startActivity(alert)
        }

        @JvmStatic
        fun getInstance(): VoiceCommandHandler {
            if (instance == null) instance = VoiceCommandHandler()
            return instance!!
        }
    }

}
