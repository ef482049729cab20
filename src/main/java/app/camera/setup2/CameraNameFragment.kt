/*
 * Lets the user enter a camera name during enrollment, starting from the name held by the shared
 * AppSettings instance. onCreateView sets the toolbar title, styles the next button as enabled
 * only when a name is already stored, and attaches a watcher and an editor-action listener to the
 * text field. Going back writes the field's text into AppSettings, while going forward only hides
 * the keyboard before the base class continues.
 */
package app.camera.setup2

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment
import app.settings2.AppSettings

class CameraNameFragment : UnicornBaseEnrollmentFragment() {
    var nameEditText: EditText? = null
    var cameraInfo: AppSettings? = null

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * The host activity must be both a CameraEnrollmentActivity and a DIYBaseActivity, since both
     * casts are unchecked and throw ClassCastException otherwise.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_camera_set_up_camera_name, container, false)
        
        (getActivity() as CameraEnrollmentActivity).setToolbarTitle(requireContext().getString(R.string.camera_name))
        cameraInfo = AppSettings.getInstance()
        (getActivity() as DIYBaseActivity).styleNextButton(!TextUtils.isEmpty(cameraInfo!!.cameraName))
        
        nameEditText = view.findViewById(R.id.camera_name_edit_text)
        
        nameEditText?.let { editText ->
            editText.setText(cameraInfo?.cameraName ?: "")
        }
        
        nameEditText?.addTextChangedListener(InputValidationWatcher(this))
        nameEditText?.setOnEditorActionListener(HideKeyboardOnEditorAction(this))
        
        return view
    }

    override fun onNext() {
        UIUtils.hideKeyboardFromActivity(getActivity())
        super.onNext()
    }

    override fun goBack() {
        UIUtils.hideKeyboardFromActivity(getActivity())
        // An empty or missing field stores an empty string, replacing any earlier name.
        cameraInfo?.let { info ->
            val editText = nameEditText?.text?.toString() ?: ""
            info.cameraName = editText
        }
        super.goBack()
    }
}
