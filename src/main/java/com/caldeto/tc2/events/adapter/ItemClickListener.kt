/*
 * Acts as one click listener for several lists, choosing its action from the type constant given
 * at construction and casting adapter and data to the classes that type expects. A privacy click
 * sends a request with the negated privacy flag for a camera whose connectionState is
 * CameraType.xavi. An event click forwards the item to the presenter's listener, and a clip click
 * goes to EventsAdapter2's callback. Any other type records a chosen camera name. A mismatched
 * adapter or data for the given type throws ClassCastException on click.
 */
package com.caldeto.tc2.events.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.camera.actions.CameraListAdapter
import app.request6.PrivacyRequest
import app.streaming.callback.CameraRequestHandler
import app.subscription.RequestManager
import app.video.layout.CameraType
import cameralist.CameraNameAdapter
import com.caldeto.tc2.video.camera.view.CameraTabFragment
import com.caldeto.tc2.video.model.camera.UnicornCamera
import contact.ContactRecord
import scene.devicesettings.EventListPresenter
import settings.payload.FeatureToggle

// Click handler shared by several adapters; type selects which adapter and action apply
class ItemClickListener(
    private val adapter: RecyclerView.Adapter<*>, private val data: Any, private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            CAMERA_PRIVACY_ENABLE -> {
                val item = data as CameraListAdapter.UnicornViewHolder
                val callback = adapter as CameraListAdapter
                // The row switches to its online view before the check below, so this happens for
                // every camera, including ones that get no request.
                item.onlineView.visibility = View.VISIBLE
                item.loadingView.visibility = View.GONE
                item.errorView.visibility = View.GONE
                val index = item.adapterPosition
                val fragment = callback.actionListener as CameraTabFragment
                if (fragment.cameraList[index].connectionState == CameraType.xavi) {
                    val apiCamera = fragment.cameraList[index] as UnicornCamera
                    val presenter = fragment.cameraPresenter
                    // The payload carries the opposite of the camera's current privacy setting, so
                    // each click asks for a toggle. The row index also goes into the request.
                    val payload = FeatureToggle(!apiCamera.camera.privacy.enabled)
                    val request =
                        PrivacyRequest(index, payload, apiCamera.deviceId.toString())
                    RequestManager.makeRequest(
                        request,
                        CameraRequestHandler.getInstance(),
                        presenter.view.requestCallback(),
                        true
                    )
                }
            }
            EVENT_CLICK->{
                val callback = adapter as EventListPresenter
                val item = data as EventListPresenter.EventHolder
                // adapterPosition is read at click time, so it indexes the presenter's current
                // items. items must be non-null here, or the !! throws.
                callback.listener?.onItemClicked(
                    callback.items!![item.adapterPosition],
                    item.adapterPosition
                )
            }
            CLIP_ITEM->{
                val callback = adapter as EventsAdapter2
                val item = data as ContactRecord

                callback.homeCardEventSelectCallback.onEventSelected(item)
            }
            else -> {
                val callback = adapter as CameraNameAdapter
                val item = data as CameraNameAdapter.CameraNameViewHolder
                callback.callbacks.onNameEntered(item.nameButton.text.toString())
                // Stores the clicked position in panelId, then rebinds every row.
                callback.mPartnerCameraInstallationState.panelId = item.adapterPosition
                callback.notifyDataSetChanged()

            }

        }
    }

    companion object {
        const val CAMERA_PRIVACY_ENABLE = 2
        const val EVENT_CLICK = 1
        const val CLIP_ITEM = 0
    }

}
