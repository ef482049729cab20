package app.unicorn.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.ble2.Visibility
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.network.diy.model.wifi.Network
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment

/**
 * Password fragment for Wi-Fi setup.
 */
open class EnrollmentWifiPasswordFragment : UnicornBaseEnrollmentFragment(), View.OnClickListener, TextWatcher {
    private var networkNameView: TCTextView? = null
    private var passwordField: EditText? = null
    private var passwordToggle: ImageView? = null

    private var passwordVisibility: Visibility? = null
    private var network: Network? = null

    /**
     * Shows the password fragment for Wi-Fi setup.
     * Inflates and renders the fragment with network information.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_edimax_wifi_password, container, false)
        context?.let { view.setBackgroundColor(it.getColor(R.color.white)) }
        getArguments()?.run {
            // The received arguments become the enrollment bundle, so initArguments writes into
            // the same bundle.
            arguments = this
            network = getParcelable("NETWORK")
        }

        when (val currentActivity = activity) {
            is CameraEnrollmentActivity -> currentActivity.setToolbarTitle(resources.getString(R.string.setup))
        }
        networkNameView = view.findViewById(R.id.tv_network_name)
        passwordField = view.findViewById(R.id.et_password)
        passwordToggle = view.findViewById(R.id.imgv_password)

        passwordField?.addTextChangedListener(this)
        passwordField?.hint = getString(R.string.password)
        // Next is enabled once a password is typed. Throws if the host activity is not a
        // DIYBaseActivity.
        if (TextUtils.isEmpty(passwordField!!.text.toString()).not()) {
            (activity as DIYBaseActivity).styleNextButton(true)
        } else
            (activity as DIYBaseActivity).styleNextButton(false)
        // Set to SHOWN so the toggle below flips it to HIDDEN and the field starts masked.
        passwordVisibility = Visibility.SHOWN
        togglePasswordVisibility()
        passwordToggle?.setOnClickListener(this)

        // With a null or empty SSID the network name view keeps its layout text.
        if (network?.ssid.isNullOrEmpty().not()) {
            networkNameView?.text = getString(R.string.msg_network_name, network?.ssid)
        }
        return view
    }

    /**
     * Displays a confirmation dialog when exiting the Wi-Fi setup process.
     */
    override fun displayExitConfirmationDialog(titleResId: Int, descriptionResId: Int) {
        super.displayExitConfirmationDialog(R.string.warning_exiting_wifi, R.string.msg_warning_exiting_wifi)
    }

    /**
     * Clears the selected network and opens the Wi-Fi network selection.
     */
    override fun onNext() {
        // initArguments then stores null under "NETWORK", so the next screen gets no network.
        network = null // Do not send network information to next fragment
        navigateToWifiSelect()
    }

    /**
     * Stores the entered password in the selected network and opens the Wi-Fi network selection.
     */
    override fun goBack() {
        // The password is kept on the network object, which initArguments puts into the bundle.
        network?.let {
            it.password = passwordField!!.text.toString()
        }
        navigateToWifiSelect()
    }

    /**
     * Prepares arguments before navigating to the Wi-Fi select fragment.
     * Switch state to WiFi select fragment.
     */
    open fun navigateToWifiSelect() {
        initArguments()
        navigateTo("SELECT_WIFI_NETWORK")
    }

    /**
     * Put network data to argument Bundle.
     */
    override fun initArguments() {
        // Puts null when onNext has cleared the network.
        arguments.putParcelable("NETWORK", network)
    }

    /**
     * Triggers view click events.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.imgv_password -> togglePasswordVisibility()
        }
    }

    /**
     * Listens changes in input text.
     * Updates corresponding UI elements.
     */
    override fun afterTextChanged(text: Editable) {
        // Same check as in onCreateView, repeated after every edit.
        if (TextUtils.isEmpty(passwordField!!.text.toString()).not()) {
            (activity as DIYBaseActivity).styleNextButton(true)
        } else
            (activity as DIYBaseActivity).styleNextButton(false)
    }

    override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
        // EMPTY
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        // EMPTY
    }

    /**
     * Show or hide password letters.
     * Switches image icon.
     */
    private fun togglePasswordVisibility() {
        // HIDDEN switches to plain text; any other state, including null, switches to masked.
        if (passwordVisibility == Visibility.HIDDEN) {
            passwordToggle?.setImageDrawable(activity?.let { ContextCompat.getDrawable(it, R.drawable.password_show) })
            passwordToggle?.contentDescription = getString(R.string.show_password)
            // A null transformation method shows the characters as typed.
            passwordField?.transformationMethod = null
            passwordVisibility = Visibility.SHOWN
        } else {
            passwordToggle?.setImageDrawable(activity?.let { ContextCompat.getDrawable(it, R.drawable.password_hide) })
            passwordToggle?.contentDescription = getString(R.string.hide_password)
            passwordField?.transformationMethod = PasswordTransformationMethod()
            passwordVisibility = Visibility.HIDDEN
        }
        // Moves the cursor to the end after the transformation changes; 0 when there is no field.
        passwordField?.setSelection(passwordField?.length() ?: 0)
    }
}
