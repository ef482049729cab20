/*
 * Binds a six-box OTP entry screen to an EnableMfaFragment held as viewModel. Three
 * ItemClickListener callbacks route clicks on titleView, submitButton and errorView to
 * onPositionClicked as positions 2, 3 and 1: go back, validate the code, or request a new code.
 * Binding sets no values, so executeBindings only attaches those listeners; setViewModel just
 * records the fragment that the click handlers read later.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import ui.click.ItemClickListener
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.mfa.view.MfaActivity
import mfaservice.EventBus
import mfaservice.MfaApiClient
import mfaservice.OtpCallback
import com.caldeto.tc2.mfa.data.model.response.EmailData
import mfasetup.EnableMfaFragment
import app.otp.model.GenerateOtpRequest
import app.otp.model.ValidateOtpRequest
import app.response2.AttemptsResponse
import retrofit2.Call

class MfaOtpBinding private constructor(
    component: androidx.databinding.DataBindingComponent?,
    view: View,
    bindings: Array<Any>
) : EditFormBinding(
    component, view, bindings[2] as TCTextView,
    bindings[6] as AppCompatEditText, bindings[7] as AppCompatEditText,
    bindings[8] as AppCompatEditText, bindings[9] as AppCompatEditText,
    bindings[10] as AppCompatEditText, bindings[11] as AppCompatEditText,
    bindings[5] as LinearLayout, bindings[4] as TCTextView,
    bindings[1] as TCTextView, bindings[0] as RelativeLayout
), ItemClickListener.PositionCallback {

    /**
     * Slot 3 of the bindings array, kept here rather than in the superclass.
     */
    val submitButton: AppCompatButton

    /**
     * Each callback carries the position onPositionClicked switches on: mCallback110 is 3,
     * mCallback108 is 1 and mCallback109 is 2.
     */
    val mCallback110: ItemClickListener
    val mCallback108: ItemClickListener
    val mCallback109: ItemClickListener

    /**
     * Starts with every bit set. The invalidateAll() call in init replaces it with 2, which forces a full
     * first pass.
     */
    var mDirtyFlags = -1L

    init {
        titleView.setTag(null)
        submitButton = bindings[3] as AppCompatButton
        submitButton.setTag(null)
        errorView.setTag(null)
        contentLayout.setTag(null)
        view.setTag(R.id.dataBinding, this)
        mCallback110 = ItemClickListener(this, 3)
        mCallback108 = ItemClickListener(this, 1)
        mCallback109 = ItemClickListener(this, 2)
        invalidateAll()
    }

    constructor(component: androidx.databinding.DataBindingComponent?, view: View) : this(
        component,
        view,
        mapBindings(component, view, 12, null, sViewsWithIds)
    )

    /**
     * Every branch does nothing when no fragment is set, and any other position is ignored.
     */
    override fun onPositionClicked(clickedPosition: Int) {
        when (clickedPosition) {
            3 -> {
                var CODE: String
                val fragment = this.viewModel
                if (fragment != null) {
                    val text1 = editText1.text
                    val text2 = editText2.text
                    val text3 = editText3.text
                    val text4 = editText4.text
                    val text5 = editText5.text
                    val text6 = editText6.text
                    // The code is the six boxes in order, so boxes holding 1, 2, 3, 4, 5 and 6
                    // give "123456".
                    CODE = StringBuilder().append(text1).append(text2).append(text3)
                        .append(text4).append(text5).append(text6).toString()
                    // Validation runs only when no box reads as empty; if a box is left blank, the
                    // click is dropped without a message.
                    if (text1?.toString() != "" && text2?.toString() != ""
                        && text3?.toString() != "" && text4?.toString() != ""
                        && text5?.toString() != "" && text6?.toString() != ""
                    ) {
                        // A ValidateOtpRequest is built with 1052 and the code, but only its retry
                        // count goes on; the call itself sends CODE, and a null restManager means
                        // nothing is sent.
                        val otpRequest = ValidateOtpRequest(1052)
                        otpRequest.otp = CODE
                        val otpValidateCall: Call<AttemptsResponse?>? = MfaApiClient.restManager?.validateOtp(CODE)
                        // The response is handled asynchronously by OtpCallback.
                        otpValidateCall?.enqueue(OtpCallback(otpRequest.getmNumberOfRetries()))
                    }
                }
            }

            1 -> {
                val fragment = this.viewModel
                if (fragment != null) {
                    // Generate Otp for the selected email
                    val selectedEmail = fragment.arguments?.getParcelable<EmailData>("emailData")?.getEmailId()
                    EventBus.send(GenerateOtpRequest(selectedEmail))
                }
            }

            2 -> {
                val fragmentViewModel = this.viewModel
                if (fragmentViewModel != null) {
                    // requireActivity throws if the fragment is not attached, and the cast
                    // requires the host to be an MfaActivity.
                    val parent = fragmentViewModel.requireActivity()
                    (parent as MfaActivity).handleBackNavigation()
                }
            }
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        // Bit 2 is set only by invalidateAll(), so the listeners are attached on a full rebind and not on
        // setViewModel.
        if (dirtyFlags and 2L != 0L) {
            titleView.setOnClickListener(mCallback109)
            submitButton.setOnClickListener(mCallback110)
            errorView.setOnClickListener(mCallback108)
        }
    }

    /**
     * True while any bit waits for executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) return true }
        return false
    }

    /**
     * Sets 2, the only bit that attaches the click listeners.
     */
    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 2 }
        requestRebind()
    }

    /**
     * No observable fields, so field changes never request a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Sets bit 1, which executeBindings does not test, so replacing the fragment changes no view;
     * the handlers pick it up on the next click.
     */
    override fun setViewModel(viewModel: EnableMfaFragment?) {
        this.viewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
        notifyPropertyChanged(3)
        requestRebind()
    }

    /**
     * Only id 3, the same id setViewModel notifies, is accepted; any other id returns false and
     * sets nothing.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != 3) {
            return false
        }
        setViewModel(variable as EnableMfaFragment?)
        return true
    }

    companion object {
        /**
         * Maps the caption, the row of boxes and the six boxes to slots 4 to 11, all of which the
         * constructor reads.
         */
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.otp_caption, 4)
            sViewsWithIds.put(R.id.otp_fields, 5)
            sViewsWithIds.put(R.id.et_otp1, 6)
            sViewsWithIds.put(R.id.et_otp2, 7)
            sViewsWithIds.put(R.id.et_otp3, 8)
            sViewsWithIds.put(R.id.et_otp4, 9)
            sViewsWithIds.put(R.id.et_otp5, 10)
            sViewsWithIds.put(R.id.et_otp6, 11)
        }
    }
}
