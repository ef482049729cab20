/*
 * Builds the Ethernet form and fills it from the settings last read from the camera. The primary
 * button writes the form to a Bluetooth characteristic as one text command. onCreateView runs in a
 * fixed order. The binding comes first, because the view model's factory reads the form through
 * it. Next come the completion handler and the stored values, which set the mode before the
 * spinner is built from it. The mode decides whether the five address fields can be edited.
 */
package com.caldeto.tc2.video.unicorn.view.uiflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ble2.BleUuids
import app.camera.setup.BleWifiSetupHandler
import app.settings.EthernetConfigForm
import app.settings.EthernetConfigViewModel
import ble.BleCrypto
import ble.BleMode
import com.caldeto.tc2.R
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment

/**
 * The outdoor (VX3) camera's Ethernet settings: automatic (DHCP) or fixed addresses. The primary
 * button (goBack in these steps) sends them to the camera over Bluetooth; when the camera
 * acknowledges, the flow goes on to the Ethernet information screen.
 */
open class UnicornVX3EthernetConfigurationSetupFragment : UnicornBaseEnrollmentFragment() {

    /** The form's views. */
    class Binding(root: View) {
        /**
         * Each property is bound to the view id shown, whatever its name: nameEdit is the IP
         * address field, emailEdit the subnet mask, phoneEdit the gateway, addressEdit and
         * notesEdit the two DNS fields.
         */
        val typeSpinner: Spinner = root.findViewById(R.id.ethernet_mode_spinner)
        val nameEdit: EditText = root.findViewById(R.id.ethernet_ip_address)
        val emailEdit: EditText = root.findViewById(R.id.ethernet_subnet_mask)
        val phoneEdit: EditText = root.findViewById(R.id.ethernet_gateway)
        val addressEdit: EditText = root.findViewById(R.id.ethernet_dns)
        val notesEdit: EditText = root.findViewById(R.id.ethernet_secondary_dns)
    }

    lateinit var binding: Binding
    lateinit var viewModel: EthernetConfigViewModel
    /**
     * True means DHCP. It is read by the spinner set-up, enableFields and currentForm, so
     * fillFromCamera must set it before setupModeSpinner runs.
     */
    private var automatic = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_vx3_ethernet_setup, container, false)
        binding = Binding(root)
        // The factory runs only when this fragment has no view model yet, and then seeds it with
        // the form as the fields stand at that moment.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                EthernetConfigViewModel(currentForm()) as T
        }).get(EthernetConfigViewModel::class.java)
        // Receives whether the camera saved the settings; the progress bar is dismissed either way
        // before moving on or showing the error.
        viewModel.bleCompletionHandler = { saved ->
            dismissProgressBar()
            if (saved) {
                navigateTo("ETHERNET_INFO_SCREEN")
            } else {
                showBluetoothConnectionErrorDialog()
            }
        }
        fillFromCamera()
        setupModeSpinner()
        (activity as? CameraEnrollmentActivity)?.setToolbarTitle(getString(R.string.ethernet))
        registerFragment()
        return root
    }

    /** The camera's present settings, as read over Bluetooth. */
    private fun fillFromCamera() {
        val current = app.settings2.AppSettings.getInstance().secondaryProvider ?: return
        // Any nonzero dhcp value counts as automatic: dhcp 1 gives spinner position 0 and locked
        // fields.
        automatic = current.dhcp != 0
        binding.nameEdit.setText(current.ipAddr)
        binding.emailEdit.setText(current.subNetMask)
        binding.phoneEdit.setText(current.gateway)
    }

    open fun setupModeSpinner() {
        val context = requireContext()
        val modes = listOf(getString(R.string.automatic_dhcp), getString(R.string.manual))
        binding.typeSpinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, modes)
        // Position 0 is the DHCP entry, matching the order of the modes list.
        binding.typeSpinner.setSelection(if (automatic) 0 else 1)
        binding.typeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // For an ArrayAdapter the row id equals the position, so id 0 still means DHCP.
                updateAutomaticMode(id)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        enableFields(!automatic)
    }

    /** Mode 0 takes the addresses from the network (DHCP); any other mode fixes them. */
    open fun updateAutomaticMode(mode: Long) {
        automatic = mode == 0L
        enableFields(!automatic)
    }

    private fun enableFields(enabled: Boolean) {
        listOf(binding.nameEdit, binding.emailEdit, binding.phoneEdit, binding.addressEdit, binding.notesEdit)
            .forEach { it.isEnabled = enabled }
    }

    private fun currentForm() = EthernetConfigForm(
        automatic,
        binding.nameEdit.text.toString().trim(),
        binding.emailEdit.text.toString().trim(),
        binding.phoneEdit.text.toString().trim(),
        binding.addressEdit.text.toString().trim(),
        binding.notesEdit.text.toString().trim()
    )

    override fun goBack() {
        val handler = BleWifiSetupHandler.getInstance()
        // Without a connected handler, nothing is sent and no progress is shown.
        if (handler == null || !handler.isBleConnected()) {
            showBluetoothConnectionErrorDialog()
            return
        }
        // The fixed text prefix is followed by the form's JSON, and the whole is sent as UTF-8
        // bytes.
        val command = ("@/SET/ViewModel/Data/Ethernet " + currentForm().toJson()).toByteArray(Charsets.UTF_8)
        showLoading2()
        val key = handler.aesKey
        // The bytes are encrypted with the handler's key when it holds one; otherwise they are
        // written unchanged.
        handler.writeCharacteristic(
            BleUuids.uuidB871,
            if (key != null) BleCrypto.encrypt(key, command) else command,
            BleMode.BleEthernetSetupStatusMode
        )
    }
}
