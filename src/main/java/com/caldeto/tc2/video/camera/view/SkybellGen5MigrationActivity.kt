/*
 * Hosts the Gen5 doorbell migration flow in a single fragment container. The migration type is
 * chosen from the known doorbells when the activity is constructed, and onCreate may replace it
 * from the intent on a retry. Because onCreate is final, subclasses change the flow only through
 * the open hooks: showInitialFragment, createMigrationFragment, showLoginFragment and
 * handleBackNavigation. showFragmentWithCredentials passes the user, password and retry flag as
 * arguments to whichever fragment createMigrationFragment returns.
 */
package com.caldeto.tc2.video.camera.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.camera2.CamerasManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseActivity
import com.caldeto.tc2.databinding.ActivityUnicornBaseLayoutBinding
import onboarding.OnboardingType

open class SkybellGen5MigrationActivity : BaseActivity() {
    /**
     * Inflated on first access, which happens in onCreate through setContentView, before any
     * container id is used.
     */
    val binding: ActivityUnicornBaseLayoutBinding by lazy {
        ActivityUnicornBaseLayoutBinding.inflate(layoutInflater)
    }

    var isRetry: Boolean = false
    /**
     * Has no initializer; the init block below always assigns it.
     */
    var migrationType: OnboardingType

    /**
     * MIGRATION_AP if any doorbell has mode 0 (not an existing user), otherwise MIGRATION_AL, including when
     * there are none. This runs before the intent is read, and onCreate may override it for
     * retries.
     */
    init {
        val doorBells = CamerasManager.instance.doorBells
        if (doorBells.isEmpty()) {
            migrationType = OnboardingType.MIGRATION_AL
        } else {
            migrationType = OnboardingType.MIGRATION_AL
            for (doorbell in doorBells) if (doorbell.mode == 0) {
                migrationType = OnboardingType.MIGRATION_AP
                break
            }
        }
    }

    open fun showInitialFragment() {
        showFragmentWithCredentials(null, null)
    }

    fun setToolbarVisible(visible: Boolean) {
        binding.toolbar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    open fun createMigrationFragment(): Fragment {
        return supportFragmentManager.findFragmentByTag("m")
            ?: SkybellGen5MigrationInstructionFragment()
    }

    open fun showLoginFragment() {
        val fm = supportFragmentManager
        val fragment =
            fm.findFragmentByTag("p")
                ?: SkybellGen5MigrationLoginFragment()
        val fragmentTransaction = fm.beginTransaction()
        fragmentTransaction.replace(binding.container.id, fragment, null)
        fragmentTransaction.commit()
    }

    @SuppressLint("CommitTransaction")
    fun showFragmentWithCredentials(user: String?, pass: String?) {
        val fm = supportFragmentManager
        val fragment = createMigrationFragment()
        val bundle = Bundle()
        bundle.putString("USER", user)
        bundle.putString("PASS", pass)
        bundle.putBoolean("IS_GEN5_MIGRATION_RETRY", isRetry)
        fragment.arguments = bundle

        val transaction = fm.beginTransaction()
        transaction.replace(binding.container.id, fragment, null)
        transaction.commit()
    }

    /**
     * Example: retry true with the linking flag true gives MIGRATION_AL; retry true with the
     * linking flag false or missing gives MIGRATION_AP; retry false keeps the value set in init.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        isRetry = intent.getBooleanExtra("IS_GEN5_MIGRATION_RETRY", false)
        if (isRetry) {
            migrationType = if (intent.getBooleanExtra(
                    "IS_GEN5_LINKING_MIGRATION_RETRY",
                    false
                )
            ) {
                OnboardingType.MIGRATION_AL
            } else {
                OnboardingType.MIGRATION_AP
            }
        }

        val toolbar = binding.toolbar
        toolbar.setTitle(R.string.migrate_devices)
        // A tap anywhere on the toolbar runs the same back handling.
        toolbar.setOnClickListener {
            handleBackNavigation()
        }
        setToolbarVisible(true)
        showInitialFragment()
    }

    /**
     * Closes the activity from the instruction screen, including
     * ForceSBMigrationInstructionFragment, which is a subclass of it. From any other screen, it
     * goes back to the instruction screen without credentials. An empty fragment list gives null,
     * which takes the second branch.
     */
    open fun handleBackNavigation() {
        val fragments = supportFragmentManager.fragments
        if (fragments.lastOrNull() is SkybellGen5MigrationInstructionFragment) {
            finish()
        } else {
            showFragmentWithCredentials(null, null)
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
