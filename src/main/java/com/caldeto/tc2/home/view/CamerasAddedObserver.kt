package com.caldeto.tc2.home.view

import androidx.lifecycle.Observer
import app.camera2.CamerasManager
import com.caldeto.tc2.video.model.camera.ICamera

/**
 * Waits, after a camera was added, for the camera list that the home screen fetched again. The
 * list held before the fetch is skipped; the new one ends the progress, stops the observation and,
 * when the cameras changed, reloads the home cards so that the new camera gets its card.
 */
class CamerasAddedObserver(
    private val fragment: HomeFragment,
    private val previousCameras: List<*>?
) : Observer<List<ICamera>> {

    override fun onChanged(value: List<ICamera>) {
        if (value === previousCameras) {
            return
        }
        fragment.dismissProgressBar()
        CamerasManager.camerasLiveData.removeObserver(this)
        if (value != previousCameras) {
            val context = fragment.context2 ?: return
            fragment.viewModel?.loadHomeCards(context)
        }
    }
}
