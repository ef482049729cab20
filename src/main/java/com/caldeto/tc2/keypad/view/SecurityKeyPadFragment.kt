/*
 * Shows a security keypad that sends each pressed key as a request and fills two status lines and
 * an armed/ready pair of indicator lights from the replies. Replies and failures come back through
 * onResponse, onResult and onError, split by an integer api key. Status replies are kept in fields
 * so that onViewCreated can repaint a rebuilt view. When the current location has more than one
 * partition, a partition list is fetched on resume and shown in a RecyclerView that can be
 * toggled. Picking a partition sends a key sequence one character per reply, then reports the
 * result through PartitionSwitchListener.
 */
package com.caldeto.tc2.keypad.view

import android.content.Context
import android.os.Bundle
import android.util.SparseIntArray
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsHelper
import apierror.ApiFailedException
import app.view.binding.ViewHolderBinding
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.Location
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.genericlist.TCRecyclerView
import app.request3.TaggedRequest
import app.status.ViewFinder
import keypad.KeypadHandler
import request.ApiResult
import request.TimeRangeRequest
import mvp.Presenter
import app.subscription.RequestManager
import partitionlist.PartitionAdapter
import partitionrequest.PartitionListRequest
import partitionresponse.PartitionListResponse
import app.helper.AppHelper
import unnamed.SdkHelpers.Companion.setupLinearLayout

class SecurityKeyPadFragment : BaseFragment(), View.OnClickListener,
    PartitionAdapter.OnPartitionClickListener {
    private val tag = SecurityKeyPadFragment::class.java.simpleName

    /**
     * Holds pressed keys while the device key buffer is on; onClick empties it each time it
     * reaches five entries.
     */
    private val keyBuffer: ArrayList<String> = ArrayList()
    var confirmationDialog: ConfirmationDialogFragment? = null
    private var status1Text: String? = null
    private var status2Text: String? = null
    var partitionGroupName: String? = null
    /**
     * Full key sequence for the pending partition switch, built in onPartitionClick as group name,
     * "*", then partition id; sequenceIndex is the position of the next character to send.
     */
    private var pendingKeySequence: String? = null
    var sequenceIndex: Int = 0
    private var armedStatus: Int = 0
    /**
     * Partition the user last tapped; it becomes currentPartitionIndex only after the whole switch
     * sequence has been answered, so a failed switch leaves the current partition unchanged.
     */
    var selectedPartitionIndex: Int = 0
    var currentPartitionIndex: Int = 0
    var partitionRecyclerView: TCRecyclerView? = null
    var armedStatusView: ImageView? = null
    var readyStatusView: ImageView? = null
    var partitionAdapter: PartitionAdapter? = null
    var partitionSwitchListener: PartitionSwitchListener? = null
    var partitionNames: ArrayList<String>? = null
    /**
     * Maps a list position to its partition id; positions match the order of partitionNames, so an
     * adapter click position can be looked up directly.
     */
    var partitionIds: SparseIntArray? = null
    private var presenter: ViewHolderBinding? = null

    /**
     * Told the new partition name after a list load or a finished switch, and null after a failed
     * switch.
     */
    interface PartitionSwitchListener {
        fun onPartitionSelected(newPartitionName: String?)
    }

    /**
     * A failed request with code 112 is a failed partition-switch key, handled the same way as the
     * 112 branch of onResult. The method returns false in every case.
     */
    override fun onError(requestCode: Int, e: Exception): Boolean {
        super.onError(requestCode, e)
        if (requestCode == 112) {
            dismissProgressBar()
            showConfirmationDialog(
                "partitionSwitchDialogFragment", null,
                getString(R.string.msg_unable_to_switch), null,
                getString(R.string.okay_caps), false
            )
            if (partitionSwitchListener != null) {
                partitionSwitchListener!!.onPartitionSelected(null)
            }
        }
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.attachedContext = context
    }

    /**
     * Replies are handled only while the fragment is visible; replies that arrive while it is
     * hidden are dropped.
     */
    override fun onResponse(response: BaseResponseModel) {

        if (getIsVisible()) {

            val responseCode = response.apiKey

            when (responseCode) {
                27 -> {
                    // A status reply is saved in the fields even though it is drawn only when a
                    // view exists. This lets onViewCreated repaint the same state later.
                    val apiResult = response as ApiResult
                    val view = view
                    if (view != null) {
                        this.status1Text = apiResult.status1Text
                        this.status2Text = apiResult.status2Text
                        this.armedStatus = apiResult.armedStatus
                        setKeypadStatusTexts(view, this.status1Text, this.status2Text)
                        setArmedStatus(this.armedStatus)
                    }
                }

                10 -> {
                    val partitionListResponse = response as PartitionListResponse
                    // The name list is emptied before it is refilled, so a repeated list reply
                    // does not append duplicates.
                    if (partitionNames != null) partitionNames!!.clear()
                    val locations = partitionListResponse.payload.data.locations
                    for (location in locations) {
                        // Only the location whose id equals the selected location id is read.
                        // Within it, only the first device with class id 1 is read, and both loops
                        // stop at the first match.
                        if (location.locationId.toLong() == AppHelper.getSelectedLocationId()
                        ) {
                            val securityEquipmentListItems = location.deviceList
                            for (securityEquipmentListItem in securityEquipmentListItems) {
                                if ((1 == securityEquipmentListItem.deviceClassId)
                                ) {
                                    this.partitionGroupName = securityEquipmentListItem.panelUserCode
                                    var i = 0
                                    // The counter i gives each partition its list position as the
                                    // key. For example, the third authorization is stored as
                                    // partitionIds[2] = its partition id.
                                    securityEquipmentListItem.partitionAuthorization.forEach {
                                        if(partitionNames != null) {
                                            partitionNames!!.add(it.partitionName)
                                        }
                                        if (partitionIds != null) {
                                            partitionIds!!.put(i++, it.partitionId.toInt())
                                        }
                                    }
                                    break
                                }
                            }
                            break
                        }
                    }

                    // The listener hears about the partition at selectedPartitionIndex, and a
                    // fresh adapter replaces any earlier one, only when at least one name was
                    // loaded.
                    if (partitionNames != null && partitionNames!!.size > 0) {
                        val partitionName = if (partitionNames != null) partitionNames!![selectedPartitionIndex] else null

                        partitionSwitchListener?.onPartitionSelected(partitionName)

                        partitionAdapter = PartitionAdapter(partitionNames, this.attachedContext, this)
                        if (partitionRecyclerView != null) {
                            partitionRecyclerView!!.adapter = partitionAdapter
                        }
                    }
                }

                112 -> {
                    // Each reply to a switch key sends the next character until sequenceIndex
                    // reaches the sequence length. For "ab*5", onPartitionClick sends 'a' and sets
                    // the index to 1. Replies then send 'b', '*' and '5', leaving the index at 4.
                    // The next reply finds 4 < 4 false and completes. A null sequence compares
                    // against -1, so it goes straight to completion.
                    if (sequenceIndex < (if (pendingKeySequence != null) pendingKeySequence!!.length else -1)) {
                        // Send next key in sequence if not at end of sequence
                        sendKey(
                            112,
                            (if (pendingKeySequence != null) pendingKeySequence!![sequenceIndex] else null).toString()
                        )
                        sequenceIndex++
                    } else {
                        // Sequence complete: the selected partition becomes the current one
                        currentPartitionIndex = selectedPartitionIndex
                        dismissProgressBar()
                        val index = if (partitionNames != null) partitionNames!![currentPartitionIndex] else null

                        partitionSwitchListener?.onPartitionSelected(index)
                    }
                }

            }

        }
    }

    /**
     * The presenter object is created here, before any view exists, and handed back by
     * getPresenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ViewHolderBinding()
        presenter?.onSuccess(this)
    }

    override fun resetPageViewTime() {
        super.resetPageViewTime()
        AnalyticsHelper.trackScreen(attachedContext, "Security KeyPad")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_security_keypad, container, false)
        val homeText = view.findViewById<TCTextView>(R.id.home)
        // The first mode button is labelled "home" or "stay", as ViewFinder.useHomeLabel()
        // chooses.
        homeText.text = getString(if (ViewFinder.useHomeLabel()) R.string.home else R.string.stay)
        // Both indicator views are cached here for setArmedStatus, which reads them from the
        // fields rather than searching the view.
        armedStatusView = view.findViewById(R.id.armed_status)
        readyStatusView = view.findViewById(R.id.ready_status)
        return view
    }

    /**
     * Tapping the partition that is already current does nothing. Any other tap starts a new
     * switch sequence from index 0, sends its first character at once and shows a blocking
     * progress dialog. The remaining characters are sent from onResponse.
     */
    override fun onPartitionClick(position: Int) {
        if (currentPartitionIndex != position) {
            this.selectedPartitionIndex = position
            this.sequenceIndex = 0
            this.pendingKeySequence = ""
            pendingKeySequence = "$partitionGroupName*${partitionIds?.get(position)}"
            sendKey(112, "${pendingKeySequence!![sequenceIndex]}")
            sequenceIndex++
            showProgressDialog(
                getString(R.string.switching_partition),
                getString(R.string.kindly_wait_while_msg), false
            )
            // Each accepted tap also flips the list between shown and hidden.
            if (partitionRecyclerView?.visibility == View.GONE) {
                partitionRecyclerView?.visibility = View.VISIBLE
            } else {
                partitionRecyclerView?.visibility = View.GONE
            }
        }
    }

    override fun onPause() {
        super.onPause()
        dismissFragments(confirmationDialog)
    }


    /**
     * Each resume asks for status with a 2000 ms timeout. The partition list is requested only for
     * locations with more than one partition, only when the fragment was opened with isFromNavBar
     * set to true, and only until an adapter has been built.
     */
    override fun onResume() {
        super.onResume()
        val location: Location? = AppHelper.getCurrentLocation()

        if (location != null) {
            val request =
                TimeRangeRequest(location.locationID, location.securityDeviceID)
            sendRequestWithTimeout(request, KeypadHandler.holder.get(), 2000L)
            if (location.partitionCount > 1 && arguments?.getBoolean("isFromNavBar") == true && partitionAdapter == null) {
                RequestManager.makeRequest(
                    PartitionListRequest(),
                    KeypadHandler.holder.get(),
                    this
                )
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The list's visibility is saved under "partition_tag" and read back in onPartitionUpdate.
        // Nothing is saved when the list view does not exist.
        partitionRecyclerView?.visibility?.let {
            outState.putInt("partition_tag", it)
        }
        super.onSaveInstanceState(outState)

    }

    override fun getPresenter(): Presenter? {
        return presenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A non-null first status line means a status reply arrived for an earlier view, so the
        // saved lights and texts are redrawn on the new view.
        if (status1Text != null) {
            this.setArmedStatus(this.armedStatus)
            setKeypadStatusTexts(view, this.status1Text, this.status2Text)
        }

        // The list view must be found before onPartitionUpdate runs, because that method sets the
        // list's visibility and adapter.
        partitionRecyclerView =
            view.findViewById(R.id.partition_name_recycler_view)
        if (partitionRecyclerView != null) {
            setupLinearLayout(RecyclerView.VERTICAL, partitionRecyclerView!!)
        }

        // Both partition collections are created only when missing, so loaded names and ids
        // survive a rebuilt view for as long as this fragment instance lives.
        if (partitionNames == null) {
            partitionNames = ArrayList()
        }

        if (partitionIds == null) {
            partitionIds = SparseIntArray()
        }

        onPartitionUpdate(savedInstanceState)

        // All twelve keypad buttons share onClick, which reads the key from each button's own
        // label.
        view.findViewById<View>(R.id.btn1).setOnClickListener(this)
        view.findViewById<View>(R.id.btn2).setOnClickListener(this)
        view.findViewById<View>(R.id.btn3).setOnClickListener(this)
        view.findViewById<View>(R.id.btn4).setOnClickListener(this)
        view.findViewById<View>(R.id.btn5).setOnClickListener(this)
        view.findViewById<View>(R.id.btn6).setOnClickListener(this)
        view.findViewById<View>(R.id.btn7).setOnClickListener(this)
        view.findViewById<View>(R.id.btn8).setOnClickListener(this)
        view.findViewById<View>(R.id.btn9).setOnClickListener(this)
        view.findViewById<View>(R.id.btnready).setOnClickListener(this)
        view.findViewById<View>(R.id.btn0).setOnClickListener(this)
        view.findViewById<View>(R.id.btnHash).setOnClickListener(this)

    }

    /**
     * Restores partition list visibility and adapter
     */
    private fun onPartitionUpdate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // Bundle.getInt returns 0 for a missing key, and 0 is View.VISIBLE, so the list shows
            // if no visibility was saved.
            partitionRecyclerView?.visibility = savedInstanceState.getInt("partition_tag")
        }
        // Reattaches the adapter kept on the fragment, with or without saved state; it is null if
        // the list never loaded.
        partitionRecyclerView?.adapter = partitionAdapter
    }

    /**
     * Every key, whether a keypad press or a switch character, goes out as a TaggedRequest. Its
     * request code decides which branch of onResponse or onResult handles the reply.
     */
    private fun sendKey(requestCode: Int, key: String) {
        RequestManager.makeRequest(
            TaggedRequest(
                requestCode, key
            ), KeypadHandler.holder.get(), this, true
        )
    }

    override fun onResult(apiKey: Int, exception: ApiFailedException) {
        if (getIsVisible()) {
            when (apiKey) {
                27 -> {
                    val view = view
                    if (view != null) {
                        // -1 falls into the else branch of setArmedStatus, which turns both lights
                        // grey while the status is unknown.
                        setArmedStatus(-1)
                        val status2 = view.findViewById<TCTextView>(R.id.keypad_security_status2)
                        status2.setValidText("")
                        // Result code 4101 shows a "connecting" message and keeps polling. Any
                        // other failure shows a connection error, stops polling and opens a dialog
                        // with the failure's result data.
                        if (exception.resultCode == 4101) {
                            val status1 = view.findViewById<TCTextView>(R.id.keypad_security_status1)
                            status1.setValidText(getString(R.string.connecting))
                        } else {
                            val status1 = view.findViewById<TCTextView>(R.id.keypad_security_status1)
                            status1.setValidText(getString(R.string.connection_error))
                            cancelPolling()
                            val message = exception.resultData
                            // The dialog is kept in a field so that onPause can dismiss it.
                            confirmationDialog = ConfirmationDialogFragment()
                            confirmationDialog!!.setDialogContent(
                                null, message, null,
                                getString(android.R.string.ok),
                                ShowErrorDialogListener(this)
                            )
                            activity?.supportFragmentManager?.let {
                                confirmationDialog?.show(it, "KeyCode_dialog")
                            }
                        }
                    }
                }

                112 -> {
                    dismissProgressBar()
                    showConfirmationDialog(
                        "partitionSwitchDialogFragment", null,
                        getString(R.string.msg_unable_to_switch), null,
                        getString(R.string.okay_caps), false
                    )
                    if (partitionSwitchListener != null) {
                        partitionSwitchListener!!.onPartitionSelected(null)
                    }
                }
            }
        }
    }

    /**
     * Status 0 shows a grey armed light and a green ready light. Status 1 shows a red armed light
     * and a grey ready light. Any other value makes both lights grey. Each light's content
     * description names its colour for accessibility, and nothing changes while the fragment has
     * no view.
     */
    fun setArmedStatus(armedStatus: Int) {
        if (view != null) {
            when (armedStatus) {
                0 -> {
                    armedStatusView?.setBackgroundResource(R.drawable.grey_light)
                    armedStatusView?.contentDescription = attachedContext?.getString(R.string.grey)
                    readyStatusView?.setBackgroundResource(R.drawable.green_light)
                    readyStatusView?.contentDescription = attachedContext?.getString(R.string.green)
                }

                1 -> {
                    armedStatusView?.setBackgroundResource(R.drawable.red_light)
                    armedStatusView?.contentDescription = attachedContext?.getString(R.string.red)
                    readyStatusView?.setBackgroundResource(R.drawable.grey_light)
                    readyStatusView?.contentDescription = attachedContext?.getString(R.string.grey)
                }

                else -> {
                    armedStatusView?.setBackgroundResource(R.drawable.grey_light)
                    armedStatusView?.contentDescription = attachedContext?.getString(R.string.grey)
                    readyStatusView?.setBackgroundResource(R.drawable.grey_light)
                    readyStatusView?.contentDescription = attachedContext?.getString(R.string.grey)
                }
            }
        }
    }

    /** The toolbar shows the partition list when it was hidden (visibility as it was), and hides it otherwise. */
    fun onToolbarClicked(visibility: Int) {
        // The argument is the visibility the list had, not the one it should get. Passing
        // View.INVISIBLE or View.GONE makes the list visible.
        partitionRecyclerView?.visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    override fun onClick(v: View) {
        // Only LinearLayout buttons are handled, and each is expected to hold a TCTextView as its
        // first child whose text is the key to send.
        if (v is LinearLayout) {
            v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            val key = (v.getChildAt(0) as TCTextView).text.toString()

            // With buffering off, each press is sent at once with code 29. With it on, a single
            // key is sent only after a five-press entry. For example, 1, 2, 3, 4, 7 sends "7",
            // while 1, 2, 9, 4, 7 sends nothing and starts over.
            if (DeviceUtils.isKeyBufferEnabled()) {
                keyBuffer.add(key)
                //Once five keys are buffered, the fifth is sent only if the first four are 1, 2, 3, 4
                //The buffer is cleared in either case
                if (keyBuffer.size > 4) {
                    val key1 = keyBuffer[0]
                    val key2 = keyBuffer[1]
                    val key3 = keyBuffer[2]
                    val key4 = keyBuffer[3]
                    val key5 = keyBuffer[4]
                    if (key1 == "1" && key2 == "2" && key3 == "3" && key4 == "4") {
                        sendKey(29, key5)
                    }
                    keyBuffer.clear()
                }
            } else {
                sendKey(29, key)
            }
        }
    }

    companion object {

        // Index of the default partition
        private const val DEFAULT_PARTITION_INDEX = 0

        /**
         * Writes the two status lines into the given view. It is shared by onResponse, which draws
         * a fresh reply, and onViewCreated, which redraws saved texts.
         */
        fun setKeypadStatusTexts(view: View, status1: String?, status2: String?) {
            val status1TextView = view.findViewById<TCTextView>(R.id.keypad_security_status1)
            status1TextView.setValidText(status1)

            // Update status text to remove leading and trailing blank spaces.
            var statusText = status2
            if (status2 != null) {
                // The predicate it <= ' ' also strips tabs, newlines and other control characters
                // at both ends. For example, "\t Ready \n" becomes "Ready", and a null second line
                // is passed through unchanged.
                statusText = status2.trim { it <= ' ' }
            }
            val status2TextView = view.findViewById<TCTextView>(R.id.keypad_security_status2)
            status2TextView.setValidText(statusText)
        }
    }
}
