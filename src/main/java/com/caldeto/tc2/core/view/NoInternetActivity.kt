/*
 * Shows NoInternetFragment in a blank layout and then waits for one of two broadcasts. A system
 * broadcast, fired by an alarm four minutes after creation, sends the user to LoginActivity. A
 * local connectivity-change broadcast queues a SignalR subscription when a non-empty session
 * exists, then finishes the activity. onCreate registers both receivers and schedules the alarm,
 * and onDestroy undoes all three. Because of this, the lateinit fields must be assigned in
 * onCreate before onDestroy can run. onPlayerClosed also routes to login with the same extras as
 * the alarm path.
 */
package com.caldeto.tc2.core.view

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.cache.CommonCache
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.login.view.LoginActivity
import com.caldeto.tc2.network.signalr.service.SignalRJobIntentService

open class NoInternetActivity : BaseActivity() {
    /**
     * All three fields are assigned in onCreate and released in onDestroy; reading one before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var noInternetReceiver: NoInternetReceiver
    lateinit var alarmIntent: PendingIntent
    lateinit var connectivityReceiver2: ConnectivityChangeReceiver2
    /**
     * Clears pending messages through UIUtils, then opens LoginActivity with the no-animation and
     * fill-screen extras, the same steps NoInternetReceiver takes when the alarm fires.
     */
    override fun onPlayerClosed() {
        UIUtils.clearPendingMessagesAndDelay(this, false, false)
        val loginIntent = Intent(this, LoginActivity::class.java)
        loginIntent.putExtra("com.tc.universal.INTENT_EXTRA_DO_NOT_SHOW_ANIMATION", true)
        loginIntent.putExtra("com.tc.universal.INTENT_EXTRA_FILL_SCREEN_CONTENTS", true)
        startActivity(loginIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blank_common)
        findViewById<View>(R.id.toolbar_shadow_layout)?.let { it.visibility = View.GONE }

        // Adds the fragment only on first creation; after a recreation the fragment manager
        // restores the existing fragment, so adding it again would stack a second copy in the
        // container.
        savedInstanceState ?: this.supportFragmentManager.let {
            it.beginTransaction()
                .add(R.id.container, NoInternetFragment(), NoInternetActivity::class.java.simpleName)
                .commit()
        }
        noInternetReceiver = NoInternetReceiver()
        // The alarm below sends its broadcast through the system, which a local receiver never gets.
        ContextCompat.registerReceiver(
            this,
            noInternetReceiver,
            IntentFilter("honeweyll.hts.com.INTENT_NO_INTERNET"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // onDestroy cancels this same PendingIntent object, so the alarm is removed when the
        // activity goes away.
        alarmIntent = PendingIntent.getBroadcast(
            this,
            DEFAULT_REQUEST_CODE,
            Intent("honeweyll.hts.com.INTENT_NO_INTERNET"),
            PendingIntent.FLAG_IMMUTABLE
        )
        // RTC_WAKEUP counts in wall-clock time and wakes the device, so the trigger time is the
        // current time plus 240000 ms.
        val alarmManager: AlarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // broadcast the no-internet action after 4 minutes
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 240000L, alarmIntent)

        //register connectivity change receiver
        connectivityReceiver2 = ConnectivityChangeReceiver2()
        // Registered through LocalBroadcastManager, so only broadcasts sent with
        // LocalBroadcastManager inside this process reach it, not system connectivity broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            connectivityReceiver2,
            IntentFilter("honeweyll.hts.com.ACTION_CONNECTIVITY_CHANGED")
        )
    }

    /**
     * Undoes each registration from onCreate, and cancelling the alarm stops it from opening login
     * after this screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(noInternetReceiver)
        val alarmManager: AlarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(alarmIntent)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityReceiver2)
    }

    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)

    }

    /**
     * Runs when the alarm fires. As an inner class it uses the enclosing activity, not the context
     * argument, for UIUtils and startActivity.
     */
    inner class NoInternetReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            UIUtils.clearPendingMessagesAndDelay(this@NoInternetActivity, false, false)
            val loginIntent = Intent(this@NoInternetActivity, LoginActivity::class.java)
            loginIntent.putExtra(
                "com.tc.universal.INTENT_EXTRA_DO_NOT_SHOW_ANIMATION", true
            )
            loginIntent.putExtra(
                "com.tc.universal.INTENT_EXTRA_FILL_SCREEN_CONTENTS",
                true
            )
            this@NoInternetActivity.startActivity(loginIntent)
        }
    }

    /**
     * Queues SignalR subscribe work only when CommonCache holds a non-empty session id. It
     * finishes the activity in every case, including a null or empty session.
     */
    inner class ConnectivityChangeReceiver2 : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val commonCache = CommonCache.getInstance()
            commonCache.sessionId?.let {
                if (it.isNotEmpty()) {
                    try {
                        // context!! throws if the broadcast arrives with a null context; a
                        // SecurityException from enqueueWork is caught, so finish() below still
                        // runs.
                        SignalRJobIntentService.enqueueWork(
                            context!!,
                            SignalRJobIntentService.SubscribeIntentBuilder.newSubscribeIntent(
                                0,
                                context
                            )
                        )
                    } catch (e: SecurityException) {
                        e.message
                    }
                }
            }
            finish()
        }
    }

    companion object {
        /**
         * Request code for the alarm PendingIntent.
         */
        const val DEFAULT_REQUEST_CODE = 0
    }
}
