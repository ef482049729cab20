/*
 * Collects the name of a hidden Wi-Fi network in the DIY setup flow. onCreate reads the security
 * type, SSID and access token from the fragment arguments. onCreateView builds the form, shows the
 * chosen security label and prefills the name. Each edit of the name decides whether the host
 * activity's Connect button is enabled. initArguments writes the current state back into
 * arguments, marked as a hidden network, before the security row or goBack moves to another
 * screen, so the screens exchange state through that bundle.
 */
package com.caldeto.tc2.ellefen.view

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.video.camera.VideoUtils
import app.ui.BaseDiyFragment

class EdimaxAddNetworkFragment : BaseDiyFragment(), TextWatcher, View.OnClickListener {
    private val TAG = EdimaxAddNetworkFragment::class.simpleName
    private var networkNameEdit: EditText? = null
    private var securityTypeView: TCTextView? = null

    private var passwordLayout: LinearLayout? = null
    private var ssid: String? = null
    private var accessToken: String? = null

    private var securityOptions: Array<String>? = null
    /**
     * Stays false until onCreateView has built the form, so onTextChanged does nothing before the
     * views exist.
     */
    private var formValidator = false
    /**
     * Index into securityOptions; used when the arguments carry no SECURITY_TYPE.
     */
    private var securityType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = getArguments()
        if (arguments != null) {
            securityType = arguments.getInt("SECURITY_TYPE", this.securityType)
            ssid = arguments.getString("ssid", null)
            accessToken = arguments.getString("access token")
        }
        securityOptions = resources.getStringArray(R.array.skybell_securoty_list)
        // Keeps this instance and its fields across configuration changes instead of recreating
        // it.
        retainInstance = true
        (activity as DIYBaseActivity).setBottomBarColor(R.color.white);
    }

    override fun onCreateView(
        inflater: LayoutInflater, viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_edimax_add_network, viewGroup, false)
        activity!!.setTitle(resources.getString(R.string.msg_add_new_network_small))
        this.formValidator = true
        val llsecurity = view.findViewById<View>(R.id.ll_security_type) as LinearLayout
        llsecurity.setOnClickListener(this)
        this.networkNameEdit = view.findViewById(R.id.edit_txt_network_name)
        this.securityTypeView = view.findViewById(R.id.tv_security_type)
        val passEditText = view.findViewById<EditText>(R.id.edit_txt_user_name)
        if (passEditText != null) {
            passEditText.visibility = View.GONE
        }
        this.passwordLayout = view.findViewById(R.id.ll_password)
        if (this.passwordLayout != null) {
            this.passwordLayout!!.visibility = View.GONE
        }
        (activity as DIYBaseActivity).setNextButtonText(getString(R.string.connect))
        // The name listener is added only after the prefill, so setText does not fire
        // onTextChanged; the initial button state depends only on whether an SSID argument was
        // present.
        val ssid = this.ssid != null
        (activity as DIYBaseActivity).styleNextButton(ssid)
        val textview = this.securityTypeView
        // securityType must be a valid index into the string array, or this lookup throws.
        textview?.setText(
            if (securityOptions != null) securityOptions!![securityType] else null
        )
        if (!TextUtils.isEmpty(this.ssid)) {
            val networkName = this.networkNameEdit
            networkName?.setText(this.ssid)
        }
        if (this.networkNameEdit != null) {
            this.networkNameEdit!!.addTextChangedListener(this)
        }

        return view
    }

    override fun afterTextChanged(editable: Editable?) {}
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun initArguments() {
        super.initArguments()
        arguments.putInt("SECURITY_TYPE", this.securityType)
        // networkNameEdit is dereferenced with !!, so this may only run once onCreateView has set
        // it. An empty name is not written, which leaves any ssid value the bundle already holds.
        if (!TextUtils.isEmpty(networkNameEdit!!.text.toString())) {
            arguments.putString("ssid", this.networkNameEdit!!.text.toString())
        }
        arguments.putString("access token", this.accessToken)
        arguments.putBoolean("hiddenNetwork", true)
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.ll_security_type) {
            // Saves the form first so the security screen receives the current name and type.
            initArguments()
            navigateTo("WIFI_SECURITY")
        }
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        if (this.formValidator) {
            var connectEnabled = false
            val ssid = if (this.networkNameEdit != null) this.networkNameEdit!!.text else null
            var trim = (ssid?.toString() ?: "")
            // The network name must be between 1 and 32 characters long
            if (!TextUtils.isEmpty(trim) && trim.length <= 32 && trim.length >= 1) {
                connectEnabled = true
            }
            (activity as DIYBaseActivity).styleNextButton(connectEnabled)
        }
    }

    override fun onNext() {
        (activity as DIYBaseActivity).navigateBackward(getArguments())
    }

    /**
     * Saves the form the same way onClick does before leaving the screen.
     */
    override fun goBack() {
        initArguments()
        navigateTo("CONFIGURATION_COMPLETE")
    }
}
