/*
 * Keeps a view handed to onSuccess and uses it to send a request that removes a partner camera.
 * kind, fixed at construction, picks the type the view is cast to, so onSuccess must run before
 * removePartnerCamera.
 */
package app.camera3

import app.streaming.callback.CameraRequestHandler
import app.subscription.RequestManager
import app.ui.base.BaseView
import com.caldeto.tc2.core.data.model.request.camera.RemovePartnerCameraRequest
import presenter.BaseAlarmPresenter
import tracking.ActivityTracker
import views.ViewContract

class PartnerCameraPresenter(val kind: Int) : BaseAlarmPresenter() {

    var attachedView: BaseView? = null

    override fun onSuccess(view: Any?) {
        when (kind) {
            0 -> this.attachedView = view as BaseView?
            1 -> this.attachedView = view as ActivityTracker?
            else -> this.attachedView = view as ViewContract
        }
    }

    override fun getView(): BaseView? =
        when (kind) {
            0 -> attachedView
            1 -> attachedView as ActivityTracker?
            else -> (attachedView as ViewContract?)!!
        }

    fun removePartnerCamera() {
        val request = RemovePartnerCameraRequest(10, null)
        // The view must be an ActivityTracker here whatever kind is, because its tracker goes with
        // the request.
        RequestManager.makeRequest(request, CameraRequestHandler.getInstance(), (attachedView as ActivityTracker).tracker)
    }
}
