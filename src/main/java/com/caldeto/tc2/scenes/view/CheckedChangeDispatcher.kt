/*
 * Routes a compound button's checked change to the fragment chosen by kind: 0 sets random start on
 * a scene time selection, 1 drives a notification settings switch, and any other value sets
 * snooze-all. The owner is cast to the fragment that kind expects, so a mismatched pair throws
 * ClassCastException on the first toggle.
 */
package com.caldeto.tc2.scenes.view

import android.widget.CompoundButton
import app.camera.setup2.SnoozeFragment
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.PermissionUtils
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.settings.view.NotificationSettingsFragment

class CheckedChangeDispatcher(private val owner: BaseFragment, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val fragment = owner as SceneTimeSelectionFragment

                fragment.scheduleItem?.randomStart = isChecked
            }
            1 -> {
                val fragment = owner as NotificationSettingsFragment

                // Switching off always sends straight away; switching on checks the permission
                // state only when an activity exists and the permission is required.
                if (isChecked) {
                    if (fragment.activity != null && DeviceUtils.isNotificationPermissionRequired()) {
                        val strArr = arrayOf("android.permission.POST_NOTIFICATIONS")

                        val i = PermissionUtils.getNotificationPermissionState(fragment.activity, strArr)

                        // State 2 requests the permission with code 116, state 3 defers to the
                        // fragment, and 0 sends at once; any other state sends nothing.
                        if (2 == i) {
                            PermissionUtils.requestPermissions(fragment, strArr, 116)
                        } else if (3 == i) {
                            fragment.requestNotificationPermission()
                        } else if (i == 0) {
                            fragment.sendNotificationRequest(isChecked)
                        }
                    } else {
                        fragment.sendNotificationRequest(isChecked)
                    }
                } else {
                    fragment.sendNotificationRequest(isChecked)
                }
            }
            else -> {
                val fragment = owner as SnoozeFragment

                fragment.isSnoozeAllEnabled = isChecked
            }
        }
    }
}
