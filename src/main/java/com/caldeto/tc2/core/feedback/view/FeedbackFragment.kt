/*
 * Feedback form that collects an email address and free text and submits them through a
 * RequestPresenter, together with the rating passed in as an argument. Two text watchers trim
 * disallowed characters, track the hasFeedbackText and isEmailValid flags, and enable the submit
 * button only when both flags are true. After a submit, onSubscribed, onResponse and onResult
 * react only to API key 36: they show a progress indicator, then either a thank-you dialog that
 * closes the activity or an error dialog that keeps it open. The instance is retained across
 * configuration changes, so the rating, the flags and the presenter outlive the recreated views.
 */
package com.caldeto.tc2.core.feedback.view

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcel
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import app.contract.RequestPresenter
import app.contract.StatusListener
import app.holder.HolderProvider
import app.subscription.SubscriptionCallback
import apierror.ApiFailedException
import app.util.AppHelper
import mvp.Presenter
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import java.util.Objects
import java.util.regex.Pattern

/**
 * Screen for submitting feedback together with an email address.
 */
class FeedbackFragment : BaseFragment(), View.OnClickListener, HolderProvider {

    // declare buttons
    private var submitButton: Button? = null

    // EditText For email address
    private var emailEditText: EditText? = null

    // EditText For Feedback
    private var feedbackText: EditText? = null

    // Error layout for email address
    private var emailErrorLayout: LinearLayout? = null

    // Whether any feedback text has been entered.
    var hasFeedbackText: Boolean = false

    private val tag: String = FeedbackFragment::class.java.getSimpleName()

    /**
     * A lone whitespace character is deleted. Otherwise, if ', --, #, < or > appears anywhere in
     * the text, only the last character is deleted. Editing the Editable inside afterTextChanged
     * fires the watcher again, so trimming repeats from the end until no match remains. For
     * example, "ab#" becomes "ab", and "#ab" shrinks to "#a", then "#", then the empty string.
     */
    private fun removeInvalidCharacters(editable: Editable) {
        val s = editable.toString()
        val length = s.length
        if (0 < length) {
            if (1 == s.length && s.matches("\\s+".toRegex())) {
                editable.delete(length - 1, length)
            } else {
                val pattern = Pattern.compile("(')|(--)|(#)|(<)|(>)")
                val matcher = pattern.matcher(s)
                if (matcher.find()) {
                    editable.delete(length - 1, length)
                }
            }
        }
    }

    /**
     * Relies on submitButton having been set in onCreateView; otherwise the !! throws.
     */
    private fun updateSubmitState() {
        if (isEmailValid && hasFeedbackText) {
            submitButton!!.isEnabled = true
        } else {
            submitButton!!.isEnabled = false
        }
    }

    /**
     * Set by the email watcher's onTextChanged before afterTextChanged reads it in
     * updateSubmitState.
     */
    var isEmailValid: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView =
            inflater.inflate(
                R.layout.fragment_feedback, container,
                false
            )

        // get reference to the views
        submitButton = rootView.findViewById(R.id.submit_feedback)

        // feedback text
        feedbackText = rootView.findViewById(R.id.feedback_text)
        // email address
        emailEditText = rootView.findViewById(R.id.email_edit_text)
        emailErrorLayout = rootView.findViewById(R.id.error_email_layout)
        // The presenter is created fresh on every view creation, and this fragment is registered
        // as its view.
        val requestPresenter = RequestPresenter()
        feedbackPresenter = requestPresenter
        requestPresenter.setView(this)

        val bundle: Bundle? = arguments
        if (null != bundle) {
            // Bundle.getInt returns 0 when the key is absent, matching the activity's default.
            rating = bundle.getInt("rating")
        }

        // Restrict entering special characters for user
        feedbackText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Updated on each change before afterTextChanged calls updateSubmitState, so the
                // button state always uses the current length.
                hasFeedbackText = 0 < s.length
            }

            override fun afterTextChanged(editable: Editable) {
                removeInvalidCharacters(editable)
                updateSubmitState()
            }
        })


        emailEditText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // The error row is hidden on each edit and shown again only if the new text fails
                // validation.
                setViewVisibility(emailErrorLayout, View.GONE)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                setViewVisibility(emailErrorLayout, View.GONE)

                if (s.length > 0) {
                    isEmailValid = true
                    val emailAddress = s.toString()

                    if (emailAddress == null
                        || TextUtils.isEmpty(emailAddress)
                        || !Patterns.EMAIL_ADDRESS.matcher(emailAddress)
                            .matches()
                    ) {
                        setViewVisibility(emailErrorLayout, View.VISIBLE)
                        isEmailValid = false
                    }
                } else {
                    isEmailValid = false
                }
            }

            override fun afterTextChanged(editable: Editable) {
                removeInvalidCharacters(editable)
                updateSubmitState()
            }
        })


        // set Button click
        submitButton?.setOnClickListener(this)
        // Sets the soft-input mode for the whole activity window: resize in portrait and pan in
        // landscape.
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            val window: Window? = requireActivity().window
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        } else {
            val window: Window? = requireActivity().window
            window?.setSoftInputMode(
                WindowManager
                    .LayoutParams.SOFT_INPUT_ADJUST_PAN
            )
        }

        emailEditText?.requestFocus()
        return rootView
    }

    /**
     * Returns the fragment itself. The callbacks below filter on API key 36.
     */
    override fun getHolder(): SubscriptionCallback? {
        return this
    }

    /**
     * Assigned in onCreateView, so getPresenter throws a NullPointerException if called before the
     * view exists.
     */
    var feedbackPresenter: RequestPresenter? = null
    override fun getPresenter(): Presenter {
        return feedbackPresenter!!
    }

    /**
     * Any failure dismisses the progress indicator. Only key 36 shows the error message, with
     * dismiss false so the form stays open for another try.
     */
    override fun onResult(apiKey: Int, exception: ApiFailedException) {
        dismissProgressBar()
        if (apiKey == 36) {
            showMessageDialog(exception.message, false)
        }
    }

    /**
     * Does nothing once the fragment is detached. Confirming closes the dialog and finishes the
     * activity only when dismiss is true. Cancelling always finishes the activity. The Parcelable
     * methods of the listener write nothing.
     */
    fun showMessageDialog(message: String?, dismiss: Boolean) {
        if (!isAdded) return
        val confirmationDialogFragment = ConfirmationDialogFragment()
        confirmationDialogFragment.setDialogContent(
            null,
            message,
            null,
            getString(android.R.string.ok),
            object : ConfirmationDialogFragment.OkCancelListener {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                }

                override fun onConfirm(dialog: DialogInterface) {
                    dialog.dismiss()
                    if (dismiss) requireActivity().finish()
                }

                override fun onCancel2(dialog: DialogInterface) {
                    requireActivity().finish()
                }

            })
        confirmationDialogFragment.show(
            requireActivity().supportFragmentManager,
            "Feedback_dialog"
        )
    }

    // Holds the selected qualifying option for feedback.
    private var rating: Int = 0

    /**
     * Captured in onAttach and used as the context for the submit analytics event.
     */
    var context11: Context? = null

    /**
     * Shows the progress indicator for the submit request only.
     */
    override fun onSubscribed(apiKey: Int) {
        if (apiKey == 36) {
            this.showProgress(getString(R.string.msg_submitting_feedback_please))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context11 = context
    }

    /**
     * Success for key 36 shows the thank-you dialog with dismiss true, so confirming it closes the
     * activity.
     */
    override fun onResponse(response: BaseResponseModel) {
        dismissProgressBar()
        if (response.getApiKey() == 36) {
            showMessageDialog(getString(R.string.msg_thank_you_we), true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The retained instance keeps rating, the flags and the presenter across rotation, while
        // onCreateView rebuilds the views and the watchers.
        setRetainInstance(true)
        setHasOptionsMenu(true)
    }

    /**
     * The button is enabled only when the email is valid and feedback text exists. A click sends
     * the email, rating, app name and feedback text to the presenter, then logs a "Submit" event.
     */
    override fun onClick(view: View) {
        when (view.id) {
            submitButton!!.id -> {
                val feedbackStr: String = feedbackText!!.text.toString()
                feedbackPresenter!!.onStatusChanged(
                    emailEditText!!.text.toString(),
                    rating, getString(
                        R.string.app_name
                    ), feedbackStr
                )

                app.helper.AppHelper.trackEventWithCategory(
                    context11,
                    "Rate app - Feedback form", "Action", "Submit"
                )
            }
        }
    }
}
