/*
 * Turns settings operation results for a UnicornSettingsCommonFragment into UI. Loading shows
 * progress and Error shows a saving error. On Success, the runtime type of the payload picks a
 * branch: a storage device, a feedback deletion result, a zone validation failure, a boolean flag,
 * a command result or firmware update details each get their own dialog, toast or button state.
 * Any other success payload is treated as finished and reloads the fragment's data. Results that
 * arrive after the fragment has lost its context are dropped.
 */
package app.unicorn.ui

import app.settings.DetectionAreaSettingsViewModel
import android.widget.Toast
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.video.unicorn.view.UnicornSettingsCommonFragment
import settings.payload.BooleanResult
import settings.payload.CommandResult
import settings.payload.ValidationResult
import app.camera.model.ManageFeedbackDataResult
import app.camera.model.StorageDevice
import app.camera.model.UnicornFirmwareUpdateDetailsResponse

internal class SettingsResultHandler(val fragment: UnicornSettingsCommonFragment) :
    (Result<*>?) -> Unit {

    // The view model posts null when it reloads; it only clears the progress indicator (else below).
    override fun invoke(result: Result<*>?) {
        fragment.apply {
            // getString needs an attached context, so returning here keeps a late result from
            // throwing.
            if (context == null) {
                return
            }
            when (result) {
                is Result.Loading -> {
                    // The progress text resource comes from the view model, which must be non-null
                    // here or the !! throws.
                    showProgress(getString(viewModel!!.savingRes))
                }
                is Result.Success<*> -> {
                    val data = result.data
                    // The payload checks run in a fixed order and the first match wins. Every
                    // unlisted payload type, including null data, reaches the final reload branch.
                    when (data is StorageDevice) {
                        true -> {
                            // A StorageDevice payload only brings up the format SD card dialog,
                            // with a single OK button and no callbacks.
                            dismissProgressBar()
                            // When attachedContext is null, orEmpty gives empty dialog texts
                            // instead of failing.
                            showConfirmationDialog(
                                attachedContext?.getString(R.string.format_sd_card).orEmpty(),
                                attachedContext?.getString(R.string.msg_sd_card_format).orEmpty(),
                                attachedContext?.getString(R.string.ok).orEmpty(),
                                null,
                                null,
                                null,
                            )
                        }
                        false -> {
                            when (data is ManageFeedbackDataResult) {
                                true -> {

                                    // On success a short toast appears only if attachedContext
                                    // exists. On failure an error dialog is shown with a callback
                                    // that receives false.
                                    if ((result.data as ManageFeedbackDataResult).isSuccess) {
                                        dismissProgressBar()
                                        attachedContext?.let {
                                            Toast.makeText(
                                                it,
                                                it.getString(R.string.successfully_deleted),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                    else {
                                        dismissProgressBar()
                                        // The error dialog uses getString on the fragment, unlike
                                        // the success path, which goes through attachedContext.
                                        showConfirmationDialog(
                                            getString(R.string.delete_error),
                                            getString(R.string.msg_user_feedback_data),
                                            getString(R.string.ok),
                                            null,
                                            RefreshSettingsAction(false, this),
                                            null
                                        )
                                    }
                                }
                                false -> {
                                    when (data is ValidationResult) {
                                        true -> {
                                            // Validation failures are shown only for settings type
                                            // 1023 with a DetectionAreaSettingsViewModel. Any
                                            // other ValidationResult matches no branch, so the
                                            // progress bar is not dismissed and nothing is
                                            // reloaded.
                                            if (settingsType == 1023 && viewModel is DetectionAreaSettingsViewModel) {
                                                val first = (result.data as ValidationResult).titleRes
                                                val second = (result.data as ValidationResult).messageRes
                                                dismissProgressBar()
                                                // One dialog instance is kept on the fragment and
                                                // reused across validation failures. It is created
                                                // the first time it is needed.
                                                if (confirmationDialog == null) {
                                                    confirmationDialog = ConfirmationDialogFragment()
                                                }
                                                // The title and message come from resource ids
                                                // carried by the ValidationResult. Only an OK button
                                                // is given, and a DismissListener handles it.
                                                confirmationDialog?.setDialogContent(
                                                    getString(first),
                                                    getString(second),
                                                    null,
                                                    getString(R.string.ok),
                                                    UnicornSettingsCommonFragment.DismissListener()
                                                )
                                                // Without a hosting activity, the dialog content is
                                                // set but never shown. Both paths end the handling
                                                // here.
                                                activity?.let {
                                                    confirmationDialog?.show(
                                                        it.supportFragmentManager,
                                                        "zone_name_validation_error_tag"
                                                    )
                                                    return
                                                }
                                                return
                                            }
                                        }
                                        false -> {
                                            when (data is BooleanResult) {
                                                true -> {
                                                    // A BooleanResult only enables or disables the save
                                                    // button and leaves any progress indicator as it is.
                                                    saveButton?.isEnabled = (result.data as BooleanResult).value
                                                }
                                                false -> {
                                                    when (data is CommandResult) {
                                                        true -> {
                                                            // A CommandResult is passed as is to
                                                            // showRequestDialog, with no progress change here.
                                                            showRequestDialog(result.data as CommandResult)
                                                        }
                                                        false -> {
                                                            when (data is UnicornFirmwareUpdateDetailsResponse) {
                                                                true -> {
                                                                    dismissProgressBar()
                                                                    val firmwareDetails = result.data as UnicornFirmwareUpdateDetailsResponse
                                                                    // A missing camera or name puts an empty string into
                                                                    // the formatted update message.
                                                                    val name = camera?.name.orEmpty()
                                                                    if (firmwareDetails.isNewFirmwareAvailable) {
                                                                        // When an update exists, a launcher bound to this
                                                                        // fragment is the positive action. The up-to-date
                                                                        // dialog instead gets an empty positive label, OK as
                                                                        // the other button and no action.
                                                                        showFirmwareUpdateDialog(
                                                                            getString(R.string.update_firmware_text),
                                                                            String.format(
                                                                                getString(R.string.msg_firmware_update_available),
                                                                                name
                                                                            ),
                                                                            getString(R.string.update),
                                                                            getString(R.string.cancel),
                                                                            FirmwareUpdateScreenLauncher(
                                                                                this
                                                                            )
                                                                        )
                                                                        return
                                                                    } else {
                                                                        showFirmwareUpdateDialog(
                                                                            getString(R.string.firmware_uptodate),
                                                                            getString(R.string.msg_no_firmware_update),
                                                                            "",
                                                                            getString(R.string.ok),
                                                                            null
                                                                        )
                                                                        return
                                                                    }
                                                                }
                                                                false -> {
                                                                    dismissProgressBar()
                                                                    // Params go to callbacks first, then the view model
                                                                    // reloads and callbacks refresh. If getParams
                                                                    // returns null, only the reload and refresh happen.
                                                                    viewModel?.getParams()
                                                                        ?.let {
                                                                            callbacks?.onDataReady(
                                                                                it
                                                                            )
                                                                        }
                                                                    viewModel?.load()
                                                                    callbacks?.onRefresh()
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                is Result.Error -> {
                    // This branch calls showSavingError and does not dismiss the progress bar
                    // itself.
                    showSavingError()
                }
                else -> {
                    dismissProgressBar()
                }
            }
        }
    }
}
