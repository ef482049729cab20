/*
 * Collects a six-digit one-time code in six single-character fields and shows the outcome of
 * verifying it. Text watchers added in onCreateView move focus forward as each field fills, and
 * key listeners added in onResume send backspace in an empty field back to the previous field. The
 * result arrives through EventBus.verifyCodeLiveData, observed from the init block, and each
 * result opens a confirmation dialog whose FinishActivityListener gets a success flag. The email
 * shown in the caption comes from the "emailData" argument, so arguments must be set before
 * onCreate.
 */
package mfasetup

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import app.databinding.EditFormBinding
import app.response2.IntegerResponse
import androidx.databinding.DataBindingUtil
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.mfa.data.model.response.EmailData
import com.caldeto.tc2.mfa.view.FinishActivityListener
import mfaservice.EventBus

class EnableMfaFragment : BaseFragment() {
    /**
     * Read in onCreate from the "emailData" parcelable; only its address is used, to fill the
     * caption.
     */
    private var selectedEmail: EmailData? = null
    private var binding: EditFormBinding? = null

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when no arguments were set, so the caller must attach a Bundle
        // first.
        selectedEmail = requireArguments().getParcelable("emailData")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_enable_mfa, container, false)
        // The layout's viewModel variable is bound to this fragment itself.
        binding?.viewModel = this
        binding?.captionView?.text = getString(R.string.msg_a_code_was_sent_to_the).format(selectedEmail?.getEmailAddress())
        // Each watcher pairs a field with the one after it; the last gets null because it hides
        // the keyboard instead of moving focus.
        binding?.let { binding ->
            binding.editText1?.addTextChangedListener(OtpTextWatcher(binding.editText1, binding.editText2))
            binding.editText2?.addTextChangedListener(OtpTextWatcher(binding.editText2, binding.editText3))
            binding.editText3?.addTextChangedListener(OtpTextWatcher(binding.editText3, binding.editText4))
            binding.editText4?.addTextChangedListener(OtpTextWatcher(binding.editText4, binding.editText5))
            binding.editText5?.addTextChangedListener(OtpTextWatcher(binding.editText5, binding.editText6))
            binding.editText6?.addTextChangedListener(OtpTextWatcher(binding.editText6, null))
        }
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Key listeners pair each field with the one before it and are set again on every resume,
        // replacing the earlier listener on the same field.
        binding?.let { binding ->
            binding.editText1?.setOnKeyListener(OtpKeyListener(binding.editText1, null)) // Start, so no prev field
            binding.editText2?.setOnKeyListener(OtpKeyListener(binding.editText2, binding.editText1))
            binding.editText3?.setOnKeyListener(OtpKeyListener(binding.editText3, binding.editText2))
            binding.editText4?.setOnKeyListener(OtpKeyListener(binding.editText4, binding.editText3))
            binding.editText5?.setOnKeyListener(OtpKeyListener(binding.editText5, binding.editText4))
            binding.editText6?.setOnKeyListener(OtpKeyListener(binding.editText6, binding.editText5))
        }
    }

    private fun showConfirmationOrFailureDialog(status: Boolean, title: String?, description: String?) {
        val confirmationFragment = ConfirmationDialogFragment()
        // The status flag goes to FinishActivityListener: false for both failure branches and for
        // a non-Success result, true only in the final else branch.
        confirmationFragment.setDialogContent(title, description, null, activity?.getString(R.string.ok), FinishActivityListener(status, this@EnableMfaFragment))
        activity?.let { activity ->
            activity.supportFragmentManager?.let { fm ->
                confirmationFragment.show(fm, "confirmation_dialog")
            }
        }
    }

    init {
        // Registered in the constructor with the fragment as lifecycle owner, so results are
        // delivered only while the fragment is at least STARTED.
        EventBus.verifyCodeLiveData.observe(this) { result ->
            if (result is Result.Success) {
                val value = result.data as IntegerResponse
                val returnCode = value.returnCode
                val errorCode = value.errorCode
                // A failure needs both codes to match; a returnCode of 3 paired with any other
                // errorCode falls through to the next check.
                if (returnCode == 3 && errorCode == -7647) {
                    showConfirmationOrFailureDialog(false, activity?.getString(R.string.invalid_code), activity?.getString(R.string.msg_this_was_your))
                } else if (errorCode != null && errorCode == -7643) {
                    showConfirmationOrFailureDialog(false, activity?.getString(R.string.invalid_code), activity?.getString(R.string.please_try_again))
                } else {
                    // Any Success whose codes match neither failure pattern counts as success,
                    // including a null errorCode.
                    showConfirmationOrFailureDialog(true, activity?.getString(R.string.success), activity?.getString(R.string.msg_one_time_password_setup))
                }
            } else {
                showConfirmationOrFailureDialog(false, activity?.getString(R.string.invalid_code), activity?.getString(R.string.please_try_again))
            }
        }
    }

    class OtpKeyListener(val currentField: AppCompatEditText?, val previousField: AppCompatEditText?) : View.OnKeyListener {
        override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
            // Backspace in an empty field clears the previous field and moves focus back to it
            if (event!!.action == KeyEvent.ACTION_DOWN)
                // Only a backspace key press is handled; key releases and other keys return false.
                if (keyCode == KeyEvent.KEYCODE_DEL)
                    // The first field is skipped by its id, so backspace there never moves focus.
                    if (currentField?.id != R.id.et_otp1) {
                        // A field that still holds a character returns false, so the normal
                        // deletion runs in that field and focus stays put.
                        if (currentField?.text != null && currentField.text!!.isEmpty()) {
                            previousField?.setText(null)
                            previousField?.requestFocus()
                            return true
                        }
                    }
            return false
        }
    }

    class OtpTextWatcher(val currentField: AppCompatEditText?, val nextField: AppCompatEditText?) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(editable: Editable) {
            val text = editable.toString()
            val id = currentField?.id
            when (id) {
                // Focus moves only when the field holds exactly one character; an empty field or a
                // longer pasted value leaves focus where it is.
                R.id.et_otp1 -> if (text.length == 1) {
                    nextField?.requestFocus()
                }

                R.id.et_otp2 -> if (text.length == 1) {
                    nextField?.requestFocus()
                }

                R.id.et_otp3 -> if (text.length == 1) {
                    nextField?.requestFocus()
                }

                R.id.et_otp4 -> if (text.length == 1) {
                    nextField?.requestFocus()
                }

                R.id.et_otp5 -> if (text.length == 1) {
                    nextField?.requestFocus()
                }

                // The last field hides the soft keyboard once filled, since there is no next field
                // to focus.
                R.id.et_otp6 ->
                    //In the last OTP field
                    if (text.length == 1)
                        UIUtils.hideKeyboard(currentField!!.context, currentField)
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }
}
