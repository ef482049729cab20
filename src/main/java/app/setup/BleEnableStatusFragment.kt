/*
 * Asks whether Bluetooth is on at the panel and otherwise requests it over the cellular path, then
 * waits for the status. Pressing No sends an EmptyRequest. A result code of 0 in onResponse sets
 * bleEnableRequested and arms a 15-second timeout on the main-looper handler. A later
 * BLEEnableStatus response with value 0 clears the flag, cancels the timeout and navigates
 * forward. The timeout, request errors and API failures dismiss the progress bar and show the
 * timeout dialog, and onDestroy removes both pending runnables.
 */
package app.setup

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.homecard.HomeDataManager
import app.request3.EmptyRequest
import app.subscription.RequestManager
import app.common.CommonUtils
import app.databinding.PanelAccessBinding
import app.ui.BaseDiyFragment
import com.caldeto.tc2.diy.view.DIYBaseActivity
import apierror.ApiFailedException
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.utils.DispatcherType
import com.caldeto.tc2.core.utils.EventsBroadcaster
import com.caldeto.tc2.home.data.model.response.IntegerValueResponse
import com.caldeto.tc2.home.data.model.response.WrappedResponse
import unnamed.MiscUtils

class BleEnableStatusFragment : BaseDiyFragment() {
    /** When the screen was created; the access-type event reports the time spent since. */
    var startTime: Long = System.currentTimeMillis()

    /**
     * Registers this fragment for BLEEnableStatus events on the IO dispatcher at construction, so
     * it is subscribed before any view exists. onSuccess separately ignores responses of any other
     * object type.
     */
    init {
        EventsBroadcaster.collectEvent(
            "BLEEnableStatus",
            DispatcherType.IO,
            this
        )
    }

    /**
     * Set only once every required child has been found in onCreateView. It stays null if a lookup
     * fails and the method throws.
     */
    private var binding: PanelAccessBinding? = null
    /**
     * Both the cancel and dismiss callbacks just dismiss the dialog, so the timeout alert needs no
     * further handling.
     */
    override fun onDialogCancelled(dialog: DialogInterface, tag: String) {
        dialog.dismiss()
    }

    override fun onDialogDismissed(dialog: DialogInterface, tag: String) {
        dialog.dismiss()
    }

    override fun onResponse(response: BaseResponseModel) {
        super.onResponse(response)
        // The response here is expected to be a WrappedResponse, and the resultCode of its inner
        // model decides whether the request was accepted. Any code other than 0 does nothing in
        // this method.
        val result = (response as WrappedResponse).responseModel
        if (result.resultCode == 0) {
            bleEnableRequested = true
            // Time out after 15 seconds unless the enabled status arrives first
           mainHandler.postDelayed(timeoutRunnable, 15000L)
            MiscUtils.trackEvent("result", "Success", requireContext(), "Wifi Bluetooth via cellular")
        }
    }

    /**
     * Removing both runnables keeps a pending timeout or navigation from running against the
     * fragment after it is destroyed.
     */
    override fun onDestroy() {
        mainHandler.removeCallbacks(timeoutRunnable)
        mainHandler.removeCallbacks(onBleEnabledRunnable)
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_panel_access, container, false)
        // Each required child must be present before the layout is used
        var missingId = R.id.btnNo
        val btnNo = CommonUtils.findChildViewById(view, R.id.btnNo) as Button?
        if (btnNo != null) {
            missingId = R.id.btnYes
            val btnYes = CommonUtils.findChildViewById(view, R.id.btnYes) as Button?
            if (btnYes != null) {
                missingId = R.id.tvHeader
                val tvHeader = CommonUtils.findChildViewById(view, R.id.tvHeader) as TextView?
                if (tvHeader != null) {
                    missingId = R.id.tvYesinfo
                    val tvYesinfo = CommonUtils.findChildViewById(view, R.id.tvYesinfo) as TextView?
                    if (tvYesinfo != null) {
                        // The binding keeps the found views, and its root is the inflated
                        // ConstraintLayout itself.
                        binding = PanelAccessBinding(view as ConstraintLayout, btnNo, btnYes, tvHeader, tvYesinfo)
                        // Yes: Bluetooth is turned on at the panel itself, so the set-up moves on.
                        btnYes.setOnClickListener { (activity as DIYBaseActivity).navigateForward(null) }
                        // No starts the remote path in this order: progress text, an analytics
                        // event, then an EmptyRequest to HomeDataManager with this fragment as the
                        // callback target.
                        binding?.btnNo?.setOnClickListener {
                            showProgress(getString(R.string.turning_on_bluetooth))
                            MiscUtils.trackEvent("access type", "Cellular", requireContext(), "Wifi Panel access type")
                            RequestManager.makeRequest(EmptyRequest(), HomeDataManager.getInstance(), this)
                        }
                        return binding?.root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Uses the main looper, so the timeout and navigation runnables run on the UI thread whichever
     * thread posted them.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * True only between an accepted request and either a status value of 0 or the timeout. It
     * keeps status events the fragment did not ask for from causing navigation.
     */
    private var bleEnableRequested = false

    /**
     * Fires 15 s after acceptance if no status value of 0 has arrived. Clearing the flag first
     * makes any later status event be ignored.
     */
    private val timeoutRunnable = Runnable {
        bleEnableRequested = false
        dismissProgressBar()
        showConfirmationDialog("TimeoutAlertTag", getString(R.string.timeout), getString(R.string.timeout_error), getString(R.string.ok), null, false)
    }

    /**
     * Posted with zero delay from onSuccess, so navigation runs on the main thread after the
     * current callback returns.
     */
    private val onBleEnabledRunnable = Runnable {
        dismissProgressBar()
        (activity as DIYBaseActivity).navigateForward(null)
    }

    /**
     * Drops the response while the fragment is not visible, or when its objectType is not
     * BLEEnableStatus (compared ignoring case).
     */
    override fun onSuccess(response: BaseResponseModel) {
        if (!getIsVisible() || !response.objectType.equals(
                "BLEEnableStatus",
                ignoreCase = true
            )
        ) return
        response.apiKey
        val bleStatus = (response as IntegerValueResponse).value
        // Example: value 0 with the flag true cancels the pending timeout and navigates. Value 0
        // with the flag false, or any other value, changes nothing.
        if (bleStatus == 0) {
            if (bleEnableRequested) {
                bleEnableRequested = false
                // Cancel the timeout and run the enabled callback
                mainHandler.removeCallbacks(timeoutRunnable)
                mainHandler.postDelayed(onBleEnabledRunnable, 0L)
            }
        }
    }

    /**
     * Shared by onError and onResult. It shows the same dialog as the timeout, and it also sends a
     * Failure analytics event, which the timeout path does not send.
     */
    private fun dismissAndShowError() {
        dismissProgressBar()
        showConfirmationDialog(
            "TimeoutAlertTag",
            getString(R.string.timeout),
            getString(R.string.timeout_error),
            getString(R.string.ok),
            null,
            false
        )
        MiscUtils.trackEvent("result", "Failure", requireContext(), "Wifi Bluetooth via cellular")
    }

    /**
     * Shows the error first, then returns whatever the base class decides.
     */
    override fun onError(code: Int, e: Exception): Boolean {
        dismissAndShowError()
        return super.onError(code, e)
    }

    override fun onResult(code: Int, e: ApiFailedException) {
        dismissAndShowError()
    }

    override fun getHelpRes(): Int {
        return 8
    }

    companion object{
        const val NO_RESULT = 0
    }
}
