package com.caldeto.tc2.video.unicorn.view

import android.content.DialogInterface
import android.os.Parcel
import camerasettings.CameraSettingsRepository
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import logging.AppLog

/**
 * Handles the OK and Cancel buttons of a confirmation dialog for the summary fragment held in
 * owner.
 */
class DisplayFailedToFetchCameraSettingsDialogListener(
    val owner: UnicornSummaryFragment
) : ConfirmationDialogFragment.OkCancelListener {

    override fun onOkClicked(dialog: DialogInterface) {
        // With no camera set, it logs an error and returns; the hosting activity is finished only
        // when it is a UnicornSettingsActivity.
        val camera = owner.unicornCamera ?: run {
            AppLog.error(UnicornSummaryFragment.TAG, "unicornCamera is null, can't fetch configuration")
            (owner.activity as? UnicornSettingsActivity)?.finish()
            return
        }

        // OK retries fetching the configuration for the camera's device id.
        CameraSettingsRepository.fetchConfiguration(
            camera.deviceId()
        )
    }

    override fun onCancelClicked(dialog: DialogInterface) {
        // The flag is cleared first so the list is rebuilt with it already false.
        owner.isSettingsFetchFailed = false
        owner.updateSettingsList()
    }

    /**
     * Only logs; no fields are written into the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppLog.verbose(UnicornSummaryFragment.TAG, "writeToParcel")
    }

    override fun describeContents(): Int = 0
}
