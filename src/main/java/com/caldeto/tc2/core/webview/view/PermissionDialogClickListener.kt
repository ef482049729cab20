/*
 * Answers the choice in a two-item image source dialog for WebViewFragment2: item 0 opens the
 * camera, first asking for the CAMERA permission when it is not granted, and any other item opens
 * the photo picker limited to images.
 */
package com.caldeto.tc2.core.webview.view

import android.Manifest
import android.content.DialogInterface
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.caldeto.tc2.core.utils.PermissionUtils

class PermissionDialogClickListener(
    private val activity: WebViewFragment2
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (which == 0) {
            if (PermissionUtils.hasPermissions(
                    activity.requireContext(),
                    arrayOf(Manifest.permission.CAMERA)
                )
            ) {
                activity.launchCamera()
            } else {
                // Only asks for the permission; launchCamera is not called here, and the
                // launcher's result callback decides what happens next.
                activity.permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
            }
        } else {
            val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            activity.galleryLauncher.launch(request)
        }
    }
}
