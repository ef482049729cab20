/*
 * Presents a non-cancelable dialog asking whether the object type passed in the arguments was
 * identified correctly. A yes sends a positive ObjectFeedbackRequest at once. A no swaps to a list
 * of object types from a resource array; the adapter reports the chosen row through
 * onSelectionChanged into selectedIndex, and submit sends a negative request carrying that type.
 * After either request the thank-you message shows and the dialog dismisses itself 1.5 seconds
 * later through the main-thread handler. The request callbacks are empty, so the screen looks the
 * same whether a request succeeds or fails.
 */
package app.unicorn.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import apierror.ApiFailedException
import app.adapter.TickItemAdapter
import app.databinding.BaseFeedbackDialogBinding
import app.databinding.FeedbackDialogBinding
import app.request6.ObjectFeedbackRequest
import app.streaming.callback.CameraRequestHandler
import app.subscription.RequestManager
import app.subscription.SubscriptionCallback
import app.video.layout.DetectedObjectType
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.video.unicorn.data.model.TickItemData

class FeedbackFragment : DialogFragment(), View.OnClickListener, SubscriptionCallback,
    TickItemAdapter.Listener {

    companion object {
        /**
         * The list row selected when the dialog opens, so submit has a type even if the user never
         * taps a row.
         */
        private const val DEFAULT_POSITION: Int = 0
    }

    private lateinit var mBindingFeedback: BaseFeedbackDialogBinding
    /**
     * These are set only in onCreateView; reading them before that throws, because they are
     * lateinit.
     */
    private lateinit var mObjectValue: String
    private lateinit var mDeviceId: String
    private lateinit var mMediaId: String
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var selectedIndex: Int = 0
    private var adapter: TickItemAdapter? = null
    /**
     * Only "home.dv.indoor" changes the list, and only if this is set before onCreateView runs.
     */
    var deviceType: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBindingFeedback = FeedbackDialogBinding(null, inflater.inflate(R.layout.fragment_activity_feedback, container, false))

        // A missing argument becomes the text "null", because toString on a null String? returns
        // that instead of throwing.
        mObjectValue = arguments?.getString("object_type").toString()
        mDeviceId = arguments?.getString("device_id").toString()
        mMediaId = arguments?.getString("media_id").toString()

        // The object type string fills the placeholder in the identified message.
        mBindingFeedback.messageView.text =
            String.format(getString(com.caldeto.tc2.R.string.msg_we_identified), mObjectValue)

        mBindingFeedback.feedbackLayout.visibility = View.VISIBLE
        mBindingFeedback.containerLayout.visibility = View.GONE

        mBindingFeedback.yesButton.setOnClickListener(this)
        mBindingFeedback.noButton.setOnClickListener(this)
        mBindingFeedback.closeDialogButton.setOnClickListener(this)
        mBindingFeedback.submitButton.setOnClickListener(this)

        // Back presses and taps outside do not close the dialog; only the close button or the
        // delayed dismiss do.
        isCancelable = false

        if (activity != null) {
            val manager = LinearLayoutManager(activity)
            mBindingFeedback.detectedObjectsList.layoutManager = manager
            mBindingFeedback.detectedObjectsList.addItemDecoration(
                DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
            )
        }

        val allEntities = resources.getStringArray(R.array.unicorn_detected_object_type)
        val entities = allEntities.toMutableList()
        if (deviceType?.equals("home.dv.indoor") == true) {
            // remove drops only the first equal label. For example, if package_name is the third
            // of five entries, the indoor list shows four rows whose items keep positions 0, 1, 3
            // and 4.
            entities.remove(resources.getString(R.string.package_name))
        }

        // Each item keeps its label's position in the whole array, the index of its type, which
        // differs from the shown list index after a removal.
        val filteredItems = entities.map { label ->
            TickItemData().apply {
                this.label = label
                position = allEntities.indexOf(label)
                enabled = false
            }
        }

        adapter = TickItemAdapter().apply {
            items = filteredItems
            listener = this@FeedbackFragment
            // No item is selected until selectItem is called
            selectedPosition = -1
        }

        mBindingFeedback.detectedObjectsList.adapter = adapter
        // selectedIndex already starts at 0, which matches this preselected row.
        adapter?.selectItem(DEFAULT_POSITION)

        return mBindingFeedback.root
    }


    override fun onSelectionChanged(index: Int) {
        // Stores the shown list index, not the type index; submit maps it through the item's
        // position.
        selectedIndex = index
    }

    override fun onClick(v: View?) {
        if (v === mBindingFeedback.yesButton) {
            val objectsList = ArrayList<String>()
            // Positive feedback confirms mObjectValue and sends an empty type list.
            val objectRequest = ObjectFeedbackRequest(mDeviceId, mMediaId, true, mObjectValue, objectsList)
            RequestManager.makeRequest(
                objectRequest,
                CameraRequestHandler.getInstance(),
                this@FeedbackFragment
            )

            mBindingFeedback.messageView.text =
                getString(com.caldeto.tc2.R.string.msg_thank_you)
            // Hiding the buttons stops a second request from being sent during the delay.
            mBindingFeedback.buttonsLayout.visibility = View.GONE
            // Leaves the thank-you text visible for 1.5 seconds before closing, also when the app has
            // gone to the background meanwhile; a copy that a rotation has replaced is left alone.
            handler.postDelayed({ if (isAdded) dismissAllowingStateLoss() }, 1500L)
        } else if (v === mBindingFeedback.noButton) {
            mBindingFeedback.feedbackLayout.visibility = View.GONE
            // This only swaps panes; nothing is sent until submit.
            mBindingFeedback.containerLayout.visibility = View.VISIBLE
        } else if (v === mBindingFeedback.closeDialogButton) {
            dismiss()
        } else if (v === mBindingFeedback.submitButton) {
            val objectsList = ArrayList<String>()
            // A correction always carries exactly one type, that of the item at the current list
            // position.
            objectsList.add(DetectedObjectType.ObjectTypeCompanion.apiValueForIndex(adapter?.items?.get(selectedIndex)?.position ?: selectedIndex))
            val objectRequest = ObjectFeedbackRequest(mDeviceId, mMediaId, false, mObjectValue, objectsList)
            RequestManager.makeRequest(
                objectRequest,
                CameraRequestHandler.getInstance(),
                this@FeedbackFragment
            )
            mBindingFeedback.messageView.text = getString(com.caldeto.tc2.R.string.msg_thank_you)
            // The question pane comes back to show the thank-you text, and the list pane is
            // hidden.
            mBindingFeedback.feedbackLayout.visibility = View.VISIBLE
            mBindingFeedback.buttonsLayout.visibility = View.GONE
            mBindingFeedback.containerLayout.visibility = View.GONE

            handler.postDelayed(
                { if (isAdded) dismissAllowingStateLoss() }, 1500L
            )
        }
    }

    /**
     * Results are not acted on; the dialog closes on its timer whether or not the request
     * succeeded.
     */
    override fun onResult(i: Int, exception: ApiFailedException?) {
    }

    override fun onError(i: Int, exception: Exception?): Boolean {
        return false
    }

    override fun onResponse(responseModel: BaseResponseModel?) {
    }

    override fun onSubscribed(requestId: Int) {
    }

}
