/*
 * Fetches a provisioning token when the page view time is reset and stores it in
 * SkybellGen5Repository.lastMessage, where the Wi-Fi step reads it for its connect request. When
 * no token comes back, a dialog that can't be dismissed closes the activity.
 */
package com.caldeto.tc2.ellefen.view

import android.content.DialogInterface
import android.os.Parcel
import androidx.lifecycle.lifecycleScope
import app.camera2.CamerasManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import kotlinx.coroutines.launch
import provisioning.ProvisioningParams
import provisioning.ProvisioningRequest
import provisioning.ProvisioningType
import ellefen.repository.SkybellGen5Repository

class SkybellGen5NewStartSetupFragment : ElleFenNewStartSetupFragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun resetPageViewTime() {
        super.resetPageViewTime()

        showLoading2()

        lifecycleScope.launch {
            val result = CamerasManager.getInstance()
                .getSkybellProvisioningToken(
                    ProvisioningRequest(
                        ProvisioningParams(ProvisioningType.SKYBELL_GEN5_PROVISIONING.value)
                    )
                )
            // A null result and a result without a token are treated alike.
            val token = result?.token

            // The loading view is hidden before either branch runs.
            dismissProgressBar()
            if (token != null) {
                SkybellGen5Repository.lastMessage = token
            } else {
                showGenericError()
            }

        }
    }

    private fun showGenericError() {
        val dialog = ConfirmationDialogFragment()
        dialog.setDialogContent(
            null,
            context?.getString(R.string.unicorn_generic_error_title),
            null,
            context?.getString(R.string.okay_caps),
            object : ConfirmationDialogFragment.OkCancelListener {
                override fun onConfirm(dialog: DialogInterface) {
                    requireActivity().finish()
                }

                override fun onCancel2(dialog: DialogInterface) {}

                // The listener must implement Parcelable; it writes nothing to the parcel.
                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {}
            }
        )
        // Not cancelable, so the only way out is OK, which finishes the activity.
        dialog.setCancelable(false)
        dialog.show(requireActivity().supportFragmentManager, "CONFIRMATION_DIALOG_TAG")
    }
}
