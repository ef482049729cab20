/*
 * Collects a new password, checks it on each edit against five strength rules, and after a
 * confirmation dialog submits a CredentialsRequest built from the old and new passwords through
 * RequestManager, handling its id 24 in the callbacks. afterTextChanged removes disallowed input
 * and updates the PasswordCondition flags, which the adapter shows and which enable or disable the
 * change button. onSaveInstanceState stores the dialog state, visibility mode, paste flag and
 * typed text, and onCreate reads them back. onResume then reopens whichever dialog was showing. On
 * success, remembered credentials are updated and back is dispatched twice; on failure, the server
 * message appears in an error dialog.
 */
package com.caldeto.tc2.core.changepassword

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.caldeto.tc2.R
import app.util.AppHelper
import app.cache.CommonCache
import app.home.events.RequestDispatcher
import app.request5.CredentialsRequest
import app.subscription.RequestManager
import apierror.ApiFailedException
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.UserCredentials
import com.caldeto.tc2.core.utils.PreferenceHelper
import com.caldeto.tc2.core.utils.KeyStoreCipher
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.customviews.TCPasswordEditText
import com.caldeto.tc2.genericlist.TCRecyclerView
import g7.EnterKeyListener
import g7.NewPasswordAsciiFilter
import g7.PasswordCondition
import g7.PasswordConditionAdapter
import java.util.regex.Pattern

class PasswordNewFragment : BaseFragment(), TextWatcher, View.OnClickListener {

    /**
     * Password from the previous step. It is read from the OLD_PASSWORD argument, sent with the
     * new password, and read by the activity when navigating back.
     */
    var oldPassword: String? = null
    /**
     * Typed text restored from saved state. It refills the field in onCreateView and is saved
     * again when the field is empty.
     */
    private var newPassword: String? = null

    private var passwordEditText: TCPasswordEditText? = null

    private var showPasswordButton: Button? = null
    private var conditionList: TCRecyclerView? = null
    private var conditionAdapter: PasswordConditionAdapter? = null

    private var updateConfirmDialog: ConfirmationDialogFragment? = null
    private var errorDialog: ConfirmationDialogFragment? = null
    private var errorMessage: String? = null

    /**
     * Which dialog was open. STATUS_UPDATE_DIALOG or STATUS_ERROR_DIALOG makes onResume show it
     * again, while STATUS_NONE or the initial 0 shows nothing.
     */
    private var dialogStatus = 0
    private val STATUS_UPDATE_DIALOG = 1
    private val STATUS_ERROR_DIALOG = 2
    private val STATUS_NONE = -1

    /**
     * Holds PASSWORD_HIDDEN or PASSWORD_SHOWN. onClick toggles it and updatePasswordVisibility
     * applies it.
     */
    private var passwordVisibilityStatus = 0
    private val PASSWORD_HIDDEN = 1
    private val PASSWORD_SHOWN = 2

    /**
     * Paste flag of the field, passed to setHasPasted and saved across recreation.
     */
    private var textPasted: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments?.let {
            oldPassword = it.getString(OLD_PASSWORD, null)
        }
        if (savedInstanceState != null) {
            // An empty argument value falls back to the old password saved by onSaveInstanceState;
            // a non-empty argument wins.
            if (oldPassword!!.isEmpty()) oldPassword = savedInstanceState.getString(OLD_PASSWORD)
        }
        // Hidden by default, overwritten by the saved value below when restoring.
        passwordVisibilityStatus = PASSWORD_HIDDEN
        if (savedInstanceState != null) {
            dialogStatus = savedInstanceState.getInt(DIALOG_PROGRESS_BAR_STATUS)
            errorMessage = savedInstanceState.getString(ERROR_DIALOG_MSG)
            passwordVisibilityStatus = savedInstanceState.getInt(SHOW_PASSWORD_BUTTON_STATUS)
            textPasted = savedInstanceState.getInt(TEXT_PASTED)
            newPassword = savedInstanceState.getString(NEW_PASSWORD)
        }
        (activity as ChangePasswordActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_password_update, container, false)
        passwordEditText = view.findViewById(R.id.new_password_edit_text)
        passwordEditText?.clearComposingText()

        // Each edit passes NewPasswordAsciiFilter and then a length cap read from the
        // password_max_length integer resource.
        passwordEditText?.filters = arrayOf<InputFilter>(NewPasswordAsciiFilter(), InputFilter.LengthFilter(resources.getInteger(com.caldeto.tc2.R.integer.password_max_length)))
        passwordEditText?.addTextChangedListener(this)
        // A visible-password type to begin with. onResume later applies the mode from
        // passwordVisibilityStatus through updatePasswordVisibility.
        passwordEditText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

        passwordEditText?.setValidText(newPassword)
        passwordEditText?.requestFocus()
        passwordEditText?.isFocusable = true
        passwordEditText?.setHasPasted(textPasted)

        conditionList = view.findViewById(R.id.pwd_condition_list)
        showPasswordButton = view.findViewById(R.id.show_password)
        showPasswordButton?.setOnClickListener(this)
        conditionAdapter = PasswordConditionAdapter(context!!)
        val layoutManager = LinearLayoutManager(context)
        conditionList?.let {
            it.layoutManager = layoutManager
            it.itemAnimator = DefaultItemAnimator()
            it.adapter = conditionAdapter
        }

        // The button only opens the confirmation dialog. The request itself is sent from that
        // dialog's onConfirm.
        view.findViewById<View>(R.id.change_password).setOnClickListener { showUpdateConfirmDialog() }
        return view
    }

    /**
     * Subscribing to request 24 shows the updating-password progress.
     */
    override fun onSubscribed(requestId: Int) {
        when (requestId) {
            24 -> showProgress(resources.getString(R.string.updating_password))
        }
    }

    /**
     * Responses are ignored entirely while getIsVisible is false.
     */
    override fun onResponse(response: BaseResponseModel) {
        if (getIsVisible()) {
            dismissProgressBar()
            when (response.apiKey) {
                24 -> {
                    app.helper.AppHelper.trackEventWithCategory(context, "User Profile Update", "Details", "Password")
                    // Reads the password the server just accepted from the field, for the
                    // remembered-credentials check.
                    val password = passwordEditText!!.text.toString()
                    activity?.let {
                        val isRememberMe = PreferenceHelper.getBooleanPref(it, "isRemember")
                        // The new password is saved only when remember-me is on, stored
                        // credentials exist, their password differs and the field is non-empty.
                        if (isRememberMe) {
                            KeyStoreCipher(it)
                            val credentials = PreferenceHelper.getUserCredentials(it)
                            if (credentials != null && credentials.getPassword() != password && password.isNotEmpty()) {
                                PreferenceHelper.saveCredentials(it, UserCredentials(null, password), true)
                            }
                        }
                    }
                    CommonCache.getInstance().userInfo?.setForceResetPassword(false)
                    // Dispatches back twice in a row on the hosting activity.
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    /**
     * If RequestManager reports request 24 as subscribed, this fragment subscribes to it again.
     */
    override fun onOrientationChanged() {
        if (RequestManager.hasSubscribed(24))
            RequestManager.subscribe(24, this, false)
    }

    /**
     * Shows the progress indicator again when request 24 is still subscribed for this fragment.
     */
    override fun onPendingResume() {
        if (RequestManager.hasSubscribed(24, this)) {
            showProgress(resources.getString(R.string.updating_password))
        }
    }

    /**
     * Each edit gets two passes: a check against disallowed characters, then a recount of the five
     * conditions and the button state.
     */
    override fun afterTextChanged(editable: Editable) {
        val textChanged = editable.toString()
        val stringLength = textChanged.length
        if (stringLength > 0) {
            // Drops the last typed character when the text contains a disallowed character
            val regexChars = charArrayOf('(', ')', '<', '>', ';', ':', '"', '\'', '{', '}', '[', ']', '/', '|', ',', '~', '`', ' ', '\\')
            if (textChanged.length != 0) {
                // Wherever one of the 19 listed characters appears, the final character is the one
                // deleted. The delete calls this watcher again, which repeats until no listed
                // character remains. For example, "ab c" loses "c" and then the space, ending as
                // "ab".
                findLoop@ for (i in textChanged.indices) {
                    for (j in 0..18) {
                        if (regexChars[j] == textChanged[i]) {
                            editable.delete(stringLength - 1, stringLength)
                            break@findLoop
                        }
                    }
                }
            }
        }
        view?.let { view ->
            val newPassword = passwordEditText!!.text.toString()
            // Length is measured after trimming control characters and spaces from both ends.
            // "Abcdef1!" (8 characters) passes, while "Abcdef1" (7) fails.
            val minLengthPattern = Pattern.compile("^.{8,}$")
            val minLengthMatcher = minLengthPattern.matcher(newPassword.trim { it <= ' ' })
            // The flags are set on the PasswordCondition values themselves, and the adapter
            // redraws from them below.
            PasswordCondition.CHAR_COUNT_MIN_8.setConditionIsSatisfied(minLengthMatcher.matches())

            // These lookahead patterns pass when at least one ASCII uppercase letter, lowercase
            // letter or digit occurs anywhere in the trimmed text.
            val uppercasePattern = Pattern.compile("^(?=.*[A-Z]).+$")
            val uppercaseMatcher = uppercasePattern.matcher(newPassword.trim { it <= ' ' })
            PasswordCondition.CHAR_UPPERCASE_MINI_1.setConditionIsSatisfied(uppercaseMatcher.matches())

            val lowercasePattern = Pattern.compile("^(?=.*[a-z]).+$")
            val lowercaseMatcher = lowercasePattern.matcher(newPassword.trim { it <= ' ' })
            PasswordCondition.CHAR_LOWERCASE_MINI_1.setConditionIsSatisfied(lowercaseMatcher.matches())

            val digitPattern = Pattern.compile("^(?=.*\\d).+$")
            val digitMatcher = digitPattern.matcher(newPassword.trim { it <= ' ' })
            PasswordCondition.NUMBER_MINI_1.setConditionIsSatisfied(digitMatcher.matches())

            // Checked on the untrimmed text; any one of these 13 marks satisfies the rule.
            val specialCharArray = charArrayOf('?', '!', '@', '#', '$', '%', '^', '*', '-', '_', '=', '+', '.')
            var containsSpecialChar = false
            loop@ for (e in 0 until newPassword.length) {
                for (i in specialCharArray.indices) {
                    if (specialCharArray[i] == newPassword[e]) {
                        containsSpecialChar = true
                        break@loop
                    }
                }
            }
            PasswordCondition.SPECIAL_CHAR_1.setConditionIsSatisfied(containsSpecialChar)

            conditionAdapter!!.notifyDataSetChanged()
            // The button is enabled only when all five conditions hold. The enter-key listener is
            // attached only at this point.
            if (PasswordCondition.CHAR_COUNT_MIN_8.isSatisfied() && PasswordCondition.CHAR_UPPERCASE_MINI_1.isSatisfied()
                    && PasswordCondition.CHAR_LOWERCASE_MINI_1.isSatisfied() && PasswordCondition.NUMBER_MINI_1.isSatisfied()
                    && PasswordCondition.SPECIAL_CHAR_1.isSatisfied()) {
                view.findViewById<View>(R.id.change_password).isEnabled = true
                passwordEditText!!.setOnKeyListener(EnterKeyListener(this))
            } else {
                view.findViewById<View>(R.id.change_password).isEnabled = false
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    /**
     * Hides the keyboard and dismisses the progress bar and both dialogs. dialogStatus is left
     * unchanged so onResume can reopen the dialog that was showing.
     */
    override fun onPause() {
        (activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(passwordEditText?.windowToken, 0)
        dismissProgressBar()
        dismissFragments(updateConfirmDialog, errorDialog)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (dialogStatus == STATUS_UPDATE_DIALOG) {
            showUpdateConfirmDialog()
        } else if (dialogStatus == STATUS_ERROR_DIALOG) {
            showErrorDialog(errorMessage)
        }
        updatePasswordVisibility()
    }

    /**
     * Saves the live field text and paste flag when the field is non-empty. Otherwise it saves the
     * earlier restored newPassword and textPasted, so an empty field at this moment does not
     * replace them.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(DIALOG_PROGRESS_BAR_STATUS, dialogStatus)
        outState.putString(ERROR_DIALOG_MSG, errorMessage)
        outState.putInt(SHOW_PASSWORD_BUTTON_STATUS, passwordVisibilityStatus)
        outState.putString(OLD_PASSWORD, oldPassword)
        if (null != passwordEditText && 0 != passwordEditText?.text.toString().length) {
            outState.putString(NEW_PASSWORD, passwordEditText!!.text.toString())
            outState.putInt(TEXT_PASTED, passwordEditText!!.hasPasted)
        } else {
            outState.putString(NEW_PASSWORD, newPassword)
            outState.putInt(TEXT_PASTED, textPasted)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Returns early while an earlier error dialog is still added, so repeated failures show one
     * dialog. After showing it, it records the message and STATUS_ERROR_DIALOG so onResume can
     * rebuild it.
     */
    fun showErrorDialog(errorMsg: String?) {
        errorDialog?.let {
            if (it.isAdded) return
        }

        errorDialog = ConfirmationDialogFragment()
        errorDialog?.setDialogContent(null, errorMsg, null, getString(R.string.ok),
                object : ConfirmationDialogFragment.OkCancelListener {
                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun writeToParcel(dest: Parcel, flags: Int) {
                    }

                    // Either button dismisses the dialog and clears dialogStatus, so it is not
                    // shown again on resume.
                    override fun onConfirm(dialog: DialogInterface) {
                        dialog.dismiss()
                        dialogStatus = STATUS_NONE
                    }

                    override fun onCancel2(dialog: DialogInterface) {
                        dialogStatus = STATUS_NONE
                        dialog.dismiss()
                    }
                })
        activity?.let {
            errorDialog?.show(it.supportFragmentManager, ERROR_DIALOG)
        }
        errorMessage = errorMsg
        dialogStatus = STATUS_ERROR_DIALOG
    }

    /**
     * Builds and shows a new confirmation unless one is already added. It then sets
     * STATUS_UPDATE_DIALOG so onSaveInstanceState and onResume can restore it.
     */
    fun showUpdateConfirmDialog() {
        if (updateConfirmDialog == null || !updateConfirmDialog!!.isAdded) {
            updateConfirmDialog = ConfirmationDialogFragment()
            updateConfirmDialog?.setDialogContent(getString(R.string.update_password), getString(R.string.msg_are_you_sure_update),
                    getString(R.string.cancel_caps), getString(R.string.ok),
                    object : ConfirmationDialogFragment.OkCancelListener {
                        override fun describeContents(): Int {
                            return 0
                        }

                        override fun writeToParcel(dest: Parcel, flags: Int) {
                        }

                        // Sends the old password and the current field text as a
                        // CredentialsRequest. Progress and the outcome return through
                        // onSubscribed, onResponse and onResult under id 24.
                        override fun onConfirm(dialog: DialogInterface) {
                            dialog.dismiss()
                            dialogStatus = STATUS_NONE
                            val credentialsRequest = CredentialsRequest(oldPassword,
                                    passwordEditText!!.text.toString())
                            RequestManager.makeRequest(credentialsRequest, RequestDispatcher.getInstance(),
                                    this@PasswordNewFragment)
                        }

                        override fun onCancel2(dialog: DialogInterface) {
                            dialog.dismiss()
                            dialogStatus = STATUS_NONE
                        }
                    })
            val activity = activity
            if (activity != null) {
                val fragmentManager = activity.supportFragmentManager
                if (fragmentManager != null) {
                    updateConfirmDialog?.show(fragmentManager, USER_PROFILE_UPDATE_DIALOG)
                }
            }
            dialogStatus = STATUS_UPDATE_DIALOG
        }
    }

    /**
     * Failure path for request 24. The server's resultData becomes the error dialog text, and a
     * null message or a missing activity shows no dialog. The progress bar is dismissed only when
     * visible.
     */
    override fun onResult(requestId: Int, e: ApiFailedException) {
        if (!getIsVisible()) {
            return
        }

        when (requestId) {
            24 -> {
                val errorMsg = e.resultData
                if (null != errorMsg && null != activity) {
                    showErrorDialog(errorMsg)
                    getString(R.string.msg_update_failed_please)
                }
            }
        }
        dismissProgressBar()
    }

    /**
     * Sets the button label and input type from passwordVisibilityStatus, then moves the cursor to
     * the end of the text. Any other status value changes only the cursor.
     */
    fun updatePasswordVisibility() {
        when (passwordVisibilityStatus) {
            PASSWORD_HIDDEN -> {
                showPasswordButton!!.text = getString(R.string.show)
                passwordEditText!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            PASSWORD_SHOWN -> {
                showPasswordButton!!.text = getString(R.string.hide)
                passwordEditText!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }
        }
        passwordEditText!!.setSelection(passwordEditText!!.text!!.length)
    }

    /**
     * Only the show/hide button is handled, and it flips between the two visibility states.
     */
    override fun onClick(view: View) {
        if (view.id == showPasswordButton!!.id) {
            if (passwordVisibilityStatus == PASSWORD_HIDDEN) {
                passwordVisibilityStatus = PASSWORD_SHOWN
            } else if (passwordVisibilityStatus == PASSWORD_SHOWN) {
                passwordVisibilityStatus = PASSWORD_HIDDEN
            }
            updatePasswordVisibility()
        }
    }

    /**
     * Bundle keys and fragment tags. OLD_PASSWORD matches the key the activity uses for this
     * fragment's arguments.
     */
    companion object {
        private const val OLD_PASSWORD = "old_password"
        private const val NEW_PASSWORD = "new_password"
        private const val USER_PROFILE_UPDATE_DIALOG = "user_profile_update_dialog"
        private const val DIALOG_PROGRESS_BAR_STATUS = "DialogProgressBarStatus"
        private const val ERROR_DIALOG = "error_dialog"
        private const val ERROR_DIALOG_MSG = "ErrorDialogMsg"
        private const val SHOW_PASSWORD_BUTTON_STATUS = "show_password_button_status"
        private const val TEXT_PASTED = "text_pasted"
    }
}
