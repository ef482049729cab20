/*
 * Shows a list of security types for a new network, marks one as selected and keeps that choice in
 * the fragment's arguments. onCreate restores the type, ssid and access token from the arguments,
 * and onCreateView builds the adapter around the restored type. Taps come back through
 * onSecurityTypeSelected. Leaving by goBack writes the values back into the arguments before
 * moving to the add-network screen.
 */
package com.caldeto.tc2.ellefen.view

import adapters.SecurityAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.BaseDiyFragment
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.video.camera.VideoUtils

class EdimaxSecurityFragment :
    BaseDiyFragment(),
    SecurityAdapter.Listener {
    lateinit var securityList: TCRecyclerView
    lateinit var securityAdapter: SecurityAdapter
    /**
     * Index into the security list: it is both the highlighted adapter row and the value stored
     * under SECURITY_TYPE.
     */
    var selectedSecurityType    = 0
    var ssid: String?           = null
    var accessToken: String?    = null


    override fun onSecurityTypeSelected(securityType: Int) {
        // The old row is notified before the index is overwritten, since afterwards its position
        // is lost; picking 3 while 1 is selected rebinds rows 1 and 3.
        securityAdapter.notifyItemChanged(selectedSecurityType)
        selectedSecurityType = securityType
        securityAdapter.notifyItemChanged(selectedSecurityType)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Reads the fragment's own arguments, not the passed bundle
        getArguments()?.run {
            // Falls back to row 1 when no type was stored.
            selectedSecurityType = getInt("SECURITY_TYPE", 1)
            ssid                 = getString("ssid", null)
            accessToken          = getString("access token")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val securityFragmentView  = inflater.inflate(R.layout.fragment_edimax_security, container, false)

        UIUtils.hideKeyboard(activity, securityFragmentView)
        (activity!! as DIYBaseActivity).title = resources.getString(R.string.msg_add_new_network_small)

        securityList = securityFragmentView.findViewById(R.id.security_list)

        val securityItems        = resources.getStringArray(R.array.skybell_securoty_list)
        val selectedItemPosition = selectedSecurityType
        securityAdapter          = SecurityAdapter().also {
            it.items = securityItems
            it.listener = this
            it.selectedIndex = selectedItemPosition
        }

        securityList.setHasFixedSize(true)
        securityList.setLayoutManager(LinearLayoutManager(activity))
        securityList.adapter = securityAdapter

        (activity!! as DIYBaseActivity).setNextButtonText(getString(R.string.done_caps))

        return securityFragmentView
    }

    override fun initArguments() {
        super.initArguments()
        // Uses the same keys onCreate reads, including "access token" with its space, so the
        // values survive a trip away and back.
        arguments.putInt("SECURITY_TYPE", selectedSecurityType)
        arguments.putString("ssid", ssid)
        arguments.putString("access token", accessToken)
    }

    override fun onNext() {
        (activity as DIYBaseActivity).navigateBackward(getArguments())
    }

    override fun goBack() {
        // Writes the current type, ssid and token into the arguments before the screen is left.
        initArguments()
        navigateTo("ADD_NEW_NETWORK")
    }


}
