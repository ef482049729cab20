package wifisetup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ui.BaseDiyFragment
import com.caldeto.tc2.R
import com.caldeto.tc2.diy.view.DIYBaseActivity

/**
 * The result of the panel's Wi-Fi set-up: a picture, a title, a description and a footer with
 * help. This base shows the success; [WifiResultFragment] shows either outcome. The primary button
 * (goBack in these steps) calls [onNextClicked], which ends the set-up.
 */
open class EditEdimaxCameraNameFragment : BaseDiyFragment() {

    /** The result screen's views. */
    class Binding(val root: View) {
        val title: TextView = root.findViewById(R.id.title)
        val description: TextView = root.findViewById(R.id.description)
        val icon: ImageView = root.findViewById(R.id.image_view_id)
        val footer: View = root.findViewById(R.id.description_bottom)
    }

    var binding: Binding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_wifi_result, container, false)
        binding = Binding(view)
        showResult()
        registerFragment()
        return view
    }

    open fun showResult() {
        binding?.title?.setText(R.string.msg_successful_wifi_setup)
        binding?.icon?.setImageResource(R.drawable.ic_setup_success)
        binding?.footer?.visibility = View.GONE
    }

    override fun getNextButtonTextRes(): Int = R.string.done

    open fun onNextClicked() {
        (activity as? DIYBaseActivity)?.finishWithResult()
    }

    override fun goBack() {
        onNextClicked()
    }
}
