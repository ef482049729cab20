package app.camera.setup2

import android.text.Editable
import android.text.TextWatcher
import com.caldeto.tc2.diy.view.DIYBaseActivity

/**
 * Keeps the typed camera name in the settings and enables the Next button only while a name is
 * entered.
 */
class InputValidationWatcher(private val fragment: CameraNameFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        val name = s?.toString()?.trim() ?: ""
        fragment.cameraInfo?.cameraName = name
        (fragment.activity as? DIYBaseActivity)?.styleNextButton(name.isNotEmpty())
    }
}
