package app.camera.setup2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.settings2.AppSettings
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment

/**
 * Manual entry of the camera's MAC id and registration code (printed on its label), for when the
 * camera can't be found on the network or its code was refused. Next stores both for the
 * registration (the MAC in AppSettings.email, the code in AppSettings.phone) and goes back to the
 * camera set-up, which then registers the camera. As in the other steps, the primary button calls
 * goBack and the toolbar's back calls onNext.
 */
class CameraMacIdFragment : UnicornBaseEnrollmentFragment() {
    private var macIdEdit: EditText? = null
    private var codeEdit: EditText? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_camera_mac_id, container, false)
        macIdEdit = view.findViewById(R.id.mac_id_edit_text)
        codeEdit = view.findViewById(R.id.registration_code_edit_text)
        macIdEdit?.setOnEditorActionListener(EditorActionKeyboardHider(this))
        codeEdit?.setOnEditorActionListener(EditorActionKeyboardDismisser(this))
        (activity as? CameraEnrollmentActivity)?.setToolbarTitle(getString(R.string.setup))
        registerFragment()
        return view
    }

    override fun goBack() {
        val macId = macIdEdit?.text?.toString()?.trim().orEmpty()
        val code = codeEdit?.text?.toString()?.trim().orEmpty()
        if (!MAC_ID.matches(macId)) {
            macIdEdit?.error = getString(R.string.msg_invalid_mac_id)
            return
        }
        if (code.isEmpty()) {
            codeEdit?.error = getString(R.string.msg_invalid_registration_code)
            return
        }
        UIUtils.hideKeyboardFromActivity(activity)
        AppSettings.getInstance().email = macId.replace(":", "").replace("-", "").uppercase()
        AppSettings.getInstance().phone = code
        navigateTo("CAMERA_SETUP")
    }

    override fun onNext() {
        UIUtils.hideKeyboardFromActivity(activity)
        navigateTo("CAMERA_SETUP")
    }

    companion object {
        /** Twelve hex digits, optionally in pairs separated by ':' or '-'. */
        private val MAC_ID = Regex("^[0-9A-Fa-f]{2}([:-]?[0-9A-Fa-f]{2}){5}$")
    }
}
