/*
 * Shows a numeric keypad for a user code. A complete code is either returned to the host activity
 * as a result or, for one security command, sent as a master code request. onCreate reads the
 * launching intent and any saved state and sizes the buffer. onCreateView wires every key to
 * onClick and picks the header text. onClick edits the shared enteredCode buffer and hands a
 * complete code to submitCode, and the request callbacks close the screen once request id 25
 * finishes.
 */
package app.keypad

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import apierror.ApiFailedException
import app.cardbrand.HelpLauncher
import app.helper.AppHelper
import app.request3.MasterCodeRequest
import app.subscription.RequestManager
import analytics.AnalyticsHelper
import app.view.binding.ViewHolderBinding
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.customviews.TCPasswordEditText
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.keypad.view.KeyPadActivity
import location.GeofenceSync
import mvp.Presenter
import request.dispatch.RequestDispatcher

class UserCodeFragment : BaseFragment(), View.OnClickListener {

    //region Instance Variables
    private var codeLength = AppHelper.getUserCodeLength()

    /**
     * Digits typed so far. onClick caps it at codeLength, and it is kept across recreation under
     * user_code_extra.
     */
    private var enteredCode: StringBuilder? = null
    private var codeInput: TCPasswordEditText? = null
    /**
     * Read in onCreate and read again in onCreateView, where a zero value from the intent falls
     * back to the fragment arguments. submitCode returns it alongside the code.
     */
    private var securityCommand: Int = 0
    private var fromSecurity: Boolean = false
    private var locationName: String? = null
    private var installerCode = false

    private var headerText: TCTextView? = null
    private var helpIcon: ImageView? = null
    private var presenter: ViewHolderBinding? = null

    private var currentContext: Context? = null
    //endregion

    //region LifeCycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.let { activity ->
            activity.intent?.let {
                securityCommand = it.getIntExtra(
                    "com.tc.universal.INTENT_EXTRA_SECURITY_COMMAND",
                    0
                )
                fromSecurity = it.getBooleanExtra("com.tc.universal.INTENT_EXTRA_KEYPAD_IS_FROM_SECURITY",false)
                locationName = it.getStringExtra("com.tc.universal.INTENT_EXTRA_KEYPAD_LOCATION_NAME")
            }
        }

        // A nonzero command keeps this fragment instance across configuration changes, so its
        // fields, including the typed code, survive.
        if (securityCommand != 0) {
            setRetainInstance(true)
        }
        presenter = ViewHolderBinding().apply { onSuccess(this@UserCodeFragment) }

        // This must run before the buffer is built, so that both the capacity and the entry cap in
        // onClick use 6.
        if (requiresMasterUserCodeSync()) {
            codeLength = 6
        }
        enteredCode = StringBuilder(codeLength)
        // Restores the digits that onSaveInstanceState stored after the fragment is recreated.
        savedInstanceState?.getString("user_code_extra")?.let { enteredCode?.append(it) }
    }

    override fun resetPageViewTime() {
        super.resetPageViewTime()
        // currentContext is only assigned in onCreateView.
        AnalyticsHelper.tagSingleAttribute(currentContext, "User Code Dialog - View")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_keypad, container, false) as View

        headerText = (view.findViewById(R.id.keypad_header_text) as TCTextView?)
        helpIcon = view.findViewById(R.id.user_code_help) as ImageView?
        helpIcon?.setOnClickListener(this)

        view.findViewById<View>(R.id.key0).setOnClickListener(this)
        view.findViewById<View>(R.id.key1).setOnClickListener(this)
        view.findViewById<View>(R.id.key2).setOnClickListener(this)
        view.findViewById<View>(R.id.key3).setOnClickListener(this)
        view.findViewById<View>(R.id.key4).setOnClickListener(this)
        view.findViewById<View>(R.id.key5).setOnClickListener(this)
        view.findViewById<View>(R.id.key6).setOnClickListener(this)
        view.findViewById<View>(R.id.key7).setOnClickListener(this)
        view.findViewById<View>(R.id.key8).setOnClickListener(this)
        view.findViewById<View>(R.id.key9).setOnClickListener(this)
        view.findViewById<View>(R.id.btnDel).setOnClickListener(this)
        view.findViewById<View>(R.id.cancelButton).setOnClickListener(this)
        view.findViewById<View>(R.id.doneButton).setOnClickListener(this)

        val position = enteredCode?.length

        securityCommand = if (activity != null && activity?.intent != null)
            activity?.intent?.getIntExtra("com.tc.universal.INTENT_EXTRA_SECURITY_COMMAND", 0) ?: 0
        else
            0

        // When the activity intent gives no nonzero command, the one passed in the fragment
        // arguments is used.
        if (securityCommand == 0) {
            securityCommand = arguments?.getInt("com.tc.universal.INTENT_EXTRA_SECURITY_COMMAND", 0) ?: 0
        }
        currentContext = context

        installerCode = if (activity != null && activity?.intent != null) {
            activity?.intent?.getBooleanExtra("com.tc.universal.INTENT_KEYPAD_INSTALLER_CODE", false) ?: false
        } else {
            false
        }

        codeInput = view.findViewById(R.id.edit_txt_userCode) as TCPasswordEditText?
        codeInput?.setText(enteredCode.toString())

        // The first matching case wins: master code sync, then installer code, then a keypad
        // opened from security with a location name, otherwise the plain prompt. For example, with
        // codeLength 4 and location Home, the header reads as the formatted prompt followed by "
        // for location Home".
        if (AppHelper.isMasterCodeSyncRequired()) {
            headerText?.setValidText(resources.getString(R.string.msg_your_master_user))
            AnalyticsHelper.tagSingleAttribute(currentContext, "Mater User Code Change")
        } else if (installerCode) {
            headerText?.setValidText(String.format(
                resources.getString(R.string.msg_please_enter_the),
                codeLength
            ))
            // Only the installer prompt hides the help icon.
            helpIcon?.visibility = View.GONE
        } else if (fromSecurity && !TextUtils.isEmpty(locationName)) {
            headerText?.setValidText("${
                String.format(
                    getString(R.string.msg_please_enter_your),
                    codeLength
                )
            } for location $locationName")
        } else {
            headerText?.setValidText(
                String.format(
                    getString(R.string.msg_please_enter_your),
                    codeLength
                )
            )
        }

        expandTouchArea(view.findViewById(R.id.user_code_help))

        return view
    }

    override fun onPause() {
        super.onPause()
        // Removes any progress indicator that onSubscribed showed once the fragment pauses.
        dismissProgressBar()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        enteredCode?.let {
            // Locks the same builder that onClick locks while it edits the code.
            synchronized(it) {
                outState.putString("user_code_extra", enteredCode.toString())
            }
        }
    }

    override fun getPresenter(): Presenter? = presenter

    companion object {
        @JvmStatic
        fun requiresMasterUserCodeSync(): Boolean {
            return !(AppHelper.getCurrentLocation() == null || AppHelper.getCurrentLocation().locationModuleFlags == null
                    || !AppHelper.getCurrentLocation().locationModuleFlags.isEMEALocation
                    || AppHelper.getCurrentLocation().locationModuleFlags.masterUserCodeSyncRequired != 1)
        }
    }
    //endregion

    override fun onClick(v: View) {
        val R_id = v.id
        // Delete drops the last digit, if there is one, and refreshes the masked field.
        if (R_id == R.id.btnDel) {
            enteredCode?.let {
                synchronized(it) {
                    if (it.isNotEmpty()) {
                        it.deleteCharAt(it.length - 1)
                        codeInput?.setText(it.toString())
                    }
                }
            }
        } else if (R_id == R.id.user_code_help) {
            activity?.run {
                if (GeofenceSync.isEmeaLocation()) {
                }
                HelpLauncher.openHelp(this, "34")
            }
        } else if (R_id == R.id.doneButton) {
            // In master code sync mode both 4- and 6-digit codes pass, so 4 digits still submit
            // while codeLength is 6. Otherwise the code must be exactly codeLength long, or the
            // error dialog appears.
            if (requiresMasterUserCodeSync()) {
                if (enteredCode == null ||
                    (enteredCode?.length != 4 && enteredCode?.length != 6)
                ) {
                    showErrorDialog(
                        getString(R.string.msg_make_sure_your_user_emea),
                        getString(R.string.user_code_error)
                    )
                    return
                }
                submitCode()
            } else if (enteredCode != null && enteredCode?.length == codeLength) {
                submitCode()
            } else {
                showErrorDialog(
                    getString(R.string.msg_make_sure_your_user_has),
                    getString(R.string.user_code_error)
                )
            }
        } else if (R_id == R.id.cancelButton) {
            (activity as KeyPadActivity).onPlayerClosed()
        } else {
            // Any other clicked view is a digit key whose label text is appended. With codeLength
            // 4 and "123" typed, tapping 5 gives "1235", and further taps are ignored until a
            // digit is deleted.
            val enteredValue = (v as TCTextView).text.toString()
            enteredCode?.let {
                synchronized(it) {
                    if (it.length < codeLength) {
                        it.append(enteredValue)
                        codeInput?.setText(enteredCode.toString())
                    }
                }
            }
        }
    }

    fun submitCode() {
        // With command -111 the code goes out as a master code request for the current location's
        // security device instead of being returned; nothing is sent when there is no current
        // location.
        if (securityCommand == -111) {
            val masterCode = enteredCode.toString()
            AppHelper.getCurrentLocation()?.let {
                RequestManager.makeRequest(
                    MasterCodeRequest(it.securityDeviceID, masterCode),
                    RequestDispatcher.getInstance(),
                    this@UserCodeFragment
                )
            }
        } else {
            val keyPadEntry = enteredCode.toString()
            // Repeats the length rule from onClick, so a code of the wrong length returns without
            // any result.
            if (keyPadEntry.length == codeLength ||
                (requiresMasterUserCodeSync() && keyPadEntry.length == 4)
            ) {
                // The result carries the requestCode from the launching intent (-1 if absent),
                // along with the code and the security command.
                var resultIntent: Intent = DeviceUtils.createResultIntent(requireActivity().intent.getIntExtra("requestCode",-1))
                resultIntent.putExtra("com.tc.universal.INTENT_KEYPAD_SECURITY_CODE", keyPadEntry)
                resultIntent.putExtra(
                    "com.tc.universal.INTENT_KEYPAD_VIEW_ID",
                    securityCommand
                )

                activity?.setResult(Activity.RESULT_OK, resultIntent)
                activity?.finish()
                return
            } else {
                return
            }
        }
        return
    }

    /**
     * Any response clears the progress indicator; only api key 25 sets RESULT_OK with the
     * launching requestCode and closes the screen.
     */
    override fun onResponse(baseResponseModel: BaseResponseModel) {
        baseResponseModel.getApiKey()
        dismissProgressBar()
        if (baseResponseModel.getApiKey() == 25) {
            baseResponseModel.getApiKey()
            activity?.let {
                it.setResult(Activity.RESULT_OK, DeviceUtils.createResultIntent(activity?.intent?.getIntExtra("requestCode",-1)!!))
            }
            activity?.finish()
        }
    }

    /**
     * A failure of request 25 closes the screen without setting a result.
     */
    override fun onResult(requestId: Int, apiFailedException: ApiFailedException) {
        dismissProgressBar()
        if (requestId == 25) {
            activity?.finish()
        }
    }

    override fun onSubscribed(requestId: Int) {
        // Only request 25 shows the saving progress, which onResponse, onResult and onPause later
        // dismiss.
        return if (requestId == 25) {
            showProgress(resources.getString(R.string.msg_saving_master_user))
        } else
            return
    }
}
