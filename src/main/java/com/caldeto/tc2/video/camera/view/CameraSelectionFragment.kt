/*
 * Shows a checkable list of cameras for a home-card widget and writes the checked cameras' ids
 * into that widget's data. onViewCreated reads the WidgetData argument and maps CamerasManager's
 * camera LiveData through CameraSelectionMapper into (camera, checked) pairs. CameraListHandler
 * receives each emission and either builds a new adapter or shows the empty state.
 * updateSelectedCameras copies the checked ids into widgetData on every resume and back press. The
 * back callback can hold the user here with a dialog; otherwise it disables itself and lets the
 * back press go on.
 */
package com.caldeto.tc2.video.camera.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.HomeCardWidgetUtils
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.home.data.model.WidgetData
import com.caldeto.tc2.video.model.camera.ICamera
import app.camera.actions.CameraSelectionAdapter
import app.databinding.CameraSelectionBinding
import app.homecards.CameraSelectionMapper
import app.homecards.WidgetListViewModel
import app.camera2.CamerasManager

class CameraSelectionFragment : BaseFragment() {

    companion object {
        private const val placeholderCode = 0
    }

    private var _binding: CameraSelectionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Filled from the "widget_data" argument in onViewCreated; its selectedCameraIds is
     * overwritten by updateSelectedCameras.
     */
    var widgetData: WidgetData? = null
    /**
     * Replaced on each non-empty emission; an empty or null emission leaves the previous adapter
     * in place.
     */
    var cameraAdapter: CameraSelectionAdapter? = null

    private val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Runs first so the check below sees the current checkbox state rather than the
                // state from the last resume.
                updateSelectedCameras()
                if (isEnabled) {
                    // Keep the user here while cameras are listed but none of them is selected
                    if (DeviceUtils.isCameraSelectionRequired()) {
                        if (cameraAdapter != null && cameraAdapter!!.cameraSelections != null &&
                            cameraAdapter!!.cameraSelections!!.isNotEmpty()
                        ) {
                            // If widgetData or its id array is null, the check is skipped and the
                            // back press goes through.
                            if (widgetData != null && widgetData!!.selectedCameraIds != null) {
                                if (widgetData!!.selectedCameraIds!!.isEmpty()) {
                                    showInfoDialog(
                                        errorDialogTag,
                                        getString(R.string.msg_please_select_at_camera),
                                        false,
                                    )
                                    // The callback stays enabled, so the next back press repeats
                                    // this check.
                                    return
                                }
                            }
                        }
                    }
                    // Disabling before re-dispatching lets the back press skip this callback and
                    // reach the next handler instead of looping back here.
                    isEnabled = false
                    requireActivity().onBackPressed()
                }
            }
        }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_home_card_cameras_selection, container, false)
        // Binds the already inflated view, so the binding and the returned view share one
        // hierarchy.
        _binding = CameraSelectionBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        updateSelectedCameras()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner, so the callback is removed with the view and added again if
        // the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        binding.noCameraLayout.errorText.text =
            getString(R.string.msg_there_are_no_cameras_currently)
        binding.noCameraLayout.addCameraButton.visibility = View.GONE
        binding.cameraRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.cameraRecyclerView.addItemDecoration(
            DividerItemDecoration(
                binding.cameraRecyclerView.context,
                DividerItemDecoration.VERTICAL,
            ),
        )

        // Stays null when the argument is missing; updateSelectedCameras then does nothing and the
        // back check is skipped.
        widgetData = arguments?.getParcelable("widget_data")

        // Scoped to this fragment, so the view model survives view recreation but not removal of
        // the fragment.
        val widgetListViewModel =
            ViewModelProvider(this).get(WidgetListViewModel::class.java)

        // The mapper runs again on every emission of camerasLiveData, and only while an observer
        // is attached.
        val cameraSelectionLiveData = CamerasManager.camerasLiveData.map(
            CameraSelectionMapper(widgetListViewModel, widgetData)
        )

        cameraSelectionLiveData.observe(
            viewLifecycleOwner,
            CameraListHandler(this)
        )
    }

    // Stores the ids of the checked cameras in the widget data, or null when there is no list
    fun updateSelectedCameras() {
        widgetData?.let { data ->
            data.selectedCameraIds = cameraAdapter?.cameraSelections?.let { cameraSelections ->
                val selectedCameras = cameraSelections.filter { it.second }
                // For example, selections [(A, true), (B, false), (C, true)] give an array of A's
                // and C's identifiers in list order.
                selectedCameras.map { camera ->
                    HomeCardWidgetUtils.getCameraIdentifier(camera.first)
                }.toLongArray()
            }
        }
    }

    /**
     * Shows only the no-camera layout and hides the header, list and failure layout.
     */
    fun showEmptyState() {
        binding.headerText.visibility = View.GONE
        binding.cameraRecyclerView.visibility = View.GONE
        binding.noCameraLayout.root.visibility = View.VISIBLE
        binding.cameraLoadingFailure.root.visibility = View.GONE
    }

    /**
     * Registered with viewLifecycleOwner, so it only runs while the fragment's binding exists.
     */
    private class CameraListHandler(private val handler: CameraSelectionFragment) :
        Observer<List<Pair<ICamera, Boolean>>?> {
        override fun onChanged(camerasList: List<Pair<ICamera, Boolean>>?) {
            val cameras = camerasList as ArrayList<Pair<ICamera, Boolean>>?
            cameras?.let {
                // Visibility is reset for a list first; an empty list then switches back through
                // showEmptyState.
                handler.binding.headerText.visibility = View.VISIBLE
                handler.binding.cameraRecyclerView.visibility = View.VISIBLE
                handler.binding.noCameraLayout.root.visibility = View.GONE
                handler.binding.cameraLoadingFailure.root.visibility = View.GONE
                if (it.isEmpty()) {
                    handler.showEmptyState()
                } else {
                    // The checked flags come from the emitted pairs, so checks made in the old
                    // adapter are replaced.
                    handler.cameraAdapter =
                        CameraSelectionAdapter(it)
                    handler.binding.cameraRecyclerView.adapter = handler.cameraAdapter
                }
            } ?: run {
                // A null emission is treated the same as an empty list.
                handler.showEmptyState()
            }
        }
    }
}
