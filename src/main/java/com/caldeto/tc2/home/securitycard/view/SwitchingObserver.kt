/*
 * Passes each observed value to one of five handlers chosen by type: a panic-alarm result on
 * SecurityCardFragment, the login fingerprint toggle, a ZenroRelFragment panic result, a scene
 * device list on ScenesManager, or a selected scene on SceneDetailViewModel. Both the value and
 * the target are cast without checks, so a type paired with the wrong target or value throws
 * ClassCastException.
 */
package com.caldeto.tc2.home.securitycard.view

import android.app.Dialog
import android.view.View
import androidx.lifecycle.Observer
import androidx.media3.ui.h_2
import androidx.media3.ui.i_2
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.data.model.response.automation.AutomationDeviceResponse
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.home.data.model.response.SimpleResultResponse
import com.caldeto.tc2.login.view.LoginFragment
import com.caldeto.tc2.partition.tab.view.ZenroRelFragment
import app.scene.ScenesManager
import scenes.SceneDetailViewModel

/**
 * Observer shared by several screens: [type] selects the branch to run and [target] is the object it acts on.
 */
class SwitchingObserver(@JvmField val type: Int, @JvmField val target: Any) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // Any type other than 0 to 3 falls through to the SceneDetailViewModel branch.
        when (type) {
            // For a panic-alarm result, the progress dialog is dismissed first and its field
            // cleared, so every outcome continues with no spinner left showing.
            0 -> {
                val securityCardFragment = target as SecurityCardFragment
                val simpleResultResponse = value as SimpleResultResponse?
                simpleResultResponse.toString()
                val progressDialog: Dialog? = securityCardFragment.progressDialog2
                if (progressDialog != null && progressDialog.isShowing) {
                    securityCardFragment.progressDialog2.dismiss()
                    securityCardFragment.progressDialog2 = null
                }
                // A null response means no reply came back. The buttons are re-enabled, and the
                // error dialog appears only while alarmDialog is null, so repeated failures never
                // stack dialogs.
                if (simpleResultResponse == null) {
                    securityCardFragment.enableAllButtons()
                    if (securityCardFragment.alarmDialog == null && securityCardFragment.requireActivity() != null) {
                        val confirmationDialogFragment = ConfirmationDialogFragment()
                        securityCardFragment.alarmDialog = confirmationDialogFragment
                        confirmationDialogFragment.setDialogContent(securityCardFragment.fragmentContext.resources.getString(R.string.msg_panic_alarm_unable_to_send), securityCardFragment.fragmentContext.resources.getString(R.string.msg_panic_alarm_error_message), null, securityCardFragment.fragmentContext.resources.getString(R.string.close), AlarmDialogListener(securityCardFragment))
                        securityCardFragment.alarmDialog.setCancelable(false)
                        securityCardFragment.alarmDialog.show(securityCardFragment.requireActivity().getSupportFragmentManager(), "PANIC_ALARM_ERROR_DIALOG")
                    }
                    return
                }
                // On success the method returns with the buttons left as they were; only a
                // non-null failure falls through and re-enables them, with no dialog.
                if (simpleResultResponse.success) {
                    return
                }
                securityCardFragment.enableAllButtons()
            }
            1 -> {
                val loginFragment = target as LoginFragment
                val enabled = value as Boolean?
                loginFragment.fingerprintIcon.setOnClickListener(null)
                // The listener is rebuilt each time. With biometrics available, true picks h_2(12,
                // ...) and false picks i_2(15, ...); otherwise the icon gets no click listener. A
                // null value throws here when biometrics are available.
                val listener: View.OnClickListener? = if (loginFragment.isBiometricLoginAvailable()) {
                    if (enabled!!) h_2(12, loginFragment) else i_2(15, loginFragment)
                } else {
                    null
                }
                loginFragment.fingerprintIcon.setOnClickListener(listener)
            }
            2 -> ZenroRelFragment.handlePanicResponse(target as ZenroRelFragment, value as SimpleResultResponse?)
            3 -> {
                val scenesManager = target as ScenesManager
                val result = value as Result<*>
                // Success processes the device list and then sets sceneLoaded to false, Error sets
                // it to true, and any other Result leaves it unchanged.
                if (result is Result.Success<*>) {
                    scenesManager.processDeviceList(result.data as AutomationDeviceResponse)
                    scenesManager.sceneLoaded = false
                } else if (result is Result.Error) {
                    scenesManager.sceneLoaded = true
                }
            }
            else -> (target as SceneDetailViewModel).updateSelectedScene(value as Result<Nothing>)
        }
    }
}
