/*
 * Acts on a notification tap that opened the main screen. It removes the intent's
 * from_notifications extra so the intent no longer carries that flag, and switches the fragment to
 * tab 21. When fromNotification is set it observes the camera whose id is the notification id.
 * Otherwise, for any id other than -1, it starts live view of a doorbell sample tagged with that
 * id.
 */
package com.caldeto.tc2.core.view

import android.content.Intent
import app.camera2.CameraLoadedObserver
import app.camera2.CamerasManager
import com.caldeto.tc2.core.utils.UIUtils
import app.video.layout.CameraSamples

class NotificationClickRunnable(
    private val fragment: MainFragment,
    private val intent: Intent,
    private val fromNotification: Boolean,
    private val notificationId: Long,
    private val requestCode: Int,
) : Runnable {
    override fun run() {
        intent.removeExtra("from_notifications")
        fragment.navigateToTab(21)

        if (fromNotification) {
            CamerasManager.instance.observeCameras(
                notificationId.toInt(),
                fragment,
                CameraLoadedObserver(
                    notificationId.toInt(),
                    fragment.requireActivity(),
                    fragment,
                ),
            )
        } else if (notificationId != -1L) {
            CameraSamples.createSkybellDoorbell().apply {
                // The Long id is narrowed with toInt, so values outside the Int range wrap around;
                // -1 was already excluded above as meaning no id.
                camera.setDoorbellProgressId(notificationId.toInt())
            }.run {
                UIUtils.startWatchLive(
                    fragment.requireContext(),
                    requestCode,
                    "Notifications",
                    this,
                )
            }
        }
    }
}
