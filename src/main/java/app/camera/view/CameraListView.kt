package app.camera.view

import android.content.Context
import app.subscription.SubscriptionCallback
import app.ui.base.BaseView
import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting
import com.caldeto.tc2.video.model.camera.ICamera

/**
 * The camera list screen as CameraListPresenter drives it: the rows it shows, the partner camera
 * settings read so far (by serial number), and the callback its requests report to.
 */
interface CameraListView : BaseView {
    fun getCameraList(): ArrayList<ICamera>

    fun getEdimaxSettings(): HashMap<String?, PartnerCameraSetting>

    fun refreshItem(position: Int)

    fun showNoCameras()

    /** Shows the grouped rows; null means the list could not be loaded. */
    fun showCameras(cameras: ArrayList<ICamera>?)

    fun getRequestContext(): SubscriptionCallback

    fun getContext(): Context?
}
