/*
 * Forced-migration instruction screen that offers "upgrade later" only while the stored login
 * count is zero, and then stores that count plus one. The count is read from preferences once and
 * cached on the host ForceSBMigrationActivity. A view that is created again inside the same
 * activity therefore reuses the first value and writes the same count + 1 again instead of
 * counting twice. Both buttons send their clicks to this fragment's inherited click handling.
 */
package com.caldeto.tc2.video.camera.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.caldeto.tc2.core.utils.PreferenceHelper
import com.caldeto.tc2.databinding.LayoutSkybellForceMigrationInstructionsBinding

class ForceSBMigrationInstructionFragment : SkybellGen5MigrationInstructionFragment() {
  companion object {
    const val DEFAULT_INDEX = 0
  }

  /**
   * Inflated on first use and kept for the fragment's lifetime, so onCreateView and onViewCreated
   * work on the same views.
   */
  private val binding: LayoutSkybellForceMigrationInstructionsBinding by lazy {
    LayoutSkybellForceMigrationInstructionsBinding.inflate(layoutInflater)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding.apply {
      upgradeNow.setOnClickListener(this@ForceSBMigrationInstructionFragment)
      upgradeLater.setOnClickListener(this@ForceSBMigrationInstructionFragment)
    }

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // If the host is not a ForceSBMigrationActivity, the count falls back to DEFAULT_INDEX, which
    // is 0, so "upgrade later" is shown.
    val count =
      (activity as? ForceSBMigrationActivity)?.let {
        if (it.loginCount == null) {
          it.loginCount =
            PreferenceHelper.getIntPref(
              context,
              "preference_sb_migration_login_count"
            )
        }
        it.loginCount
      } ?: DEFAULT_INDEX

    // "Upgrade later" is only offered the first time the screen is shown
    binding.apply {
      upgradeLater.visibility = if (count == 0) View.VISIBLE else View.GONE
    }

    PreferenceHelper.getIntPref(
      context,
      "preference_sb_migration_login_count"
    )
    // Example: a stored 0 shows the button and stores 1; on the next launch the stored 1 hides it
    // and stores 2.
    PreferenceHelper.putIntPref(
      (count + 1),
      context,
      "preference_sb_migration_login_count"
    )
  }
}
