/*
 * Supplies the fragments the settings screen shows for one camera, each given the camera converted
 * to a bundle as its arguments. The format flag comes from the launching intent and is read before
 * super.onCreate, so it is already set if the base class asks for fragments during creation. The
 * menu and detail fragments are looked up by tag first, so existing instances are reused and new
 * ones are built only when none match.
 */
package com.caldeto.tc2.video.unicorn.view

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.unicorn.util.CameraUtils
import com.caldeto.tc2.core.view.BaseFragment
import app.unicorn.ui.CameraSettingsListFragment
import app.unicorn.ui.SdFormatSettingsFragment
import app.unicorn.ui.CameraNameFragment
import app.unicorn.ui.SetupStatusFragment

class FenixSettingsActivity : UnicornSettingsActivity() {

    /**
     * Set from the intent extra in onCreate; false when the extra is absent.
     */
    var reopenSdFormat = false

    override fun createSettingsFragment(
        unicornSettingsType: Int,
        selectedIndex: Int?
    ): UnicornSettingsCommonFragment {
        // The same fragment class is built for every settings type; unicornSettingsType reaches it
        // only as an argument.
        val fragment = SdFormatSettingsFragment()
        // With no camera the bundle is null, so the puts below are skipped and the fragment gets
        // no arguments.
        val bundle = camera?.let { selected -> CameraUtils.cameraToBundle(selected, null) }
        bundle?.putInt("key_unicorn_settings_type", unicornSettingsType)
        bundle?.putBoolean("key_perform_sd_format", reopenSdFormat)
        bundle?.putInt("key_unicorn_setting_selection_index", selectedIndex ?: -1)
        bundle?.putInt("key_unicorn_setting_selection_index", selectedIndex ?: -1)
        fragment.arguments = bundle
        return fragment
    }

    override fun getSettingsMenuFragment(): CameraNameFragment {
        // A fragment already registered under the status tag goes through recreateFragment;
        // otherwise a new one is built with the camera arguments.
        return supportFragmentManager.findFragmentByTag(SetupStatusFragment.logTag)
            ?.let { it as? SetupStatusFragment }
            ?.let { recreateFragment(it) as SetupStatusFragment }
            ?: SetupStatusFragment().also {
                it.arguments = camera?.let { selected -> CameraUtils.cameraToBundle(selected, null) }
            }
    }

    override fun getSettingsDetailFragment(
        fragmentManager: FragmentManager
    ): BaseFragment {
        // A fragment found under this tag but of another class counts as absent, so a new list
        // fragment is built.
        return fragmentManager.findFragmentByTag("unicorn_settings_fragment_id")
            ?.let { it as? CameraSettingsListFragment }
            ?: CameraSettingsListFragment().also {
                val bundle = camera?.let { selected -> CameraUtils.cameraToBundle(selected, null) }
                // The list position is stored only when a camera exists, because the bundle is
                // null otherwise.
                bundle?.putInt("key_unicorn_list_position", listPosition)
                it.arguments = bundle
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the flag is in place for any fragment the base class
        // creates during creation.
        reopenSdFormat = intent.getBooleanExtra("key_perform_sd_format", false)
        super.onCreate(savedInstanceState)
    }
}
