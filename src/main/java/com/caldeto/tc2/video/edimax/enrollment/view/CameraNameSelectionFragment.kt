/*
 * Shows a fixed list of suggested camera names and records the user's pick in the shared
 * AppSettings instance. onCreateView builds the list and hands it to a CameraNameAdapter, which
 * calls back onCameraNameSelected. That callback either returns to the previous screen for a
 * custom name or moves on to camera setup.
 */
package com.caldeto.tc2.video.edimax.enrollment.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import cameralist.CameraNameAdapter
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.genericlist.TCRecyclerView
import java.util.Locale
import app.settings2.AppSettings
import text.StringUtils
import app.ui.BaseDiyFragment

class CameraNameSelectionFragment : BaseDiyFragment(), CameraNameAdapter.CameraNameListener {

    private lateinit var recyclerView: TCRecyclerView
    private lateinit var mAdapter: CameraNameAdapter

    /**
     * Set only in onCreateView, so onCameraNameSelected must not run before the view exists, or
     * its !! calls throw.
     */
    private var setupData: AppSettings? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_edimax_camera_name_selection,
            container, false
        )
        setupData = AppSettings.getInstance()
        (requireActivity() as CameraEnrollmentActivity).setToolbarTitle(requireContext().getString(R.string.camera_setup))

        recyclerView = view.findViewById(R.id.camera_name_list)
        (requireActivity() as DIYBaseActivity).styleNextButton(false)
        // Entries appear in this order. The custom-name entry is last and is recognised in
        // onCameraNameSelected by the same string resource, so both places must keep using that
        // resource.
        val cameraList: ArrayList<String> = ArrayList<String>()
        cameraList.add(requireContext().getString(R.string.living_room))
        cameraList.add(requireContext().getString(R.string.kitchen))
        cameraList.add(requireContext().getString(R.string.basement))
        // Only the garage label is upper-cased, using the device locale.
        cameraList.add(requireContext().getString(R.string.garage).uppercase(Locale.getDefault()))
        cameraList.add(requireContext().getString(R.string.family_room))
        cameraList.add(requireContext().getString(R.string.den))
        cameraList.add(requireContext().getString(R.string.bedroom))
        cameraList.add(requireContext().getString(R.string.indoor))
        cameraList.add(requireContext().getString(R.string.downstairs))
        cameraList.add(requireContext().getString(R.string.back_door))
        cameraList.add(requireContext().getString(R.string.create_custom_name))
        mAdapter = CameraNameAdapter(cameraList, this)
        recyclerView.setHasFixedSize(true)
        val mLayoutManager = LinearLayoutManager(requireActivity())
        recyclerView.setLayoutManager(mLayoutManager)
        recyclerView.adapter = mAdapter
        return view
    }

    override fun onCameraNameSelected(mSelectedName: String) {
        if (StringUtils.equals(
                mSelectedName,
                requireContext().getString(R.string.create_custom_name),
                true
            )
        ) {
            // A custom name leaves appVersion empty and rememberCredentials true, then returns to
            // the previous screen. A preset name is stored in appVersion with rememberCredentials
            // false.
            setupData!!.appVersion = ""
            setupData!!.rememberCredentials = true
            goBack()
        } else {
            setupData!!.appVersion = mSelectedName
            navigateTo("CAMERA_SETUP")
            // This runs after navigateTo, so anything navigateTo reads synchronously still sees
            // the earlier rememberCredentials value.
            setupData!!.rememberCredentials = false
        }
    }

    override fun getHelpRes(): Int = 8

    /**
     * Hides the soft keyboard before the base navigation, both for the back action and for the
     * custom-name choice.
     */
    override fun goBack() {
        UIUtils.hideKeyboardFromActivity(requireActivity())
        super.goBack()
    }
}
