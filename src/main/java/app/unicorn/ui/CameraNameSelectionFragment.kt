/*
 * Enrollment screen that lists preset camera names plus a custom-name entry and acts on the user's
 * pick. onCreateView builds the list from getDefaultNames and passes this fragment to the adapter
 * as its listener. onCameraNameSelected then either stores the chosen name in the shared
 * AppSettings and moves to camera setup, or flags the custom path and goes back.
 */
package app.unicorn.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.settings2.AppSettings
import cameralist.CameraNameAdapter
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment
import java.util.Locale

open class CameraNameSelectionFragment : UnicornBaseEnrollmentFragment(), CameraNameAdapter.CameraNameListener {
    @JvmField
    var cameraNameList: TCRecyclerView? = null
    lateinit var mAdapter: CameraNameAdapter
    @JvmField
    var cameraSetupData: AppSettings? = null
    @JvmField
    var subtextView: TextView? = null
    @JvmField
    var headerView: TextView? = null

    /**
     * Subclasses may override this to offer other presets; the custom entry is always appended
     * after them.
     */
    open fun getDefaultNames(): ArrayList<String> {
        return arrayListOf(resources.getString(R.string.front_door), resources.getString(R.string.back_door), resources.getString(R.string.garage), resources.getString(R.string.doorbell))
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewInflate = inflater.inflate(R.layout.fragment_edimax_camera_name_selection, container, false)
        // The casts that follow require a host that is both a CameraEnrollmentActivity and a
        // DIYBaseActivity; any other host throws ClassCastException.
        cameraSetupData = AppSettings.getInstance()
        (activity as CameraEnrollmentActivity).setToolbarTitle(resources.getString(R.string.setup))
        cameraNameList = viewInflate.findViewById(R.id.camera_name_list)
        subtextView = viewInflate.findViewById(R.id.camera_name_subtext)
        headerView = viewInflate.findViewById(R.id.camera_name_hdr)
        (activity as DIYBaseActivity).styleNextButton(false)
        headerView?.setText(resources.getString(R.string.msg_name_your_camera))
        // 8 is View.GONE, which hides the subtext.
        subtextView?.visibility = 8
        val arrayList = ArrayList<String>()
        arrayList.addAll(getDefaultNames())
        arrayList.add(resources.getString(R.string.msg_use_custom_name))
        mAdapter = CameraNameAdapter(arrayList, this)
        cameraNameList!!.setHasFixedSize(true)
        // 1 is the vertical orientation, not reversed.
        val manager = LinearLayoutManager(activity, 1, false)
        cameraNameList!!.layoutManager = manager
        cameraNameList!!.adapter = mAdapter
        return viewInflate
    }

    /**
     * Matches the custom entry by its localized label, ignoring case; that path clears appVersion,
     * sets rememberCredentials and goes back. Any other name is stored upper-cased in appVersion,
     * so "Front Door" becomes "FRONT DOOR", before moving to CAMERA_SETUP.
     */
    final override fun onCameraNameSelected(mSelectedName: String) {
        if (mSelectedName.equals(resources.getString(R.string.msg_use_custom_name), ignoreCase = true)) {
            cameraSetupData!!.appVersion = ""
            cameraSetupData!!.rememberCredentials = true
            goBack()
            return
        }
        // Locale.ROOT makes the casing independent of the device language.
        val upperCase = mSelectedName.uppercase(Locale.ROOT)
        cameraSetupData!!.appVersion = upperCase
        navigateTo("CAMERA_SETUP")
        cameraSetupData!!.rememberCredentials = false
    }

    final override fun getHelpRes(): Int {
        return 8
    }

    override fun onNext() {
        val intent = activity?.intent
        // When the activity was started with this flag set, Next closes it instead of advancing.
        if (intent != null && intent.getBooleanExtra("intent_key_navigate_to_camera_setup", false)) {
            activity?.finish()
            return
        }
        super.onNext()
    }

    final override fun goBack() {
        UIUtils.hideKeyboardFromActivity(activity)
        super.goBack()
    }
}
