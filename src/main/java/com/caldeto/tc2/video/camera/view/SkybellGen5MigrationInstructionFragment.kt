/*
 * Instruction screen for a Gen5 account migration that either starts the migration at once or
 * waits for the action button. CommonCache's isGen5MigrationInProgress is set true in
 * onViewCreated and cleared in onDestroyView. onViewCreated reads USER, PASS and
 * IS_GEN5_MIGRATION_RETRY and calls continueMigration when both credentials are present or the
 * retry flag is set. continueMigration either asks SkybellGen5MigrationActivity for its login
 * fragment or runs migrateAccount in lifecycleScope and then finishes with success or shows a
 * failure dialog. onClick covers the action button, which may refresh the device list first, and
 * upgrade_later, which records the decline and finishes.
 */
package com.caldeto.tc2.video.camera.view

import android.app.Activity
import android.content.DialogInterface
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import app.cache.CommonCache
import onboarding.MigrationStatus
import onboarding.OnboardingType
import ellefen.repository.SkybellGen5Repository
import kotlinx.coroutines.launch
import app.databinding.ButtonRowHolder
import app.camera2.CamerasManager

open class SkybellGen5MigrationInstructionFragment : BaseFragment(), View.OnClickListener {

    companion object {
        private const val placeholderCode = 0
    }

    var userName: String? = null
    var password: String? = null

    /**
     * Inflated without a parent on first access and never reset, so a recreated view gets the same
     * root and listeners back.
     */
    private val bindingLazy: Lazy<ButtonRowHolder> = lazy {
        val bindingViews = ButtonRowHolder.bind(
            layoutInflater.inflate(
                R.layout.layout_gen5_migration_instruction, null, false
            )
        )
        return@lazy bindingViews
    }

    fun displayFailedMessage(title: String, errorMessage: String) {
        val confirmationDialogFragment = ConfirmationDialogFragment()
        // Both buttons only dismiss the dialog, and the Parcelable methods write nothing.
        val listener = object : ConfirmationDialogFragment.OkCancelListener {
            override fun onConfirm(dialog: DialogInterface) {
                dialog.dismiss()
            }

            override fun onCancel2(dialog: DialogInterface) {
                dialog.dismiss()
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {}
        }

        context?.run {
            confirmationDialogFragment.setDialogContent(
                title,
                errorMessage,
                null,
                getString(R.string.okay_caps),
                listener
            )
        }
        confirmationDialogFragment.show(parentFragmentManager, "m")
    }

    // Reports a successful enrollment back to the caller and closes the screen
    fun finishWithEnrollmentSuccess() {
        requireActivity().setResult(Activity.RESULT_OK,
            activity?.intent?.apply {
                putExtra("enrollement_sucess", true)
            })
        requireActivity().finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This first access inflates the layout.
        bindingLazy.value.actionButton.setOnClickListener(this)
        return bindingLazy.value.root
    }

    /**
     * Final, so subclasses cannot skip clearing the in-progress flag.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        CommonCache.getInstance().isGen5MigrationInProgress = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CommonCache.getInstance().isGen5MigrationInProgress = true
        userName = arguments?.getString("USER")
        password = arguments?.getString("PASS")
        // Bundle.getBoolean gives false for a missing key, so this is null only when there are no
        // arguments.
        val isGen5MigrationRetry: Boolean? =
            arguments?.getBoolean("IS_GEN5_MIGRATION_RETRY")

        // For example, a retry with no credentials still calls continueMigration, which then shows
        // the login unless the type is MIGRATION_AP.
        if ((userName != null && password != null) ||
            (isGen5MigrationRetry == true)
        ) {
            continueMigration()
        }
    }

    fun continueMigration() {
        // Null when the host is another activity; then migrationType compares as not MIGRATION_AP,
        // and the safe call to showLoginFragment does nothing.
        val migrationActivity = this@SkybellGen5MigrationInstructionFragment.activity as? SkybellGen5MigrationActivity

        // Without credentials only an AP migration can go on; otherwise ask for a login first
        if (migrationActivity?.migrationType != OnboardingType.MIGRATION_AP && (userName == null || password == null)) {
            (this@SkybellGen5MigrationInstructionFragment.activity as? SkybellGen5MigrationActivity)?.showLoginFragment()
        } else {
            lifecycleScope.launch {
                // Empty strings replace missing credentials, which only reach this call in the
                // MIGRATION_AP case.
                val migrationStatus = SkybellGen5Repository.migrateAccount(
                    userName ?: "",
                    password ?: ""
                )
                if (migrationStatus == MigrationStatus.SUCESS) {
                    finishWithEnrollmentSuccess()
                } else {
                    // Unlike the login variant, every non-success status, invalid credentials
                    // included, gets the same generic message.
                    displayFailedMessage(
                        getString(R.string.migration_failed),
                        getString(R.string.migration_failed_message)
                    )
                }
            }
        }


    }

    final override fun onClick(view: View?) {
        when (view?.id) {
            bindingLazy.value.actionButton.id -> {
                // The migration runs only after the fetch finishes and the loading view is
                // dismissed.
                if (DeviceUtils.isDeviceListRefreshRequired()) {
                    showLoading2()
                    lifecycleScope.launch {
                        CamerasManager.fetchSkybellGen5DeviceList(OnboardingType.SKYBELL_GEN5_ACCOUNT_LINKING.value)
                        dismissProgressBar()
                        continueMigration()
                    }
                } else {
                    continueMigration()
                }
            }
            R.id.upgrade_later -> {
                // The decline is stored before the activity finishes.
                DeviceUtils.setGen5MigrationDeclined(true)
                this@SkybellGen5MigrationInstructionFragment.activity?.finish()
            }
        }
    }
}
