/*
 * Lists the account's EdiMax cameras and, when an online one is tapped, fetches its partner
 * setting, refreshes the panel status and hands the camera and setting to the host activity.
 * onResume requests the camera list, and its answer is filtered into the adapter and triggers a
 * status request that the presenter applies to the full list. A tap sends a request whose answer
 * stores the setting and subscribes to PanelStatusManager, and the panel update then completes the
 * selection. Answers and failures are told apart by apiKey or response code, and most failures end
 * in a dialog whose OK leaves the screen.
 */
package com.caldeto.tc2.login.view

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import apierror.ApiFailedException
import app.camera.list.CameraListAdapter
import app.video.layout.CameraType
import app.video.layout.ConnectionState
import app.camera.view.CameraListView
import camera.list.CameraListPresenter
import camera.response.CameraConfigModel
import camera.response.CameraListResponse
import camera.response.CameraStatusListResponse
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.genericlist.TCItemDividerDecorationHorizontal
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.video.camera.data.model.response.CameraStatusInfo
import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting
import com.caldeto.tc2.video.model.camera.EdiMaxCamera
import com.caldeto.tc2.video.model.camera.ICamera
import app.helper.PanelResponse
import app.panel2.PanelStatusManager
import app.panel2.PartitionCallback
import mvp.Presenter
import app.subscription.SubscriptionCallback
import app.model.request.DefaultRequest
import app.streaming.callback.CameraRequestHandler
import app.subscription.RequestManager

class FTUIEdiMaxCameraListFragment : BaseFragment(), CameraListView,
    CameraListAdapter.OnItemClickListener,
    PartitionCallback {

    /**
     * Created in onCreate and given this fragment as its view; the retained instance keeps it
     * across configuration changes.
     */
    private var presenter: CameraListPresenter? = null
    /**
     * Holds every camera from the last list answer, of any type. The presenter reads it through
     * getCameraList, and statuses are applied to it.
     */
    private var cameras: ArrayList<ICamera>? = null
    /**
     * Holds only the EdiMax cameras, in adapter order, so a tapped row's position indexes it
     * directly. It is set only when the list answer arrives, which is also when the adapter is
     * created, so it exists before any row can be tapped.
     */
    private lateinit var mEdimaxCameraList: ArrayList<EdiMaxCamera>
    /**
     * Starts empty in onCreate and is passed to the presenter through getEdimaxSettings; nothing
     * in this class fills it.
     */
    private var partnerSettings: HashMap<String?, PartnerCameraSetting>? = null
    private var context: Context? = null
    private var cameraListView: TCRecyclerView? = null
    /**
     * selectedCamera is set by a tap and selectedSetting by the 78 answer, and the two are read
     * together when the panel update arrives.
     */
    private var selectedCamera: EdiMaxCamera? = null
    private var selectedSetting: PartnerCameraSetting? = null
    private var adapter: CameraListAdapter? = null
    private var listener: OnSearchResultFragmentInteractionListener? = null

    /**
     * Implemented by the host activity, which receives the camera and its setting once the panel
     * status confirms the selection.
     */
    interface OnSearchResultFragmentInteractionListener {
        fun onCameraSelected(camera: EdiMaxCamera, settings: PartnerCameraSetting)
    }


    /*****************************
     **********LIFECYCLE**********
     *****************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps the presenter, the lists and the current selection across
        // configuration changes.
        setRetainInstance(true)
        partnerSettings = HashMap()
        presenter = CameraListPresenter()
        // The presenter gets this fragment as its view before any request is made.
        presenter!!.onSuccess(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_list_edimax_camera, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        cameraListView = view.findViewById(R.id.edimax_camera_list)
        cameraListView!!.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        cameraListView!!.addItemDecoration(TCItemDividerDecorationHorizontal(requireActivity(), null))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        // The host must implement the listener, so attaching to any other context fails at once
        // rather than at the first selection.
        if (context is OnSearchResultFragmentInteractionListener) {
            this.listener = context
        } else {
            throw RuntimeException("$context must implement OnSearchResultFragmentInteractionListener")
        }
    }

    /*****************************
     ***********CALLBACKS**********
     *****************************/

    override fun getRequestContext(): SubscriptionCallback {
        return this
    }

    override fun onComplete() {}

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen reloads both the list and the
        // statuses.
        showProgress(context!!.getString(R.string.loading_cameras))
        // The camera list (61) comes first; its answer asks for the cameras' statuses (72).
        RequestManager.makeRequest(DefaultRequest(), CameraRequestHandler.getInstance(), this, true)
    }

    override fun onProgress(progress: Int) {}

    override fun onLoaded(data: PanelResponse?) {}

    /**
     * Reached after the 78 branch subscribes to PanelStatusManager and refreshes the panel. A
     * non-null panel status completes the selection through the listener; otherwise the error
     * dialog is shown.
     */
    override fun onUpdated(data: PanelResponse?) {
        dismissProgressBar()
        val panelStatusResponse = data!!.getPanelStatus()
        if (panelStatusResponse != null) {
            listener!!.onCameraSelected(selectedCamera!!, selectedSetting!!)
        }
        else {
            showCameraErrorDialog(
                getString(R.string.error),
                getString(R.string.msg_oops_something_went)
            )
        }
    }

    override fun onError(errorCode: Int, e: Exception): Boolean {
        // BaseFragment's handling runs first, and the dialog appears only while the fragment is
        // visible.
        super<BaseFragment>.onError(errorCode, e)
        if (getIsVisible()) {
            dismissProgressBar()
            showCameraErrorDialog(getString(R.string.error), getString(R.string.msg_oops_something_went))
        }
        return false
    }

    fun onSyncDone() {}
    override fun onCancel3() {}
    fun onRefresh() {}
    fun onPauseCleanup() {}
    override fun onDestroy() {
        super.onDestroy()
        // Undoes the addListener made in the 78 branch; the removal runs whether or not a tap ever
        // subscribed.
        if (PanelStatusManager.getInstance() != null) {
            PanelStatusManager.getInstance().removeListener(this)
        }
    }

    fun onTabSelected(position: Int) {}

    /**
     * These codes match the apiKey branches of onResponse: 78 follows a tap, 61 the list load,
     * 72 the statuses. Other codes show no dialog here.
     */
    override fun onResult(responseCode: Int, exception: ApiFailedException?) {
        // Failures that arrive while the fragment is not visible are ignored, and the progress
        // indicator is not closed.
        if (getIsVisible()) {
            when (responseCode) {
                78 -> {
                    dismissProgressBar()
                    showCameraErrorDialog(
                        getString(R.string.error),
                        getString(R.string.msg_we_are_unable_to_associate)
                    )
                }
                61 -> {
                    dismissProgressBar()
                    showCameraErrorDialog(getString(R.string.error), getString(R.string.camera_not_found))
                }
                // The statuses' loading (shown with the list's answer) closes; the list stays.
                72 -> dismissProgressBar()
            }
        }
    }
    override fun onError2(errorCode: Int, exception: Exception?) {
        exception!!.message
        dismissProgressBar()
        showCameraErrorDialog(getString(R.string.error), getString(R.string.msg_oops_something_went))
    }

    override fun onResponse(response: BaseResponseModel) {
        super.onResponse(response)
        if (getIsVisible()) {
            when (response.apiKey) {
                // For the list answer, the view shows only EdiMax cameras, and a loading indicator
                // stays up while the status request runs.
                61 -> {
                    dismissProgressBar()
                    cameras = (response as CameraListResponse).cameras
                    val ediMaxCameras = ArrayList<EdiMaxCamera>()
                    if (cameras!!.size > 0) {
                        for (index in cameras!!.indices) {
                            // Cameras are matched by comparing connectionState to
                            // CameraType.ediMax by identity. Matching entries are cast and added
                            // as the same objects, not copies, so changes made to those objects
                            // through cameras also show in the adapter.
                            if (cameras!![index].connectionState === CameraType.ediMax) {
                                ediMaxCameras.add(cameras!![index] as EdiMaxCamera)
                            }
                        }
                    }
                    mEdimaxCameraList = ediMaxCameras
                    adapter = CameraListAdapter(ediMaxCameras, this)
                    cameraListView!!.adapter = adapter
                    showLoadingProgress()
                    presenter?.requestCameraList()
                }
                72 -> {
                    dismissProgressBar()
                    val cameraStatusListResponse = response as CameraStatusListResponse
                    val statuses: ArrayList<CameraStatusInfo> = cameraStatusListResponse.statuses
                    // Statuses are applied to the full cameras list, not only to the EdiMax rows,
                    // together with the previous statuses the answer carries.
                    presenter?.applyCameraStatus(
                        cameras!!,
                        statuses,
                        cameraStatusListResponse.previousStatuses
                    )
                }
                78 -> {
                    dismissProgressBar()
                    val cameraConfigModel: CameraConfigModel = response as CameraConfigModel
                    // The setting is kept until the panel update arrives. If PanelStatusManager
                    // has no instance, nothing further happens, and the progress indicator already
                    // dismissed stays closed.
                    selectedSetting = cameraConfigModel.partnerSetting
                    if (PanelStatusManager.getInstance() != null) {
                        showLoadingProgress()
                        PanelStatusManager.getInstance().addListener(this)
                        PanelStatusManager.getInstance().refreshPanel(true)

                    }
                }
            }
        }

    }

    /*****************************
     **********ONCLICK************
     *****************************/

    override fun onItemClick(position: Int) {
        // The position maps straight into mEdimaxCameraList because the adapter was built from the
        // same list.
        selectedCamera = mEdimaxCameraList[position]
        // Only a camera whose device configuration reports ConnectionState.Online is requested.
        // Any null link in that chain counts as not online and shows the offline dialog.
        if (selectedCamera?.camera?.device?.configuration?.connectionState == ConnectionState.Online) {
            showCancelableProgress(getString(R.string.loading))
            presenter!!.sendEdimaxRequest(
                selectedCamera!!.deviceId.toString(),
                false,
                selectedCamera!!,
                0
            )
        } else {
            // The offline dialog only closes itself, so the user stays on the list and can tap
            // again.
            val modalDialog = ConfirmationDialogFragment()
            modalDialog.setDialogContent(
                null, getString(R.string.msg_camera_offline_try_again),
                null, getContext()?.getString(android.R.string.ok),
                object : ConfirmationDialogFragment.OkCancelListener {
                    override fun onConfirm(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                    override fun onCancel2(dialog: DialogInterface) {
                    }

                    // The listener has to supply describeContents and writeToParcel; here they
                    // carry nothing.
                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun writeToParcel(dest: Parcel, flags: Int) {}
                })
            modalDialog.show(requireActivity().supportFragmentManager, "cameraOfflineErrorDialog")
        }
    }


    /**
     * Shared by every failure path here: OK closes the dialog and also backs out of this screen,
     * while cancel only closes the dialog.
     */
    private fun showCameraErrorDialog(title: String?, description: String) {
        val modalDialog = ConfirmationDialogFragment()
        modalDialog.setDialogContent(
            title, description, null, getString(R.string.ok),
            object : ConfirmationDialogFragment.OkCancelListener {
                override fun onConfirm(dialog: DialogInterface) {

                    dialog.dismiss()
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }

                override fun onCancel2(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {

                }
            })
        modalDialog.show(requireActivity().supportFragmentManager, "error_dialog")
    }

    /**
     * Returns the full list as set by the list answer, so it is valid only once that answer has
     * arrived.
     */
    override fun getCameraList(): ArrayList<ICamera> {
        return cameras!!

    }

    override fun getEdimaxSettings(): HashMap<String?, PartnerCameraSetting> {
        return partnerSettings!!
    }

    /**
     * Left empty because the rows come from the adapter built in the list answer, not from this
     * call.
     */
    override fun showCameras(cameras: ArrayList<ICamera>?) {}

    /** The presenter changed or removed a camera of the list: the rows are drawn again. */
    override fun refreshItem(position: Int) {
        adapter?.notifyDataSetChanged()
    }

    /**
     * The adapter's current list is redrawn as it is; no separate empty state is shown here.
     */
    override fun showNoCameras() {
        adapter?.notifyDataSetChanged()
    }

    override fun getPresenter(): Presenter? {
        return presenter
    }
}
