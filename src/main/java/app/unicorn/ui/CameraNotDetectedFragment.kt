/*
 * Shows an enrollment step telling the user that no camera was detected. It reuses the
 * object-detection screen layout and gives it its own title and subtitle text. onCreateView
 * inflates the layout, keeps the root and both text views in fields, and fills them from string
 * resources. The forward button reads close, and both forward and back navigation return to the
 * camera-setup step.
 */
package app.unicorn.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment

class CameraNotDetectedFragment : UnicornBaseEnrollmentFragment() {
    var titleView : TextView?=null
    var subTitleView : TextView?=null
    lateinit var mRootView : View
    /**
     * The title and subtitle lookups are null-checked before their text is set. The description
     * view is dereferenced directly, so the layout must contain it.
     */
    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View {
        val view = inflater.inflate(R.layout.fragment_object_detection_screen, container, false)
        this.mRootView = view
        this.titleView = view.findViewById<TextView>(R.id.title)
        val description = view.findViewById<TextView>(R.id.description)
        description.setVisibility(8)
        this.subTitleView = view.findViewById<TextView>(R.id.sub_title)
        val textView = this.titleView
        if (textView != null) {
            textView.text = this.getResources().getText(R.string.msg_title_camera_not_detected)
        }
        val subTitle = this.subTitleView
        if (subTitle != null) {
            subTitle.text = this.getResources().getText(R.string.msg_info_camera_not_detected)
        }
        return this.mRootView
    }

    override fun getNextButtonTextRes() : Int {
        return R.string.close
    }

    override fun onNext() {
        navigateTo("CAMERA_SETUP")
    }

    override fun goBack() {
        navigateTo("CAMERA_SETUP")
    }
}
