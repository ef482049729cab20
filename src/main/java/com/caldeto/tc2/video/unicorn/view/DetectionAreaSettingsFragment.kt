package com.caldeto.tc2.video.unicorn.view

import androidx.lifecycle.ViewModelProvider
import app.settings.BaseSettingsViewModel
import app.settings.DetectionAreaSettingsViewModel
import com.caldeto.tc2.R
import steps.MicrophoneSettingsFragment

/**
 * Detection area step of the camera set-up: the settings list of the camera's detection areas
 * (which objects each area detects). The primary button saves them; a successful save moves on to
 * set-up success, back returns to the motion zone step.
 */
class DetectionAreaSettingsFragment : MicrophoneSettingsFragment() {

    override fun createViewModel(): BaseSettingsViewModel =
        ViewModelProvider(this).get(DetectionAreaSettingsViewModel::class.java)

    override fun getTitleRes(): Int = R.string.detection_areas

    override fun getSavedScreen(): String = "SETUP_SUCCESS"

    override fun getPreviousScreen(): String = "MOTION_ZONE"
}
