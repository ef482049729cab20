/*
 * Routes an activity result by the request code given at construction. Code 0 casts the fragment
 * to WebViewFragment2 and answers the web view's file chooser with the captured image; any other
 * code casts it to PanelListFragment and resumes the Bluetooth flow. The caller must pass the
 * fragment type that matches its code, or the cast throws ClassCastException.
 */
package com.caldeto.tc2.core.webview.view

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.caldeto.tc2.core.utils.PermissionUtils
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.wifisetup.presentation.discovery.PanelListFragment

class ActivityResultHandler(
    private val fragment: BaseFragment,
    private val requestCode: Int,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (requestCode) {
            0 -> {
                handleWebRequestResult(fragment as WebViewFragment2, result)
            }

            else -> {
                handleBluetoothRequestResult(fragment as PanelListFragment, result)
            }
        }
    }

    private fun handleBluetoothRequestResult(
        fragment: PanelListFragment,
        result: ActivityResult,
    ) {
        // Read back from the result intent; it is null when the result has no data and -1 when the
        // extra is missing.
        val requestCode = result.data?.getIntExtra("requestCode", -1)
        fragment.locationDetectionHandler?.onSettingsResult(requestCode)

        // A Bluetooth permission state of 0 from PermissionUtils leads straight to
        // checkBluetoothAndScan.
        if (PermissionUtils.getBluetoothPermissionState(fragment.requireActivity()) == 0) {
            fragment.checkBluetoothAndScan()
        } else if (result.resultCode == Activity.RESULT_OK && requestCode != null) {
            requestCode.toInt()
        }
    }

    private fun handleWebRequestResult(
        fragment: WebViewFragment2,
        result: ActivityResult,
    ) {
        handleBrowseImageResult(fragment, result)
    }

    private fun handleBrowseImageResult(
        fragment: WebViewFragment2,
        result: ActivityResult,
    ) {
        // On RESULT_OK the stored photo path becomes a one-element Uri array; any other result
        // code passes null. In both cases the callback is then cleared so each chooser request is
        // answered once, but a null photoPath leaves it neither answered nor cleared.
        if (result.resultCode == Activity.RESULT_OK) {
            if (fragment.filePathCallback != null) {
                val data = fragment.photoPath
                if (data != null) {
                    val results = arrayOf(Uri.parse(data))
                    fragment.filePathCallback?.onReceiveValue(results)
                    fragment.filePathCallback = null
                }
            }
        } else {
            if (fragment.filePathCallback != null) {
                fragment.filePathCallback?.onReceiveValue(null)
                fragment.filePathCallback = null
            }
        }
    }
}
