/*
 * Shows the old-password step of the change-password flow inside ChangePasswordActivity, which it
 * casts its host to. The typed text and a paste counter survive rotation through the
 * saved-instance bundle under the keys old_password and hasPasted. These are read back in onCreate
 * and applied to the edit text in onCreateView and onResume. As the text changes, the change
 * button is enabled only while the field is non-empty. Pressing it hands the current text to the
 * activity, and forgot password asks the activity for the reset status.
 */
package g7

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.changepassword.ChangePasswordActivity
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.customviews.TCPasswordEditText
import app.live.view.StreamListener
import java.util.Objects

/**
 * This fragment is used to verify old password entered
 * It contains edit text to enter password and two buttons Update and Forgot Password
 */
class OldPasswordFragment : BaseFragment(), TextWatcher, View.OnFocusChangeListener {


    var passwordSettings: StreamListener? = null

    // Password Edit text
    private var passwordEditText: TCPasswordEditText? = null


    /**
     * Holds the value from arguments or saved state; typing changes it only when the field becomes
     * blank, which sets it to the empty string.
     */
    private var oldPassword: String? = null

    private var hasPasted = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // get old password
        if (this.arguments != null) {
            oldPassword = this@OldPasswordFragment.arguments!!
                .getString("old_password", null)
        }

        // verify if the screen was rotated.
        if (savedInstanceState != null) {
            // Read after the arguments, so after a rotation the saved values replace the ones
            // passed in.
            hasPasted = savedInstanceState.getInt(
                "hasPasted"
            )
            oldPassword = savedInstanceState
                .getString(
                    "old_password"
                )
        }
        val activity = activity
        // Throws if the fragment is hosted by any other activity.
        val parentActivity = activity as ChangePasswordActivity
        val actionBar = parentActivity.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_password_edit_old, container, false
        )

        // password edittext
        passwordEditText = view.findViewById(
            R.id.old_password_edit_text
        )

        if (passwordEditText != null) {
            passwordEditText!!.addTextChangedListener(this)

        }

        if (passwordEditText != null) {
            passwordEditText!!.onFocusChangeListener = this
        }

        oldPassword?.let {
            //set password old
            passwordEditText?.setValidText(it)
        }
        passwordEditText?.setHasPasted(hasPasted)

        // Creating filter to allow only ASCII characters
        passwordEditText?.filters = arrayOf<InputFilter>(
            AsciiOnlyInputFilter()
        )

        // Changing password
        view.findViewById<View>(
            R.id.change_password
        ).setOnClickListener { (activity as ChangePasswordActivity).showPasswordNewScreen(passwordEditText!!.text.toString()) }


        // Forgot password
        view.findViewById<View>(
            R.id.forgot_password
        ).setOnClickListener { (activity as ChangePasswordActivity).onProgress(ChangePasswordActivity.STATUS_RESET_PWD) }
        return view
    }

    override fun beforeTextChanged(
        charSequence: CharSequence, start: Int, count: Int, after: Int
    ) {
        // do nothing
    }

    override fun onTextChanged(
        charSequence: CharSequence, start: Int, before: Int, count: Int
    ) {


        // The predicate trims characters up to and including the space character, so a field
        // holding only spaces counts as blank.
        if (passwordEditText!!.text.toString()
                .trim({ it <= ' ' }) == ""
        ) {
            oldPassword = ""
        }
        // enbale disable update button
        val v: View? = view
        if (v != null) {
            // This length is untrimmed, so "   " clears oldPassword above yet still enables the
            // button.
            if (passwordEditText!!.text!!
                    .length > 0
            ) {
                v.findViewById<View>(
                    R.id.change_password
                ).isEnabled = true
            } else {
                v.findViewById<View>(
                    R.id.change_password
                ).isEnabled = false
            }
        }
    }

    override fun afterTextChanged(editable: Editable) {
        // Do nothing

    }

    override fun onPause() {
        super.onPause()
        val inputManager: InputMethodManager = requireActivity()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard opened for the password field before the fragment pauses.
        inputManager.hideSoftInputFromWindow(passwordEditText?.windowToken, 0)
    }

    /**
     * Passes oldPassword to setValidText on every resume; the !! assumes onCreateView has already
     * built the edit text.
     */
    override fun onResume() {
        super.onResume()
        // Restore password on the edit text
        passwordEditText!!.setValidText(oldPassword)
    }

    /**
     * Prefers the live field text and its paste counter; before the view exists it saves the
     * stored fields instead, under the same keys onCreate reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (passwordEditText != null) {
            outState.putString(
                "old_password", passwordEditText!!.text.toString()
            )
            outState.putInt(
                "hasPasted",
                passwordEditText!!.paste
            )
        } else {
            outState.putString("old_password", oldPassword)
            outState.putInt("hasPasted", hasPasted)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onFocusChange(view: View, isFocused: Boolean) {
        // do nothing
    }

    companion object {
        /**
         * The class is top-level, so its canonical name is non-null and the cast succeeds.
         */
        val className = OldPasswordFragment::class.java.canonicalName as String
    }
}
