/*
 * Hosts the system settings screens. setupFragments places the summary fragment in the container,
 * and openSetting shows a detail fragment built by createSettingsFragment, for one of four type
 * codes only. selectedIndex holds the open type. onPlayerClosed treats -1 as the summary showing:
 * it then finishes with the instant-arming value as the result, and otherwise navigates back.
 * InstantArmingViewModel is scoped to this activity, and the detail fragment gets its view model
 * from the context it is attached to, so both share one instance.
 */
package com.caldeto.tc2.settings.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.settings.InstantArmingViewModel
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.video.unicorn.view.UnicornSettingsActivity
import com.caldeto.tc2.video.unicorn.view.UnicornSettingsCommonFragment

class SystemSettingsActivity : UnicornSettingsActivity() {

    private lateinit var instantArmingViewModel: InstantArmingViewModel
    /**
     * The same codes the summary fragment sends; openSetting ignores any other code.
     */
    private val supportedTypes = setOf(1036, 1032, 1033, 1034)

    override fun createSettingsFragment(settingsType: Int, selectionIndex: Int?): UnicornSettingsCommonFragment {
        return UnicornSettingsDetailFragment.newInstance(
            type = settingsType,
            selectedIndex = selectionIndex ?: -1
        )
    }

    override fun onPlayerClosed() {
        if (selectedIndex == -1) {
            val resultIntent = Intent().apply {
                // Defaults to true while the LiveData has no value yet.
                val isArmingEnabled = instantArmingViewModel.armingLiveData.value ?: true
                putExtra("instant_arming_enabled", isArmingEnabled)
            }
            setResult(RESULT_OK, resultIntent)
            finish()
        } else {
            handleBackNavigation()
        }
        toolbar?.title = getString(R.string.system_settings)
    }

    override fun getSettingsDetailFragment(fm: FragmentManager): BaseFragment {
        // Reuses a summary fragment already found under this tag, else builds one for
        // listPosition.
        var frag = fm.findFragmentByTag("SYSTEM_SETTINGS_SUMMARY_FRAGMENT") as? SystemSettingsSummaryFragment
        if (frag == null) {
            frag = SystemSettingsSummaryFragment.newInstance(listPosition)
        }
        return frag
    }

    override fun setupFragments() {
        camera = null
        val fm = supportFragmentManager
        val detailFragment = getSettingsDetailFragment(fm)

        fm.beginTransaction().apply {
            replace(R.id.unicorn_settings_container, detailFragment, "unicorn_settings_fragment_id")
            addToBackStack("unicorn_settings_fragment_id")
            // Lets the commit run even after state is saved, at the risk of the change being lost
            // on restore.
            commitAllowingStateLoss()
        }
    }

    override fun openSetting(settingType: Int, index: Int?) {
        // Stores the type code, not an index; onPlayerClosed compares it with -1.
        selectedIndex = settingType

        // Hides the keyboard before switching screens.
        window?.let { UIUtils.hideKeyboard(this, it.decorView.rootView) }

        if (supportedTypes.contains(settingType)) {
            showSettingFragment(
                R.id.unicorn_settings_container,
                settingType,
                index
            )
        }
    }

    override fun setSettingsTitle() {
        toolbar?.title = getString(R.string.system_settings)
    }

    override fun resetToolbarTitle() {
        toolbar?.title = getString(R.string.system_settings)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instantArmingViewModel = ViewModelProvider(this)[InstantArmingViewModel::class.java]
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
