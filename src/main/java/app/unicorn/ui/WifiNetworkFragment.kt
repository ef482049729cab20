/*
 * Enrollment step where the user enters a Wi-Fi network name and password for the camera. Values
 * passed in the arguments prefill the fields. Every text change re-validates the pair and restyles
 * the activity's next button, and the eye icon switches the password between masked and plain
 * text. Leaving the step in either direction first writes the entered values into the arguments as
 * a Network parcelable, then returns to the Wi-Fi network selection step.
 */
package app.unicorn.ui

import android.graphics.drawable.Drawable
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
import androidx.fragment.app.FragmentActivity
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.network.diy.model.wifi.Network
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment
import apierror.ApiFailedException
import app.adapter.AppConfig

open class WifiNetworkFragment : UnicornBaseEnrollmentFragment(), View.OnClickListener, TextWatcher {
    var ssidInput : EditText?=null
    var passwordInput : EditText?=null
    var passwordToggle : ImageView?=null
    var savedSsid : String?=null
    var savedPassword : String?=null
    val initialVisibilityState = 1
    /**
     * 0 means the password is masked; a value equal to initialVisibilityState (1) means it is
     * shown as plain text. togglePasswordVisibility switches between the two.
     */
    var visibilityState = 0
    fun onPageVisible(pos : Int) {}

    /**
     * Only non-empty fields are copied, so an empty name or password leaves that Network property
     * unset. Nothing is saved when the fragment has no arguments bundle. The key written here is
     * NETWORK, not the NETWORK_NAME and PASSWORD keys read in onCreate.
     */
    fun saveNetworkToBundle() {
        val network = Network()
        val ssidField = this.ssidInput
        val ssidText = if (ssidField != null) ssidField.text else null
        if (ssidText != null && ssidText.length != 0) {
            network.ssid = this.ssidInput?.text.toString()
        }
        val passwordField = this.passwordInput
        val passwordText = if (passwordField != null) passwordField.text else null
        if (passwordText != null && passwordText.length != 0) {
            network.password = this.passwordInput?.text.toString()
        }
        val bundle = this.arguments
        bundle?.putParcelable("NETWORK", network)
    }

    /**
     * From state 0 it shows the plain password with the show icon and moves to state 1. From any
     * other state it restores masking with the hide icon and returns to 0. When no activity is
     * attached, the icon is set to null.
     */
    fun togglePasswordVisibility() {
        var activity : FragmentActivity? = null
        var drawable : Drawable? = null
        if (this.visibilityState == 0) {
            val imageView = this.passwordToggle
            if (imageView != null) {
                activity = this.getActivity()
                if (activity != null) {
                    drawable = ContextCompat.getDrawable(activity, R.drawable.password_show)
                }
                imageView.setImageDrawable(drawable)
            }
            val editText = this.passwordInput
            if (editText != null) {
                editText.setTransformationMethod(null)
            }
            this.visibilityState = this.initialVisibilityState
        } else {
            val imageView = this.passwordToggle
            if (imageView != null) {
                activity = this.getActivity()
                if (activity != null) {
                    drawable = ContextCompat.getDrawable(activity, R.drawable.password_hide)
                }
                imageView.setImageDrawable(drawable)
            }
            val editText = this.passwordInput
            if (editText != null) {
                editText.setTransformationMethod(PasswordTransformationMethod())
            }
            this.visibilityState = 0
        }
        // Places the cursor after the last character, so typing continues at the end after the
        // switch.
        val editText = this.passwordInput
        if (editText != null) {
            editText.setSelection(editText.length())
        }
    }

    final override fun onResponse(jsonResponse : BaseResponseModel) {}

    /**
     * Reads the prefill values before the view exists so that onCreateView can apply them. The
     * cast requires the host activity to be a DIYBaseActivity.
     */
    final override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        val args = this.getArguments()
        if (args != null) {
            this.arguments = args
            this.savedSsid = args.getString("NETWORK_NAME", null)
            this.savedPassword = args.getString("PASSWORD", null)
        }
        registerFragment()
        (getActivity() as DIYBaseActivity).setBottomBarColor(R.color.white)
    }

    final override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View? {
        val inflate = inflater.inflate(R.layout.unicorn_add_new_network_layout, container, false)
        val activity = this.getActivity()!!
        val diyBaseActivity = activity as? CameraEnrollmentActivity
        if (diyBaseActivity != null) {
            diyBaseActivity.setToolbarTitle(this.getResources().getString(R.string.setup))
        }
        this.ssidInput = inflate.findViewById<EditText>(R.id.edit_txt_network_name)
        this.passwordInput = inflate.findViewById<EditText>(R.id.edit_txt_password)
        this.passwordToggle = inflate.findViewById<ImageView>(R.id.imgv_password)
        this.passwordToggle?.setOnClickListener(this)
        // Setting the state to 1 just before toggling makes the first toggle mask the password, so
        // the field always starts hidden with the hide icon.
        this.visibilityState = this.initialVisibilityState
        this.togglePasswordVisibility()
        if (!TextUtils.isEmpty(this.savedSsid)) {
            this.ssidInput?.setText(this.savedSsid)
        }
        if (!TextUtils.isEmpty(this.savedPassword)) {
            this.passwordInput?.setText(this.savedPassword)
        }
        // Listeners are added after the prefill setText calls, so prefilling does not trigger
        // onTextChanged. The button is instead styled once below, and only when a saved password
        // was supplied.
        this.ssidInput?.addTextChangedListener(this)
        this.passwordInput?.addTextChangedListener(this)
        val password = this.savedPassword
        if (password != null) {
            // The network name is required; the password may be empty for an open network.
            val isValid = AppConfig.isValidInput(password, 0, this.savedSsid ?: "", null)
            (getActivity() as DIYBaseActivity).styleNextButton(isValid)
        }
        return inflate
    }

    final override fun afterTextChanged(s : Editable) {}

    final override fun beforeTextChanged(s : CharSequence, start : Int, count : Int, after : Int) {}

    final override fun onRequestFailed(errorCode : Int, exception : ApiFailedException) {}

    /**
     * Ignores the resource ids it receives and always shows the Wi-Fi exit warning.
     */
    final override fun displayExitConfirmationDialog(titleResId : Int, descriptionResId : Int) {
        super.displayExitConfirmationDialog(R.string.warning_exiting_wifi, R.string.msg_warning_exiting_wifi)
    }

    final override fun onClick(v : View) {
        if (v.id == R.id.imgv_password) {
            this.togglePasswordVisibility()
        }
    }

    /**
     * On each change in either field, validates the current password (empty when the password
     * field is missing) against the current network name, then passes the result to the activity's
     * next-button styling.
     */
    final override fun onTextChanged(s : CharSequence, start : Int, before : Int, count : Int) {
        val editText = this.passwordInput
        if (editText != null) {
            val ssidText = this.ssidInput
            val valid = AppConfig.isValidInput(editText.text.toString(), 0, if (ssidText != null) ssidText.text.toString() else "", null)
            (getActivity() as DIYBaseActivity).styleNextButton(valid)
        } else {
            val ssidText = this.ssidInput
            val valid = AppConfig.isValidInput("", 0, if (ssidText != null) ssidText.text.toString() else "", null)
            (getActivity() as DIYBaseActivity).styleNextButton(valid)
        }
    }

    /**
     * Both directions save the entered values first, so returning to the selection step keeps what
     * was typed.
     */
    final override fun onNext() {
        saveNetworkToBundle()
        navigateTo("SELECT_WIFI_NETWORK")
    }

    override fun goBack() {
        saveNetworkToBundle()
        navigateTo("SELECT_WIFI_NETWORK")
    }
}
