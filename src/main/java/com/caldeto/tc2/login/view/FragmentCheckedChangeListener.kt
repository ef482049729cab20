/*
 * Routes a compound button's checked change to one of four screens, picked by type. These are the
 * welcome walkthrough's push notification switch (0), the everyday and weekdays switches of a
 * scene's time selection (1), the notification settings switch (2), and, for any other value, the
 * privacy mode screen. The fragment must be the class its type expects, or the cast throws. Each
 * branch writes the new state into its fragment and calls that fragment's own methods for the
 * follow-up work.
 */
package com.caldeto.tc2.login.view

import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.scenes.data.model.SceneConstants
import com.caldeto.tc2.scenes.view.SceneTimeSelectionFragment
import com.caldeto.tc2.settings.view.NotificationFragment
import app.home.events.RequestDispatcher
import app.camera.setup2.PrivacyModeFragment2
import app.request5.Request31
import app.subscription.RequestManager

class FragmentCheckedChangeListener(private val fragment: BaseFragment, private val type: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (type) {
            0 -> {
                val newUserWalkThroughFragment = fragment as NewUserWalkThroughFragment
                // The switch is stored on the fragment before anything else, so the fragment's
                // methods called next can reach it.
                newUserWalkThroughFragment.welcomeSwitch = buttonView as SwitchCompat?
                if (isChecked) {
                    // Turning the switch on asks for the notification permission first when the
                    // platform requires it and the fragment is still attached. Turning it off
                    // always sends the choice straight away.
                    if (newUserWalkThroughFragment.activity != null && DeviceUtils.isNotificationPermissionRequired()) {
                        newUserWalkThroughFragment.requestNotificationPermission()
                    } else {
                        newUserWalkThroughFragment.sendPushNotificationChoice(isChecked)
                    }
                } else {
                    newUserWalkThroughFragment.sendPushNotificationChoice(isChecked)
                }
            }
            1 -> {
                val timeFragmentSceneBuilder = fragment as SceneTimeSelectionFragment
                // Flags are written only when no sunset or sunrise button is selected, or when
                // those buttons are missing, so a scene timed to sunrise or sunset keeps its
                // flags.
                if (timeFragmentSceneBuilder.sunsetButton == null
                    || timeFragmentSceneBuilder.sunriseButton == null || (!timeFragmentSceneBuilder.sunsetButton!!.isSelected && !timeFragmentSceneBuilder.sunriseButton!!.isSelected)) {

                    if (buttonView?.id == timeFragmentSceneBuilder.everydaySwitch?.id) {
                        timeFragmentSceneBuilder.scheduleItem?.allDaysFlag = isChecked
                    } else {
                        timeFragmentSceneBuilder.scheduleItem?.weekdaysFlag = isChecked
                    }
                }

                val daysButtons: List<Button> =
                    timeFragmentSceneBuilder.dayButtons
                if (!isChecked) {
                    timeFragmentSceneBuilder.selectDays(SceneConstants.allDays, false)
                    for (button in daysButtons) {
                        button.setEnabled(true)
                    }
                } else {
                    // Turning on everyday unchecks weekdays, selects all days and locks the day
                    // buttons, while turning on weekdays unchecks everyday and selects only the
                    // weekdays. The other switch is unchecked before the days are chosen, so if
                    // that change also reaches this listener and clears every day, the selection
                    // made next still stands.
                    if (timeFragmentSceneBuilder.everydaySwitch != null && buttonView!!.id == timeFragmentSceneBuilder.everydaySwitch!!.id) {
                        timeFragmentSceneBuilder.weekdaysSwitch?.setChecked(false)
                        timeFragmentSceneBuilder.selectDays(SceneConstants.allDays, true)
                    } else {
                        timeFragmentSceneBuilder.everydaySwitch?.setChecked(false)
                        timeFragmentSceneBuilder.selectDays(
                            SceneConstants.weekdays,
                            true
                        )
                    }
                    for (button in daysButtons) {
                        button.setEnabled(false)
                    }
                }
                val sceneUpdateButton: View? =
                    timeFragmentSceneBuilder.nextButton
                // The next button stays enabled only while areNoDaysSelected is false.
                sceneUpdateButton?.setEnabled(!timeFragmentSceneBuilder.areNoDaysSelected())
            }
            2 -> {
                val notificationSwitch = fragment as NotificationFragment
                // The new state is not passed on here. Request31 is sent with the fragment as its
                // callback, unless notification requests are disabled on this device.
                if (!DeviceUtils.isNotificationRequestDisabled()) {
                    val request = Request31()
                    RequestManager.makeRequest(
                        request,
                        RequestDispatcher.getInstance(), notificationSwitch
                    )
                }
            }
            else -> {
                val privacyModeFragment = fragment as PrivacyModeFragment2
                // The new state is set on the fragment before togglePrivacyMode is called.
                privacyModeFragment.privacyModeEnabled = isChecked
                privacyModeFragment.togglePrivacyMode()
            }
        }
    }

}
