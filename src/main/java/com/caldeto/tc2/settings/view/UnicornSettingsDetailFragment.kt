/*
 * Shows one system setting, picking its view model from the settings type passed in the arguments.
 * createViewModel maps the type code to a view model class and fetches it from the attached
 * context's ViewModelStore. The instance is therefore shared with the host activity and outlives
 * this fragment. showRequestDialog reacts only to a command result with code 202.
 */
package com.caldeto.tc2.settings.view

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.settings.ChimeSettings
import app.settings.InstantArmingViewModel
import app.settings.RemoteConfigSettings
import app.settings.SirenChimeVolumeViewModel
import app.settings.BaseSettingsViewModel
import com.caldeto.tc2.R
import com.caldeto.tc2.video.unicorn.view.UnicornSettingsCommonFragment
import settings.payload.CommandResult

class UnicornSettingsDetailFragment : UnicornSettingsCommonFragment() {

    companion object {
        fun newInstance(type: Int, selectedIndex: Int): UnicornSettingsDetailFragment =
            UnicornSettingsDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("key_unicorn_settings_type", type)
                    putInt("key_unicorn_setting_selection_index", selectedIndex)
                }
            }
    }

    override fun createViewModel() {
        // Relies on onAttach having set attachedContext; the cast throws if that context is not a
        // ViewModelStoreOwner.
        val owner = attachedContext as ViewModelStoreOwner
        // Unknown type codes leave viewModel null.
        viewModel = when (settingsType) {
            1036 -> ViewModelProvider(owner)[ChimeSettings::class.java]
            1033 -> ViewModelProvider(owner)[InstantArmingViewModel::class.java]
            1032 -> ViewModelProvider(owner)[RemoteConfigSettings::class.java]
            1034 -> ViewModelProvider(owner)[SirenChimeVolumeViewModel::class.java]
            1035 -> ViewModelProvider(owner)[BaseSettingsViewModel::class.java]
            else -> null
        }
    }

    override fun showRequestDialog(request: CommandResult) {
        // Other result codes show nothing here.
        if (request.code == 202) {
            val positiveButton = getString(R.string.ok)
            val title = getString(R.string.action_unsuccessful)
            val message = getString(R.string.msg_panel_disarm)
            // Empty negative label and no-op callbacks, so the dialog only offers OK.
            showConfirmationDialog(title, message, positiveButton, "", {}, {})
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }
}
