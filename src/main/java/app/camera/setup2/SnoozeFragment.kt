/*
 * Lets the user snooze a camera's notifications for one of seven preset durations, or switch to
 * snooze all for the selected location. The camera is read from saved state in onCreate and from
 * the arguments in onCreateView. Tapping a row records its position and enables Save, while the
 * switch hides the list. Save builds a TimedEntityRequest, and when CamerasManager reports success
 * it finishes the activity with RESULT_OK.
 */
package app.camera.setup2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.camera2.CamerasManager
import app.helper.AppHelper
import app.request6.TimedEntityRequest
import app.unicorn.util.CameraUtils.CameraHelper
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.video.model.camera.UnicornCamera
import app.databinding.SnoozeBinding
import app.listitems.SnoozeTimeItem

class SnoozeFragment : BaseFragment(), SnoozeTimeAdapter.OnItemClickListener {
    private lateinit var binding: SnoozeBinding
    private var camera: UnicornCamera? = null
    private lateinit var snoozeTimeList: List<SnoozeTimeItem>
    /**
     * Mirrors the snooze-all switch. While it is true, Save ignores both the camera and the
     * selected row.
     */
    var isSnoozeAllEnabled: Boolean = false
    /**
     * Stays -1 until onItemClick sets it. Save without snooze all uses it as an index into
     * snoozeTimeList.
     */
    private var selectedPosition = -1

    companion object {
        val TAG = SnoozeFragment::class.simpleName
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            camera = CameraHelper.cameraFromBundle(it, false) as? UnicornCamera
        }
        // Durations are in minutes. One day is 24*60 = 1440, and -1 goes with the indefinite
        // option.
        snoozeTimeList = arrayOf(
            SnoozeTimeItem(getString(R.string.half_hour), 30),
            SnoozeTimeItem(getString(R.string.one_hour), 60),
            SnoozeTimeItem(getString(R.string.two_hours), 120),
            SnoozeTimeItem(getString(R.string.five_hours), 300),
            SnoozeTimeItem(getString(R.string.eight_hours), 480),
            SnoozeTimeItem(getString(R.string.one_day), 24*60),
            SnoozeTimeItem(getString(R.string.indefinitely), -1)
        ).asList()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

            // This runs after onCreate, so the camera from the arguments replaces any camera
            // restored from saved state. A result that is not a UnicornCamera becomes null through
            // the safe cast.
            camera = CameraHelper.cameraFromBundle(arguments, false) as? UnicornCamera
        binding = SnoozeBinding.inflate(inflater, container,false)
        binding.rvSnoozeTime.layoutManager = LinearLayoutManager(requireContext())
        val snoozeTimeAdapter = SnoozeTimeAdapter(snoozeTimeList,this@SnoozeFragment)
        binding.rvSnoozeTime.adapter = snoozeTimeAdapter

        // Save snoozes the camera's notifications for the chosen duration, or with snooze all on the
        // location's (module 1, which resume all deletes) with no end; once the server has it, the
        // camera list (request 1028) reloads.
        binding.btnSave.setOnClickListener{
            val request = if (isSnoozeAllEnabled) TimedEntityRequest("on", AppHelper.getSelectedLocationId2(), 1, -1)
                else TimedEntityRequest("on", (camera ?: return@setOnClickListener).deviceId.toLong(), 3,
                    snoozeTimeList[selectedPosition].durationInMinutes)
            CamerasManager.updateSnoozeNotification(request, true) { saved ->
                if (saved) {
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
            }
        }

        // The snooze-all row and description are shown when there is no camera or its deviceId is
        // not -1. Only a camera whose deviceId is -1 leaves them at their layout default.
        if(camera==null || camera?.deviceId != -1){
            binding.llSnoozeAllVideo.visibility = View.VISIBLE
            binding.tvDescription.visibility = View.VISIBLE
        }

        binding.snoozeAllSwitch.setOnCheckedChangeListener{ _, isChecked ->
            this.isSnoozeAllEnabled = isChecked
            // The list is hidden while snooze all is on, which matches Save ignoring the selected
            // duration in that case.
            if(isChecked){
                binding.rvSnoozeTime.visibility = View.GONE
            }else{
                binding.rvSnoozeTime.visibility = View.VISIBLE
            }
        }

        return binding.root

    }

    /**
     * Any row enables Save, which sends the tapped duration.
     */
    override fun onItemClick(position: Int) {
        selectedPosition = position
        binding.btnSave.isEnabled = true
    }
}
