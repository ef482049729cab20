/*
 * Shows a camera's detection-area settings as a list during enrollment, and opens a detail
 * fragment when a setting is picked. onCreate looks up the UnicornCamera in CamerasManager, using
 * AppSettings' lastSyncTime as the id, and onCreateView repeats the lookup if it failed.
 * onCreateView wires the list, the skip button and the activity's next button, then observes
 * DetectionAreasViewModel.settingsItems through UnicornSettingListCallback. onResume calls load(),
 * which feeds that observer. onItemChanged pushes UnicornSettingsCommonFragment onto the back
 * stack with this fragment as its callbacks, and onRefresh and onNext pop back to the list.
 */
package com.caldeto.tc2.video.unicorn.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.camera.state.CameraInfo
import app.camera2.CamerasManager
import com.caldeto.tc2.R
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.model.camera.ICamera
import com.caldeto.tc2.video.model.camera.UnicornCamera
import app.settings.DetectionAreasViewModel
import app.settings.FallbackViewModelFactory
import app.settings2.AppSettings
import app.listitems.SettingsActionListener
import app.webrtc.PartitionCallbacks
import app.unicorn.ui.UnicornSettingListCallback
import unnamed.SdkHelpers

open class UnicornSummaryFragment : UnicornBaseEnrollmentFragment(), SettingsActionListener, PartitionCallbacks {
    /**
     * Set in onAttach. onCreateView builds the view model only when this context is also a
     * LifecycleOwner, such as the host activity; otherwise enrollmentViewModel stays null and
     * onResume loads nothing.
     */
    var fragmentContext: Context? = null
    var settingsList: TCRecyclerView? = null
    var skipButton: Button? = null
    /**
     * Comes from the host activity's layout, not this fragment's view. It is hidden while a detail
     * fragment is shown and made visible again in onResume.
     */
    var nextButton: Button? = null
    var camera: UnicornCamera? = null
    var enrollmentViewModel: DetectionAreasViewModel? = null

    companion object {
        @JvmField
        val NO_SELECTION = 0
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentContext = context
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast gives null both for a missing camera and for a camera that is not a
        // UnicornCamera, rather than throwing.
        val foundCamera: ICamera? = CamerasManager.findCameraById(AppSettings.getInstance().lastSyncTime)
        camera = foundCamera as? UnicornCamera
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_unicorn_summary, container, false)
        // Repeats the lookup, so a camera that was not found in onCreate gets another try each
        // time the view is rebuilt.
        if (camera == null) {
            camera = CamerasManager.findCameraById(AppSettings.getInstance().lastSyncTime) as? UnicornCamera
        }

        skipButton = view.findViewById(R.id.settings_summary_button_skip)
        skipButton?.visibility = View.VISIBLE
        skipButton?.text = getString(R.string.adjust_areas)
        val currentActivity: Activity? = activity
        if (currentActivity != null) {
            nextButton = currentActivity.findViewById(R.id.horizontal_button_next)
        }
        settingsList = view.findViewById(R.id.settings_summary_list)
        settingsList?.setHasFixedSize(true)
        settingsList?.let { SdkHelpers.setupLinearLayout(1, it) }
        // The button is relabelled "adjust areas" and goes straight to MOTION_ZONE without opening
        // any detail fragment.
        skipButton?.setOnClickListener { navigateTo("MOTION_ZONE") }
        // The toolbar title is changed only when the host is a CameraEnrollmentActivity; other
        // hosts keep their own title.
        val tcActivity: DIYBaseActivity? = activity as? CameraEnrollmentActivity
        if (tcActivity != null) {
            val string = getString(R.string.detection_areas)
            tcActivity.setToolbarTitle(string)
        }
        if (CamerasManager.lastConfiguration != null) {
            AppSettings.getInstance().email
        }
        val context = fragmentContext
        val lifecycleOwner = context as? LifecycleOwner
        if (context != null && lifecycleOwner != null) {
            // Scoped to this fragment's viewModelStore, so the same view model survives
            // configuration changes for as long as the fragment exists.
            val enrollmentViewModel = ViewModelProvider(
                viewModelStore, FallbackViewModelFactory()).get(DetectionAreasViewModel::class.java)
            this.enrollmentViewModel = enrollmentViewModel
            val liveData = enrollmentViewModel?.settingsItems
            if (liveData != null) {
                // Observing with viewLifecycleOwner removes the observer when the view is
                // destroyed. This stops observers from piling up when the view is rebuilt after
                // returning from the back stack.
                liveData.observe(viewLifecycleOwner, Observer(UnicornSettingListCallback(this)))
            }
        }
        return view
    }

    final override fun onDataReady(data: HashMap<String?, Any?>) {
    }

    final override fun onResume() {
        super.onResume()
        nextButton?.visibility = View.VISIBLE
        // Runs on every resume, so the list reloads after coming back from a detail fragment.
        enrollmentViewModel?.load()
    }

    final override fun onDetailsLoaded(cameraInfo: CameraInfo?) {
    }

    final override fun onItemsUpdated() {
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Requests a new layout after the first layout pass; the isAdded check skips it if the
        // fragment was removed before the runnable ran.
        view.post {
            if (isAdded) {
                view.requestLayout()
            }
        }
    }

    final override fun onNameChanged(cameraName: String?) {
    }

    final override fun onSelectionChanged(position: Int, mode: Int?) {
    }

    final override fun onItemChanged(id: Int, mode: Int) {
        nextButton?.visibility = View.GONE
        val activity = activity
        if (activity != null) {
            val intent = activity.intent
            // The extra is written to the activity's shared intent, so any later reader of that
            // intent sees false.
            intent.putExtra("key_is_from_settings", false)
            val unicornSettingsFragInstanceMotionStream = UnicornSettingsCommonFragment.newInstance(camera, id, mode)
            unicornSettingsFragInstanceMotionStream.callbacks = this
            val supportFragmentManager = activity.supportFragmentManager
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(
                R.id.frame_layout_content,
                unicornSettingsFragInstanceMotionStream,
                UnicornSettingsCommonFragment.TAG)
            // The back stack entry is named after the item id; for example, id 3 gives "3".
            // commitAllowingStateLoss commits even after the activity state has been saved, at the
            // cost of losing the transaction if that state is restored.
            transaction.addToBackStack(id.toString())
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Pops the detail fragment so this list returns; onResume then shows the next button and
     * reloads the items.
     */
    final override fun onRefresh() {
        val activity = activity
        if (activity != null) {
            val manager: FragmentManager? = activity.supportFragmentManager
            manager?.popBackStack()
        }
    }

    final override fun onNext() {
        val activity = activity
        if (activity != null) {
            val supportFragmentManager = activity.supportFragmentManager
            // With a count of 0 there is nothing to pop, so enrollment moves on to MOTION_ZONE.
            // With one detail entry stacked, the pop returns to this list instead.
            if (supportFragmentManager.backStackEntryCount <= 0) {
                this.navigateTo("MOTION_ZONE")
            } else {
                (activity.supportFragmentManager).popBackStack()
            }
        }
    }

    override fun goBack() {
        this.navigateTo("SOUND_STREAMING_RECORDING")
    }
}
