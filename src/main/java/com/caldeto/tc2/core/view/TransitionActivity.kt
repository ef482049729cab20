/*
 * Launches help content through HelpshiftSdk and closes once the user comes back. onResume runs
 * twice per visit, using CommonCache.nonApplicationContentDisplayed as a toggle. On the first
 * resume it reads an FAQ or section id from the intent, sets the flag, and shows all FAQs, a
 * section or a single FAQ depending on CardBrandCodes.brandCodes. On the next resume it clears the
 * flag, may record a duration event, and finishes; if the session id is gone, it first goes to
 * LoginActivity with a toast. startTime, faqId and shouldCalculateDuration carry values from the
 * first resume to the second.
 */
package com.caldeto.tc2.core.view

import analytics.AppHelper
import android.content.Intent
import android.util.Log
import android.util.ArrayMap
import android.widget.Toast
import app.cache.CommonCache
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.ScreenTracker
import com.caldeto.tc2.login.view.LoginActivity
import app.cardbrand.CardBrandCodes
import help.HelpshiftSdk
import location.LocationsCache
import location.GeofenceSync
import java.util.HashMap

open class TransitionActivity : BaseActivity() {

    private var startTime: Long = 0
    private var faqId: String? = null
    private var shouldCalculateDuration: Boolean = false

    /**
     * Overrides the BaseActivity hook so that no orientation policy is applied here.
     */
    override fun applyOrientationPolicy() {
        // Intentionally empty.
    }

    override fun onResume() {
        super.onResume()

        // The flag is set below just before help opens, so a true value means this resume is the
        // return from help; it is cleared first.
        if (CommonCache.getInstance().nonApplicationContentDisplayed) {
            CommonCache.getInstance().nonApplicationContentDisplayed = false

            // Tracks a duration only when the launching intent asked for it and the id was "153";
            // getDurationSince measures from the startTime set on the first resume.
            if (shouldCalculateDuration) {
                if ("153" == faqId) {
                    AppHelper.trackEventWithCategory(
                        this, "What's New", "Duration",
                        DeviceUtils.getDurationSince(
                            startTime
                        )
                    )
                }
            }

            // With no session id the user is sent to LoginActivity with a long toast; otherwise
            // the activity simply finishes.
            if (CommonCache.getInstance().sessionId == null) {

                finish()

                // Intent for Login page
                val loginIntent = Intent(this, LoginActivity::class.java)
                loginIntent.putExtra("com.tc.universal.INTENT_EXTRA_FILL_SCREEN_CONTENTS", true)
                this.startActivity(loginIntent)

                Toast.makeText(
                    getApplicationContext(),
                    getString(R.string.msg_for_security_your), Toast.LENGTH_LONG
                ).show()

            } else {
                finish()
            }
        } else {
            if (intent == null) {
                return
            }

            // Help is not opened without a loaded location list; the flag stays unset and
            // DeviceUtils.handleMissingLocations handles the screen.
            if (LocationsCache.getLocationList() == null) {
                DeviceUtils.handleMissingLocations(this)
                return
            }

            startTime = System.currentTimeMillis()
            // The first matching source wins: the START_EXTERNAL_ACTIVITY extra, then the faqid
            // query parameter, then sectionid, then a scan of the raw URI text. If none applies,
            // faqId keeps its earlier value, which starts as null.
            when {
                intent.getStringExtra("com.caldeto.tc2.START_EXTERNAL_ACTIVITY") != null -> {
                    faqId = intent.getStringExtra("com.caldeto.tc2.START_EXTERNAL_ACTIVITY")
                }

                intent.data?.getQueryParameter("faqid") != null -> {
                    faqId = intent.data?.getQueryParameter("faqid")
                }

                intent.data?.getQueryParameter("sectionid") != null -> {
                    faqId = intent.data?.getQueryParameter("sectionid")
                }

                intent.data != null -> {
                    val msg = intent.data.toString()
                    if (msg.contains("faqid")) {
                        faqId = msg.substring(minOf(msg.indexOf("faqid") + 6, msg.length))
                    }
                }
            }

            shouldCalculateDuration =
                intent.getBooleanExtra("should_calculate_duration", false)

            // Set before help opens, so the next onResume, after the user returns, takes the
            // closing branch above.
            CommonCache.getInstance().nonApplicationContentDisplayed = true
            // The local copy gives a non-null value that stays fixed for smart casts, since the
            // field is a mutable var.
            val faqId = this.faqId
            if (faqId != null) {
                ScreenTracker.trackScreenView("Helpshift - Launch Pages")

                val config = ArrayMap<String, Any?>()

                // Hide the "Contact Us" option from the help screens.
                config["enableContactUs"] = "NEVER"

                // Creates the shared HelpshiftSdk instance under its lock only when it is missing,
                // so concurrent callers get the same instance.
                val helpshiftSdk: HelpshiftSdk? = synchronized(HelpshiftSdk.lock) {
                    if (HelpshiftSdk.instance == null) {
                        HelpshiftSdk.instance = HelpshiftSdk()
                    }
                    HelpshiftSdk.instance
                }

                if (helpshiftSdk != null) {
                    HelpshiftSdk.isInstalled()
                    // When the SDK is not installed, the flag is reset and the activity finishes
                    // without showing help.
                    if (!HelpshiftSdk.isInstalled()) {
                        CommonCache.getInstance().nonApplicationContentDisplayed = false
                        finish()
                        return
                    }
                }
                // brandCodes!! throws if the map was never loaded. The looked-up code picks the
                // display: 0 shows all FAQs, 1 a section, 2 a single FAQ, and a missing or other
                // code closes the activity.
                val contentCodes: ArrayMap<String, Int> =
                    CardBrandCodes.brandCodes!!
                when (contentCodes[faqId]) {
                    0 ->
                        if (helpshiftSdk != null && HelpshiftSdk.isInstalled()) {
                            Log.d(
                                "Helpshift",
                                "showFAQs is called with config: " + config + " \n Is proactive? false",
                                null
                            )
                            HelpshiftSdk.showFAQs(this, config)
                        }

                    1 -> {
                        // tag FAQ with 'europe'
                        if (GeofenceSync.isEmeaLocation()) {
                            // The filter requires every listed tag (operator AND) and is put into
                            // config before showFaqSection reads it.
                            val thisMap = HashMap<String, Any>()
                            val params = arrayOf("europe")
                            thisMap["tags"] = params
                            thisMap["operator"] = "AND"
                            config["filter"] = thisMap
                        }
                        // isInstalled was already confirmed above whenever helpshiftSdk is
                        // non-null, since the code returns early otherwise.
                        if (helpshiftSdk != null) {
                            HelpshiftSdk.showFaqSection(this, faqId, config)
                        }
                    }

                    2 ->
                        if (helpshiftSdk != null && HelpshiftSdk.isInstalled()) {
                            Log.d(
                                "Helpshift",
                                "showSingleFAQ() is called with publishId" + faqId + " & config: " + config
                                        + " \n Is proactive? : false",
                                null
                            )
                            // A blank id is logged and skipped, and the activity stays open with
                            // the flag still set.
                            if (faqId.isBlank()) {
                                Log.w("Helpshift", "Invalid FAQ ID. Ignoring call to showSingleFAQ API.", null)
                            } else {
                                HelpshiftSdk.showSingleFAQ(this, faqId, config)
                            }
                        }

                    else -> {
                        // Clears the flag so the cache no longer marks help content as open once
                        // this activity finishes.
                        CommonCache.getInstance().nonApplicationContentDisplayed = false
                        finish()
                    }
                }
            }
        }
    }
}
