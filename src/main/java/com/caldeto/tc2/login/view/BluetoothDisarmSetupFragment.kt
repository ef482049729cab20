/*
 * Shows a setup screen whose one button opens the system's Bluetooth settings, or the wireless
 * settings on older platforms. The fragment keeps no state of its own, and its work ends once the
 * settings screen is launched.
 */
package com.caldeto.tc2.login.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseFragment

class BluetoothDisarmSetupFragment : BaseFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_bluetooth_disarm_setup, container, false)
        val gotoSettings = view.findViewById<Button>(R.id.goto_bluetooth_settings)
        gotoSettings.setOnClickListener {
            val intent : Intent
            // From API 18 (JELLY_BEAN_MR2) upward the Bluetooth settings screen opens directly;
            // below that the wider wireless settings screen is opened instead.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2){
                intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
            }
            else{
                intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
            }
            startActivity(intent)
        }

        return view
    }



}
