/*
 * Runs the notification step of camera setup. Creating the view sends both the event metadata
 * request and the notification list request, and the screen is filled in as their responses
 * arrive. The 114 response becomes the checkbox list and the 117 response sets minEventType.
 * NotificationCheckListener combines these with the checked state to decide whether Save is
 * enabled. Responses, errors and results dismiss progress only while the fragment is visible. A
 * 115 response, Save and back all go through navigateAfterSetup, which picks the next screen.
 */
package com.caldeto.tc2.video.edimax.enrollment.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import apierror.ApiFailedException
import app.ui.BaseDiyFragment
import app.streaming.callback.CameraRequestHandler
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.diy.view.DIYBaseActivity
import app.events3.EventType
import app.events3.DeviceListResponse as GetEventMetaDataResponse
import com.caldeto.tc2.video.edimax.enrollment.data.model.response.GetNotificationListResponse
import constants.AppConstants
import app.camera.presenter.SetupNotificationPresenter
import app.helper.AppHelper
import app.request.RequestCode114Model as GetEventMetaDataRequest
import app.request.RequestCode117Model as GetNotificationListRequest
import app.panel2.PanelStatusManager
import app.subscription.SubscriptionCallback
import app.subscription.RequestManager
import java.util.ArrayList

/**
 * Fragment to setup the notification.
 */
class SetupNotificationFragment : BaseDiyFragment(), EdimaxWifiHost {

    lateinit var recyclerView: RecyclerView

    lateinit var save: Button

    /**
     * Holds no value until the first 114 response; reading it earlier throws, which is why
     * onResume checks isInitialized.
     */
    lateinit var notificationList: ArrayList<EventType>

    lateinit var mSetupNotificationPresenter: SetupNotificationPresenter

    /**
     * Stays 0 until a non-empty 117 response arrives, and while it is 0 Save stays disabled.
     */
    var minEventType : Int = 0

    /**
     * The order of checks matters: the feature flag wins over panel capability, and the success
     * screen is the fallback.
     */
    fun navigateAfterSetup() {
        when {
            AppHelper.isFeatureEnabled("VavEnabled") -> {
                navigateTo("VAV_LANDING_PAGE")
            }
            DeviceUtils.isPanelCalCapable() -> {
                navigateTo("SELECT_PARTITION_SCREEN")
            }
            else -> {
                navigateTo("SETUP_SUCCESS")
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onError(requestCode: Int, exception: Exception): Boolean {

        // Only the dismissal depends on visibility; the base class still decides the return value.
        if (getIsVisible()) dismissProgressBar()

        return super<BaseDiyFragment>.onError(requestCode, exception)
    }

    override fun onResponse(responseModel: BaseResponseModel) {
        if (getIsVisible()) {
            dismissProgressBar()
            // Progress is already dismissed by this point, and an apiKey other than these three is
            // ignored.
            when (responseModel?.apiKey) {
                114 -> {
                    val data = (responseModel as GetEventMetaDataResponse).eventTypes
                    val checkListener = NotificationCheckListener(this)

                    // Keep only events of class 20000, excluding the currently requested event type
                    notificationList = ArrayList<EventType>().apply {
                        data.forEach {
                            // When requestId is null the id test never excludes anything, so only
                            // the class filter applies.
                            if(it.eventClassId==20000 && it.eventTypeId!=AppConstants.requestId?.toLong())
                            add(it)

                        }
                    }


                    // Each 114 response builds a new adapter, so its checked positions start
                    // empty.
                    val adapter = NotificationAdapter(notificationList, checkListener)

                    recyclerView.adapter = adapter

                }
                117 -> {
                    val data = (responseModel as GetNotificationListResponse).items

                    // Smallest id in the list, or 0 when the list is empty
                    minEventType = if(data.size>0)
                    {
                        // !! throws if any item has a null notificationListId. For example, ids 7,
                        // 3 and 9 give 3.
                        var minEventTypeId = data[0].notificationListId!!
                        data.forEach {
                            if(minEventTypeId > it.notificationListId!!){
                                minEventTypeId = it.notificationListId!!
                            }
                        }
                        minEventTypeId
                    }else{
                        0
                    }

                }
                // No request in this class produces 115; when such a response arrives, the flow
                // moves on.
                115 -> {
                    navigateAfterSetup()
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val rootView =
            inflater.inflate(R.layout.fragment_setup_notification, container, false)

        // Initialize UI
        val dibaActivity = activity as DIYBaseActivity
        dibaActivity.setNextButtonText(getString(R.string.skip))

        (activity as CameraEnrollmentActivity?)!!.setToolbarTitle(resources.getString(R.string.setup_notification))


        (rootView.findViewById<Button>(R.id.save_notification)).also {
            save=it.also {
                // Save sends nothing from here; it only moves to the next screen.
                it.setOnClickListener { navigateAfterSetup() }
            }
        }

        val layoutManager = LinearLayoutManager(activity)

        (rootView.findViewById<RecyclerView>(R.id.notification_list_recycler_view)).also {
            recyclerView = it.also {
                it.layoutManager = layoutManager
            }
        }

        mSetupNotificationPresenter = SetupNotificationPresenter()
        mSetupNotificationPresenter.attachView(this)

        // Both requests go out every time the view is created. Replies go to the callback exposed
        // by the presenter's view; if that view is this fragment, getSelectionCallback makes the
        // fragment itself the receiver.
        RequestManager.makeRequest(GetEventMetaDataRequest(), CameraRequestHandler.getInstance(), mSetupNotificationPresenter.mNotificationView.selectionCallback, true)

        RequestManager.makeRequest(GetNotificationListRequest(), CameraRequestHandler.getInstance(), mSetupNotificationPresenter.mNotificationView.selectionCallback, true)

        PanelStatusManager.getInstance()?.refreshPanel(true)

        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Progress is shown on resume until the event metadata has arrived. The first response or
        // error that arrives while the fragment is visible dismisses it.
        if (!::notificationList.isInitialized) showProgress(getString(R.string.loading))
    }

    /**
     * {@inheritDoc}
     */
    override fun getSelectionCallback(): SubscriptionCallback {
        return this
    }

    /**
     * {@inheritDoc}
     */
    override fun onResult(requestCode: Int, error: ApiFailedException) {

        // Same visible-only dismissal as onError, with no further handling.
        if (getIsVisible()){
            dismissProgressBar()
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun goBack() {
        navigateAfterSetup()
    }

    interface OnNotificationCheckedListener {
        fun onNotificationChecked(eventType: EventType, isChecked: Boolean)
    }

    class NotificationAdapter(val notifications: ArrayList<EventType>?, val listener: OnNotificationCheckedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

        /**
         * Tracks positions, not event ids, so it holds only while the list keeps its order.
         */
        private val checkedPositions = HashSet<Int>()

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (notifications != null){
                with(holder as NotificationViewHolder) {
                    val item = notifications[position]
                    titleView.text = item.eventTypeDescription
                    // The old listener is removed first so that setting the state on a recycled
                    // row does not fire the previous row's callback.
                    checkBox.setOnCheckedChangeListener(null)
                    checkBox.isChecked = checkedPositions.contains(position)
                    // Captures the bound position; a change records that row and then forwards the
                    // change, which updates the item's enabled flag and Save.
                    checkBox.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) checkedPositions.add(position) else checkedPositions.remove(position)
                        listener.onNotificationChecked(item, isChecked)
                    }

                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return NotificationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.notification_setup_row_item, parent, false))
        }

        override fun getItemCount(): Int {
            // A null list shows no rows.
            return notifications?.size ?: 0
        }

        inner class NotificationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val titleView: TCTextView = view.findViewById(R.id.notification_title)
            val checkBox: CheckBox =
                view.findViewById(R.id.notification_checkbox)
        }

    }

}
