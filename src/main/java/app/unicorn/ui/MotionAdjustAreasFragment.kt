/*
 * Lets the user redraw up to four motion detection areas over a camera thumbnail and save them.
 * onCreate reads the snapshot size from the activity intent, onCreateView wires the drawing view
 * and area buttons, and onViewCreated shows one button per configured zone, requests the thumbnail
 * and takes over back handling. Zones come from CamerasManager.lastConfiguration. widthScale and
 * heightScale map zone units to view pixels and are recomputed when the drawing view reports its
 * size. Saving divides the edited rectangles by those scales and hands the request to
 * MotionSettingsSaveCoroutine, which closes the activity.
 */
package app.unicorn.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import app.camera.model.DetectionZone
import app.request6.OperationRequest
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import settings.payload.ZonesRequest
import zones.MotionSensitivityZone
import app.camera2.CamerasManager
import app.unicorn.util.CameraUtils
import app.video.layout.WidgetSize
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.MotionDetectionView
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.video.unicorn.view.UnsavedChangesDialogListener

class MotionAdjustAreasFragment : BaseFragment(), CompoundButton.OnCheckedChangeListener {
    /**
     * Kept from onAttach for the unsaved-changes dialog strings; before attach it is null, and so
     * are those strings.
     */
    private var context: Context? = null
    @JvmField var motionDetectionView: MotionDetectionView? = null
    @JvmField
    var saveButton: Button? = null
    private var area1Button: RadioButton? = null
    private var area2Button: RadioButton? = null
    private var area3Button: RadioButton? = null
    private var area4Button: RadioButton? = null
    /**
     * Position i holds the button for zone i, which lets onViewCreated match buttons to zones by
     * index.
     */
    private val areaButtons = ArrayList<RadioButton?>()
    /**
     * View pixels per configuration unit; saveZones divides by these to get back to configuration
     * units.
     */
    var heightScale: Float = 0.0f
    var widthScale: Float = 0.0f
    /**
     * Stays -1 when there is no activity or the intent lacks the extra.
     */
    private var snapshotWidth: Int = -1
    private var snapshotHeight: Int = -1
    @JvmField var noPreviewText: TCTextView? = null
    private var confirmDialog: ConfirmationDialogFragment? = null

    companion object {
        val TAG = MotionAdjustAreasFragment::class.simpleName
    }

    /**
     * Evaluated once, on first use: "large" gives LARGE, "wide" gives WIDE, and any other or
     * missing field of view gives DEFAULT.
     */
    private val sizeType: WidgetSize by lazy {
        when (CamerasManager.lastConfiguration?.video?.getFov()) {
            "large" -> WidgetSize.LARGE
            "wide" -> WidgetSize.WIDE
            else -> WidgetSize.DEFAULT
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        snapshotWidth =
            activity?.intent?.getIntExtra("key_unicorn_camera_snapshot_width", -1) ?: -1
        snapshotHeight =
            activity?.intent?.getIntExtra("key_unicorn_camera_snapshot_height", -1) ?: -1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_unicorn_motion_adjust_areas, container,
            false
        )
        motionDetectionView = view.findViewById(R.id.motion_detection_area)
        saveButton = view.findViewById(R.id.settings_summary_button_save)
        noPreviewText = view.findViewById(R.id.no_preview)
        area1Button = view.findViewById(R.id.detection_area_1)
        area2Button = view.findViewById(R.id.detection_area_2)
        area3Button = view.findViewById(R.id.detection_area_3)
        area4Button = view.findViewById(R.id.detection_area_4)
        // Collect the buttons into a list so we can treat them the same
        areaButtons.add(area1Button)
        areaButtons.add(area2Button)
        areaButtons.add(area3Button)
        areaButtons.add(area4Button)
        for (areaButton in areaButtons) {
            areaButton?.setOnCheckedChangeListener(this)
        }

        // Provisional scales from the snapshot size; the listener below replaces them when the
        // view reports its own size.
        widthScale = CameraUtils.getWidthScale(snapshotWidth, sizeType)
        heightScale = CameraUtils.getHeightScale(snapshotHeight, sizeType)

        // Allow the motion detection view to interact with this fragment
        // Once the view knows its size, the configured zones are drawn scaled to it.
        motionDetectionView?.setListener { viewWidth, viewHeight ->
            widthScale = CameraUtils.getWidthScale(viewWidth.toInt(), sizeType)
            heightScale = CameraUtils.getHeightScale(viewHeight.toInt(), sizeType)
            // Without configured zones nothing is drawn, but the scales are still updated.
            CamerasManager.lastConfiguration?.zones?.let {
                motionDetectionView?.setSensitivityZones(CameraUtils.buildZoneRects(it, widthScale, heightScale))
            }
        }
        // Cleared again in onDestroyView, so the view stops pointing at this fragment once the
        // fragment's view is gone.
        motionDetectionView?.touchTarget = this
        saveButton?.setOnClickListener { saveZones() }
        return view
    }

    override fun onDestroyView() {
        motionDetectionView?.touchTarget = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the button was not already checked, this fires onCheckedChanged, registered in
        // onCreateView, so zone 0 becomes active.
        area1Button?.isChecked = true
        // Show the area buttons of the configured zones, enabled per zone
        val zones = CameraUtils.toUnicornZones(CamerasManager.lastConfiguration?.zones)
        // Buttons past the number of zones keep their layout visibility. Zones past the fourth get
        // no button, because getOrNull returns null.
        var i = 0
        zones.forEachIndexed { _, camZone ->
            areaButtons.getOrNull(i)?.visibility = View.VISIBLE
            areaButtons.getOrNull(i)?.isEnabled = camZone.enabled
            i++
        }

        CamerasManager.lastConfiguration?.let {
            // Requests a fresh thumbnail for the configured camera; ImageLoadCallback receives the
            // result along with this fragment.
            CamerasManager.refreshThumbnail(it.lastSeenTime, ImageLoadCallback(this), null, false)
        }

        // set maximum number of zones that this drawing area has
        motionDetectionView?.setMaxFrames((CamerasManager.lastConfiguration?.zones?.size) ?: 0)
        saveButton?.isEnabled = false
        val dispatcher = (activity as? ComponentActivity)?.onBackPressedDispatcher
        // The callback is registered against the activity's lifecycle rather than this fragment's
        // view.
        dispatcher?.addCallback(requireActivity(), object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A null view counts as untouched, so back finishes the activity at once. With
                // edits, it asks first and leaves the answer to UnsavedChangesDialogListener.
                if (motionDetectionView?.touched == true) {
                    confirmDialog = ConfirmationDialogFragment()
                    confirmDialog?.setDialogContent(
                        context?.resources?.getString(R.string.unsaved_changes),
                        context?.resources?.getString(R.string.msg_you_have_unsaved),
                        context?.resources?.getString(android.R.string.no),
                        context?.resources?.getString(android.R.string.ok),
                        UnsavedChangesDialogListener(this@MotionAdjustAreasFragment)
                    )
                    confirmDialog!!.show(requireActivity().supportFragmentManager, TAG)
                } else {
                    requireActivity().finish()
                }
            }
        })
    }

    /**
     * Sends the edited zones, converted back to configuration units, and closes the screen when
     * the request ends. Without edited zones from the view there is nothing to save.
     */
    private fun saveZones() {
        val updatedZones = motionDetectionView?.updatedZones ?: return
        // A shared holder: after a successful request, the coroutine reads back the list that was
        // sent.
        val newZones = Ref.ObjectRef<ArrayList<DetectionZone>>()
        val zones = CamerasManager.lastConfiguration?.zones
        val zonesToSave = ArrayList<DetectionZone>()
        // Edited zones pair with configured zones by index. An edited zone with no configured
        // counterpart is skipped, and matched DetectionZone objects in lastConfiguration are
        // changed in place.
        for (i in 0 until updatedZones.size()) {
            val updatedZone: MotionSensitivityZone = updatedZones[i]
            zones?.getOrNull(i)?.apply {
                // View pixels back to configuration units, truncated toward zero.
                x = (updatedZone.rect.left.toDouble() / widthScale.toDouble()).toInt()
                y = (updatedZone.rect.top.toDouble() / heightScale.toDouble()).toInt()
                // Example: top 40 and bottom 140 with heightScale 2.5 give y 16 and height 40.
                height = ((updatedZone.rect.bottom.toDouble() - updatedZone.rect.top) / heightScale.toDouble()).toInt()
                width = ((updatedZone.rect.right.toDouble() - updatedZone.rect.left) / widthScale.toDouble()).toInt()
                zonesToSave.add(this)
            }
        }
        // MotionSettingsSaveCoroutine dismisses this progress indicator when the request ends.
        showProgress(getString(R.string.loading))
        // The scaled list is the one sent and the one the coroutine later reads through newZones.
        newZones.element = CameraUtils.scaleZones(zonesToSave)
        val operationRequest = OperationRequest(
            1058,
            ZonesRequest(newZones.element),
            "home.do.zones",
            CamerasManager.lastConfiguration?.lastSeenTime?.toString() ?: "",
        )
        // lifecycleScope cancels the save if the fragment's lifecycle is destroyed first.
        lifecycleScope.launch {
            MotionSettingsSaveCoroutine(operationRequest, newZones, this@MotionAdjustAreasFragment).run()
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        buttonView?.id
        if (isChecked) {
            // Uncheck events are ignored; each button id maps to a zone index from 0 to 3.
            when (buttonView?.id) {
                R.id.detection_area_1 -> motionDetectionView?.setActiveZone(0)
                R.id.detection_area_2 -> motionDetectionView?.setActiveZone(1)
                R.id.detection_area_3 -> motionDetectionView?.setActiveZone(2)
                R.id.detection_area_4 -> motionDetectionView?.setActiveZone(3)
            }
        }
    }
}
