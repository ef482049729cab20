/*
 * Shows and hides a walk-test banner over the activity and reports when the test fails to end. In
 * init it registers itself with PanelStatusManager both in statusListeners and through
 * addListener; the load, update, status-change and completion callbacks all move to the UI thread
 * and call updateView, which shows the banner while hasActiveAlarm is true and otherwise hides it.
 * A response with apiKey 1088 schedules a failure check 30 seconds later on a main-thread handler,
 * and updateView cancels it once no alarm is active; code 1088 in onResult shows the failure
 * dialog at once.
 */
package com.caldeto.tc2.core.utils

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity

import apierror.ApiFailedException

import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.view.DashboardActivity
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.customviews.TCTextView

import app.helper.PanelResponse
import app.panel2.PanelStatusManager
import app.panel2.PartitionCallback
import app.subscription.SubscriptionCallback

/**
 * Manager for Walk Test UI updates.
 * Handles the "Walk Test On" banner overlay and test status logic.
 */
class WalkTestManager(private val activity: FragmentActivity) :
    PanelStatusManager.StatusListener,
    PartitionCallback,
    SubscriptionCallback {

    /**
     * Inflated once by showOnTestBanner and afterwards only shown or hidden, never removed from
     * the container.
     */
    var testOverlayView: View? = null
    private var stopTestButton: TCTextView? = null
    var testRunning = false
    private val timeoutTask = Runnable { testRunning = false }
    private val timeoutMillis: Long = 30000 // 30 seconds
    /**
     * Bound to the main looper, so walkTestFailedTask runs on the UI thread.
     */
    private val failureHandler = Handler(Looper.getMainLooper())
    /**
     * Runs only if still posted after the delay; the dialog appears only if an alarm is still
     * active at that moment.
     */
    private val walkTestFailedTask = Runnable {
        testRunning = false
        if (PanelStatusManager.getInstance().hasActiveAlarm()) {
            activity.runOnUiThread { showWalkTestFailedDialog() }
        }
    }
    /**
     * Looked up once at construction, so the activity's layout must already be set; this property
     * must stay above init, because Kotlin runs initializers in textual order and init reads it
     * through showOnTestBanner during the initial check.
     */
    val bannerContainer: FrameLayout? = activity.findViewById(R.id.banner_container)

    init {
        // Register callbacks
        val callbacks = PanelStatusManager.getInstance().statusListeners
        // Skips adding when already present, so building the manager twice does not double its
        // entries in this list.
        if (!callbacks.contains(this)) {
            callbacks.add(this)
        }

        // Register PanelStatusManager listener for UI updates
        PanelStatusManager.getInstance().addListener(this)

        // Initial check if alarm is already active
        if (PanelStatusManager.getInstance().hasActiveAlarm()) {
            showOnTestBanner()
        }
    }

    override fun onResult(code: Int, exception: ApiFailedException?) {
        when (code) {
            1088 -> {
                activity.runOnUiThread {
                    showWalkTestFailedDialog()
                }
            }
        }
    }

    override fun onError2(code: Int, exception: Exception?) {
        // Silent
    }

    override fun onError(code: Int, exception: Exception?): Boolean {
        // On code 1088 the dashboard's progress bar is dismissed and, if the alarm is still
        // active, the banner is shown again; other codes do nothing.
        if (code == 1088) {
            (activity as? DashboardActivity)?.runOnUiThread {
                (activity as DashboardActivity).dissmisProgressBar()
            }
            if (PanelStatusManager.getInstance().hasActiveAlarm()) {
                activity.runOnUiThread {
                    showOnTestBanner()
                }
            }
        }
        return false
    }

    override fun onLoaded(panelResponse: PanelResponse) {
        activity.runOnUiThread {
            updateView()
        }
    }

    override fun onStatusChanged() {
        activity.runOnUiThread {
            updateView()
        }
    }

    /**
     * Every panel update (an arm, a disarm) comes here: like onLoaded, the banner follows hasActiveAlarm.
     */
    override fun onUpdated(panelResponse: PanelResponse) {
        activity.runOnUiThread {
            updateView()
        }
    }

    override fun onComplete() {
        activity.runOnUiThread {
            updateView()
        }
    }

    override fun onProgress(partitionNumber: Int) {
    }

    override fun onSubscribed(partitionId: Int) {
    }

    override fun onCancel3() {
    }

    /**
     * For apiKey 1088 (the stop request) this posts a one-shot failure dialog that runs
     * timeoutMillis (30000 ms) later while the walk test is still on. The runnable is removed once
     * updateView sees the walk test ended.
     */
    override fun onResponse(res: BaseResponseModel?) {
        if (res != null) {
            if (res.apiKey == 1088) {
                // Report a failure if the walk test has not ended in time
                failureHandler.removeCallbacks(walkTestFailedTask)
                failureHandler.postDelayed(walkTestFailedTask, timeoutMillis)
            }
        }
    }

    fun updateView() {
        if (PanelStatusManager.getInstance().hasActiveAlarm()) {
            showOnTestBanner()
        } else {
            // With no active alarm, the pending failure dialog is cancelled and the banner hidden;
            // the overlay stays attached for reuse.
            failureHandler.removeCallbacks(walkTestFailedTask)
            testOverlayView?.visibility = View.GONE
            bannerContainer?.visibility = View.GONE

            // Refresh dashboard fragment
            refreshDashboardFragment()
        }
    }

    fun refreshDashboardFragment() {
        (activity as? DashboardActivity)?.apply {
            (mainFragment)?.dismissProgressBar()
        }
    }

    private fun showOnTestBanner() {
        // Without the container there is nowhere to draw the banner, so nothing happens.
        val container = bannerContainer ?: return

        // Add the overlay if it's not there
        if (testOverlayView == null) {
            // attachToRoot is false so the view is added exactly once by hand below; the null
            // check keeps repeated calls from inflating duplicates.
            testOverlayView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_security_account_on_test, container, false)
            container.addView(testOverlayView)

            testOverlayView?.findViewById<TCTextView>(R.id.stop_test_button)
                ?.setOnClickListener { PanelStatusManager.getInstance().stopTestMode() }
        }

        // Set "Walk Test On" title
        testOverlayView?.findViewById<TCTextView>(R.id.account_on_test_title)
            ?.setText(R.string.msg_walk_test_mode)

        // Hide timer in Walk Test mode
        testOverlayView?.findViewById<TCTextView>(R.id.account_on_test_timer)?.visibility =
            View.GONE

        // Move stop button to center
        stopTestButton = testOverlayView?.findViewById(R.id.stop_test_button)
        // The cast yields null when the button's parent is not a RelativeLayout, and then the
        // centering is skipped.
        val layoutParams = stopTestButton?.layoutParams as? RelativeLayout.LayoutParams
        if (layoutParams != null) {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END)
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            // Assigning the params back makes the button lay out again with the new rules.
            stopTestButton?.layoutParams = layoutParams
        }

        testOverlayView?.visibility = View.VISIBLE
        container.visibility = View.VISIBLE
    }

    fun showWalkTestFailedDialog() {
        // Showing a fragment on a finishing or destroyed activity would fail, so the dialog is
        // skipped.
        if (activity.isFinishing || activity.isDestroyed) return

        val dialog = ConfirmationDialogFragment()
        dialog.setDialogContent(
            activity.getString(R.string.error),
            activity.getString(R.string.msg_walk_test_failed),
            null,
            activity.getString(R.string.close),
            object : ConfirmationDialogFragment.OkCancelListener {
                override fun onConfirm(dialogInterface: DialogInterface) {
                    dialogInterface.dismiss()
                }

                override fun onCancel2(dialogInterface: DialogInterface) {
                    dialogInterface.dismiss()
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    // not needed
                }

                override fun describeContents(): Int {
                    return 0
                }
            }
        )
        // Any error from show, for example after the activity has saved its state, is dropped and
        // no dialog appears.
        try {
            dialog.show(activity.supportFragmentManager, "walk_test_failed_dialog")
        } catch (e: Exception) {
            // Suppress exceptions
        }
    }
}
