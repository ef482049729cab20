/*
 * Shows a dialog whose message links open the privacy policy screen instead of a browser. After
 * inflating the layout through data binding, it rewrites every URLSpan in the message into a
 * ClickableSpan that starts AboutActivity with a privacy policy extra, using the context saved in
 * onAttach. The action button and the icon both run the close callback, which by default dismisses
 * the dialog allowing state loss.
 */
package app.unicorn.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.CloseDialogBinding
import com.caldeto.tc2.R
import com.caldeto.tc2.about.AboutActivity

class ClipPolicyDialogFragment : androidx.fragment.app.DialogFragment() {
    private var binding: CloseDialogBinding? = null
    private lateinit var hostContext: Context
    private var onCloseCallback: (() -> Unit)? = { dismissAllowingStateLoss() }

    companion object {
        const val startIndex: Int = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialogBinding = DataBindingUtil.inflate<CloseDialogBinding>(
            inflater,
            R.layout.layout_unicorn_clip_policy_dialog,
            container,
            false
        )
        binding = dialogBinding
        
        val messageText = dialogBinding.messageText.apply {
            // LinkMovementMethod is needed for the clickable spans to receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        
        dialogBinding.actionButton.setOnClickListener {
            // Closes the dialog; the icon below behaves the same.
            onCloseCallback?.invoke()
        }

        // Replace every URL link with a span that opens the privacy policy screen
        val textWithLinks = SpannableStringBuilder.valueOf(messageText.text).apply {
            // Spans are read from index 0 to the end, so a message with no links gets no new
            // spans.
            val spans = getSpans(startIndex, length, URLSpan::class.java)
            for (span in spans) {
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val intent = Intent(hostContext, AboutActivity::class.java).apply {
                            putExtra("PrivacyPolicyIntent", 2)
                        }
                        hostContext.startActivity(intent)
                    }
                }, getSpanStart(span), getSpanEnd(span), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                // The old span is removed only after its start and end were read for the new span;
                // removing it first would lose those positions.
                removeSpan(span)
            }
        }
        messageText.text = textWithLinks

        dialogBinding.iconImage.setOnClickListener {
            onCloseCallback?.invoke()
        }

        return dialogBinding.root
    }
}
