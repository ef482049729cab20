/*
 * Lets the user rename a camera whose details come from the fragment arguments. The text field is
 * seeded with the current name, limited in length and characters, and the save button is enabled
 * only for an acceptable name. Saving sends a CameraInfoRequest through RequestManager with this
 * fragment as the callback. A response with api key 1047 copies the name into the local model and
 * CamerasManager, then passes it to the host activity. Failures arrive in onResult and show an
 * error dialog.
 */
package app.unicorn.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.ViewModelStoreOwner
import app.camera.state.CameraInfo
import app.camera2.CamerasManager
import app.request6.CameraInfoRequest
import app.streaming.callback.CameraRequestHandler
import app.subscription.RequestManager
import app.unicorn.util.CameraUtils
import app.video.CameraStreamFactory
import app.webrtc.PartitionCallbacks
import apierror.ApiFailedException
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.customviews.TCTextView
import com.google.android.material.textfield.TextInputLayout
import validation.ViewFinder

open class CameraNameFragment : BaseFragment(), TextWatcher {

    private var nameInput: EditText? = null
    private var saveButton: Button? = null
    private var listener: PartitionCallbacks? = null
    protected var cameraModel: CameraInfo? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement PartitionCallbacks, or attaching throws
        // IllegalStateException.
        if (context is PartitionCallbacks) {
            listener = context
        } else {
            throw IllegalStateException("Activity must implement fragment's callbacks.")
        }
    }

    override fun onResponse(baseResponseModel: BaseResponseModel) {
        baseResponseModel?.apiKey
        // Responses arriving while the fragment is not visible are dropped without dismissing the
        // progress bar.
        if (!getIsVisible()) return
        dismissProgressBar()
        // Only api key 1047 applies the name; any other key just dismisses the progress bar.
        if (baseResponseModel?.apiKey == 1047) {
            saveButton?.isEnabled = false
            cameraModel?.name = nameInput?.text.toString()
            CamerasManager.lastConfiguration?.name =
                nameInput?.text.toString()
            // The stored settings entry is looked up by the model's bitrate value, and 0 is used
            // when there is no model.
            CamerasManager.getCameraSettings((cameraModel?.bitrate ?: 0).toLong())?.name =
                nameInput?.text.toString()

            submitName()
            // The host gets the new name under "key_unicorn_camera_changed_name" before being
            // asked to refresh.
            listener?.onDataReady(hashMapOf<String, Any>(Pair(
                "key_unicorn_camera_changed_name", nameInput?.text.toString())))
            listener?.onRefresh()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        bundle?.let {
            // onCreateView reads the camera again from the arguments and replaces this value.
            cameraModel = CameraUtils.CameraHelper.cameraFromBundle(it, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_device_name, container, false)
        cameraModel = CameraUtils.CameraHelper.cameraFromBundle(arguments, false)
        nameInput = v.findViewById(R.id.device_name_text)
        saveButton = v.findViewById(R.id.skybell_save)

        (v.findViewById<View>(R.id.text_input_layout) as TextInputLayout).hint =
            getString(R.string.camera_name)
        v.findViewById<TCTextView>(R.id.description_text)?.text =
            getString(R.string.msg_your_cameras_name)

        if (cameraModel != null) {
            nameInput?.setText(cameraModel?.name)
            val currentLength = cameraModel?.name?.length ?: 0
            val maxChars = resources.getInteger(R.integer.camera_name_max_chars)
            // The limit never cuts an existing longer name: with a limit of 20 and a 25-character
            // name, the filter allows 25.
            val maxLength = if (maxChars < currentLength) currentLength else maxChars
            nameInput?.filters =
                arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            // Unlike afterTextChanged, this initial check does not require the name to differ from
            // the current one.
            saveButton?.isEnabled = ViewFinder.hasText(cameraModel?.name)
                    && DeviceUtils.containsValidCharacters(cameraModel?.name)
        }

        // The watcher is added after setText, so seeding the field does not run afterTextChanged.
        nameInput?.addTextChangedListener(this)

        saveButton = v.findViewById(R.id.skybell_save)
        saveButton?.setOnClickListener {
            // The typed name goes to the server; its answer (1047) applies it in onResponse.
            RequestManager.makeRequest(CameraInfoRequest((cameraModel?.bitrate ?: 0).toString(), nameInput?.text.toString()),
                CameraRequestHandler.getInstance(), this)
        }

        val windowOpt = activity?.window
        // The window resizes when the soft keyboard opens.
        windowOpt?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        return v
    }

    override fun afterTextChanged(editable: Editable) {
        val input = editable.toString()
        val length = input.length
        // Only the final character is removed; changing the Editable here makes afterTextChanged
        // run again with the shorter text.
        if (!TextUtils.isEmpty(input) && !DeviceUtils.containsValidCharacters(input)) {
            editable.delete(length - 1, length)
        }
        // Save is enabled only for a non-empty, valid name that differs from the camera's current
        // name.
        saveButton?.isEnabled = ViewFinder.hasText(editable.toString())
                && DeviceUtils.containsValidCharacters(editable.toString())
                && editable.toString() != cameraModel?.name

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(
            cameraModel?.run { CameraUtils.CameraHelper.cameraToBundle(this, outState) } ?: outState)
    }

    /**
     * Submit camera name to be edited.
     */
    open fun submitName() {
        // The cast fails unless the host context is a ViewModelStoreOwner.
        CameraStreamFactory.create(1003, context as ViewModelStoreOwner, cameraModel)
            ?.load()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onResult(taskId: Int, e: ApiFailedException?) {
        if (!getIsVisible()) return
        dismissProgressBar()
        // Every failure shows the same message, whatever the taskId or exception.
        showInfoDialog(getString(R.string.error), getString(R.string.msg_please_provide_a_valid),
            true)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    companion object {
        @JvmField
        val TAG = CameraNameFragment::class.java.canonicalName ?: CameraNameFragment::class.java.simpleName
    }
}
