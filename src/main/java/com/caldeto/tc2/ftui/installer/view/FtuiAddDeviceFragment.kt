/*
 * Lets the installer choose which device list to add next, automation or cameras, or leave for
 * another app through a confirmation dialog. The token and URL come from the host activity's
 * intent extras in onCreateView; they are saved to the instance state and, when restored, replace
 * the intent values. A device choice is logged in analytics, passed to the activity's
 * DeviceListPresenter flow and followed by goBack. Confirming the dialog opens a services link
 * that carries the token and URL, in a new task.
 */
package com.caldeto.tc2.ftui.installer.view

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import analytics.AnalyticsHelper
import app.helper.AppHelper as FeatureHelper
import app.ui.BaseDiyFragment
import app.util.AppHelper
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.diy.view.DIYBaseActivity
import ui.devices.DeviceListPresenter

class FtuiAddDeviceFragment : BaseDiyFragment() {

    companion object {
        private const val ZERO_VALUE = 0
    }

    private val tag = FtuiAddDeviceFragment::class.java.simpleName
    private var token: String? = null
    private var url: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Read on every view creation; onViewStateRestored runs afterwards, so a saved bundle
        // overrides these values.
        token = activity!!.intent.getStringExtra("com.tc.universal.INTENT_EXTRA_FTUI_TOKEN")
        url = activity!!.intent.getStringExtra("com.tc.universal.INTENT_EXTRA_FTUI_URL")

        val view = inflater.inflate(R.layout.fragment_ftui_select_device, container, false)


        val automation = view.findViewById(R.id.btn_automation) as Button
        val btnCamera = view.findViewById(R.id.btn_camera) as Button
        val tvGotToTCHome = view.findViewById(R.id.got_to_tc_home) as TCTextView


        // Show the automation button when the feature is enabled
        if (FeatureHelper.isFeatureEnabled("Automation")) {
            // Buttons are only ever shown here; with the features off they keep the visibility
            // that the layout gives them.
            automation.visibility = View.VISIBLE
        }

        // Show the camera button when video or doorbell is supported
        if (FeatureHelper.isFeatureEnabled("VideoServiceEnabled") || FeatureHelper.isFeatureEnabled("DoorBellSupported")) {
            btnCamera.visibility = View.VISIBLE
        }

        automation.setOnClickListener { selectDevices("Automation", 999) }

        btnCamera.setOnClickListener { selectDevices("Camera", 998) }

        tvGotToTCHome.setOnClickListener { showConfirmationPopup() }

        return view
    }

    /** Keeps the chosen device list (999 automation, 998 cameras) in the flow and moves on to it. */
    private fun selectDevices(device: String, position: Int) {
        AnalyticsHelper.trackEvent(context, "Select Device", mapOf("Selected Device" to device))
        // Analytics are logged for any host, but the selection and goBack happen only inside
        // FtuiInstallerActivity, whose flow must be a DeviceListPresenter or the cast throws
        // ClassCastException.
        if (activity is FtuiInstallerActivity) {
            ((activity as FtuiInstallerActivity).flow as DeviceListPresenter).select(position)
            goBack()
        }
    }

    override fun onRefreshPause() {
        clearRequestCallbacks()
        // Reports the time elapsed since pageViewTime under the Installer FTUI category.
        AnalyticsHelper.trackEventWithCategory(context, "Installer FTUI", "Duration", DeviceUtils.durationSince(pageViewTime))
    }

    /**
     * Saved under the same keys as the intent extras so that onViewStateRestored can restore them.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putString("com.tc.universal.INTENT_EXTRA_FTUI_TOKEN", token)
        savedInstanceState.putString("com.tc.universal.INTENT_EXTRA_FTUI_URL", url)
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        if (activity is DIYBaseActivity) {
            (activity as DIYBaseActivity).setToolbarTitle(resources.getString(R.string.add_devices))
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.apply {
            // A value saved as null, for example when the intent lacked that extra, is restored
            // as null.
            token = this.getString("com.tc.universal.INTENT_EXTRA_FTUI_TOKEN")
            url = this.getString("com.tc.universal.INTENT_EXTRA_FTUI_URL")
        }
    }


    override fun getHelpRes(): Int {
        return 8
    }

    /**
     * The message fills its format placeholder with the app name, and the dialog is not
     * cancelable, so only its two buttons close it.
     */
    fun showConfirmationPopup() {

        val dialog = ConfirmationDialogFragment()
        val msg = String.format(getString(R.string.msg_do_you_want_to_go), getString(R.string.app_name))
        dialog.setDialogContent(
            null,
            msg,
            getString(android.R.string.no),
            getString(android.R.string.yes),
            object : ConfirmationDialogFragment.OkCancelListener {

                override fun onConfirm(dialog: DialogInterface) {
                    dialog.dismiss()
                    UIUtils.clearPendingMessagesAndDelay(requireContext(), false, false)
                    // token and url are encoded and concatenated, so a null value appears as the text
                    // "null".
                    val uri = Uri.parse("${AppHelper.servicesUrl}/openan360app?guid=" + Uri.encode(token) + "&url=" + Uri.encode(url))
                    // Uri.encode escapes reserved characters, so a token such as a&b becomes a%26b
                    // and stays a single query value.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    // NEW_TASK starts the target outside this activity's task; activity!! throws
                    // if the fragment is already detached when the user confirms.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.data = uri
                    activity!!.startActivity(intent)
                }

                override fun onCancel2(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                // The listener writes nothing to a parcel, so describeContents reports no special
                // contents.
                override fun writeToParcel(dest: Parcel, flags: Int) {}
                override fun describeContents(): Int {
                    return ZERO_VALUE
                }
            })
        dialog.isCancelable = false
        dialog.show(childFragmentManager, "go_back_to_an360")
    }
}
