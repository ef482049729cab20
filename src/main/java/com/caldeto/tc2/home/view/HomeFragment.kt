/*
 * Drives the home tab: a status area with welcome, event and alarm summaries, dealer branding and
 * message cards, an automation lock card, an account-on-test timer, a widget card list and a rapid
 * alarm overlay. Data arrives from several directions: HomeCardsViewModel's merged LiveData feeds
 * the widgets, request replies come back through onSuccess, onResult and onError keyed by apiKey
 * or flag, the panel status manager calls onLoaded and onUpdated while this fragment is registered
 * between onResume and onPause, and broadcaster events reach onEvent. Each panel update first
 * recounts alarmed partitions, setting hasActiveAlarms and isAlarmState, and the summaries,
 * awareness and dispatch banners and the overlay all read those flags afterwards. context2 is held
 * from onAttach to onDetach and view fields from onCreateView on, and the many non-null assertions
 * rely on that order.
 */
package com.caldeto.tc2.home.view

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.provider.Settings
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import alarms.SensorAlarmManager
import apierror.ApiFailedException
import appinfo.AppInfoUtils
import app.api.dispatch.RequestDispatcher as AutomationDataManager
import automationcard.AutomationCardStatus
import automationrequests.LockListRequest
import app.wifi.model.AutomationLockListResponse as LockListResponse
import app.status.StatusResponse as AwarenessStatusResponse
import brandingview.DealerBrandingView
import app.cache.CommonCache
import callbacks.RequestSource
import app.model.request.ListRequest as CameraConfigRequest
import app.camera2.CamerasManager
import camerastatus.CameraEventListener
import com.caldeto.tc2.R
import com.caldeto.tc2.core.broadcast.PushNotificationReceiver
import com.caldeto.tc2.core.data.model.AutomationLockInfo
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.BaseWidgetModel
import com.caldeto.tc2.core.data.model.Device
import com.caldeto.tc2.core.data.model.DeviceFlags
import com.caldeto.tc2.core.data.model.DialogDetail
import com.caldeto.tc2.core.data.model.Location
import com.caldeto.tc2.core.data.model.response.events.EventsResponse
import com.caldeto.tc2.core.utils.HomeCardWidgetUtils
import com.caldeto.tc2.core.utils.AppUtils
import com.caldeto.tc2.core.utils.DateUtils2 as DateTimeUtils
import com.caldeto.tc2.core.utils.DispatcherType
import com.caldeto.tc2.core.utils.EventsBroadcaster
import com.caldeto.tc2.core.utils.LatencyTracker
import com.caldeto.tc2.core.utils.PermissionUtils
import com.caldeto.tc2.core.utils.PreferenceHelper
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.core.view.BaseActivity
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.DashboardActivity
import com.caldeto.tc2.core.view.DialogQueue
import com.caldeto.tc2.core.view.MainFragment
import com.caldeto.tc2.core.view.NestedFragment
import com.caldeto.tc2.core.view.RootFragment
import com.caldeto.tc2.core.view.customView.CustomNestedScrollView
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.home.data.model.WidgetData
import com.caldeto.tc2.home.data.model.response.ArmingStateResponse
import com.caldeto.tc2.home.data.model.response.EventsResponseModel
import com.caldeto.tc2.home.data.model.response.ZoneInfo
import com.caldeto.tc2.home.securitycard.view.SecurityCardFragment
import com.caldeto.tc2.login.view.NewUserWalkThroughActivity
import com.caldeto.tc2.network.partition.Partitions
import com.caldeto.tc2.network.signalr.models.EntityInfo
import com.caldeto.tc2.network.signalr.models.SignalRConnectivityResponse
import com.caldeto.tc2.network.signalr.models.SignalREventResponse
import com.caldeto.tc2.network.signalr.models.SignalRPrivacyResponse
import com.caldeto.tc2.partition.home.view.GlobalStatusFragment
import com.caldeto.tc2.settings.data.model.response.DealerMessageInfoData
import com.caldeto.tc2.video.unicorn.view.FormatSDCardView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.appbar.AppBarLayout
import app.adapter.AppConfig
import dealer.DealerInfo
import app.dealer.DealerMessageList as DealerMessagesResponse
import dealerbranding.DealerBrandingPresenter
import app.geofence2.GeofenceManager
import location.LocationUtils
import app.homecards.HomeCardsViewModel
import app.homecards.CardListCallback
import app.homecards.PushStatusCallback
import app.homecards.ResultRefreshCallback
import app.homecard.DeviceType
import app.homecard.HomeDataManager
import app.request3.BasicRequest as AccountTestStatusRequest
import app.request3.NameRequest
import app.request3.TimestampRequest
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.StringTokenizer
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.caldeto.tc2.settings.view.SettingsActivity
import app.ui.view.LoadingListener
import presenter.BasePresenter
import app.ui.base.MessageView
import app.panel2.PartitionCallback as PanelStatusListener
import app.panel2.PanelStatusManager
import armstatus.ArmStatusUtils
import app.events6.EventsPresenter
import app.subscription.SubscriptionCallback as RequestListener
import app.subscription.RequestManager
import app.unicorn.ui.SdCardCallbacks as FormatSdCardListener
import app.panel2.PanelStatusManager as SecurityStatusManager
import app.helper.AppHelper
import app.helper.PanelResponse
import app.request5.Request132 as UserSettingsRequest
import app.events9.RequestDispatcher as SystemDataManager
import app.adapters.HomeWidgetAdapter
import hometab.HomeTabInterface
import app.camera2.shouldShowSdCardCoroutine
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.caldeto.tc2.home.view.SensorAlarmMarker as WalkTestModeListener
import com.caldeto.tc2.video.camera.view.ForceSBMigrationActivity

/**
 * The Home Fragment screen with status, dealer messages, events and widget cards.
 */
open class HomeFragment : NestedFragment(), LoadingListener, GlobalStatusFragment.HomeCallbacks, RequestSource,
    PanelStatusListener, RapidVerifyCancelAlarmView.RapidVerifyListener,
    View.OnClickListener, SecurityCardFragment.FragmentHost, DealerBrandingView,
    ActivityResultCallback<ActivityResult>, CameraEventListener, FormatSdCardListener, WalkTestModeListener, MessageView,
    HomeTabInterface {

    /**
     * Hands back the fragment itself as the request listener for this RequestSource.
     */
    override fun getSource(): RequestListener {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // One latency timer per home section starts at creation; the Security one is reported from
        // addPartitionFragment once the security card has been set up.
        LatencyTracker.startTimer("Home Security PL")
        LatencyTracker.startTimer("Home Weather PL")
        LatencyTracker.startTimer("Home Activity PL")
        LatencyTracker.startTimer("Home Camera PL")
        LatencyTracker.startTimer("Home Devices PL")

        // The launcher is registered during creation, before the fragment starts. Every launch
        // through it, whether for the migration screen or the location permission request,
        // delivers its result to onActivityResult, which branches on the requestCode extra of the
        // returned intent.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this)
        // Restores what onSaveInstanceState wrote, so a geofence id and an unfinished rearrange
        // survive recreation; onCreateView resumes rearranging from the restored flag.
        if (savedInstanceState != null) {
            geofenceId = savedInstanceState.getString("geofence_id_geofence_registration")
            isRearranging = savedInstanceState.getBoolean("RE_ARRANGE_IN_PROGRESS")
        }
        // Queues the security card transaction as soon as the fragment is created, before any view
        // exists.
        addPartitionFragment()
        SensorAlarmManager.initialize(false, false)
        val location: Location? = AppHelper.getLocation()
        // Because location must be non-null, this reduces to: GeofenceStatus enabled and
        // available, a geofence status other than 3, and a location whose permission explanation
        // dialog hasn't been shown yet.
        if ((location == null || AppHelper.isFeatureEnabled("GeofenceStatus")
                    && location.locationModuleFlags.geofenceStatusForLocation != 3)
            && AppHelper.getLocation() != null && !AppHelper.getLocation().isLocationPermissionExplanationDialogShown
            && AppHelper.isFeatureAvailable("GeofenceStatus")
        ) {
            // A missing permission takes precedence and queues the explanation under
            // location_dialog; only with permission granted is a disabled location service
            // reported under shown_geofence_location_alert. showInfoMessage handles both keys.
            if (!PermissionUtils.hasPermissions(context, LocationUtils.getLocationPermissions())) {
                DialogQueue.getInstance().enqueue(
                    DialogDetail(
                        3,
                        "location_dialog",
                        this
                    )
                )
            } else if (LocationUtils.isLocationServiceDisabled(context2)) {
                DialogQueue.getInstance().enqueue(
                    DialogDetail(
                        4,
                        "shown_geofence_location_alert",
                        this
                    )
                )
            }
        }

        // The camera list request goes out on every creation with the camera manager as listener;
        // the state and snapshot maps are created only when absent, so entries already held are
        // kept.
        val camerasManager = CamerasManager.instance
        RequestManager.makeRequest(CameraConfigRequest(), HomeDataManager.getInstance(), camerasManager)
        if (CamerasManager.cameraStates == null) {
            CamerasManager.cameraStates = HashMap()
        }
        if (CamerasManager.cameraSnapshots == null) {
            CamerasManager.cameraSnapshots = HashMap()
        }

        // The ViewModel is scoped to this fragment and so outlives configuration changes; context2
        // is non-null here because onAttach runs before onCreate.
        viewModel = ViewModelProvider(this)[HomeCardsViewModel::class.java]
        viewModel!!.loadHomeCards(context2!!)
        val model = viewModel!!
        val context: Context = context2!!
        // widgetModels merges three sources: each change to home card devices, scene results or
        // cameras runs its own callback against the model, and the merged value is observed with
        // this fragment as lifecycle owner.
        val cardList = model.widgetModels
        cardList.addSource(model.homeCardDevices, Observer(CardListCallback(model, context)))
        cardList.addSource(model.sceneResults, Observer(ResultRefreshCallback(model, context)))
        cardList.addSource(model.cameras, Observer(PushStatusCallback(model, context)))
        cardList.observe(this, MultiEventObserver(0, this))
        viewModel!!.pushNotificationMessage.observe(this, FragmentEventObserver(this, 0))
        // The migration check runs only while the stored login count is at most 2 and outside demo
        // mode; counts 0, 1 and 2 run it, 3 skips it.
        if (PreferenceHelper.getIntPref(
                context2,
                "preference_sb_migration_login_count"
            ) <= 2 && AppConfig.appMode != AppConfig.MODE_DEMO
        ) {
            showProgress()
            // The first non-null camera list ends the observation and, when a migration is
            // pending, launches the migration screen with requestCode 1001 in its intent;
            // onActivityResult refetches cameras for a 1001 result.
            camerasManager.camerasLiveData.observe(this, Observer { cameras ->
                dismissProgressBar()
                CamerasManager.loading = true
                if (cameras != null) {
                    CamerasManager.camerasLiveData.removeObservers(this)
                    if (CamerasManager.isSkybellMigrationPending()) {
                        val intent = Intent(context2, ForceSBMigrationActivity::class.java)
                        intent.putExtra("requestCode", 1001)
                        permissionLauncher?.launch(intent)
                    }
                }
            })
            // The fetch comes after the observer is attached, so the fetched list reaches it.
            camerasManager.fetchCameras()
        }
    }

    override fun onPendingResume() {
        super.onPendingResume()
        // Scroll flags of 0 keep the toolbar from scrolling away on this screen; the cast requires
        // a DashboardActivity host.
        val toolbar: View? = (activity as DashboardActivity).toolbar
        if (toolbar != null) {
            val params = toolbar.layoutParams as AppBarLayout.LayoutParams?
            if (params != null) {
                params.scrollFlags = 0
            }
        }
        // The loading text is put up before events are fetched and stays until onStatusChanged or
        // one of the summaries replaces it.
        showLoadingState()
        val context = context2
        eventsPresenter.fetchEvents(context)
        updateWelcomeMessage()
        notifyChildrenState(1)
        hideProgress()
        // The panel is refreshed only for locations with the Security feature.
        if (AppHelper.isFeatureEnabled("Security")) {
            SecurityStatusManager.getInstance().refreshPanel(false)
        }
        updateDealerMessages()
        // Both status requests report to the presenter's listener rather than to this fragment
        // directly.
        val systemStatusSupported = AppInfoUtils.isSystemStatusSupported()
        val requestListener = eventsPresenter.requestListener
        if (systemStatusSupported) {
            RequestManager.makeRequest(TimestampRequest(), SystemDataManager.getInstance(), requestListener)
        }
        if (CamerasManager.hasAccountOnTest()) {
            RequestManager.makeRequest(AccountTestStatusRequest(), HomeDataManager.getInstance(), requestListener)
        }
    }

    /**
     * Clearing context2 here ends its valid window; anything that asserts it non-null must not run
     * after detach.
     */
    override fun onDetach() {
        super.onDetach()
        context2 = null
    }

    /**
     * A subscription with flag 9 puts the status area back into its loading text.
     */
    override fun onSubscribed(flag: Int) {
        if (flag == 9) {
            showLoadingState()
        }
    }

    override fun onRequestFailed(flag: Int, e: ApiFailedException) {}

    /**
     * Errors are ignored while hidden and handled per flag otherwise; the method returns true for
     * every flag, visible or not.
     */
    override fun onError(flag: Int, e: Exception): Boolean {
        if (getIsVisible()) {
            when (flag) {
                // Flag 2 passes a null event list to the presenter before NestedFragment's error
                // handling; 1087 hides the account-on-test view, 1027 also shows a failure
                // message, and 1088 hides progress.
                2 -> {
                    val context = context2
                    eventsPresenter.onEventsLoaded(null, context)
                    super<NestedFragment>.onError(flag, e ?: Exception("Request $flag failed"))
                }
                1087 -> setAccountOnTestVisible(false)
                1027 -> {
                    super<NestedFragment>.onError(flag, e ?: Exception("Request $flag failed"))
                    showMessage(context2!!.getString(R.string.msg_failed_to_send))
                }
                1088 -> hideProgress()
                else -> {
                }
            }
        }
        return true
    }

    /**
     * A finished load is treated like hiding: events are refetched and children are notified with
     * state 2.
     */
    override fun onLoadComplete() {
        onHidden()
    }

    /**
     * The partition count runs first, since the dispatch banner and overlay checks below read
     * hasActiveAlarms, which that count sets.
     */
    override fun onLoaded(response: PanelResponse) {
        updatePartitionCounts(response)
        val partitionsList: ArrayList<Partitions>? = response.getPanelStatus().getPartitions()
        if (getIsVisible()) {
            // A new panel status clears any earlier dispatch cancellation before the banner is
            // recomputed.
            PanelStatusManager.getInstance().dispatchCancelled = false
            updateDispatchBanner()
        }
        if (partitionsList != null) {
            // findLatestPartition sets selectedPartition whenever it returns a date, which makes
            // the assertion two lines below hold.
            rapidEventDate = findLatestPartition(partitionsList)
            if (rapidEventDate != null) {
                val rapidState = ArmStatusUtils.getArmingState(selectedPartition!!.getArmingState())
                val shownView = rapidView
                // With an overlay in a state other than 1, it is rechecked when the panel state is
                // not 1 and either the view is in state 2 or the panel state isn't 2; otherwise it
                // stays only while the event is inside its window. Without such an overlay the
                // state is rechecked.
                if (shownView != null && shownView.state != 1) {
                    if (rapidState != 1 && (rapidView!!.state == 2 || rapidState != 2)) {
                        checkRapidViewState(rapidState)
                    } else {
                        val eventDate = rapidEventDate
                        if (eventDate != null) {
                            if (getEventTimeOffsetMillis(eventDate) > 0L) {
                                showRapidView()
                            } else {
                                removeRapidView(null)
                            }
                        }
                    }
                } else {
                    checkRapidViewState(rapidState)
                }
            } else if (hasActiveAlarms) {
                // No partition is inside its window but alarms are active: a visible overlay goes
                // as soon as any partition reports arming state 4.
                val shownView: View? = rapidView
                if (shownView != null && shownView.isShown) {
                    for (partition in partitionsList) {
                        if (4 == ArmStatusUtils.getArmingState(partition.getArmingState())) {
                            removeRapidView(null)
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the dialog keys queued through DialogQueue; the first two match exactly and the
     * others ignore case, and an unmatched key does nothing.
     */
    override fun showInfoMessage(infoMessage: String) {
        if ("location_dialog" == infoMessage) {
            if (activity != null) {
                // The explanation is marked shown only when the MainFragment is found by tag, so
                // without it onCreate can queue the prompt again on a later creation.
                val fragment = activity!!.supportFragmentManager.findFragmentByTag("MainFragment") as MainFragment?
                if (fragment != null) {
                    AppHelper.getLocation().setLocationPermissionExplanationDialogShown(true)
                    PermissionUtils.requestLocationPermissionWithExplanation(
                        fragment,
                        LocationUtils.getLocationPermissions(),
                        -1L,
                        permissionLauncher
                    )
                }
            }
        } else if ("shown_geofence_location_alert" == infoMessage) {
            // The flag is stored before the alert is built, so it is set even if the alert never
            // appears.
            PreferenceHelper.putBooleanPref(
                context2,
                "shown_geofence_location_alert",
                true
            )
            val locationAlert = ConfirmationDialogFragment()
            locationAlert.setDialogContent(
                getString(R.string.turn_on_location),
                getString(R.string.msg_turn_on_location_services_to),
                getString(R.string.dont_allow),
                getString(R.string.allow),
                object : ConfirmationDialogFragment.OkCancelListener {
                    override fun onConfirm(dialogInterface: DialogInterface) {
                        // Allow sends the user to the system location source settings.
                        val i = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivity(i)
                    }

                    override fun onCancel2(dialogInterface: DialogInterface) {
                        dialogInterface.dismiss()
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun writeToParcel(parcel: Parcel, flags: Int) {}
                })
            locationAlert.show(
                childFragmentManager,
                "geofence_location_alert"
            )
        } else if ("ftue_video_on_panel".equals(infoMessage, ignoreCase = true)) {
            if (context2 != null) {
                val walkThroughIntent = Intent(context2, NewUserWalkThroughActivity::class.java)
                walkThroughIntent.putExtra("is_from_location_change", true)
                startActivity(walkThroughIntent)
            }
        } else if ("usercode_length_change_dialog".equals(infoMessage, ignoreCase = true)) {
            // The dialog is held in userCodeDialog, cannot be cancelled by back or an outside
            // touch, and is shown on the parent fragment manager.
            userCodeDialog = ConfirmationDialogFragment()
            userCodeDialog!!.setDialogContent(
                null,
                getString(R.string.msg_your_user_code),
                null,
                getString(R.string.ok),
                object : ConfirmationDialogFragment.OkCancelListener {
                    override fun onConfirm(dialogInterface: DialogInterface) {
                        // Closes the dialog, tells DialogQueue the current entry is done, then
                        // requests the user settings through the presenter's listener with false
                        // as last argument.
                        dialogInterface.dismiss()
                        DialogQueue.getInstance().dismissCurrent()
                        val presenter = eventsPresenter
                        RequestManager.makeRequest(
                            UserSettingsRequest(),
                            HomeDataManager.getInstance(),
                            presenter.requestListener,
                            false
                        )
                    }

                    override fun onCancel2(dialogInterface: DialogInterface) {}

                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun writeToParcel(parcel: Parcel, flags: Int) {}
                })
            userCodeDialog!!.isCancelable = false
            userCodeDialog!!.show(parentFragmentManager, "master_user_code_change_dialog")
        }
    }

    override fun showErrorMessage(errorMessage: String) {}

    /**
     * Alarm text takes precedence: active alarms show the count summary and an alarm state the
     * error summary, both ignoring msg; only otherwise does hasEvents choose between the event
     * card and the plain text line.
     */
    override fun onStatusChanged(msg: String, hasEvents: Boolean) {
        if (hasActiveAlarms) {
            showEventsSummary()
        } else if (isAlarmState) {
            showErrorSummary()
        } else if (hasEvents) {
            BaseFragment.setViewVisibility(noUpdatesText, View.GONE)
            BaseFragment.setViewVisibility(eventCard, View.VISIBLE)
            eventMessageText!!.text = msg
        } else {
            BaseFragment.setViewVisibility(noUpdatesText, View.VISIBLE)
            noUpdatesText!!.text = msg
            BaseFragment.setViewVisibility(eventCard, View.GONE)
        }
        // The welcome line is made visible on every path.
        BaseFragment.setViewVisibility(welcomeText, View.VISIBLE)
    }

    /**
     * Acts only under a DashboardActivity: sets the drawer logo flag and shows the dealer card.
     */
    override fun refreshView() {
        if (activity != null && activity is DashboardActivity) {
            PreferenceHelper.putBooleanPref(
                context,
                "drawer_side_logo_state", true
            )
            dealerCard!!.visibility = View.VISIBLE
        }
    }

    /**
     * Acts only under a DashboardActivity: clears the drawer logo flag, drops the stored dealer
     * list and hides the dealer card.
     */
    override fun release() {
        if (activity != null && activity is DashboardActivity) {
            PreferenceHelper.putBooleanPref(
                context,
                "drawer_side_logo_state", false
            )
            PreferenceHelper.putStringSetPref(context2, null, "key_dealers_list")
            dealerCard!!.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both presenters are pointed at this fragment before any fetch below is sent.
        val presenter = eventsPresenter
        presenter.view = this
        dealerBrandingPresenter.attachView(this)
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        eventCard = view.findViewById(R.id.home_event_card)
        eventMessageText = view.findViewById(R.id.event_message)
        dealerMessagesLayout = view.findViewById(R.id.home_dealer_messages)
        dealerMessageText = view.findViewById(R.id.dealer_message)
        noUpdatesText = view.findViewById(R.id.no_updates_today_view)
        welcomeText = view.findViewById(R.id.welcome_message_view)
        noWidgetsLayout = view.findViewById(R.id.no_widgets_layout)
        addWidgetsButton = view.findViewById(R.id.add_widgets_button)
        scrollView = view.findViewById(R.id.scrollView)
        formatSdCardView = view.findViewById(R.id.format_sd_card)
        // Both banners report back to this fragment, which implements their listener interfaces.
        formatSdCardView!!.setListener(this)
        val walkTestModeView = view.findViewById<WalkTestModeView>(R.id.walk_test_mode)
        walkTestModeView.setListener(this)
        sosButton = view.findViewById(R.id.btn_sos)
        widgetsMenu = view.findViewById(R.id.widgets_menu)
        widgetsRecyclerView = view.findViewById(R.id.widgets_recycle_view)
        rearrangeConfirm = view.findViewById(R.id.rearrange_confirm)
        rearrangeCancel = view.findViewById(R.id.rearrange_cancel)
        rearrangeLayout = view.findViewById(R.id.rearrage_widgets_confirm_layout)
        changeBatteryText = view.findViewById(R.id.txt_change_battery)
        lowBatteryIcon = view.findViewById(R.id.door_low_battery_img)
        lowBatteryMessage = view.findViewById(R.id.low_battery_msg)
        doorLowBatteryLayout = view.findViewById(R.id.door_low_batter_layout)
        dealerLogo = view.findViewById(R.id.dealer_logo)
        dealerCard = view.findViewById(R.id.dealer_card)
        dealerName = view.findViewById(R.id.dealer_name)
        dealerDescription = view.findViewById(R.id.dealer_description)
        doorLowBatteryLayout!!.setOnClickListener(this)
        awarenessLayout = view.findViewById(R.id.awareness_event_layout)
        dispatchEventsBanner = view.findViewById(R.id.cv_dispatch_events_banner)
        awarenessMessage = view.findViewById(R.id.awareness_message)
        accountOnTestView = view.findViewById(R.id.account_on_test_view)
        accountOnTestTimer = view.findViewById(R.id.account_on_test_timer)
        val stopTestButton = view.findViewById<TCTextView>(R.id.stop_test_button)
        stopTestButton.setOnClickListener(HomeClickListener(this, 0))
        val accountOnTestTitle = view.findViewById<TCTextView>(R.id.account_on_test_title)
        val btnViewDispatch = view.findViewById<View>(R.id.btn_view_dispatch_events)
        btnViewDispatch.setOnClickListener(HomeCardOrderListener(this, 0))
        // A rearrange restored from saved state resumes here; the old click listeners are cleared
        // before setupRearrange installs new ones.
        if (isRearranging) {
            rearrangeConfirm!!.setOnClickListener(null)
            rearrangeCancel!!.setOnClickListener(null)
            setupRearrange()
        }
        // An adapter that survived the previous view is attached to the new recycler view at once,
        // and the empty-state layout is updated for it.
        val adapter = widgetAdapter
        if (adapter != null) {
            widgetsRecyclerView!!.setAdapter(adapter)
            updateNoWidgetsVisibility()
        }
        // rootLayout is the parent the rapid overlay is added to and removed from.
        rootLayout = view.findViewById<View>(R.id.home_fragment_parent_layout) as RelativeLayout
        val btnViewAllEvents = view.findViewById<View>(R.id.view_button)
        btnViewAllEvents.setOnClickListener(SendAlarmClickListener(this, 0))
        val btnViewAllMessages = view.findViewById<View>(R.id.messages_view_button)
        btnViewAllMessages.setOnClickListener(SettingsClickListener(this, 0))
        val btnExploreDealer = view.findViewById<View>(R.id.explore_dealer)
        btnExploreDealer.setOnClickListener { startActivity(Intent(context, SettingsActivity::class.java).putExtra("from_dealer_card_view", true)) }
        // The null-safe casts make this click do nothing unless the parent chain is RootFragment
        // inside MainFragment.
        awarenessLayout!!.setOnClickListener {
            // The awareness events are listed on the events tab.
            ((parentFragment as? RootFragment)?.parentFragment as? MainFragment)?.selectTabDelayed(AppHelper.EVENTS_TAB)
        }
        // The SOS button keeps its layout visibility unless panic_alarm is enabled, which shows it
        // and wires its click.
        if (AppHelper.isFeatureEnabled("panic_alarm")) {
            sosButton!!.visibility = View.VISIBLE
            sosButton!!.setOnClickListener(SosClickListener(this, 0))
        }
        updateWelcomeMessage()
        // The view is built again for another location: its card follows the location's Security
        // (on the first build this replaces the card onCreate queued, still pending).
        addPartitionFragment()
        presenter.fetchEvents(context2)
        // Fetch lock status if it is an Automation panel
        if (AppHelper.isFeatureEnabled("Automation")) {
            // Missing user info or an id of 0 skips the lock list request; the lock card is built
            // from a LockListResponse in onSuccess.
            val userId = CommonCache.getInstance().userInfo?.userID ?: 0L
            if (userId > 0L) {
                RequestManager.makeRequest(
                    LockListRequest(userId),
                    AutomationDataManager.getInstance(),
                    presenter.requestListener
                )
            }
        }

        // Fetch Dealer messages
        presenter.fetchDealerMessages()

        // Check Dealer Branding flag
        if (AppHelper.isFeatureEnabled("Dealer_branding")) {
            dealerBrandingPresenter.fetchDealerBranding()
        }
        // The user code dialog is queued only when the location hasn't displayed it yet and its
        // class 1 device carries the user code length changed flag; a null location skips it.
        val locationDetails = AppHelper.getLocation()
        if (locationDetails == null || !locationDetails.isUsecodeLengthChangedDialogDisplayed) {
            val location = AppHelper.getLocation()
            if (location != null) {
                val device: Device? = location.getDeviceFromDeviceClass(1)
                if (device != null) {
                    val flags: DeviceFlags? = device.deviceFlags
                    if (flags != null && flags.isUserCodeLengthChanged) {
                        DialogQueue.getInstance().enqueue(
                            DialogDetail(
                                0,
                                "usercode_length_change_dialog",
                                this
                            )
                        )
                    }
                }
            }
        }
        addWidgetsButton!!.setOnClickListener(SosClickListener(this, 1))
        widgetsMenu!!.setOnClickListener(HomeClickListener(this, 1))
        return view
    }

    /**
     * After rotation events are refetched and the overlay is shown again unless the location's
     * rapid view state is -99.
     */
    override fun onOrientationChanged() {
        eventsPresenter.fetchEvents(context2)
        val location = AppHelper.getLocation()
        if (location != null && location.rapidViewState != -99) {
            showRapidView()
        }
    }

    fun onHidden() {
        eventsPresenter.fetchEvents(context2)
        notifyChildrenState(2)
    }

    override fun onResume() {
        super.onResume()
        (activity as? DashboardActivity)?.updateToolbar()
        // Registration here pairs with removal in onPause.
        if (PanelStatusManager.getInstance() != null) {
            PanelStatusManager.getInstance().addListener(this)
        }

        // Branding is fetched again only until onSuccess has stored a DealerInfo in
        // dealerBranding.
        if (dealerBranding == null && AppHelper.isFeatureEnabled("Dealer_branding")) {
            dealerBrandingPresenter.fetchDealerBranding()
        }

        val systemStatusSupported = AppInfoUtils.isSystemStatusSupported()
        val presenter = eventsPresenter
        if (systemStatusSupported) {
            RequestManager.makeRequest(TimestampRequest(), SystemDataManager.getInstance(), presenter.requestListener)
        }
        if (CamerasManager.hasAccountOnTest()) {
            RequestManager.makeRequest(AccountTestStatusRequest(), HomeDataManager.getInstance(), presenter.requestListener)
        }
        // The SD card check runs in a coroutine on Dispatchers.IO, and its result is passed to
        // CameraVisibilityListener.
        val sdCardListener = CameraVisibilityListener(this)
        CoroutineScope(Dispatchers.IO).launch {
            shouldShowSdCardCoroutine { sdCardListener.invoke(it) }
        }
    }

    /**
     * Re-points the presenter at this fragment, redraws every widget card and reruns the per-visit
     * refresh.
     */
    override fun refresh() {
        eventsPresenter.view = this
        val adapter: RecyclerView.Adapter<*>? = widgetAdapter
        adapter?.notifyDataSetChanged()
        onPendingResume()
        notifyChildrenState(1)
    }

    /**
     * Handles the results of the screens started for a result.
     *
     * @param result the activity result
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(result: ActivityResult) {
        // Results without data are ignored; requestCode 7777 carries reordered widget data to
        // save, and 1001 follows the migration screen.
        val data = result.data
        if (data != null) {
            val requestCode = data.getIntExtra("requestCode", -1)
            if (requestCode == 7777) {
                // Android 13 and above use the typed getParcelableExtra; older versions fall back
                // to the untyped form, hence the deprecation suppression.
                val order: WidgetData? = if (AppUtils.isTiramisuOrAbove()) {
                    data.getParcelableExtra("widget_data", WidgetData::class.java)
                } else {
                    data.getParcelableExtra("widget_data")
                }
                order?.let { HomeCardsViewModel.saveHomeCardOrder(it) }
            } else if (requestCode == 1001) {
                showProgress()
                // The cameras held before migration, or an empty list when there is no LiveData,
                // are handed to CamerasAddedObserver to compare with the refetched list.
                val emptyList: List<*> = ArrayList<Any>()
                val camerasManager = CamerasManager.instance
                val previousCameras: List<*>? = if (camerasManager.camerasLiveData != null) {
                    camerasManager.camerasLiveData.value as List<*>?
                } else {
                    emptyList
                }
                camerasManager.camerasLiveData.observe(this, CamerasAddedObserver(this, previousCameras))
                camerasManager.fetchCameras()
            }
        }
    }

    override fun hasMoreItems(): Boolean {
        return false
    }

    override fun onComplete() {}
    override fun onProgress(animateDuration: Int) {}
    override fun onCancel3() {}
    override fun onError2(errorCode: Int, e: Exception?) {}

    /** The events summary is shown by onStatusChanged; nothing else waits for the load. */
    override fun onDataLoaded() {}

    /** Replies of the requests this screen sends with itself as the callback (branding). */
    override fun onResponse(response: BaseResponseModel) {
        onSuccess(response)
    }

    fun showProgress() {
        showLoadingProgress()
    }

    fun hideProgress() {
        dismissProgressBar()
    }

    override fun onPause() {
        super.onPause()
        if (PanelStatusManager.getInstance() != null) {
            PanelStatusManager.getInstance().removeListener(this)
        }
    }

    override fun resetPageViewTime() {
        super.resetPageViewTime()
        registerGeofence()
    }

    /**
     * Each pushed event bumps the presenter's count and sends the new events message through the
     * presenter's view, which onCreateView and refresh set to this fragment.
     */
    fun onNewEventReceived() {
        val context = context2
        val presenter = eventsPresenter
        presenter.eventCount++
        presenter.view.onStatusChanged(presenter.getEventsMessage(context), true)
    }

    override fun onPermissionResult(
        requestCode: Int,
        permissions: Array<String?>?,
        grantResults: IntArray?
    ) {
        // Only request code 112 is handled: a disabled location service queues the geofence alert
        // again, and a non-null result marks the permission as determined.
        if (requestCode == 112) {
            if (LocationUtils.isLocationServiceDisabled(context2)) {
                DialogQueue.getInstance().enqueue(
                    DialogDetail(
                        4,
                        "shown_geofence_location_alert",
                        this
                    )
                )
            }
            if (grantResults != null) {
                PreferenceHelper.putBooleanPref(
                    context2,
                    "location_permission_determined",
                    true
                )
                for (grantResult in grantResults) {
                    // 0 is PackageManager.PERMISSION_GRANTED; one granted entry among several is
                    // enough to register the geofence.
                    if (grantResult == 0) {
                        registerGeofence()
                        return
                    }
                }
                return
            }
        }
    }

    override fun onClick(v: View) {
        // Only the low battery lock card is wired to this listener; it opens the main tab.
        if (R.id.door_low_batter_layout == v.id) {
            openMainTab()
        }
    }

    /**
     * These keys are the ones read back in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("geofence_id_geofence_registration", geofenceId)
        outState.putBoolean("RE_ARRANGE_IN_PROGRESS", isRearranging)
    }

    override fun getPresenter(): BasePresenter {
        return eventsPresenter
    }

    /**
     * Counts the unread dealer messages and shows them in the dealer messages card.
     */
    fun updateDealerMessages() {
        val dealerMessagesList: ArrayList<DealerMessageInfoData>? = if (AppHelper.getLocation() != null) {
            AppHelper.getLocation().dealerMessagesList
        } else {
            null
        }
        var unreadCount = 0
        if (dealerMessagesList != null) {
            for (data in dealerMessagesList) {
                // A status that parses to 0 counts as unread; null or non-numeric statuses don't.
                // Statuses "0", "1", null and "0" give a count of 2.
                if (data.status?.toIntOrNull() == 0) {
                    unreadCount++
                }
            }
        }
        // The plural resource picks its wording from unreadCount and also formats the number into
        // it.
        if (unreadCount > 0) {
            val quantityString = context2!!.resources
                .getQuantityString(R.plurals.unread_dealer_messages, unreadCount, unreadCount)
            BaseFragment.setViewVisibility(dealerMessagesLayout, View.VISIBLE)
            dealerMessageText!!.text = quantityString
        } else {
            BaseFragment.setViewVisibility(dealerMessagesLayout, View.GONE)
        }
    }

    /** Redraws every widget card, for state that changed inside unchanged widget models. */
    fun refreshWidgetViews() {
        // Unlike refreshWidgetByDevice this rebinds every card, not one position.
        widgetAdapter?.notifyDataSetChanged()
    }

    /**
     * Update no widgets visibility.
     */
    fun updateNoWidgetsVisibility() {
        // The empty layout shows only with an empty widget list and one of: a tablet, a non-phone
        // without Security but with Automation, or a non-phone without Security or Automation but
        // with GPS. widgetList is read only when the first part is false, so it is never touched
        // on, say, a phone with Security.
        if (!AppUtils.isTablet()
            && (AppHelper.isFeatureEnabled("Security") || AppUtils.isPhone() || !AppHelper.isFeatureEnabled("Automation"))
            && (AppHelper.isFeatureEnabled("Security") || AppUtils.isPhone() || AppHelper.isFeatureEnabled("Automation")
                    || !AppHelper.isFeatureEnabled("GPS"))
            || !widgetList!!.isEmpty()
        ) {
            noWidgetsLayout!!.visibility = View.GONE
        } else {
            noWidgetsLayout!!.visibility = View.VISIBLE
        }
    }

    /**
     * Adds the partition status fragment or the security card to the security card container.
     */
    fun addPartitionFragment() {
        if (AppHelper.isFeatureEnabled("Security")) {
            if (AppHelper.isFeatureEnabled("partitions")) {
                // The tag lookup stops a second status fragment from being added; replace swaps
                // out whatever card the container held before.
                if (childFragmentManager.findFragmentByTag("universalstatusfragment") as GlobalStatusFragment? == null) {
                    val statusFragment = GlobalStatusFragment()
                    statusFragment.host = this
                    if (activity != null) {
                        childFragmentManager.beginTransaction()
                            .replace(
                                R.id.security_card,
                                statusFragment,
                                "universalstatusfragment"
                            )
                            .commitAllowingStateLoss()
                    }
                }
            } else {
                // Without partitions the location gets a single-entry name map, partition 1 with
                // an empty name, before the card is added.
                val partitionSparseArray = SparseArray<String>()
                partitionSparseArray.put(1, "")
                if (AppHelper.getLocation() != null) {
                    AppHelper.getLocation().setPartitionNameMap(partitionSparseArray)
                }
                // This path uses commit, which throws if run after the state has been saved, while
                // the partitions path uses commitAllowingStateLoss.
                if (childFragmentManager.findFragmentByTag("SecurityCard") as SecurityCardFragment? == null) {
                    val statusFragment = SecurityCardFragment()
                    statusFragment.host = this
                    if (activity != null) {
                        childFragmentManager.beginTransaction()
                            .replace(
                                R.id.security_card,
                                statusFragment,
                                "SecurityCard"
                            ).commit()
                    }
                }
            }
            // The Security latency timer started in onCreate is reported on every pass through
            // this branch.
            LatencyTracker.reportLatency(
                context2!!,
                "Home Security PL"
            )
        } else {
            // A location without Security shows no security card.
            childFragmentManager.findFragmentById(R.id.security_card)?.let {
                childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        }
    }

    /**
     * Update welcome message.
     */
    fun updateWelcomeMessage() {
        // With alarms active or the panel in alarm state the greeting gives way to the alert text.
        if (!hasActiveAlarms && !isAlarmState) {
            val text = welcomeText
            val context = context2
            val message: String
            if (CommonCache.getInstance().userInfo != null && CommonCache.getInstance().userInfo!!.firstName != null
                && !CommonCache.getInstance().userInfo!!.firstName.isEmpty()
            ) {
                val fullname = CommonCache.getInstance().userInfo!!.firstName
                // Only the first whitespace-separated word is shown, cut at 10 characters plus the
                // ellipsis; a 12-letter first name shows its first 10 letters.
                val firstName = StringTokenizer(fullname).nextToken()
                val shownName = if (firstName.length > 10) {
                    firstName.substring(0, 10) + context!!.getString(R.string.ellipsis)
                } else {
                    firstName
                }
                // The hi string is used as a format with the short name, and as plain text when
                // there is no name.
                message = String.format(context!!.getString(R.string.hi), shownName)
            } else {
                message = context!!.getString(R.string.hi)
            }
            text!!.text = message
        } else {
            welcomeText!!.text = getString(R.string.alert)
        }
    }

    /**
     * Shows the loading state in the status card.
     */
    fun showLoadingState() {
        // Used before events load: the loading line replaces any event card.
        BaseFragment.setVisibilityAll(View.VISIBLE, noUpdatesText, welcomeText)
        noUpdatesText!!.text = context2!!.getString(R.string.msg_loading_your_home)
        BaseFragment.setViewVisibility(eventCard, View.GONE)
    }

    /**
     * Show events summary.
     */
    fun showEventsSummary() {
        welcomeText!!.text = getString(R.string.alert)
        val alarmText = resources.getQuantityText(R.plurals.alarms, partitionCount).toString()
        val msgTriggered = getString(R.string.msg_generated_in_your)
        // The count is partitionCount from updatePartitionCounts; with 2 it reads "2" followed by
        // the plural alarm word and the triggered message.
        noUpdatesText!!.text = partitionCount.toString() + " " + alarmText + " " + msgTriggered
        BaseFragment.setViewVisibility(eventCard, View.GONE)
        BaseFragment.setViewVisibility(noUpdatesText, View.VISIBLE)
    }

    /**
     * Takes the same flags as onError without NestedFragment's reporting; flag 84 clears the
     * drawer logo flag through getContext instead of context2.
     */
    override fun onResult(flag: Int, failedException: ApiFailedException?) {
        if (getIsVisible()) {
            when (flag) {
                2 -> {
                    val context = context2
                    eventsPresenter.onEventsLoaded(null, context)
                }
                84 -> PreferenceHelper.putBooleanPref(
                    context,
                    "drawer_side_logo_state", false
                )
                1027 -> showMessage(context2!!.getString(R.string.msg_failed_to_send))
                1087 -> setAccountOnTestVisible(false)
                1088 -> hideProgress()
                else -> {
                }
            }
        }
    }

    override fun onSDCardMessageClick(flag: Int) {}

    /**
     * On success.
     *
     * @param baseResponse the base response
     */
    override fun onSuccess(baseResponse: BaseResponseModel) {
        // Replies are dropped while hidden; otherwise apiKey picks the handler, and any key not
        // listed falls through to onEvent.
        if (getIsVisible()) {
            val presenter = eventsPresenter
            when (baseResponse.apiKey) {
                2 -> {
                    // The events reply also refreshes the dashboard's location address and picture
                    // when the host is a DashboardActivity.
                    presenter.onEventsLoaded((baseResponse as EventsResponseModel).events, context2)
                    val location = AppHelper.getLocation()
                    if (location != null && activity != null && activity is DashboardActivity) {
                        (activity as DashboardActivity).updateLocationAddress(location)
                        (activity as DashboardActivity).updateLocationPicture()
                    }
                }
                9 -> {
                    presenter.onEventsLoaded(baseResponse as EventsResponse, context2)
                }
                60 -> if (baseResponse is LockListResponse) {
                    val context = context2!!
                    val title = StringBuilder()
                    val subtitle = StringBuilder()
                    val lowBatteryLocks = ArrayList<AutomationLockInfo>()
                    val offlineLocks = ArrayList<AutomationLockInfo>()
                    val restrictedLocks = ArrayList<AutomationLockInfo>()
                    val locks: ArrayList<AutomationLockInfo> = baseResponse.lockInfoList
                    val size = locks.size
                    // Access counts as granted only when the cache holds an access map whose entry
                    // for the current location id is true.
                    val hasAccess = CommonCache.getInstance().lockAccessMap != null
                            && CommonCache.getInstance().lockAccessMap[AppHelper.getLocationId()] == true
                    for (index in 0 until size) {
                        // Only device types 1 and 3 are considered, and each lock lands in at most
                        // one list, tried in order: restricted (type 3 without access), offline,
                        // then low battery (batteryState 0).
                        if (locks[index].deviceType == 1 || locks[index].deviceType == 3) {
                            val info = locks[index]
                            if (info.deviceType == 3 && !hasAccess) {
                                restrictedLocks.add(info)
                            } else if (!ArmStatusUtils.isLockOnline(info.lockStatus)) {
                                offlineLocks.add(info)
                            } else if (info.batteryState == 0) {
                                lowBatteryLocks.add(info)
                            }
                        }
                    }
                    var icon = R.drawable.ic_exclaimation
                    // Title precedence: low battery plus offline gives the multiple locks issues
                    // title; any restricted lock gives issues, named only for a single restricted
                    // lock and nothing else; then low battery and offline alone name a single lock
                    // or say multiple. One low battery lock named Front gives "Front - " plus the
                    // low battery text, with the battery icon.
                    if (lowBatteryLocks.size > 0 && offlineLocks.size > 0) {
                        title.append(context.getString(R.string.multiple_locks))
                        title.append(" - ")
                        title.append(context.getString(R.string.issues))
                    } else if (restrictedLocks.size > 0) {
                        val issues = context.getString(R.string.issues)
                        if (restrictedLocks.size == 1 && lowBatteryLocks.size == 0 && offlineLocks.size == 0) {
                            title.append(restrictedLocks[0].lockName)
                            title.append(" - ")
                            title.append(issues)
                        } else {
                            title.append(context.getString(R.string.multiple_locks))
                            title.append(" - ")
                            title.append(issues)
                        }
                    } else if (lowBatteryLocks.size > 0) {
                        subtitle.append(AppUtils.capitalizeFirst(context.getString(R.string.change_battery)))
                        val lowBattery = context.getString(R.string.low_battery)
                        if (lowBatteryLocks.size == 1) {
                            title.append(lowBatteryLocks[0].lockName)
                            title.append(" - ")
                            title.append(lowBattery)
                        } else {
                            title.append(context.getString(R.string.multiple_locks))
                            title.append(" - ")
                            title.append(lowBattery)
                        }
                        icon = R.drawable.ic_battery_1
                    } else if (offlineLocks.size > 0) {
                        val offline = AppUtils.capitalizeFirst(context.getString(R.string.offline))
                        if (offlineLocks.size == 1) {
                            title.append(offlineLocks[0].lockName)
                            title.append(" - ")
                            title.append(offline)
                        } else {
                            title.append(context.getString(R.string.multiple_locks))
                            title.append(" - ")
                            title.append(offline)
                        }
                    } else {
                        // With no lock issue the title stays empty, so cardStatus is null and the
                        // card is hidden; every branch that writes a title leaves icon set, which
                        // updateAutomationVisibility asserts.
                        icon = -1
                    }
                    val cardStatus: AutomationCardStatus?
                    if (!title.toString().isEmpty()) {
                        cardStatus = AutomationCardStatus()
                        cardStatus.message = title.toString()
                        if (!subtitle.toString().isEmpty()) {
                            cardStatus.action = subtitle.toString()
                        }
                        if (icon != -1) {
                            cardStatus.icon = icon
                        }
                    } else {
                        cardStatus = null
                    }
                    updateAutomationVisibility(cardStatus)
                }
                1027 -> {
                    showMessage(context2!!.getString(R.string.msg_your_alarm_has))
                }
                1063 -> {
                    val statusResponse = baseResponse as AwarenessStatusResponse
                    // Awareness is shown only while no alarm is active; updateEventsBanner hides
                    // it again once alarms start.
                    if (statusResponse.enabled && !hasActiveAlarms) {
                        BaseFragment.setViewVisibility(awarenessLayout, View.VISIBLE)
                        awarenessEventCount = statusResponse.retryCount
                        updateAwarenessText()
                    } else {
                        BaseFragment.setViewVisibility(awarenessLayout, View.GONE)
                    }
                }
                84 -> if (baseResponse is DealerInfo) {
                    // Storing dealerBranding stops onResume from fetching branding again.
                    dealerBranding = baseResponse
                    // Brand name, logo flag and logo url are saved to preferences before the views
                    // are bound.
                    PreferenceHelper.putStringPref(
                        context2,
                        "key_sub_brand_company_name",
                        baseResponse.brandName
                    )
                    PreferenceHelper.putBooleanPref(
                        context2,
                        "key_sub_brand_useLogo",
                        baseResponse.useBrandLogo
                    )
                    PreferenceHelper.putStringPref(
                        context2,
                        "key_sub_brand_logourl",
                        baseResponse.logoUrl
                    )
                    dealerBrandingPresenter.bindDetails(baseResponse)
                    // With useBrandLogo a non-empty url is loaded with no disk cache and the
                    // response's corner radius, while a null or empty url leaves the logo view as
                    // it was. Without the logo flag the brand name is shown, and an empty name
                    // hides the whole dealer card.
                    if (baseResponse.useBrandLogo) {
                        val logoUrl = baseResponse.logoUrl
                        if (logoUrl != null && !logoUrl.isEmpty()) {
                            dealerLogo!!.visibility = View.VISIBLE
                            if (AppHelper.getLocation() != null) {
                                AppHelper.getLocation().setBrandLogoUrl(baseResponse.logoUrl)
                            }
                            Glide.with(this)
                                .load(baseResponse.logoUrl)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .transform(RoundedCorners(baseResponse.logoRadius))
                                .into(dealerLogo!!)
                        }
                    } else {
                        val companyName = baseResponse.brandName
                        if (companyName != null && !companyName.isEmpty()) {
                            dealerName!!.text = baseResponse.brandName
                            dealerName!!.visibility = View.VISIBLE
                            dealerLogo!!.visibility = View.GONE
                        } else {
                            dealerCard!!.visibility = View.GONE
                        }
                    }
                    // The dealer id is added only when a stored set already exists; a missing set
                    // isn't created here.
                    val dealersSet: MutableSet<String>? =
                        PreferenceHelper.getStringSetPref(context2, "key_dealers_list")
                    if (dealersSet != null && !dealersSet.contains(baseResponse.dealerId.toString())) {
                        dealersSet.add(baseResponse.dealerId.toString())
                        PreferenceHelper.putStringSetPref(context2, dealersSet, "key_dealers_list")
                    }
                    val description = baseResponse.description
                    if (description != null && !description.isEmpty()) {
                        dealerDescription!!.text = baseResponse.description
                    } else {
                        dealerDescription!!.text = getString(R.string.msg_see_imp)
                    }
                    // Branding counts as enabled when the brand name is non-empty; a null name
                    // leaves the flag unchanged.
                    if (baseResponse.brandName != null) {
                        CommonCache.getInstance().isDealerBrandingEnabled = !baseResponse.brandName.isEmpty()
                    }
                }
                85 -> {
                    val messagesResponse = baseResponse as DealerMessagesResponse
                    // Messages are stored only when the reply is for the current location; a reply
                    // for another location triggers a new fetch.
                    if (messagesResponse.locationId != null && AppHelper.getLocationId() == messagesResponse.locationId) {
                        val messages: ArrayList<DealerMessageInfoData> = messagesResponse.messages
                        if (AppHelper.getLocation() != null) {
                            AppHelper.getLocation().setDealerMessagesList(messages)
                            presenter.view.updateDealerMessages()
                        }
                    } else {
                        presenter.fetchDealerMessages()
                    }
                }
                1087 -> {
                    val testResponse = baseResponse as ArmingStateResponse
                    // The cached flag drives both the timer and the banner below.
                    CommonCache.getInstance().isAccountOnTest = testResponse.accountOnTest
                    if (CommonCache.getInstance().isAccountOnTest) {
                        val startTime: String? = testResponse.startTime
                        var elapsed = 0.0
                        if (startTime != null) {
                            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                            format.timeZone = TimeZone.getTimeZone("UTC")
                            format.isLenient = true
                            try {
                                // The start time is read as UTC; elapsed receives the millisecond
                                // difference between now and the start, passed through Duration
                                // unchanged, and stays 0 on a null or unparsable time.
                                val date = format.parse(startTime)
                                elapsed = Duration.ofSeconds(Date().time - date.time).seconds.toDouble()
                            } catch (e: ParseException) {
                            }
                        }
                        // The absolute value makes a future start give a positive offset too; any
                        // earlier timer is cancelled before its replacement starts.
                        val timeOffset = Math.abs(elapsed.toInt())
                        countDownTimer?.cancel()
                        countDownTimer = CountdownTimer(this, timeOffset.toLong())
                        countDownTimer!!.start()
                    } else {
                        val timer: CountDownTimer? = countDownTimer
                        timer?.cancel()
                    }
                    setAccountOnTestVisible(CommonCache.getInstance().isAccountOnTest)
                    hideProgress()
                }
                1088 -> {
                    // Follows up by requesting the account test status again.
                    RequestManager.makeRequest(
                        AccountTestStatusRequest(),
                        HomeDataManager.getInstance(),
                        presenter.requestListener
                    )
                }
                // The event stream's camera events (privacy, snapshot, online state) arrive here
                // too; onEvent picks them by object type.
                else -> onEvent(baseResponse)
            }
        }
    }

    /**
     * Shows the alarm error summary.
     */
    fun showErrorSummary() {
        welcomeText!!.text = getString(R.string.alert)
        BaseFragment.setViewVisibility(noUpdatesText, View.VISIBLE)
        noUpdatesText!!.text = getString(R.string.msg_error_in_your)
        BaseFragment.setViewVisibility(eventCard, View.GONE)
    }

    /**
     * Walks the partitions, recomputing the same alarm count once per partition and updating the
     * banner each time.
     */
    fun updatePartitionCounts(response: PanelResponse) {
        val partitions: ArrayList<Partitions> = response.getPanelStatus().getPartitions()
        for (partition in partitions) {
            val armingState = partition.getArmingState()
            var hasAlarms = false
            // Set before the resumed check, so while detached or paused only this flag changes and
            // ends holding the last partition's state.
            isAlarmState = armingState == 1000
            if (activity == null || !isResumed) {
                continue
            }
            // Once resumed, the first partition at arming state 1000 shows the error summary and
            // stops the loop.
            if (isAlarmState) {
                showErrorSummary()
                break
            }
            var count = 0
            for (eachPartition in response.getPanelStatus().getPartitions()) {
                when (eachPartition.getArmingState()) {
                    // These arming codes are the ones counted as alarms; partitions in states
                    // 10104, 10207 and 3 give a count of 2, so partitionCount is 2 and the banner
                    // gets true.
                    10104, 10207, 10212, 10215, 10123, 10124, 10125 -> {
                        count++
                    }
                    else -> {
                    }
                }
            }
            partitionCount = count
            if (count > 0) {
                hasAlarms = true
            }
            updateEventsBanner(hasAlarms)
        }
    }

    /**
     * Update events banner.
     *
     * @param hasEvents whether any partition is in alarm
     */
    fun updateEventsBanner(hasEvents: Boolean) {
        // Alarms reset the awareness count and hide its layout before the count summary is shown.
        if (hasEvents) {
            hasActiveAlarms = true
            awarenessEventCount = 0
            BaseFragment.setViewVisibility(awarenessLayout, View.GONE)
            showEventsSummary()
        } else {
            hasActiveAlarms = false
            updateWelcomeMessage()
            BaseFragment.setViewVisibility(welcomeText, View.VISIBLE)
            val context = context
            val presenter = eventsPresenter
            // Without alarms the status falls back to the presenter's event count: a positive
            // count shows its events message, anything else is reset to 0 and shows the no-updates
            // text.
            if (presenter.eventCount > 0) {
                presenter.view.onStatusChanged(presenter.getEventsMessage(context), true)
            } else {
                presenter.eventCount = 0
                presenter.view.onStatusChanged(context!!.getString(R.string.msg_you_have_no), false)
            }
        }
    }

    fun updateDispatchBanner() {
        // Visible only with active alarms, a dispatch not cancelled in the panel manager and
        // dispatch events reported by the camera manager.
        val visibility = if (hasActiveAlarms && !PanelStatusManager.getInstance().dispatchCancelled
            && CamerasManager.hasDispatchEvents()
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
        BaseFragment.setViewVisibility(dispatchEventsBanner, visibility)
    }

    /**
     * Switches the tab of the main fragment that holds this screen.
     */
    fun openMainTab() {
        // Selects tab 18 of the MainFragment above the RootFragment parent; any other grandparent
        // is left alone.
        val fragment = (parentFragment as RootFragment).parentFragment
        if (fragment != null && fragment is MainFragment) {
            fragment.selectTabDelayed(18)
        }
    }

    /**
     * Update awareness text.
     */
    fun updateAwarenessText() {
        val layout = awarenessLayout
        // The layout is shown only while no alarm is active, but the text is updated either way.
        if (layout != null && !hasActiveAlarms) {
            BaseFragment.setViewVisibility(layout, View.VISIBLE)
        }
        awarenessMessage!!.text = context2!!.resources.getQuantityString(
            R.plurals.msg_awareness_events,
            awarenessEventCount, awarenessEventCount
        )
    }

    /**
     * Set the account on test visibility.
     */
    fun setAccountOnTestVisible(visible: Boolean) {
        if (visible) {
            BaseFragment.setViewVisibility(accountOnTestView, View.VISIBLE)
        } else {
            BaseFragment.setViewVisibility(accountOnTestView, View.GONE)
        }
    }

    /**
     * Refresh home data.
     */
    fun refreshHomeData() {
        // Shows progress and requests home data through the presenter's listener;
        // RefreshHomeDialogListener calls this on confirm.
        showProgress()
        val request = NameRequest()
        val presenter = eventsPresenter
        RequestManager.makeRequest(request, HomeDataManager.getInstance(), presenter.requestListener)
    }

    /**
     * Receives broadcaster events and the fallback from onSuccess; each object type is acted on
     * only when the model has the matching response class.
     */
    override fun onEvent(model: BaseResponseModel) {
        if (getIsVisible()) {
            when (model.objectType) {
                "HOME.DO.PRIVACY" -> if (model is SignalRPrivacyResponse) {
                    val deviceId = model.deviceId
                    refreshWidgetByDevice(deviceId)
                    refreshWidgetByDevice(deviceId)
                }
                "SNAPSHOTREADY" -> if (model is SignalREventResponse) {
                    val entityInfo: EntityInfo? = model.entityInfo
                    if (entityInfo != null) {
                        // A missing entity id falls back to 0.
                        refreshWidgetByDevice(entityInfo.entityId ?: 0)
                    }
                }
                "SIMPLEOFFLINEONLINESTATUS" -> if (model is SignalRConnectivityResponse) {
                    refreshWidgetByDevice(model.deviceId)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Refresh the camera widget card of the given device.
     */
    fun refreshWidgetByDevice(deviceId: Int) {
        // Finds the first camera card for deviceId; a camera with id 42 at index 3 updates item 3
        // only, and no match does nothing.
        var index = 0
        while (widgetList!!.size > index) {
            val deviceModel = widgetList!![index] as BaseWidgetModel
            if (deviceModel.type != DeviceType.CAMERA || deviceModel.deviceId != deviceId.toLong()) {
                index++
                continue
            }
            val position = index
            val activity: Activity? = activity
            // The notify call is posted to the UI thread because the broadcaster events are
            // collected on the IO dispatcher.
            activity?.runOnUiThread { widgetAdapter!!.notifyItemChanged(position) }
            break
        }
    }

    /**
     * Removes Rapid View from Home Fragment.
     */
    fun removeRapidView(view: View?) {
        // Undoes showRapidView: removes a shown overlay, unlocks scrolling, resets the location
        // state to -1, drops the reference and lifts push suppression.
        val shownView: View? = rapidView
        if (shownView != null && shownView.isShown) {
            rootLayout!!.removeView(rapidView)
        }
        scrollView!!.setEnableScrolling(true)
        val location = AppHelper.getLocation()
        if (location != null) {
            location.rapidViewState = -1
        }
        // A non-null view argument is forwarded to rapidViewListener after the overlay is gone.
        rapidView = null
        val clickListener = rapidViewListener
        if (clickListener != null && view != null) {
            clickListener.onClick(view)
        }
        if (activity != null) {
            val pushReceiver: PushNotificationReceiver? = (activity as BaseActivity).pushReceiver
            if (pushReceiver != null) {
                pushReceiver.suppressed = false
            }
        }
    }

    fun registerGeofence() {
        val location = AppHelper.getLocation()
        // Registration needs a context, a location, user info whose pushNotificationStatus is 2,
        // the GeofenceStatus feature and the location permission.
        if (context2 != null && location != null && CommonCache.getInstance().userInfo != null &&
            AppHelper.isFeatureAvailable("GeofenceStatus") &&
            CommonCache.getInstance().userInfo!!.pushNotificationStatus == 2 &&
            PermissionUtils.hasPermissions(context2, LocationUtils.getLocationPermissions())
        ) {
            // An id restored from saved state is kept; without one the cached id is taken, and the
            // manager gets the application context only while both ids match and outside demo
            // mode.
            if (geofenceId == null) {
                geofenceId = CommonCache.getInstance().geofenceId
            }
            if (geofenceId == CommonCache.getInstance().geofenceId && AppConfig.appType != AppConfig.MODE_DEMO) {
                GeofenceManager.instance.attachContext(activity!!.applicationContext)
            }
        }
    }

    /**
     * Shows rapid cancel alarm view below the account on test view.
     */
    fun showRapidView() {
        val location = AppHelper.getLocation()
        if (location != null) {
            val partition = selectedPartition
            if (partition != null) {
                val armingState = ArmStatusUtils.getArmingState(partition.getArmingState())
                // The overlay needs the Security and rapid_alarm_view features, a non-guest user
                // and a selected partition neither in state 4 nor in a transition; state 4 instead
                // removes any overlay.
                if (AppHelper.isFeatureEnabled("Security") && AppHelper.isFeatureEnabled("rapid_alarm_view")
                    && !AppUtils.isGuestUser() && armingState != 4 && !ArmStatusUtils.isTransitionState(armingState)
                ) {
                    if (PanelStatusManager.getInstance() != null) {
                        // The trigger time is refreshed from the selected partition, replacing the
                        // one findLatestPartition returned.
                        rapidEventDate = selectedPartition!!.getAlarmTriggerTime()
                    }
                    val eventDate = rapidEventDate
                    if (eventDate != null) {
                        val timeDiffMillis = getEventTimeOffsetMillis(eventDate)
                        // The overlay appears when the location's state is neither -99 nor -1, or
                        // for a new alarm: one still inside its window whose panel state is
                        // missing or not yet responded.
                        val rapidViewActive = location.rapidViewState != -99 && location.rapidViewState != -1
                        var newAlarm = false
                        if (PanelStatusManager.getInstance() != null) {
                            if (timeDiffMillis > 0L) {
                                val statusManager = PanelStatusManager.getInstance()
                                val panelResponse: PanelResponse? = statusManager.panelState
                                newAlarm = panelResponse == null || panelResponse.getPanelStatus() == null
                                        || !statusManager.panelState.isAlarmResponded()
                            }
                        }
                        if (rapidViewActive || newAlarm) {
                            widgetsMenu!!.visibility = View.GONE
                            if (newAlarm) {
                                // A new alarm resets the stored state to -1.
                                location.rapidViewState = -1
                            }
                            if (PanelStatusManager.getInstance() != null) {
                                val zones: ArrayList<ZoneInfo>? = PanelStatusManager.getInstance().getZones()
                                if (zones != null) {
                                    val shownView: View? = rapidView
                                    if (shownView != null && shownView.isShown) {
                                        // A shown overlay loses its listener before removal, and
                                        // the new one replaces it.
                                        val oldView = rapidView!!
                                        oldView.listener = null
                                        rootLayout!!.removeView(oldView)
                                    }
                                    // Only partition 1's entry in the arm map feeds the overlay,
                                    // with 0 when the map is null.
                                    val partitionArmState = if (location.partitionArmMap != null) {
                                        ArmStatusUtils.getArmingState(location.partitionArmMap[1]!!)
                                    } else {
                                        0
                                    }
                                    rapidView = RapidVerifyCancelAlarmView(
                                        context2!!, childFragmentManager, activity!!, partitionArmState, zones,
                                        timeDiffMillis, this
                                    )
                                    // Push notifications are suppressed while the overlay is up;
                                    // removeRapidView lifts this.
                                    if (activity != null) {
                                        val pushReceiver: PushNotificationReceiver? =
                                            (activity as BaseActivity).pushReceiver
                                        if (pushReceiver != null) {
                                            pushReceiver.suppressed = true
                                        }
                                    }
                                }
                            }
                            // The overlay fills the root below the account-on-test view with side
                            // and top margins, and the scroll view is locked while it is shown.
                            val params = RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            val margin = resources.getDimension(R.dimen.detail_msg_margin).toInt()
                            params.setMargins(margin, margin, margin, 0)
                            params.addRule(RelativeLayout.BELOW, R.id.account_on_test_view)
                            val view = rapidView
                            if (view != null) {
                                rootLayout!!.addView(view, params)
                                scrollView!!.setEnableScrolling(false)
                                AppInfoUtils.logEvent(
                                    context2,
                                    "Alarm Verify and Cancel - Received"
                                )
                            }
                        }
                    } else {
                        // With no trigger time the widgets menu shows and the panel manager is
                        // told an overlay is pending.
                        widgetsMenu!!.visibility = View.VISIBLE
                        if (PanelStatusManager.getInstance() != null) {
                            PanelStatusManager.getInstance().rapidViewPending = true
                        }
                    }
                } else if (4 == armingState) {
                    removeRapidView(null)
                }
            }
        }
    }

    /**
     * Returns the earliest event time among the partitions in an active state whose event is still
     * within the rapid view window, and selects that partition.
     *
     * @param partitionsList the partitions
     * @return the event time, or null if none matches
     */
    @Synchronized
    fun findLatestPartition(partitionsList: ArrayList<Partitions>): String? {
        // Synchronized on the fragment, so concurrent calls don't interleave their writes to
        // selectedPartition. With matches at 10:00 and 10:01, 10:00 is returned and its partition
        // selected; with none, null is returned and selectedPartition keeps its previous value.
        var latestEventDate: String? = null
        for (partitions in partitionsList) {
            if (ArmStatusUtils.isActiveState(partitions.getArmingState())) {
                val timeDiffMillis = getEventTimeOffsetMillis(partitions.getAlarmTriggerTime())
                if (timeDiffMillis > 0L) {
                    if (latestEventDate == null) {
                        latestEventDate = partitions.getAlarmTriggerTime()
                        selectedPartition = partitions
                        continue
                    }
                    val latestDeviceCalendar = DateTimeUtils.parseUsDateTime(latestEventDate)
                    if (DateTimeUtils.parseUsDateTime(partitions.getAlarmTriggerTime()).before(latestDeviceCalendar)) {
                        latestEventDate = partitions.getAlarmTriggerTime()
                        selectedPartition = partitions
                    }
                }
            }
        }
        return latestEventDate
    }

    override fun onUpdated(response: PanelResponse) {
        // The walkthrough starts on each update where all four conditions hold.
        if (AppHelper.getLocation().isPartitionManager && AppConfig.appType != AppConfig.MODE_DEMO && AppUtils.isVideoEnabled()
            && !AppHelper.isFeatureEnabled("CameraPartitionFTUE")
        ) {
            val intent = Intent(context, NewUserWalkThroughActivity::class.java)
            intent.putExtra("is_from_location_change", true)
            startActivity(intent)
        }
        updatePartitionCounts(response)
        val partitionsList: ArrayList<Partitions>? = response.getPanelStatus().getPartitions()
        if (partitionsList != null && partitionsList.size > 0) {
            rapidEventDate = findLatestPartition(partitionsList)
        }
        // The overlay is shown only while visible and with a partition inside its window, and the
        // dispatch banner follows the new counts.
        if (getIsVisible() && rapidEventDate != null) {
            showRapidView()
        }
        if (getIsVisible()) {
            updateDispatchBanner()
        }
        // No active alarm removes any overlay; otherwise it goes only when the selected partition
        // itself reaches state 4.
        if (!hasActiveAlarms) {
            removeRapidView(null)
        } else {
            val shownView: View? = rapidView
            if (shownView != null && shownView.isShown) {
                for (partition in partitionsList!!) {
                    // The overlay is the alarmed partition's: another partition disarmed leaves it up.
                    if (partition.getPartitionId() == selectedPartition?.getPartitionId()
                        && 4 == ArmStatusUtils.getArmingState(partition.getArmingState())) {
                        removeRapidView(null)
                        break
                    }
                }
            }
        }
        // The partition card is rebuilt only with no alarm or alarm state and more than one
        // partition.
        if (!isAlarmState && !hasActiveAlarms && partitionsList!!.size > 1) {
            addPartitionFragment()
        }
    }

    /**
     * Check rapid view state.
     */
    fun checkRapidViewState(rapidState: Int) {
        // Inside the window a shown overlay just gets fresh zones; past it, the overlay is checked
        // for changes.
        val eventDate = rapidEventDate
        if (eventDate != null) {
            if (getEventTimeOffsetMillis(eventDate) > 0L) {
                val shownView: View? = rapidView
                if (shownView != null && shownView.isShown && PanelStatusManager.getInstance() != null) {
                    val zones: ArrayList<ZoneInfo>? = PanelStatusManager.getInstance().getZones()
                    if (zones != null) {
                        val view = rapidView!!
                        view.zones = zones
                        view.refreshZones()
                    }
                }
            } else if (PanelStatusManager.getInstance() != null) {
                val zones: ArrayList<ZoneInfo>? = PanelStatusManager.getInstance().getZones()
                if (zones != null) {
                    val shownView: View? = rapidView
                    if (shownView != null && shownView.isShown) {
                        var sensorProblemCount = 0
                        if (!zones.isEmpty()) {
                            for (zone in zones) {
                                // Zones with status 256 but without status 1 are counted; a
                                // different count or arming state from the overlay's own removes
                                // it.
                                if (zone.statusList.contains(256) && !zone.statusList.contains(1)) {
                                    sensorProblemCount++
                                }
                            }
                        }
                        val problemSensorCount = rapidView!!.getProblemSensorCount()
                        if (rapidState != rapidView!!.state || sensorProblemCount != problemSensorCount) {
                            removeRapidView(null)
                        }
                    }
                }
            }
        }
    }

    fun setupRearrange() {
        // Does nothing without widgets; otherwise sets the flag, puts the adapter into rearrange
        // mode with a shared confirmation flag and shows the confirm bar.
        val widgets = widgetList
        if (widgets != null && widgets.size != 0) {
            isRearranging = true
            val confirmedLiveData = MutableLiveData(false)
            // observeForever has no lifecycle owner, so this observer stays attached to
            // confirmedLiveData until removed.
            confirmedLiveData.observeForever(FragmentEventObserver(this, 1))
            widgetAdapter!!.setRearrangeMode(true, confirmedLiveData)
            rearrangeLayout!!.visibility = View.VISIBLE
            rearrangeCancel!!.setOnClickListener {
                // Leaving rearrange mode hides the layout whether or not the widgets reload; the
                // current widget models are pulled in only when the held flag is true.
                rearrangeLayout!!.visibility = View.GONE
                isRearranging = false
                if (confirmedLiveData.value == true) {
                    val adapter = widgetAdapter!!
                    // A null stored list becomes empty, which clears the adapter whenever it held
                    // any model.
                    val updated = HomeCardWidgetUtils.getCurrentWidgetModels() ?: emptyList()
                    val existing = adapter.widgetModels
                    // Refilled in place, so the adapter keeps its reference.
                    if (updated != null && existing != updated) {
                        existing.clear()
                        existing.addAll(updated)
                        adapter.notifyDataSetChanged()
                    }
                }
                widgetAdapter!!.setRearrangeMode(false, null)
            }
            rearrangeConfirm!!.setOnClickListener(HomeCardOrderListener(this, 2))
        }
    }

    @JvmField var accountOnTestTimer: TCTextView? = null
    var userCodeDialog: ConfirmationDialogFragment? = null
    @JvmField var awarenessLayout: RelativeLayout? = null
    var dispatchEventsBanner: CardView? = null
    var awarenessMessage: TCTextView? = null
    /**
     * Awareness events from the last status reply; reset to 0 when alarms start.
     */
    @JvmField var awarenessEventCount = 0
    var rootLayout: RelativeLayout? = null
    var accountOnTestView: ViewGroup? = null
    var eventCard: View? = null
    @JvmField var permissionLauncher: ActivityResultLauncher<Intent>? = null
    var dealerMessagesLayout: View? = null
    var dealerMessageText: TextView? = null
    var eventMessageText: TextView? = null
    var noUpdatesText: TextView? = null
    var welcomeText: TextView? = null
    @JvmField var alertMessageText: TextView? = null
    var noWidgetsLayout: LinearLayout? = null
    var addWidgetsButton: Button? = null
    var sosButton: Button? = null
    /**
     * Set in onAttach and cleared in onDetach; code that asserts it non-null must run while
     * attached.
     */
    var context2: Context? = null
    @JvmField internal var scrollView: CustomNestedScrollView? = null
    @JvmField var formatSdCardView: FormatSDCardView? = null
    @JvmField var messageLayout: ConstraintLayout? = null
    @JvmField var dialogLayout: ConstraintLayout? = null
    @JvmField var alertDialog: AlertDialog? = null
    /**
     * Set by updatePartitionCounts from arming state 1000; with hasActiveAlarms it decides which
     * summary text shows.
     */
    var isAlarmState = false
    /**
     * Alarmed partitions counted by updatePartitionCounts, used in the events summary.
     */
    var partitionCount = 0
    /**
     * The overlay currently added to rootLayout, or null after removeRapidView.
     */
    var rapidView: RapidVerifyCancelAlarmView? = null
    var rapidViewListener: View.OnClickListener? = null
    /**
     * Trigger time chosen by findLatestPartition or showRapidView; null means no partition is
     * inside its window.
     */
    var rapidEventDate: String? = null
    @JvmField var widgetsMenu: ImageView? = null
    @JvmField var widgetsPopupMenu: PopupMenu? = null
    var widgetsRecyclerView: TCRecyclerView? = null
    /**
     * Elements are cast to BaseWidgetModel when a camera card is looked up.
     */
    var widgetList: ArrayList<*>? = null
    @JvmField var widgetAdapter: HomeWidgetAdapter? = null
    @JvmField var listener: Listener? = null
    var viewModel: HomeCardsViewModel? = null
    var rearrangeConfirm: TCTextView? = null
    var rearrangeCancel: TCTextView? = null
    var rearrangeLayout: LinearLayout? = null
    /**
     * Saved across recreation; true from setupRearrange until cancel.
     */
    var isRearranging = false
    var doorLowBatteryLayout: ConstraintLayout? = null
    var lowBatteryMessage: TextView? = null
    var lowBatteryIcon: ImageView? = null
    var changeBatteryText: TextView? = null
    var dealerLogo: ImageView? = null
    var dealerCard: View? = null
    var dealerName: TextView? = null
    var dealerDescription: TextView? = null
    /**
     * Saved across recreation and compared with the cached geofence id in registerGeofence.
     */
    var geofenceId: String? = null
    /**
     * True while updatePartitionCounts found at least one alarmed partition.
     */
    var hasActiveAlarms = false
    var dealerBranding: DealerInfo? = null
    /**
     * The account-on-test countdown; at most one is held, the old one cancelled before
     * replacement.
     */
    var countDownTimer: CountdownTimer? = null
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Partition behind the rapid overlay; assigned only by findLatestPartition.
     */
    var selectedPartition: Partitions? = null
    /**
     * Created with this fragment during construction, before onAttach.
     */
    val eventsPresenter = EventsPresenter(this)
    val dealerBrandingPresenter = DealerBrandingPresenter(1)

    /**
     * Both event types are subscribed during construction on the IO dispatcher; onEvent checks
     * visibility and refreshWidgetByDevice moves to the UI thread.
     */
    init {
        Handler(Looper.getMainLooper())
        EventsBroadcaster.collectEvent("SIMPLEOFFLINEONLINESTATUS", DispatcherType.IO, this)
        EventsBroadcaster.collectEvent("SNAPSHOTREADY", DispatcherType.IO, this)
    }

    interface Listener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        context2 = context
    }

    /**
     * With the alert dialog showing, its dialog layout gives way to the message layout; otherwise
     * a toast is shown.
     */
    fun showMessage(msg: String) {
        val dialog: Dialog? = alertDialog
        if (dialog != null && dialog.isShowing) {
            BaseFragment.setViewVisibility(dialogLayout, View.INVISIBLE)
            BaseFragment.setViewVisibility(messageLayout, View.VISIBLE)
            alertMessageText!!.text = msg
        } else {
            UIUtils.showToast(1, context2!!, msg)
        }
    }

    /**
     * A non-null status shows the lock card with its message and icon, and the action text only
     * when set; null hides the card.
     */
    private fun updateAutomationVisibility(cardStatus: AutomationCardStatus?) {
        if (cardStatus != null) {
            BaseFragment.setViewVisibility(doorLowBatteryLayout, View.VISIBLE)
            lowBatteryMessage!!.text = cardStatus.message
            lowBatteryIcon!!.setImageResource(cardStatus.icon!!)
            val action = cardStatus.action
            if (action != null) {
                changeBatteryText!!.text = action
                BaseFragment.setViewVisibility(changeBatteryText, View.VISIBLE)
            } else {
                BaseFragment.setViewVisibility(changeBatteryText, View.GONE)
            }
        } else {
            BaseFragment.setViewVisibility(doorLowBatteryLayout, View.GONE)
        }
    }

    companion object {
        /**
         * Returns the time left, in milliseconds, until two minutes after the given event time.
         *
         * @param time the event time
         */
        @JvmStatic
        fun getEventTimeOffsetMillis(time: String?): Long {
            // Worked example: an event at 10:00 with offset 5.0 becomes 10:02 minus 18000 seconds;
            // a negative result means the window has passed.
            val eventDate: Calendar = Calendar.getInstance().apply { setTime(DateTimeUtils.parseUsDateTime(time)) }
            eventDate.add(Calendar.MINUTE, 2)

            // subtract the location's timezone offset
            val location: Location? = AppHelper.getLocation()
            // A missing location or module flags gives an offset of 0.
            val tzOffset = if (location != null && location.locationModuleFlags != null) {
                location.locationModuleFlags.timezoneOffSet
            } else {
                0.0f
            }
            // The offset is in hours, converted to seconds: -5.0 adds 18000 seconds, 2.5 subtracts
            // 9000.
            eventDate.add(
                Calendar.SECOND,
                (-(tzOffset * 60.0f * 60.0f)).toInt()
            )
            val current = Calendar.getInstance()
            return eventDate.timeInMillis - current.timeInMillis
        }
    }
}
