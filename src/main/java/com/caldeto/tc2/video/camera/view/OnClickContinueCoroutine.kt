/*
 * Fetches an IV and secret key for the selected location, AES-encrypts the typed user name and
 * password with them, and hands the encrypted pair to the hosting activity. It is launched from
 * the login fragment's continue button inside its view lifecycle scope.
 */
package com.caldeto.tc2.video.camera.view

import app.camera2.CamerasManager
import app.helper.AppHelper
import app.wifi.model.AccountInfoResponse
import com.caldeto.tc2.core.data.model.Result
import migration.AccountInfoRequest
import migration.AccountInfoRequestBody

internal suspend fun SkybellGen5MigrationLoginFragment.onClickOnContinue() {
    val result = CamerasManager.getSkyBellGen5AccountInfo(
        AccountInfoRequest(
            AccountInfoRequestBody(
                AppHelper.getSelectedLocationId2()
            )
        )
    )

    // The progress bar closes before the result is checked, so it goes away on failure too.
    dismissProgressBar()
    when (result) {
        is Result.Success<AccountInfoResponse?> -> { // Handle success data
            val data = result.data

            val iv = data?.iv
            val secretKey = data?.secretKey

            // If either value is missing, nothing is passed on and the user stays on this screen.
            if (iv != null && secretKey != null) {
                val userName = AppHelper.encryptAes(binding.nameEdit.text.toString(), secretKey, iv)
                val password = AppHelper.encryptAes(binding.valueEdit.text.toString(), secretKey, iv)
                passCredentialsToActivity(userName = userName, password = password)
            }
        }
        else -> {}
    }
}
