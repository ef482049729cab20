/*
 * Drives a RecyclerView list of cameras, with one row layout and holder per camera partner, and
 * draws each row from the camera model it holds. Building the adapter fires one background request
 * per camera, chosen by partner. Binding runs in two passes: a reset pass keyed on the view type,
 * then a live-state pass keyed on the partner. Thumbnails load lazily by several routes; each
 * camera's shouldExecuteDownloadImageTask flag gates a fetch, and the download callbacks here
 * clear it and call notifyItemChanged, so the redraw shows the stored result instead of fetching
 * again. Taps, menus and privacy or snooze actions go to actionListener cast to CameraTabFragment.
 */
package app.camera.actions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DateUtils2
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.ImageDownloader
import com.caldeto.tc2.core.utils.LatencyTracker
import com.caldeto.tc2.core.utils.BitmapCallback
import com.caldeto.tc2.customviews.TCTextView
import android.content.Intent
import com.caldeto.tc2.video.unicorn.view.uiflow.UnicornSnoozeActivity
import com.caldeto.tc2.genericlist.GenericListAdapter
import app.request6.PrivacyRequest
import settings.payload.FeatureToggle
import com.caldeto.tc2.video.camera.view.CameraTabFragment
import com.caldeto.tc2.video.model.camera.AIOCamera
import com.caldeto.tc2.video.model.camera.DoorBell
import com.caldeto.tc2.video.model.camera.EdiMaxCamera
import com.caldeto.tc2.video.model.camera.ICamera
import com.caldeto.tc2.video.model.camera.MotionViewerCamera
import com.caldeto.tc2.video.model.camera.SkybellGen5Doorbell
import com.caldeto.tc2.video.model.camera.Thumbnail
import com.caldeto.tc2.video.model.camera.UnicornCamera
import com.caldeto.tc2.ellefen.modal.SkybellMigrationState
import com.bumptech.glide.Glide
import app.util.AppHelper
import analytics.AnalyticsHelper
import app.cache.CommonCache
import app.api.dispatch.RequestDispatcher
import app.camera2.CamerasManager
import app.streaming.callback.CameraRequestHandler
import app.video.layout.CameraType
import app.video.layout.ConnectionState
import app.video.layout.FirmwareUpgradeState
import app.model.request.CameraRequest
import app.model.request.EdiMaxCameraRequest
import app.model.request.ListRequest
import app.unicorn.util.CameraUtils
import app.camera.state.LoadState
import androidx.core.content.ContextCompat
import app.doorbell.request.CameraDetailsRequest
import cache.BitmapDecoder
import app.status.ViewFinder
import text.StringUtils
import app.subscription.RequestManager
import app.subscription.SubscriptionCallback
import app.ui.touch.Highlightable
import app.request6.DeviceToggleRequest
import app.request6.DeviceIdRequest2
import app.video.listener.ItemListener
import app.cardbrand.HelpLauncher
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.Objects
import java.util.TimeZone

/**
 * cameras may be null, which reads as an empty list. actionListener is cast to CameraTabFragment
 * on several paths, so it must be one for them to work. request is the callback for the requests
 * sent at construction. connectivityChecker decides which connectivity state a tc row shows.
 */
class CameraListAdapter(
    val cameras: ArrayList<ICamera>?,
    @JvmField val actionListener: CameraActionListener,
    request: SubscriptionCallback,
    val context: Context,
    val connectivityChecker: app.video.listener.ItemListener
) : GenericListAdapter() {
    /**
     * calendar instance.
     */
    var calendar: Calendar? = null
    /**
     * Holds the callback passed as request; the EdiMaxCameraRequest sent during an ediMax bind
     * reports to it.
     */
    val requestManager: SubscriptionCallback
    /**
     * Alarm-state code refreshed on every ediMax bind and turned into an analytics label by
     * notifyAlarmState.
     */
    var displayMode = 0
    /**
     * Only the panel camera bind reads this. While it is true those rows show a spinner instead of
     * an image, start no download and allow no snapshot. Nothing in this adapter sets it.
     */
    var showPlaceholder = false
    /**
     * Set in onAttachedToRecyclerView and used by fetchThumbnail's callbacks to post redraws;
     * while it is null those redraws are skipped.
     */
    var recyclerView: RecyclerView? = null

    // Stops waiting for a thumbnail that has not arrived in time and redraws the row.
    val thumbnailHandler = Handler { msg: Message ->
        if (msg.what < cameras!!.size) {
            // msg.what carries the row position posted with sendEmptyMessageDelayed, and the size
            // check guards against a list that shrank meanwhile.
            val camera = cameras[msg.what].camera
            val thumbnail = camera.cameraThumbnail
            // Only a camera still without image data is given up on. Its download flag is cleared,
            // so the rebind draws the no-preview state instead of starting another fetch. A
            // thumbnail that did arrive leaves the row untouched.
            if (thumbnail == null || thumbnail.image == null) {
                camera.shouldExecuteDownloadImageTask = false
                notifyItemChanged(msg.what)
            }
        }
        // Returning false reports the message as not consumed, so the Handler's own handleMessage
        // runs as well; the Handler is not subclassed, so that adds nothing.
        false
    }

    /**
     * Each camera gets its first load as soon as the adapter is built, with the request picked by
     * partner. Rows bind before the results come back and show progress until a callback updates
     * the model. camera_label, panelCamera and unmatched partners send nothing.
     */
    init {
        requestManager = request
        if (cameras != null) {
            // count advances once per entry whatever its partner, so it always equals i. It also
            // indexes the fragment's cameraList, which therefore has to line up with cameras
            // position for position.
            var count = 0
            for (i in cameras.indices) {
                val camera = cameras[i]
                // Every branch checks camera.camera for null, so an entry with a null wrapper
                // matches none of them and sends no request.
                if (camera.camera != null && camera.camera.partner == CameraType.tc) {
                    RequestManager.makeRequest(
                        CameraRequest(camera.camera),
                        CameraRequestHandler.getInstance(),
                        request, true
                    )
                } else if (camera.camera != null && camera.camera.partner == CameraType.skyBell) {
                    // The DoorBell is built only to reach the device id for CameraDetailsRequest
                    // and is not stored back into the list.
                    val builder = DoorBell.DoorBellBuilder()
                    builder.camera = camera.camera
                    val doorBell = builder.build()
                    RequestManager.makeRequest(
                        CameraDetailsRequest(doorBell.camera.device.id.toLong()),
                        RequestDispatcher.getInstance(), request, true
                    )
                } else if (camera.camera != null && (camera.camera.partner == CameraType.ediMax || camera.camera.partner == CameraType.motionViewer)) {
                    if (camera.camera.partner == CameraType.ediMax) {
                        // For ediMax entries actionListener is cast to CameraTabFragment, and the
                        // entry at the same position in its cameraList is cast to EdiMaxCamera.
                        // The presenter is then asked for that camera's settings, with false as
                        // the second argument.
                        val fragment = actionListener as CameraTabFragment
                        val listCamera = fragment.cameraList[count].camera
                        fragment.cameraPresenter.sendEdimaxRequest(listCamera.device.deviceId.toString(), false, fragment.cameraList[count] as EdiMaxCamera, count)
                    }
                    // ediMax and motionViewer entries both reach this ListRequest, so a list
                    // holding several of them sends one per camera. This is the only request here
                    // sent with false as its last argument.
                    RequestManager.makeRequest(
                        ListRequest(),
                        CameraRequestHandler.getInstance(),
                        request, false
                    )
                } else if (camera.camera != null && (camera.camera.partner == CameraType.xavi || camera.camera.partner == CameraType.skybell_gen5)) {
                    if (camera.camera.partner == CameraType.skybell_gen5) {
                        // The cast requires a skybell_gen5 partner to come as a
                        // SkybellGen5Doorbell. Its details are requested only while fetchState is
                        // NOT_STARTED or FAILED, so a rebuilt adapter does not refetch one that is
                        // loading or already loaded.
                        val skyBellCam: SkybellGen5Doorbell = camera as SkybellGen5Doorbell
                        if (skyBellCam.fetchState === LoadState.NOT_STARTED
                            || skyBellCam.fetchState === LoadState.FAILED
                        ) {
                            RequestManager.makeRequest(
                                DeviceIdRequest2(camera.deviceId.toLong(), 1),
                                CameraRequestHandler.getInstance(),
                                request, true
                            )
                        }
                    } else {
                        val unicornCamera = camera as UnicornCamera
                        // A unicorn camera whose fetchedConfigurationInfo is neither NOT_STARTED
                        // nor FAILED gets a DeviceToggleRequest with false. Otherwise
                        // setLoadState(INPROGRESS) runs before its DeviceIdRequest2 is sent.
                        if (unicornCamera.fetchedConfigurationInfo !== LoadState.NOT_STARTED
                            && unicornCamera.fetchedConfigurationInfo !== LoadState.FAILED
                        ) {
                            RequestManager.makeRequest(
                                DeviceToggleRequest(camera.deviceId, false),
                                CameraRequestHandler.getInstance(),
                                request, true
                            )
                        } else {
                            unicornCamera.setLoadState(LoadState.INPROGRESS)
                            RequestManager.makeRequest(
                                DeviceIdRequest2(camera.deviceId.toLong(), 2),
                                CameraRequestHandler.getInstance(),
                                request, true
                            )
                        }
                    }
                }
                count++
            }
        }
    }

    /**
     * A null list reads as zero rows. The other methods reach the list with cameras!!, relying on
     * the row they were called for.
     */
    override fun getItemCount(): Int {
        val cameras = cameras
        if (cameras != null) {
            return cameras.size
        }
        return 0
    }

    /**
     * Maps partner to view type: tc 0, ediMax 2, panelCamera 3, skyBell 4, motionViewer 5, xavi 6,
     * camera_label CAMERA_LABEL (-1), skybell_gen5 SKYBELL_GEN5_TYPE (9). A null wrapper or any
     * other partner falls back to DEFAULT_VIEW_TYPE, which onCreateViewHolder turns into the
     * legacy row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = cameras!![position].camera
        var viewType = DEFAULT_VIEW_TYPE
        if (item != null) {
            if (item.partner == CameraType.tc) {
                viewType = DEFAULT_VIEW_TYPE
            } else if (item.partner == CameraType.ediMax) {
                viewType = 2
            } else if (item.partner == CameraType.skyBell) {
                viewType = 4
            } else if (item.partner == CameraType.motionViewer) {
                viewType = 5
            } else if (item.partner == CameraType.panelCamera) {
                viewType = 3
            } else if (item.partner == CameraType.camera_label) {
                viewType = CAMERA_LABEL
            } else if (item.partner == CameraType.xavi) {
                viewType = 6
            } else if (item.partner == CameraType.skybell_gen5) {
                viewType = SKYBELL_GEN5_TYPE
            }
        }
        return viewType
    }

    /**
     * Keeps the RecyclerView so that download callbacks can post notifyItemChanged through it.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /**
     * Binds in two passes over the same holder. The first, chosen by view type, resets the
     * recycled row to its loading look and sets the parts that do not depend on connection state.
     * The second, chosen by partner, draws live connectivity, thumbnail, privacy and firmware
     * state. The holder casts rely on getItemViewType and onCreateViewHolder agreeing for every
     * partner.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val cameras = cameras!!
        val icamera: ICamera = cameras[i]
        when (getItemViewType(i)) {
            CAMERA_LABEL -> {
                holder as LabelViewHolder
                // Label rows are drawn only here; camera_label matches no branch of the second
                // pass.
                holder.nameText.setValidText(cameras[i].camera.device.name)
            }
            DEFAULT_VIEW_TYPE -> {
                // Covers tc cameras and any row that fell back to the default type. If the wrapper
                // or its device is null, nothing is reset.
                holder as RebootPromptDialog
                val camera = cameras[i].camera
                if (camera?.device != null) {
                    holder.nameText.text = camera.device.name
                    holder.thumbnailView.isEnabled = false
                    // A getWifiSignal() of -2 is treated as offline when the talkback description
                    // is built.
                    updateDescription(holder, camera.device.name, camera.getWifiSignal() == -2, false)
                    holder.thumbnailView.setImageDrawable(null)
                    holder.signalView.visibility = View.GONE
                    holder.watchNowText.isEnabled = false
                    holder.offlineView.visibility = View.GONE
                    holder.watchNowText.visibility = View.GONE
                    holder.thumbnailProgress.visibility = View.VISIBLE
                    holder.moreButton.visibility = View.GONE
                }
            }
            2 -> {
                holder as EdiMaxViewHolder
                // Each ediMax bind refreshes calendar and displayMode. toggleEdimaxPrivacy later
                // reads the hour from calendar, and notifyAlarmState turns displayMode into the
                // analytics alarm label.
                this.calendar = Calendar.getInstance()
                // The checks run in order, so a state that counts as both alarm and armed maps to
                // 1004. A state that matches none gives 0, and notifyAlarmState sends no event for
                // 0.
                this.displayMode = CommonCache.getInstance().armingState.let { state ->
                    when {
                        ViewFinder.isAlarmState(state) -> 1004
                        ViewFinder.isArmedStayState(state) -> 1002
                        ViewFinder.isArmedAwayState(state) -> 1003
                        ViewFinder.isDisarmedState(state) -> 1000
                        else -> 0
                    }
                }
                // The row starts blank and disabled with the spinner showing. The second pass
                // enables the thumbnail and picks its icons once the connection state is read.
                val ediMaxCamera = icamera as EdiMaxCamera
                holder.nameText.text = ediMaxCamera.camera.device.name
                holder.thumbnailView.isEnabled = false
                holder.thumbnailView.setImageDrawable(null)
                val cameraWrapper = ediMaxCamera.camera
                updateDescription(
                    holder,
                    ediMaxCamera.deviceName, cameraWrapper.device.configuration?.connectionState === ConnectionState.Offline, false
                )
                holder.signalView.visibility = View.GONE
                holder.watchNowText.isEnabled = false
                holder.offlineView.visibility = View.GONE
                holder.watchNowText.visibility = View.GONE
                holder.thumbnailProgress.visibility = View.VISIBLE
                holder.watchNow.visibility = View.VISIBLE
                if (holder.thumbnailProgress.visibility == View.VISIBLE || cameraWrapper.device.configuration?.connectionState === ConnectionState.Offline) {
                    holder.watchNowText.visibility = View.GONE
                    setPrivacyEnabled(holder, false)
                    setPrivacyEnabled(holder, false)
                    holder.privacyImage.visibility = View.GONE
                    holder.privacyRow.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.events_background_color
                        )
                    )
                } else {
                    setPrivacyEnabled(holder, true)
                }
                // A camera reporting privacySupported false keeps its privacy control disabled; a
                // null configuration or flag does not trigger this.
                if (cameraWrapper.configuration?.privacySupported == false) {
                    setPrivacyEnabled(holder, false)
                }
            }
            3 -> {
                holder as AioViewHolder
                // panel camera view holder.
                val panelCamera = icamera as AIOCamera
                // The panel row has its own progressBar. It is hidden here, and the second pass
                // shows it again only while a fetch or the placeholder is pending.
                holder.progressBar.visibility = View.GONE
                val cameraWrapper = panelCamera.camera
                Objects.requireNonNull(cameraWrapper)
                holder.nameText.text = cameraWrapper.device.name
                // The timestamp is built only when the image event carries a date-time string.
                if (panelCamera.imageEvent != null && panelCamera.imageEvent!!.imageDateTime != null) {
                    val date = DateUtils2.parseIsoDateTime(panelCamera.imageEvent!!.imageDateTime)
                    val todaysCalendar = Calendar.getInstance()
                    todaysCalendar.setTime(date)
                    var timeStamp =
                        DateUtils2.formatDateParts(
                            todaysCalendar[Calendar.YEAR],
                            todaysCalendar[Calendar.MONTH], todaysCalendar[Calendar.DATE]
                        )
                    // The dashes of formatDateParts become slashes, then " | " joins the date to
                    // the time, giving text shaped like date | 11:15 AM.
                    timeStamp = timeStamp.replace("-", "/")

                    // Format time to hh:mm AM/PM format  for eg 11:15 AM
                    val dateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
                    val time = dateFormat.format(date)
                    timeStamp = StringUtils.join(timeStamp, " | ", time)
                    holder.timestampText.text = timeStamp
                }
                // On tablets the more button is hidden. The popup menu, take snapshot included,
                // stays reachable through the thumbnail, because AioViewHolder routes that tap to
                // showPopupMenu too.
                if (DeviceUtils.isTablet()) {
                    holder.moreButton.visibility = View.GONE
                }
            }
            SKYBELL_GEN5_TYPE -> {
                // gen5 doorbells are drawn entirely in this pass, since the second pass has no
                // skybell_gen5 branch. The privacy controls of the shared layout are hidden.
                holder as DoorBellViewHolder
                holder.privacyLayout.visibility = View.GONE
                val skyBellgen5 = icamera as SkybellGen5Doorbell
                holder.nameText.text = skyBellgen5.name
                holder.thumbnailView.setImageDrawable(null)
                holder.signalView.visibility = View.VISIBLE
                holder.doorbellTopBar.visibility = View.VISIBLE
                holder.watchButton.visibility = View.VISIBLE
                holder.thumbnailView.isEnabled = false
                val icon = skyBellgen5.fetchState
                // Live state is drawn only after a COMPLETED fetch. While the fetch is
                // NOT_STARTED, INPROGRESS or FAILED the row stays on its spinner.
                if (icon == LoadState.COMPLETED) {
                    holder.offlineView.visibility =
                        if (skyBellgen5.isOnline) View.GONE else View.VISIBLE
                    holder.thumbnailProgress.visibility =
                        if (skyBellgen5.isOnline) View.VISIBLE else View.GONE
                    if (skyBellgen5.isOnline) {
                        // A missing signal strength reads as 0, which hides the top bar instead of
                        // choosing an icon.
                        val wifi = skyBellgen5.camera.configuration?.wifi?.signalStrength ?: 0
                        if (wifi != 0) {
                            holder.signalView.setImageResource(CameraUtils.CameraHelper.getSignalWifiIcon(wifi))
                        } else {
                            holder.doorbellTopBar.visibility = View.GONE
                        }
                        // An online gen5 row requests a preview with the camera's bitrate as the
                        // first argument, and PreviewLoadCallback receives the result for this
                        // holder.
                        CamerasManager.refreshThumbnail(
                            skyBellgen5.bitrate.toLong(),
                            PreviewLoadCallback(holder, skyBellgen5), skyBellgen5, true
                        )
                    } else {
                        // In the offline case the thumbnail is enabled so taps still reach the
                        // click handler, the state text reads device_offline and the signal icon
                        // is cleared.
                        holder.thumbnailView.isEnabled = true
                        holder.stateText.setText(if (skyBellgen5.isOnline) R.string.no_preview_available else R.string.device_offline)
                        holder.signalView.setImageBitmap(null)
                    }
                } else {
                    holder.offlineView.visibility = View.GONE
                    holder.watchNowText.visibility = View.GONE
                    holder.thumbnailProgress.visibility = View.VISIBLE
                }
            }
            4 -> {
                // skyBell first pass: resets the row, wires the migration retry button and sets it
                // from the migration state. While migration is Initiated, the second pass draws no
                // connection state.
                holder as DoorBellViewHolder
                // skybell view holder.
                holder.privacyLayout.visibility = View.GONE
                val skyBell = icamera as DoorBell
                holder.nameText.text = skyBell.camera.device.name
                holder.thumbnailView.setImageDrawable(null)
                val device = skyBell.camera.device
                updateDescription(
                    holder,
                    device.name, device.configuration?.connectionState === ConnectionState.Offline, false
                )
                holder.signalView.visibility = View.GONE
                holder.offlineView.visibility = View.GONE
                holder.watchNowText.visibility = View.GONE
                holder.thumbnailProgress.visibility = View.VISIBLE
                holder.watchButton.visibility = View.VISIBLE
                holder.doorbellTopBar.visibility = View.VISIBLE
                holder.updatingFirmwareIcon.visibility = View.GONE

                // The listener is replaced on every bind, so it captures the doorbell now at this
                // position and not one from a recycled row.
                val clickListener = View.OnClickListener {
                    // Retries the migration; a doorbell of an existing user (mode 1) retries the
                    // account link.
                    (actionListener as CameraTabFragment).loadCameraData(true, skyBell.mode == 1)
                }
                holder.refreshMigration.setOnClickListener(clickListener)
                // Failed shows the retry button. Initiated swaps the spinner and top bar for the
                // updating icon. NotInitiated hides the button, and any other state leaves it as
                // it was.
                when (skyBell.migrationState) {
                    SkybellMigrationState.Failed ->
                        holder.refreshMigration.visibility = View.VISIBLE

                    SkybellMigrationState.Initiated -> {
                        holder.refreshMigration.visibility = View.GONE
                        holder.updatingFirmwareIcon.visibility = View.VISIBLE
                        holder.thumbnailProgress.visibility = View.GONE
                        holder.doorbellTopBar.visibility = View.GONE
                    }

                    SkybellMigrationState.NotInitiated ->
                        holder.refreshMigration.visibility = View.GONE

                    else -> {}
                }
            }
            5 -> {
                holder as MotionViewerViewHolder
                val motionViewerCamera = icamera as MotionViewerCamera
                holder.nameText.text = motionViewerCamera.camera.device.name
                holder.thumbnailView.isEnabled = false
                holder.thumbnailView.setImageDrawable(null)
                updateDescription(
                    holder,
                    motionViewerCamera.camera.device.name, motionViewerCamera.camera.device.configuration?.connectionState === ConnectionState.Offline, false
                )
                // Clearing the listener removes the one that CameraViewHolder attached at
                // creation, so tapping a motionViewer thumbnail does not reach
                // onCameraItemClicked.
                holder.thumbnailView.setOnClickListener(null)
                holder.signalView.visibility = View.GONE
                holder.offlineView.visibility = View.GONE
                holder.watchNowText.visibility = View.GONE
                val topBarVisibility: Int
                // One status icon is chosen by priority: fault, then bypass, then alarm, trouble
                // or tamper. The low-battery indicator shows only when none of those is set. For
                // example, fault together with lowBattery shows the alarm indicator and leaves
                // lowBatteryView untouched. The top bar is visible whenever any indicator shows.
                if (motionViewerCamera.fault) {
                    holder.statusIcon.visibility = View.VISIBLE
                    holder.statusIcon.setImageResource(R.drawable.ic_alarm_indicator)
                    topBarVisibility = View.VISIBLE
                } else if (motionViewerCamera.bypass) {
                    holder.statusIcon.visibility = View.VISIBLE
                    holder.statusIcon.setImageResource(R.drawable.ic_bypassed_indicator)
                    topBarVisibility = View.VISIBLE
                } else if (motionViewerCamera.alarm || motionViewerCamera.trouble || motionViewerCamera.tamper) {
                    holder.statusIcon.visibility = View.VISIBLE
                    holder.statusIcon.setImageResource(R.drawable.ic_trouble)
                    topBarVisibility = View.VISIBLE
                } else {
                    holder.statusIcon.visibility = View.GONE
                    if (motionViewerCamera.lowBattery) {
                        holder.lowBatteryView.setImageResource(R.drawable.ic_low_battery_indicator)
                        holder.lowBatteryView.visibility = View.VISIBLE
                        topBarVisibility = View.VISIBLE
                    } else {
                        holder.lowBatteryView.visibility = View.GONE
                        topBarVisibility = View.GONE
                    }
                }
                holder.topBar.visibility = topBarVisibility
                holder.thumbnailProgress.visibility = View.VISIBLE

                // An offline motionViewer row gets the events background on its frame.
                if (motionViewerCamera.camera.device.configuration?.connectionState === ConnectionState.Offline) {
                    holder.watchNowText.visibility = View.GONE
                    holder.frame.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.events_background_color
                        )
                    )
                }
            }
            6 -> {
                // Unicorn first pass: resets the row to its loading look. When isPlaying is true
                // the row takes the offline look, with snooze and privacy disabled and the privacy
                // image and icon hidden.
                holder as UnicornViewHolder
                holder.privacyPlaceholder.visibility = View.GONE
                val unicornCamera = icamera as UnicornCamera
                holder.nameText.text = unicornCamera.camera.device.name
                holder.thumbnailView.setImageDrawable(null)
                val device = unicornCamera.camera.device
                updateDescription(
                    holder,
                    device.name, device.configuration?.connectionState === ConnectionState.Offline, false
                )
                holder.signalView.setVisibility(View.GONE)
                holder.offlineView.setVisibility(View.GONE)
                holder.watchNowText.setVisibility(View.GONE)
                holder.thumbnailProgress.setVisibility(View.VISIBLE)
                holder.privacyButtonIcon.setVisibility(View.VISIBLE)
                if (unicornCamera.isPlaying) {
                    setSnoozeEnabled(holder, false)
                    holder.privacyImage.setVisibility(View.GONE)
                    holder.privacyIcon.setVisibility(View.GONE)
                    showOffline(holder)
                } else {
                    setSnoozeEnabled(holder, true)
                }
            }
            else -> {}
        }

        // Second pass: live state by partner. camera_label, skybell_gen5 and unmatched partners
        // have no branch here.
        val camera = cameras[i].camera
        if (camera != null) {
            if (camera.partner === CameraType.tc) {
                holder as RebootPromptDialog
                // tc rows ask connectivityChecker up to three questions with the holder's adapter
                // position. If updateItems is true the ethernet icon is drawn; else if removeItems
                // is true the Wi-Fi icon; else if addItems is true the offline look. If all three
                // are false, the reset look from the first pass stays.
                val rebootMode = connectivityChecker.updateItems(holder.bindingAdapterPosition, cameras)
                val signalView = holder.signalView
                val topBar = holder.topBar
                val moreButton = holder.moreButton
                if (rebootMode) {
                    moreButton.visibility = View.VISIBLE
                    signalView.visibility = View.VISIBLE
                    signalView.setImageResource(R.drawable.ethernet_on_dark_mode)
                    topBar.visibility = View.VISIBLE
                    // Both connected cases go through loadThumbnailIfNeeded, which either starts a
                    // download or draws the stored thumbnail.
                    loadThumbnailIfNeeded(holder, i)
                } else {
                    if (connectivityChecker.removeItems(holder.bindingAdapterPosition, cameras)) {
                        moreButton.visibility = View.VISIBLE
                        signalView.visibility = View.VISIBLE
                        val gateway = cameras[holder.bindingAdapterPosition]
                            .camera.configuration?.wifi?.signalStrength ?: 0
                        // Signal strength 1 to 4 picks the matching bar icon, while 5 and negative
                        // values fall through to the 0-bar icon. 0, which is also what a missing
                        // value reads as, and anything above 5 show nosignal. For example, 3 shows
                        // 3 bars and 7 shows nosignal.
                        if (gateway != 0 && gateway <= 5) {
                            signalView.setImageResource(
                                when (gateway) {
                                    1 -> R.drawable.signal_wifi_1gr_dark_mode
                                    2 -> R.drawable.signal_wifi_2gr_dark_mode
                                    3 -> R.drawable.signal_wifi_3gr_dark_mode
                                    4 -> R.drawable.signal_wifi_4gr_dark_mode
                                    else -> R.drawable.signal_wifi_0gr_dark_mode
                                }
                            )
                        } else {
                            signalView.setImageResource(R.drawable.nosignal)
                        }
                        topBar.visibility = View.VISIBLE
                        loadThumbnailIfNeeded(holder, i)
                    } else if (connectivityChecker.addItems(holder.bindingAdapterPosition, cameras)) {
                        signalView.visibility = View.GONE
                        showOffline(holder)
                        // An offline tc row shows the help image and hides its more button.
                        holder.helpShiftImage.visibility = View.VISIBLE
                        moreButton.visibility = View.GONE
                    }
                }
            } else if (camera.partner === CameraType.ediMax) {
                holder as EdiMaxViewHolder

                // ediMax camera view holder.
                val cam = (cameras[i] as EdiMaxCamera).camera
                val connectionState = cam.device.configuration?.connectionState
                // Online ediMax rows get the signal icon, privacy controls, thumbnail and firmware
                // state. Offline rows get the offline look with the help image. Any other or
                // missing state only hides the top bar.
                if (connectionState === ConnectionState.Online) {
                    val wifi = cam.configuration?.wifi?.signalStrength ?: 0
                    val wifiSignal: Int
                    // The thresholds step by 20: 80 and up gives 5 bars, 60 to 79 gives 4, 40 to
                    // 59 gives 3, 20 to 39 gives 2, 0 to 19 gives 1, and a negative value gives 0.
                    // For example, 65 shows 4 bars, and a missing value reads as 0 and shows 1
                    // bar.
                    wifiSignal =
                        if (wifi >= 80) R.drawable.signal_wifi_5gr_dark_mode else if (wifi >= 60) R.drawable.signal_wifi_4gr_dark_mode else if (wifi >= 40) R.drawable.signal_wifi_3gr_dark_mode else if (wifi >= 20) R.drawable.signal_wifi_2gr_dark_mode else if (wifi >= 0) R.drawable.signal_wifi_1gr_dark_mode else R.drawable.signal_wifi_0gr_dark_mode
                    holder.signalView.setImageDrawable(ContextCompat.getDrawable(context, wifiSignal))
                    holder.helpShiftImage.visibility = View.GONE
                    holder.topBar.visibility = View.VISIBLE
                    holder.signalView.visibility = View.VISIBLE
                    setPrivacyEnabled(holder, true)
                    val edimaxCamera = cameras[i] as EdiMaxCamera
                    val edimaxWrapper = edimaxCamera.camera
                    // With no image yet and the download flag still set, an EdiMaxCameraRequest
                    // fetches the thumbnail data and a 10-second message for this position goes to
                    // thumbnailHandler. If the image is still missing when it fires, the flag is
                    // cleared and the row redrawn without another request.
                    if (edimaxWrapper.cameraThumbnail?.image == null
                        && edimaxWrapper.shouldExecuteDownloadImageTask
                    ) {
                        RequestManager.makeRequest(
                            EdiMaxCameraRequest(edimaxCamera),
                            CameraRequestHandler.getInstance(),
                            requestManager, true
                        )
                        thumbnailHandler.sendEmptyMessageDelayed(i, 10000)
                    } else {
                        // Otherwise the stored thumbnail, or the no-preview state, is drawn and
                        // the privacy controls are filled in.
                        bindThumbnail(holder, i)
                        holder.layoutPrivacyStatus.visibility = View.VISIBLE
                        holder.privacyText.visibility = View.VISIBLE
                        val privacyWrapper = edimaxCamera.camera
                        val privacyStatus = privacyWrapper.configuration?.privacyEnabled == true
                        // The tag holds the camera's current privacy state; toggleEdimaxPrivacy
                        // overwrites it with the requested one.
                        holder.privacyStatusLayoutRoot.tag = privacyStatus
                        // privacyToggled marks a privacy change still waiting for settings. While
                        // it is set the row shows only the privacy spinner, in place of the icon
                        // and text.
                        if (edimaxCamera.privacyToggled) {
                            holder.privacyProgress.visibility = View.VISIBLE
                            holder.layoutPrivacyStatus.visibility = View.GONE
                            holder.privacyText.visibility = View.GONE
                        } else if (privacyWrapper.configuration?.privacyEnabled == true) {
                            holder.privacyStatusLayoutRoot.setOnClickListener(null)
                            holder.layoutPrivacyStatus.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_privacy_on
                                )
                            )
                            holder.privacyText.text = app.helper.AppHelper.toTitleCase(
                                context.getString(R.string.on)
                            )
                            holder.privacyStatusLayoutRoot.setOnClickListener { toggleEdimaxPrivacy(holder, edimaxCamera) }
                            holder.privacyProgress.visibility = View.GONE
                            holder.privacyStatusLayoutRoot.visibility = View.VISIBLE
                            val deviceName = privacyWrapper.device.name
                            holder.privacyLayoutRow.visibility = View.VISIBLE
                            holder.watchNowText.visibility = View.GONE
                            holder.privacyImage.visibility = View.VISIBLE
                            holder.privacyRow.setBackgroundColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.gray_25
                                )
                            )
                            updateDescription(holder, deviceName, false, true)
                        } else {
                            // Privacy off: the OFF icon and text and the events background; the
                            // privacy image is hidden and watch now shows.
                            holder.privacyStatusLayoutRoot.setOnClickListener(null)
                            holder.layoutPrivacyStatus.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_privacy_off
                                )
                            )
                            holder.privacyText.text = app.helper.AppHelper.toTitleCase(
                                context.getString(R.string.off)
                            )
                            holder.privacyStatusLayoutRoot.setOnClickListener { toggleEdimaxPrivacy(holder, edimaxCamera) }
                            holder.privacyProgress.visibility = View.GONE
                            holder.privacyStatusLayoutRoot.visibility = View.VISIBLE
                            // The image is decoded again for this case. Its caption is the
                            // thumbnail's own timestamp when the thumbnail has a URL, and the
                            // current local time otherwise.
                            val bitmap =
                                BitmapDecoder.decode(cameras[i].camera.cameraThumbnail?.image)
                            holder.privacyLayoutRow.visibility = View.GONE
                            if (bitmap != null) {
                                if (cameras[i].camera.partner === CameraType.ediMax && !TextUtils.isEmpty(
                                        cameras[i].camera.cameraThumbnail?.url
                                    )
                                ) {
                                    holder.stateText.text =
                                        DateUtils2.formatDateTimeForUser(cameras[i].camera.cameraThumbnail?.timeStamp)
                                } else {
                                    holder.stateText.text = DateUtils2.getCurrentLocalTimeString()
                                }
                                holder.thumbnailView.setImageBitmap(bitmap)
                            }
                            holder.watchNowText.visibility = View.VISIBLE
                            holder.privacyImage.visibility = View.GONE
                            holder.privacyRow.setBackgroundColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.events_background_color
                                )
                            )
                        }
                    }
                    if (cameras[i].camera.partner === CameraType.ediMax) {
                        val upgradeCamera = cameras[i] as EdiMaxCamera
                        // An upgrading camera hides its signal, watch text and spinner, shows the
                        // firmware image and disables privacy. When rebootRequired is set, the
                        // state text becomes the tappable reboot prompt.
                        val upgrading = upgradeCamera.isUpgrading()
                        val upgradeWrapper = upgradeCamera.camera
                        if (upgrading) {
                            holder.signalView.visibility = View.INVISIBLE
                            holder.watchNowText.visibility = View.GONE
                            holder.thumbnailProgress.visibility = View.GONE
                            holder.updatingFirmwareImage.visibility = View.VISIBLE
                            setPrivacyEnabled(holder, false)
                            if (upgradeWrapper.configuration?.rebootRequired == true) {
                                showRebootRequired(holder)
                            } else {
                                holder.stateText.text = context.getString(R.string.updating_firmware)
                            }
                        } else {
                            // When no upgrade is running, privacy is re-enabled unless the camera
                            // reports privacySupported false.
                            holder.updatingFirmwareImage.visibility = View.GONE
                            setPrivacyEnabled(holder, true)
                            if (upgradeWrapper.configuration?.privacySupported == false) {
                                setPrivacyEnabled(holder, false)
                            }
                        }
                    }
                    holder.watchNow.isEnabled = true
                } else if (connectionState === ConnectionState.Offline) {
                    // Offline ediMax rows keep watchNow, the more button, enabled just as online
                    // rows do.
                    holder.signalView.visibility = View.GONE
                    showOffline(holder)
                    holder.helpShiftImage.visibility = View.VISIBLE
                    holder.watchNow.isEnabled = true
                    holder.topBar.visibility = View.GONE
                } else {
                    holder.topBar.visibility = View.GONE
                }
                // Whatever the connection state, the stored thumbnail is decoded once more; a
                // decodable image is shown and made tappable.
                val edimaxCamera = cameras[i] as EdiMaxCamera
                val bitmap = BitmapDecoder.decode(edimaxCamera.camera.cameraThumbnail?.image)
                val isFetch = edimaxCamera.camera.shouldExecuteDownloadImageTask
                if (bitmap != null) {
                    holder.thumbnailView.setImageBitmap(bitmap)
                    holder.thumbnailView.isEnabled = true
                } else {
                    // With no image but a pending download and a URL, the thumbnail is disabled
                    // and fetchThumbnail starts. The return ends this bind, and the callback's
                    // notifyItemChanged rebinds the row. By then the flag is cleared, so it takes
                    // the image or the enabled empty thumbnail.
                    if (isFetch && !edimaxCamera.camera.cameraThumbnail?.url.isNullOrEmpty()) {
                        holder.thumbnailView.isEnabled = false
                        // get edimax thumbnail
                        fetchThumbnail(i)
                        return
                    }
                    holder.thumbnailView.isEnabled = true
                }
            } else if (camera.partner === CameraType.panelCamera) {
                // Panel camera second pass: description, then the image, a download, the
                // placeholder, or no recent activity.
                holder as AioViewHolder
                val panelCamera = cameras[i] as AIOCamera
                val cameraDevice = panelCamera.camera.device
                updateDescription(
                    holder,
                    cameraDevice.name, cameraDevice.configuration?.connectionState === ConnectionState.Offline, false
                )
                val configuration = panelCamera.camera.configuration
                var bitmap: Bitmap? = null
                // panelCamera.thumbnail is read only when the configuration carries a
                // cameraThumbnail; otherwise bitmap stays null.
                if (configuration != null && configuration.cameraThumbnail != null) {
                    bitmap = panelCamera.thumbnail
                }
                val isFetch = panelCamera.camera.shouldExecuteDownloadImageTask
                // showPlaceholder overrides every case: while it is true no image is shown, no
                // download starts and take snapshot stays disabled.
                if (bitmap != null && !showPlaceholder) {
                    holder.progressBar.visibility = View.GONE
                    holder.thumbnailView.setImageBitmap(bitmap)
                    holder.thumbnailView.isEnabled = true
                    panelCamera.isTakeSnapshotEnabled = true
                } else {
                    // A download starts only when the flag is set and the image event has a
                    // non-empty URL. Take snapshot stays disabled until the rebind that
                    // fetchThumbnail's callback triggers.
                    if (isFetch && !showPlaceholder) {
                        if (panelCamera.imageEvent != null && panelCamera.imageEvent!!.imageUrl
                                .isNotEmpty()
                        ) {
                            holder.progressBar.visibility = View.VISIBLE
                            holder.thumbnailView.isEnabled = false
                            // disable take snapshot
                            panelCamera.isTakeSnapshotEnabled = false
                            fetchThumbnail(i)
                            return
                        }
                    }
                    if (showPlaceholder) {
                        holder.progressBar.visibility = View.VISIBLE
                        holder.noRecentActivityText.visibility = View.GONE
                        holder.thumbnailView.setImageBitmap(null)
                        holder.thumbnailView.isEnabled = false
                        panelCamera.isTakeSnapshotEnabled = false
                    } else {
                        // With nothing to fetch, the row shows no recent activity and allows
                        // snapshots.
                        holder.progressBar.visibility = View.GONE
                        holder.noRecentActivityText.visibility = View.VISIBLE
                        holder.thumbnailView.isEnabled = true
                        panelCamera.isTakeSnapshotEnabled = true
                    }
                }
            } else if (camera.partner === CameraType.skyBell) {
                holder as DoorBellViewHolder

                // skybell view holder.
                val skyBell = cameras[i] as DoorBell
                // While migration is Initiated, the updating look from the first pass is kept and
                // no connection state is drawn.
                if (skyBell.migrationState !== SkybellMigrationState.Initiated) {
                    val skyBellWrapper = skyBell.camera
                    val connectionState = skyBellWrapper.device.configuration?.connectionState
                    // An offline doorbell hides its top bar and shows alarmView, the help image
                    // view bound in DoorBellViewHolder.
                    if (connectionState === ConnectionState.Offline) {
                        holder.doorbellTopBar.visibility = View.GONE
                        holder.alarmView.visibility = View.VISIBLE
                        showOffline(holder)
                    } else if (connectionState === ConnectionState.Online) {
                        holder.alarmView.visibility = View.GONE
                        holder.signalView.visibility = View.VISIBLE
                        holder.doorbellTopBar.visibility = View.VISIBLE
                        // The avatar's formatted creation time is passed to convertToUserZone both
                        // as the zone id and as the time, and the result becomes the state text.
                        val timezone = skyBell.avatar?.getFormattedCreatedAt()
                        val timeStr = DateUtils2.convertToUserZone(
                            TimeZone.getTimeZone(timezone), skyBell.avatar?.getFormattedCreatedAt()
                        )
                        holder.stateText.text = timeStr
                        val wifi = skyBellWrapper.configuration?.wifi?.signalStrength ?: 0
                        // Strength 1 to 5, or a negative value, shows the 0-bar icon. 0, which is
                        // also what a missing value reads as, and anything above 5 show the 5-bar
                        // icon. For example, 3 shows 0 bars and 60 shows 5 bars.
                        if (wifi != 0 && wifi <= 5) {
                            holder.signalView.setImageResource(R.drawable.signal_wifi_0gr_dark_mode)
                        } else {
                            holder.signalView.setImageResource(R.drawable.signal_wifi_5gr_dark_mode)
                        }
                        // A decodable stored image is shown and made tappable. Without one the row
                        // shows no preview available, with watch now enabled.
                        val bitmap =
                            BitmapDecoder.decode(skyBellWrapper.cameraThumbnail?.image)
                        if (bitmap != null) {
                            holder.offlineView.visibility = View.GONE
                            holder.thumbnailProgress.visibility = View.GONE
                            holder.thumbnailView.setImageBitmap(bitmap)
                            holder.thumbnailView.isEnabled = true
                            holder.doorbellTopBar.background = ContextCompat.getDrawable(
                                context,
                                R.color.camera_thumbnail_connectivity_icon_background
                            )
                        } else {
                            if (bitmap == null) {
                                holder.thumbnailProgress.visibility = View.GONE
                                holder.watchNowText.visibility = View.VISIBLE
                                holder.thumbnailView.isEnabled = true
                                holder.thumbnailView.setImageBitmap(null)
                                holder.watchNowText.isEnabled = true
                                holder.stateText.text =
                                    context.getString(R.string.no_preview_available)
                                holder.doorbellTopBar.background = ContextCompat.getDrawable(
                                    context,
                                    R.color.camera_thumbnail_connectivity_icon_background
                                )
                            } else {
                                holder.thumbnailProgress.visibility = View.VISIBLE
                                holder.watchNowText.visibility = View.GONE
                                holder.doorbellTopBar.background = ContextCompat.getDrawable(
                                    context,
                                    R.color.camera_thumbnail_connectivity_icon_background
                                )
                            }
                        }
                    }
                }
            } else if (camera.partner === CameraType.motionViewer) {
                // motionViewer second pass: snapshot fetch or display, then online or offline
                // state.
                holder as MotionViewerViewHolder
                holder.thumbnailView.isEnabled = true
                val motionViewerCamera = cameras[i] as MotionViewerCamera
                // A snapshot is fetched only when the download flag is set and the last attempt is
                // NOT_STARTED or FAILED. Marking it INPROGRESS first means rebinds during the
                // fetch start nothing new.
                if (motionViewerCamera.camera.shouldExecuteDownloadImageTask && (motionViewerCamera.fetchedSnapshotInfo === LoadState.NOT_STARTED || motionViewerCamera.fetchedSnapshotInfo === LoadState.FAILED)) {
                    motionViewerCamera.onLoadStateChanged(LoadState.INPROGRESS)
                    val deviceId = motionViewerCamera.deviceId
                    val mediaId = motionViewerCamera.mediaId
                    // The callback stores the converted bitmap into the existing thumbnail, or
                    // nowhere if cameraThumbnail is null. It then rebinds the row at the holder's
                    // current adapter position.
                    CamerasManager.getSnapshotUrl(deviceId.toLong(), mediaId) { bitmap ->
                        // Both outcomes clear the download flag, so the task is not run again; a
                        // missing bitmap marks the load failed.
                        motionViewerCamera.camera.shouldExecuteDownloadImageTask = false
                        if (bitmap != null) {
                            motionViewerCamera.camera.cameraThumbnail?.image = BitmapDecoder.convert(bitmap)
                            motionViewerCamera.onLoadStateChanged(LoadState.COMPLETED)
                        } else {
                            motionViewerCamera.onLoadStateChanged(LoadState.FAILED)
                        }
                        notifyItemChanged(holder.bindingAdapterPosition)
                    }
                } else if (motionViewerCamera.fetchedSnapshotInfo !== LoadState.INPROGRESS) {
                    // Once a fetch has settled, or none was needed, the stored thumbnail is shown;
                    // without one the row shows no recent activity. While the fetch is INPROGRESS
                    // the spinner stays.
                    val bitmap = motionViewerCamera.thumbnail
                    holder.thumbnailProgress.visibility = View.GONE
                    if (bitmap != null) {
                        holder.offlineView.visibility = View.GONE
                        holder.thumbnailView.setImageBitmap(bitmap)
                        holder.thumbnailView.isEnabled = true
                    } else {
                        holder.thumbnailView.isEnabled = true
                        holder.noPreviewText!!.visibility = View.VISIBLE
                        holder.noPreviewText!!.setText(R.string.no_recent_activity)
                    }
                }
                val currentCam = cameras[i] as MotionViewerCamera
                val online =
                    currentCam.camera.device.configuration?.connectionState === ConnectionState.Online
                if (online) {
                    // bindThumbnail always makes signalView visible, so it is hidden again right
                    // after for motionViewer rows.
                    bindThumbnail(holder, i)
                    holder.signalView.visibility = View.GONE
                    // isGenerateClipEnabled also decides whether record now is enabled in the
                    // popup menu.
                    if (currentCam.isGenerateClipEnabled) {
                        holder.watchIcon.visibility = View.VISIBLE
                    } else {
                        holder.watchIcon.visibility = View.GONE
                    }
                } else {
                    // Going offline clears isGenerateClipEnabled, which disables record now in the
                    // menu until the flag is set again.
                    currentCam.isGenerateClipEnabled = false
                    holder.topBar.visibility = View.GONE
                    holder.watchIcon.visibility = View.GONE
                    holder.signalView.visibility = View.GONE
                    showOffline(holder)
                }
            } else if (camera.partner === CameraType.xavi) {
                // xavi second pass, in order: privacy and snooze labels, the snooze action, signal
                // and ethernet icons, the snapshot, the privacy toggle, firmware state, then
                // registration state. Later steps override visibility that earlier ones set.
                holder as UnicornViewHolder
                val unicornCamera = cameras[i] as UnicornCamera
                val privacyStatus = unicornCamera.camera.configuration?.privacyEnabled == true
                val privacyText = holder.privacyText
                val privacyStatusView = holder.privacyStatusView
                if (privacyStatus) {
                    privacyStatusView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_privacy_on))
                    privacyText.text = app.helper.AppHelper.toTitleCase(
                        context.getString(R.string.on)
                    )
                } else {
                    privacyStatusView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_privacy_off))
                    privacyText.text = app.helper.AppHelper.toTitleCase(
                        context.getString(R.string.off)
                    )
                }
                holder.privacyPlaceholder.visibility = View.VISIBLE
                holder.snoozeLayout.visibility = View.VISIBLE
                holder.snoozeText.visibility = View.VISIBLE
                holder.snoozeIcon.visibility = View.VISIBLE
                holder.snoozeProgress.visibility = View.GONE
                // Snooze state comes from CamerasManager.cameraStates, keyed by the device id as a
                // Long; no entry counts as not snoozed. A snoozeDuration of -1 picks the infinite
                // icon, and any other value the timed one.
                val snoozeData = CamerasManager.cameraStates[unicornCamera.deviceId.toLong()]
                if (snoozeData != null && snoozeData.snoozeEnabled) {
                    holder.snoozeText.text = app.helper.AppHelper.toTitleCase(
                        context.getString(R.string.on)
                    )
                    if (snoozeData.snoozeDuration == -1) {
                        holder.snoozeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_snooze_infinite))
                    } else {
                        holder.snoozeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_snooze_timed))
                    }
                } else {
                    holder.snoozeText.text = app.helper.AppHelper.toTitleCase(
                        context.getString(R.string.off)
                    )
                    holder.snoozeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_snooze_off))
                }
                holder.snoozeLayout.visibility = View.VISIBLE
                // The listener is cleared before the online check, so a recycled row never keeps
                // the previous camera's snooze action; offline cameras get none.
                holder.snoozeLayout.setOnClickListener(null)
                if (unicornCamera.isOnline) {
                    holder.snoozeLayout.setOnClickListener {
                        val position = holder.bindingAdapterPosition
                        val tabFragment = actionListener as CameraTabFragment
                        // snoozeData is the value read at bind time, so the tap follows whatever
                        // state the row shows: un-snooze when it reads on, open the snooze screen
                        // otherwise.
                        if (snoozeData != null && snoozeData.snoozeEnabled) {
                            // A snoozed camera is un-snoozed; its row is redrawn once the server
                            // has confirmed.
                            CamerasManager.deleteSnoozeNotification(3, unicornCamera.deviceId.toLong()) { removed ->
                                if (removed) {
                                    // Removing the local entry makes the rebind draw snooze as
                                    // off.
                                    CamerasManager.cameraStates.remove(unicornCamera.deviceId.toLong())
                                    notifyItemChanged(position)
                                }
                            }
                        } else {
                            // Otherwise the snooze screen opens; it reports back under 1028.
                            val intent = Intent(context, UnicornSnoozeActivity::class.java)
                            CameraUtils.CameraHelper.putCameraExtras(intent, unicornCamera)
                            intent.putExtra("key_unicorn_list_position", position)
                            tabFragment.startActivityForResult(intent, 1028)
                        }
                    }
                }
                val online = unicornCamera.isOnline
                val thumbnail = holder.thumbnailView
                if (online) {
                    thumbnail.isEnabled = true
                    val cameraWrapper = unicornCamera.camera
                    val state = cameraWrapper.configuration?.wifi?.connectionStatus
                    // signalView is hidden when the Wi-Fi connection status is missing, when
                    // isEnabled is true, or for one particular token while CommonCache reports
                    // syncing; otherwise it shows.
                    val wifiSignal =
                        if (state == null || unicornCamera.isEnabled || unicornCamera.token == "home.dv.truman_turret" && CommonCache.getInstance().syncing) View.GONE else View.VISIBLE
                    holder.signalView.setVisibility(wifiSignal)
                    // The top bar shows only while isEnabled is false.
                    holder.topBar.visibility =
                        if (!unicornCamera.isEnabled) View.VISIBLE else View.GONE
                    // A Wi-Fi status other than connected (case ignored) shows 0 bars. A connected
                    // or missing status uses getSignalWifiIcon for a non-zero strength, and 5 bars
                    // when the strength is 0.
                    if (state != null && !state.equals(
                            "connected",
                            ignoreCase = true
                        )
                    ) {
                        holder.signalView.setImageResource(R.drawable.signal_wifi_0gr_dark_mode)
                    } else {
                        val gateway = cameraWrapper.configuration?.wifi?.signalStrength ?: 0
                        if (gateway != 0) {
                            holder.signalView.setImageResource(CameraUtils.CameraHelper.getSignalWifiIcon(gateway))
                        } else {
                            holder.signalView.setImageResource(R.drawable.signal_wifi_5gr_dark_mode)
                        }
                    }
                    // Show ethernet connected icon if cable is plugged in
                    val networkInfo = cameraWrapper.configuration?.wifi?.network
                    val wifiIcon = holder.signalIcon
                    var connectionStatus: String? = null
                    if (networkInfo != null) {
                        connectionStatus = networkInfo.connectionStatus
                    }
                    // The ethernet icon shows only when the network block reports a status and
                    // isEnabled is false. "connected", case ignored, shows ethernet on; anything
                    // else shows ethernet off.
                    if (networkInfo != null && connectionStatus != null && !unicornCamera.isEnabled) {
                        wifiIcon.setVisibility(View.VISIBLE)
                        wifiIcon.setImageResource(
                            if (connectionStatus.equals(
                                    "connected",
                                    ignoreCase = true
                                )
                            ) R.drawable.ethernet_on_dark_mode else R.drawable.ethernet_off_dark_mode
                        )
                    } else {
                        wifiIcon.setVisibility(View.GONE)
                    }
                    // bitrate and token name the device for LatencyTracker's Camera Snapshot
                    // timer, which starts before the request and is reported only when the image
                    // is saved.
                    val cameraId = unicornCamera.bitrate.toString()
                    val cameraToken = unicornCamera.token
                    // update thumbnail image view
                    if (unicornCamera.isAudioOn && cameraWrapper.shouldExecuteDownloadImageTask && (unicornCamera.fetchedSnapshotInfo === LoadState.NOT_STARTED || unicornCamera.fetchedSnapshotInfo === LoadState.FAILED)) {
                        unicornCamera.onLoadStateChanged(LoadState.INPROGRESS)
                        LatencyTracker.startTimerForDevice(
                            "Camera Snapshot",
                            cameraId,
                            cameraToken
                        )
                        CamerasManager.refreshThumbnail(
                            unicornCamera.deviceId.toLong(),
                            object : BitmapCallback {
                                override fun onImageSaved(bitmap: Bitmap?, fileName: String?) {
                                    // Latency is reported only for loaded snapshots. The text that
                                    // comes with the image is the time shown under the thumbnail.
                                    LatencyTracker.reportLatencyForDevice(context, "Camera Snapshot", cameraId, cameraToken)
                                    // Both callbacks clear the flag and settle the load state, so
                                    // the rebind they trigger shows the result without fetching
                                    // again.
                                    unicornCamera.camera.shouldExecuteDownloadImageTask = false
                                    unicornCamera.proxyUrl = fileName
                                    unicornCamera.onLoadStateChanged(LoadState.COMPLETED)
                                    notifyItemChanged(holder.bindingAdapterPosition)
                                }

                                override fun onSaveFailed() {
                                    unicornCamera.camera.shouldExecuteDownloadImageTask = false
                                    unicornCamera.onLoadStateChanged(LoadState.FAILED)
                                    notifyItemChanged(holder.bindingAdapterPosition)
                                }
                            }, unicornCamera, false
                        )
                    } else if (!unicornCamera.isAudioOn) {
                        // With isAudioOn false no snapshot is requested at all, and the row shows
                        // no preview available.
                        holder.thumbnailProgress.visibility = View.GONE
                        holder.watchNowText.visibility = View.GONE
                        holder.noPreviewText!!.visibility = View.VISIBLE
                        holder.noPreviewText!!.text =
                            context.getString(R.string.no_preview_available)
                        holder.stateText.text = context.getString(R.string.no_preview_available)
                    } else if (unicornCamera.fetchedSnapshotInfo !== LoadState.INPROGRESS) {
                        // After the fetch settles, stored image data goes into the thumbnail
                        // through Glide with centerInside, and stateText shows proxyUrl as saved
                        // by onImageSaved.
                        holder.thumbnailProgress.visibility = View.GONE
                        val image = unicornCamera.camera?.cameraThumbnail?.image
                        if (image != null && image.isNotEmpty()) {
                            holder.offlineView.visibility = View.GONE
                            Glide.with(thumbnail)
                                .load(unicornCamera.camera?.cameraThumbnail?.image)
                                .centerInside()
                                .into(thumbnail)
                            // The thumbnail background is the events color while isPlaying is
                            // true, and black otherwise.
                            val color = if (unicornCamera.isPlaying) R.color.events_background_color else R.color.black
                            thumbnail.setBackgroundColor(context.getColor(color))
                            thumbnail.isEnabled = true
                            holder.stateText.text = unicornCamera.proxyUrl
                        } else {
                            holder.watchNowText.visibility = View.VISIBLE
                            thumbnail.isEnabled = true
                            thumbnail.setImageBitmap(null)
                            holder.watchNowText.isEnabled = true
                            holder.stateText.text = context.getString(R.string.no_preview_available)
                        }
                        holder.topBar.background = ContextCompat.getDrawable(
                            context,
                            R.color.camera_thumbnail_connectivity_icon_background
                        )
                    }
                    // The listener is cleared here and set again below, so each bind leaves
                    // exactly one privacy listener, tied to this holder.
                    val privacyRowCTA = holder.privacyStatusButton
                    privacyRowCTA.setOnClickListener(null)
                    setSnoozeEnabled(holder, cameraWrapper.configuration?.privacyEnabled == true)
                    privacyStatusView.setVisibility(View.VISIBLE)
                    privacyText.setVisibility(View.VISIBLE)
                    holder.progressWheel.setVisibility(View.GONE)
                    // Privacy on shows the privacy image and icon over a gray frame and hides
                    // watch now. Privacy off hides them over the events background.
                    if (cameraWrapper.configuration?.privacyEnabled == true) {
                        holder.privacyPlaceholder.setVisibility(View.VISIBLE)
                        holder.watchNowText.visibility = View.GONE
                        holder.privacyImage.visibility = View.VISIBLE
                        holder.privacyIcon.visibility = View.VISIBLE
                        holder.thumbnailFrame.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.gray_25
                            )
                        )
                    } else {
                        holder.privacyImage.visibility = View.GONE
                        holder.privacyIcon.visibility = View.GONE
                        holder.thumbnailFrame.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.events_background_color
                            )
                        )
                    }
                    // The position is read at tap time, and the camera is taken from the
                    // fragment's cameraList at that index. The fragment is passed as the request's
                    // callback.
                    privacyRowCTA.setOnClickListener {
                        // Asks for the opposite of the camera's current privacy state.
                        val index = holder.bindingAdapterPosition
                        val tabFragment = actionListener as CameraTabFragment
                        val privacyCamera = tabFragment.cameraList[index]
                        if (privacyCamera is UnicornCamera) {
                            RequestManager.makeRequest(
                                PrivacyRequest(index, FeatureToggle(!privacyCamera.camera.configuration!!.privacyEnabled), privacyCamera.deviceId.toString()),
                                CameraRequestHandler.getInstance(), tabFragment, true
                            )
                        }
                    }
                    holder.helpIcon.visibility = View.GONE
                    if (cameras[i].camera.partner === CameraType.xavi) {
                        val upgradeCamera = cameras[i] as UnicornCamera
                        val isActive = upgradeCamera.isActive
                        val privacyButton = holder.privacyButtonIcon
                        // When isActive is true the row takes the firmware-update look: thumbnail,
                        // top bar and privacy views are hidden, the updating image shows, and the
                        // state text is either the reboot prompt or updating_firmware.
                        if (isActive) {
                            holder.signalView.visibility = View.INVISIBLE
                            holder.watchNowText.visibility = View.GONE
                            holder.thumbnailProgress.visibility = View.GONE
                            holder.topBar.visibility = View.GONE
                            thumbnail.setImageBitmap(null)
                            thumbnail.setBackgroundColor(
                                context.getColor(R.color.events_background_color)
                            )
                            holder.privacyImage.visibility = View.GONE
                            holder.privacyIcon.visibility = View.GONE
                            holder.updatingFirmwareImage.visibility = View.VISIBLE
                            holder.privacyPlaceholder.visibility = View.GONE
                            setSnoozeEnabled(holder, false)
                            privacyButton.isEnabled = true
                            privacyButton.isClickable = true
                            privacyButton.alpha = 1.0f
                            if (upgradeCamera.camera.configuration?.rebootRequired == true) {
                                showRebootRequired(holder)
                            } else {
                                holder.stateText.text =
                                    context.getString(R.string.updating_firmware)
                            }
                            privacyRowCTA.alpha = 0.5f
                            holder.snoozeLayout.alpha = 0.5f
                        } else {
                            holder.updatingFirmwareImage.visibility = View.GONE
                            privacyButton.isEnabled = true
                            privacyButton.isClickable = true
                            privacyButton.alpha = 1.0f
                            setSnoozeEnabled(holder, upgradeCamera.isOnline)
                        }
                    }
                } else if (unicornCamera.isPlaying) {
                    // An offline unicorn camera with isPlaying true gets the offline look plus the
                    // help icon.
                    holder.topBar.visibility = View.GONE
                    holder.helpIcon.visibility = View.VISIBLE
                    thumbnail.isEnabled = true
                    showOffline(holder)
                } else {
                    // Neither online nor isPlaying: the row keeps its spinner and the thumbnail
                    // stays disabled.
                    holder.thumbnailProgress.visibility = View.VISIBLE
                    holder.watchNowText.visibility = View.GONE
                    thumbnail.isEnabled = false
                    holder.topBar.background = ContextCompat.getDrawable(
                        context,
                        R.color.camera_thumbnail_connectivity_icon_background
                    )
                }
                // This final call sets the privacy button's and snooze layout's enabled state and
                // alpha from isOnline alone, replacing what the earlier calls and the upgrade
                // branch set.
                setSnoozeEnabled(holder, unicornCamera.isOnline)
                // isRegistering replaces the state text with registration_failed and hides the
                // privacy placeholder and help icon, whatever the branches above drew. The popup
                // menu for such a camera offers only delete camera.
                if (unicornCamera.isRegistering) {
                    holder.privacyPlaceholder.setVisibility(View.GONE)
                    holder.stateText.text = context.getString(R.string.registration_failed)
                    holder.helpIcon.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Builds a holder for each type getItemViewType returns. ediMax, skyBell, motionViewer,
     * skybell_gen5 and xavi rows share video_list_item_row and differ only in the holder that
     * binds it; gen5 reuses DoorBellViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        when (viewType) {
            // ediMax
            2 -> {
                val view = inflater.inflate(R.layout.video_list_item_row, parent, false)
                return EdiMaxViewHolder(view)
            }

            3 -> {
                val view = inflater.inflate(R.layout.aio_video_list_row_item, parent, false)
                return AioViewHolder(view)
            }

            4 -> {
                val view = inflater.inflate(R.layout.video_list_item_row, parent, false)
                return DoorBellViewHolder(view)
            }

            5 -> {
                val view = inflater.inflate(R.layout.video_list_item_row, parent, false)
                return MotionViewerViewHolder(view)
            }

            SKYBELL_GEN5_TYPE -> {
                val view = inflater.inflate(R.layout.video_list_item_row, parent, false)
                return DoorBellViewHolder(view)
            }

            CAMERA_LABEL -> {
                val view = inflater.inflate(R.layout.label_camera_list_row_item, parent, false)
                return LabelViewHolder(view)
            }

            6 -> {
                val unicornView = inflater.inflate(R.layout.video_list_item_row, parent, false)
                return UnicornViewHolder(unicornView)
            }

            else -> {
                // Every other type, including DEFAULT_VIEW_TYPE for tc cameras and for unknown
                // partners, uses the legacy row with a RebootPromptDialog holder.
                val cameraView = inflater.inflate(R.layout.legacy_video_list_item_row, parent, false)
                return RebootPromptDialog(cameraView)
            }
        }
    }

    /**
     * Draws a camera's stored thumbnail once no download is pending, or the no-preview state
     * otherwise. It never starts a fetch; callers decide that first.
     */
    fun bindThumbnail(holder: CameraViewHolder, pos: Int) {
        val cameras = cameras!!
        // The image path runs only when a thumbnail object exists and the download flag is
        // cleared. A thumbnail with no decodable image still takes it, but sets no bitmap.
        if (cameras[pos].camera.cameraThumbnail != null
            && !cameras[pos].camera.shouldExecuteDownloadImageTask
        ) {
            holder.stateText.visibility = View.VISIBLE
            val bitmap = BitmapDecoder.decode(
                cameras[pos].camera.cameraThumbnail?.image
            )
            if (bitmap != null) {
                holder.thumbnailView.setImageBitmap(bitmap)
            }
            holder.thumbnailView.scaleType = ImageView.ScaleType.FIT_XY
            holder.thumbnailProgress.visibility = View.GONE
            // Caption rules: ediMax with a formattable thumbnail timestamp shows that time.
            // motionViewer with a snapshot date shows it in the user's date-time pattern, or an
            // empty caption when the image is missing. Every other case shows the current local
            // time.
            if (cameras[pos].camera.partner === CameraType.ediMax
                && !TextUtils.isEmpty(
                    DateUtils2.formatDateTimeForUser(
                        cameras[pos].camera.cameraThumbnail?.timeStamp
                    )
                )
            ) {
                holder.stateText.text = DateUtils2.formatDateTimeForUser(
                    cameras[pos].camera.cameraThumbnail?.timeStamp
                )
            } else if (cameras[pos].camera.partner === CameraType.motionViewer
                && !TextUtils.isEmpty((cameras[pos] as MotionViewerCamera).snapShotCreatedDate)
            ) {
                val motionViewerCamera = cameras[pos] as MotionViewerCamera
                if (motionViewerCamera.camera.cameraThumbnail?.image == null) {
                    holder.stateText.text = ""
                } else {
                    val currentDate =
                        DateUtils2.parseIsoDateTime(motionViewerCamera.snapShotCreatedDate)
                    val formatter =
                        SimpleDateFormat(DateUtils2.getDateTimePattern(), Locale.getDefault())
                    holder.stateText.text = formatter.format(currentDate)
                }
            } else {
                holder.stateText.text = DateUtils2.getCurrentLocalTimeString()
            }
            holder.thumbnailView.isEnabled = true
            holder.topBar.background = ContextCompat.getDrawable(
                context,
                R.color.camera_thumbnail_connectivity_icon_background
            )
        } else {
            // No thumbnail, or a download still pending: motionViewer rows get an empty caption,
            // and other rows show no preview available with watch now enabled.
            holder.thumbnailProgress.visibility = View.GONE
            holder.thumbnailView.setImageBitmap(null)
            if (cameras[pos].camera.partner !== CameraType.motionViewer) {
                holder.watchNowText.visibility = View.VISIBLE
                holder.thumbnailView.isEnabled = true
                holder.watchNowText.isEnabled = true
                holder.stateText.text = context.resources.getString(R.string.no_preview_available)
            } else {
                holder.stateText.text = ""
            }
            holder.topBar.background = ContextCompat.getDrawable(
                context,
                R.color.camera_thumbnail_connectivity_icon_background
            )
        }
        // Both paths end with the offline view hidden and signalView visible, so a caller that
        // wants the signal hidden must hide it after this call.
        holder.offlineView.visibility = View.GONE
        holder.signalView.visibility = View.VISIBLE
    }

    /**
     * Used by tc rows. When no decodable image exists and the flag is set, it starts a
     * ThumbnailLoader and posts a 60-second timeout for this position to thumbnailHandler;
     * otherwise it draws what is stored.
     */
    fun loadThumbnailIfNeeded(holder: RebootPromptDialog, pos: Int) {
        val camera = cameras!![pos].camera
        val thumbnail = camera.cameraThumbnail
        if (BitmapDecoder.decode(thumbnail?.image) == null
            && camera.shouldExecuteDownloadImageTask
        ) {
            ThumbnailLoader().loadThumbnail(holder, pos)
            // The retry delays alone add up to 50 seconds (5+10+15+20), so the timeout can fire
            // while a retry is still pending. If no image is stored by then, the flag is cleared,
            // and the rebind comes back here and takes the bindThumbnail path.
            thumbnailHandler.sendEmptyMessageDelayed(pos, 60000)
        } else {
            bindThumbnail(holder, pos)
        }
    }

    /**
     * Downloads one tc thumbnail with retries. A new loader is made per loadThumbnailIfNeeded
     * call, so retryCount starts at 1 each time and is shared only by that loader's retries.
     */
    inner class ThumbnailLoader {
        val tag: String
        /**
         * Sets both the retry limit and the delay before each attempt.
         */
        var retryCount: Int

        init {
            tag = ThumbnailLoader::class.java.getSimpleName()
            retryCount = 1
        }

        fun loadThumbnail(holder: RebootPromptDialog?, pos: Int) {
            cameras!![pos].camera.buildSnapshotUrl()
            // A missing holder, or one no longer bound to any position, stops the loader before
            // any download; this applies to pending retries as well.
            if (holder == null || holder.bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            val downloader = ImageDownloader(object : ImageDownloader.ImageDownloadListener {
                override fun onImageError(requestId: Int) {
                    // Attempt n waits n×5000 ms. Errors on attempts 1, 2 and 3 retry after 10, 15
                    // and 20 seconds. A fourth error shows no preview available, but only if the
                    // holder still shows pos.
                    if (retryCount <= 3) {
                        retryCount++
                        loadThumbnail(holder, pos)
                    } else if (pos == holder.bindingAdapterPosition) {
                        holder.stateText.text = context.getString(R.string.no_preview_available)
                        holder.topBar.visibility = View.VISIBLE
                        holder.watchNowText.visibility = View.VISIBLE
                        holder.watchNowText.isEnabled = true
                        holder.thumbnailView.isEnabled = true
                        holder.thumbnailProgress.visibility = View.GONE
                    }
                    // The flag is cleared on every error, including ones that lead to a retry. The
                    // retry does not check the flag, but a rebind in between will not start
                    // another loader.
                    cameras!![requestId].camera.shouldExecuteDownloadImageTask = false
                }

                override fun onImageLoaded(bitmap: Bitmap, requestId: Int) {
                    // Success resets retryCount and draws the bitmap only if the holder still
                    // shows pos. The image is stored on the camera at requestId either way, so a
                    // later bind draws it.
                    retryCount = 1
                    if (pos == holder.bindingAdapterPosition) {
                        holder.thumbnailView.setImageBitmap(bitmap)
                        holder.topBar.background = ContextCompat.getDrawable(
                            context,
                            R.color.camera_thumbnail_connectivity_icon_background
                        )
                        holder.stateText.text = DateUtils2.getCurrentLocalTimeString()
                        holder.thumbnailView.isEnabled = true
                        holder.thumbnailProgress.visibility = View.GONE
                    }
                    // A fresh Thumbnail holding only the converted image replaces the camera's
                    // thumbnail. The flag is cleared so loadThumbnailIfNeeded binds it rather than
                    // downloading again.
                    val camera = cameras!![requestId].camera
                    val b = Thumbnail.ThumbnailBuilder()
                    b.image = BitmapDecoder.convert(bitmap)
                    camera.cameraThumbnail = b.build()
                    camera.shouldExecuteDownloadImageTask = false
                }
            })
            // Each retry waits longer before fetching.
            downloader.delayMillis = retryCount * 5000
            // Target width and height both come from layout_image_width, so the image is requested
            // square.
            val width = context.resources.getDimension(R.dimen.layout_image_width)
            downloader.targetHeight = width.toInt()
            downloader.targetWidth = width.toInt()
            // requestId is the list position, and the listener uses it to find the camera that
            // gets the image or the cleared flag.
            downloader.requestId = pos
            // The URL comes from the camera at pos, the one requestId names, even if the holder
            // was recycled for another row meanwhile.
            downloader.fetchImage(cameras!![pos].camera.buildSnapshotUrl())
        }
    }

    /**
     * Downloads the thumbnail of an AIO or ediMax camera.
     *
     * @param pos int - current position of this camera.
     */
    fun fetchThumbnail(pos: Int) {
        // The camera is captured when the download starts. Both callbacks clear its download flag
        // before posting a rebind of row requestId, so the rebind draws the result instead of
        // fetching again.
        val arrayList = cameras!!
        val icamera = arrayList[pos]
        val camera = icamera.camera
        val downloader = ImageDownloader(object : ImageDownloader.ImageDownloadListener {
            override fun onImageLoaded(bitmap: Bitmap, requestId: Int) {
                // The image goes into the existing thumbnail; if cameraThumbnail is null it is not
                // stored, though the flag is still cleared.
                camera.cameraThumbnail?.image = BitmapDecoder.convert(bitmap)
                camera.shouldExecuteDownloadImageTask = false
                val rv = recyclerView
                // notifyItemChanged is posted through the RecyclerView's message queue. Before
                // attachment recyclerView is null and no redraw happens.
                rv?.post { notifyItemChanged(requestId) }
            }

            override fun onImageError(requestId: Int) {
                camera.shouldExecuteDownloadImageTask = false
                val rv = recyclerView
                rv?.post { notifyItemChanged(requestId) }
            }
        })
        var url: String? = null
        // An AIO URL is the image event's imageUrl, then its imageRequestId, then &fileindex=0,
        // built only when the camera has a thumbnail object. ediMax uses the thumbnail's own url.
        // For any other camera, or a null URL, no download starts and the flag stays set.
        if (icamera is AIOCamera) {
            if (icamera.camera.cameraThumbnail != null) {
                url = icamera.imageEvent!!.imageUrl +
                        icamera.imageEvent!!.imageRequestId + "&fileindex=0"
            }
        } else if (icamera is EdiMaxCamera) {
            url = icamera.camera.cameraThumbnail?.url
        }
        if (url != null) {
            downloader.requestId = pos
            downloader.fetchImage(url)
        }
    }

    /**
     * update description for talkback.
     *
     * @param holder     the CameraViewHolder
     * @param name       the camera name
     * @param offline    the camera is offline or not
     * @param privacyOff whether an ediMax description goes on the thumbnail instead of the privacy image
     */
    fun updateDescription(holder: CameraViewHolder, name: String?, offline: Boolean, privacyOff: Boolean) {
        // Precedence: panel rows always describe the snapshot action. Otherwise offline wins, then
        // online ediMax rows get a privacy_on text, and every other row gets watch now. Each text
        // is a string resource, then blank_space, then the name.
        if (holder is AioViewHolder) {
            holder.thumbnailView.contentDescription = context.getString(
                R.string.take_snapshot
            ) + context.getString(R.string.blank_space) + name
        } else if (offline) {
            holder.thumbnailView.contentDescription =
                context.getString(R.string.device_offline) + context.getString(R.string.blank_space) + name
            holder.offlineView.contentDescription =
                context.getString(R.string.device_offline) + context.getString(R.string.blank_space) + name
        } else if (holder is EdiMaxViewHolder) {
            if (privacyOff) {
                holder.thumbnailView.contentDescription = context.getString(
                    R.string.privacy_on
                ) + context.getString(R.string.blank_space) + name
            } else {
                holder.privacyImage.contentDescription = context.getString(
                    R.string.privacy_on
                ) + context.getString(R.string.blank_space) + name
            }
        } else {
            holder.thumbnailView.contentDescription = context.getString(
                R.string.watch_now
            ) + context.getString(R.string.blank_space) + name
        }
    }

    /**
     * Toggles an EdiMax camera's privacy. With its partner settings already read, the privacy mode
     * is flipped and saved; otherwise the settings are requested first and privacyToggled marks
     * the pending toggle. The tag holds the requested state, and the alarm-state tracking gets "1"
     * when enabling and "0" when disabling.
     */
    private fun toggleEdimaxPrivacy(holder: EdiMaxViewHolder, ediMaxCamera: EdiMaxCamera) {
        // A null configuration or flag counts as privacy off, so the request then is to enable.
        val enable = ediMaxCamera.camera.configuration?.privacyEnabled != true
        holder.privacyStatusLayoutRoot.tag = enable
        // The hour comes from calendar as captured at the last ediMax bind, or from now if none
        // has bound yet. It goes to notifyAlarmState as the second argument; a bind at 14:05 gives
        // "14".
        val hour = (calendar ?: Calendar.getInstance()).get(Calendar.HOUR_OF_DAY)
        notifyAlarmState(if (enable) "1" else "0", hour.toString())
        // The holder's current adapter position indexes the fragment's cameraList, which must hold
        // an EdiMaxCamera at that index.
        val position = holder.bindingAdapterPosition
        val tabFragment = actionListener as CameraTabFragment
        val camera = tabFragment.cameraList[position] as EdiMaxCamera
        val deviceId = camera.camera.device.deviceId.toString()
        // Settings are matched to the device id with case ignored, and the first match is used.
        val settings = tabFragment.getEdimaxSettings().entries
            .firstOrNull { it.key.equals(deviceId, ignoreCase = true) }?.value
        if (settings == null) {
            tabFragment.cameraPresenter.sendEdimaxRequest(deviceId, true, camera, position)
            camera.privacyToggled = true
        } else {
            tabFragment.cameraPresenter.toggleEdimaxSetting(position, settings, camera, deviceId)
        }
        // The row is redrawn through the fragment's cameraAdapter, so a pending toggle can show
        // its privacyToggled spinner.
        tabFragment.cameraAdapter?.notifyItemChanged(position)
    }

    /**
     * Sends a Camera Privacy analytics event: the first argument goes out under Privacy, the
     * second under Hour, and displayMode picks the Alarm State label. 1000 is Disarmed, 1002 Armed
     * Stay, 1003 Armed Away, and 1004 to 1006 Alarm; 0 or any other mode sends nothing. The bind
     * code sets only 0, 1000 and 1002 to 1004.
     */
    fun notifyAlarmState(accountNo: String?, deviceId: String?) {
        when (displayMode) {
            1000 -> {
                AnalyticsHelper.trackEvent(context, "Camera Privacy", mapOf("Privacy" to accountNo, "Hour" to deviceId, "Alarm State" to "Disarmed"))
            }

            1002 -> {
                AnalyticsHelper.trackEvent(context, "Camera Privacy", mapOf("Privacy" to accountNo, "Hour" to deviceId, "Alarm State" to "Armed Stay"))
            }

            1003 -> {
                AnalyticsHelper.trackEvent(context, "Camera Privacy", mapOf("Privacy" to accountNo, "Hour" to deviceId, "Alarm State" to "Armed Away"))
            }

            1004, 1005, 1006 -> {
                AnalyticsHelper.trackEvent(context, "Camera Privacy", mapOf("Privacy" to accountNo, "Hour" to deviceId, "Alarm State" to "Alarm"))
            }
        }
    }

    /**
     * Turns the state text into the reboot prompt, in all caps and water_blue, and makes it open
     * the fragment's reboot dialog when tapped.
     */
    fun showRebootRequired(holder: CameraViewHolder) {
        holder.stateText.isAllCaps = true
        holder.stateText.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.water_blue
            )
        )
        holder.stateText.text = context.getString(R.string.reboot_required)
        // Nothing else in the adapter removes this listener, so it stays on the TextView after the
        // row is rebound. The text check keeps it from opening the dialog once other text is
        // shown.
        holder.stateText.setOnClickListener { view ->
            // The dialog opens only while the text is the reboot_required prompt, ignoring case.
            if ((view as TextView).text.toString().equals(context.getString(R.string.reboot_required), ignoreCase = true)) {
                (actionListener as CameraTabFragment).showRebootRequiredDialog()
            }
        }
    }

    /**
     * Offline look shared by every partner: the offline image and device_offline text show, the
     * thumbnail is empty but tappable, and the top bar, spinner and no-preview text are hidden.
     * Unicorn rows also get the events background on the thumbnail.
     */
    fun showOffline(holder: CameraViewHolder) {
        holder.offlineView.visibility = View.VISIBLE
        holder.watchNowText.visibility = View.GONE
        holder.stateText.text = context.getString(R.string.device_offline)
        holder.thumbnailView.isEnabled = true
        holder.thumbnailView.setImageBitmap(null)
        holder.topBar.visibility = View.GONE
        if (holder is UnicornViewHolder) {
            holder.thumbnailView.setBackgroundColor(
                context.getColor(R.color.events_background_color)
            )
        }
        holder.thumbnailProgress.visibility = View.GONE
        // noPreviewText is nullable, and the ?. skips it when the view was not found.
        holder.noPreviewText?.visibility = View.GONE
    }

    /**
     * A marker with no members; the adapter casts the listener to CameraTabFragment wherever it
     * needs behavior.
     */
    interface CameraActionListener

    /**
     * Base holder for camera rows. It looks up the views shared by the camera layouts and
     * registers itself as the thumbnail's click listener. A subclass that overrides onClick
     * therefore also changes what a thumbnail tap does.
     */
    open inner class CameraViewHolder(v: View) : RecyclerView.ViewHolder(v), Highlightable,
        View.OnClickListener {
        val nameText: TextView
        val stateText: TextView
        val thumbnailView: ImageView
        val signalView: ImageView
        val offlineView: ImageView
        val watchNowText: TextView
        val thumbnailProgress: ProgressBar
        val topBar: View
        /**
         * Nullable because the layout may lack no_preview_available; the motionViewer and unicorn
         * code uses !! on it.
         */
        val noPreviewText: TextView?

        init {
            nameText = v.findViewById(R.id.video_name)
            stateText = v.findViewById(R.id.state)
            thumbnailView = v.findViewById(R.id.video_image)
            signalView = v.findViewById(R.id.signal_strength)
            offlineView = v.findViewById(R.id.offline_image)
            watchNowText = v.findViewById(R.id.watch_now)
            thumbnailProgress = v.findViewById(R.id.camera_thumbnail_progress_bar)
            thumbnailView.setOnClickListener(this)
            topBar = v.findViewById(R.id.top_bar)
            noPreviewText = v.findViewById(R.id.no_preview_available)
        }

        /**
         * highlight makes the row background transparent and unhighlight paints it light gray; the
         * subclasses use the same colors.
         */
        override fun highlight() {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }

        override fun unhighlight() {
            itemView.setBackgroundColor(Color.LTGRAY)
        }

        override fun onClick(v: View) {
            (actionListener as CameraTabFragment).onCameraItemClicked(bindingAdapterPosition)
        }
    }

    /**
     * ediMax holder: privacy, firmware and help views on the shared layout. watchNow is the
     * video_more view and opens the popup menu as view type 2.
     */
    inner class EdiMaxViewHolder(v: View) : CameraViewHolder(v) {
        val privacyStatusLayoutRoot: RelativeLayout
        val privacyImage: ImageView
        val privacyLayoutRow: ImageView
        val updatingFirmwareImage: ImageView
        val privacyRow: FrameLayout
        val watchNow: ImageView
        val privacyProgress: ProgressBar
        val helpShiftImage: ImageView
        val privacyText: TextView
        val layoutPrivacyStatus: ImageView

        init {
            privacyStatusLayoutRoot = v.findViewById(R.id.privacyStatus_layout)
            privacyImage = v.findViewById(R.id.privacy_image)
            privacyLayoutRow = v.findViewById(R.id.privacy_layout)
            updatingFirmwareImage = v.findViewById(R.id.updating_firmware_image)
            privacyRow = v.findViewById(R.id.layout_video)
            watchNow = v.findViewById(R.id.video_more)
            privacyProgress = v.findViewById(R.id.privacy_progress)
            helpShiftImage = v.findViewById(R.id.helpShiftImage)
            privacyText = v.findViewById(R.id.privacyText)
            layoutPrivacyStatus = v.findViewById(R.id.layout_privacyStatus)
            val privacyStatusLayout = v.findViewById<RelativeLayout>(R.id.layout_privacy)
            privacyText.text = app.helper.AppHelper.toTitleCase(
                context.getString(R.string.off)
            )
            // Help opens through HelpLauncher.openHelp with topic 696, while the other holders
            // call openHelpTopic.
            helpShiftImage.setOnClickListener { HelpLauncher.openHelp(context, "696") }
            watchNow.setOnClickListener { view -> showPopupMenu(this@CameraListAdapter, view, 2, bindingAdapterPosition) }
        }

        override fun highlight() {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }

        override fun unhighlight() {
            itemView.setBackgroundColor(Color.LTGRAY)
        }
    }

    /**
     * Unicorn (xavi) holder on the shared layout. Some fields sit on view ids under other names:
     * signalIcon is indicator_low_battery_id and snoozeIcon is layout_notification.
     * privacyButtonIcon is video_more and opens the popup as type 6.
     */
    inner class UnicornViewHolder(v: View) : CameraViewHolder(v) {
        val privacyButtonIcon: ImageView
        val privacyIcon: ImageView
        val updatingFirmwareImage: ImageView
        val helpIcon: ImageView
        val privacyImage: ImageView
        val thumbnailFrame: FrameLayout
        val progressWheel: ProgressBar
        val signalIcon: ImageView
        val privacyStatusView: ImageView
        val privacyText: TextView
        val privacyStatusButton: RelativeLayout
        val privacyPlaceholder: RelativeLayout
        val snoozeLayout: RelativeLayout
        val snoozeIcon: ImageView
        val snoozeText: TCTextView
        val snoozeProgress: ProgressBar

        init {
            privacyButtonIcon = v.findViewById(R.id.video_more)
            privacyIcon = v.findViewById(R.id.privacy_layout)
            updatingFirmwareImage = v.findViewById(R.id.updating_firmware_image)
            helpIcon = v.findViewById(R.id.helpShiftImage)
            privacyImage = v.findViewById(R.id.privacy_image)
            thumbnailFrame = v.findViewById(R.id.layout_video)
            progressWheel = v.findViewById(R.id.privacy_progress)
            signalIcon = v.findViewById(R.id.indicator_low_battery_id)
            privacyStatusView = v.findViewById(R.id.layout_privacyStatus)
            privacyText = v.findViewById(R.id.privacyText)
            privacyStatusButton = v.findViewById(R.id.privacyStatus_layout)
            privacyPlaceholder = v.findViewById(R.id.layout_privacy)
            snoozeLayout = v.findViewById(R.id.snooze_layout)
            snoozeIcon = v.findViewById(R.id.layout_notification)
            snoozeText = v.findViewById(R.id.snoozeText)
            snoozeProgress = v.findViewById(R.id.snooze_progress)
            helpIcon.setOnClickListener { HelpLauncher.openHelpTopic(context, "696") }
            privacyButtonIcon.setOnClickListener { view -> showPopupMenu(this@CameraListAdapter, view, 6, bindingAdapterPosition) }
            // The unicorn thumbnail uses CENTER_INSIDE. bindThumbnail, which sets FIT_XY, is never
            // called for unicorn rows.
            thumbnailView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            privacyText.text = app.helper.AppHelper.toTitleCase(
                context.getString(R.string.off)
            )
        }

        override fun highlight() {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }

        override fun unhighlight() {
            itemView.setBackgroundColor(Color.LTGRAY)
        }
    }

    /**
     * Door bell view holder.
     */
    inner class DoorBellViewHolder(v: View) : CameraViewHolder(v) {
        /**
         * Doorbell holder for both skyBell and skybell_gen5 rows. Its more button always opens the
         * popup as type 4, so both kinds get the same menu.
         */
        val watchButton: ImageView
        val privacyLayout: RelativeLayout
        val alarmView: ImageView
        val refreshMigration: Button
        val doorbellTopBar: View
        val updatingFirmwareIcon: ImageView

        init {
            watchButton = v.findViewById(R.id.video_more)
            privacyLayout = v.findViewById(R.id.layout_privacy)
            // alarmView is the help image view, and tapping it opens help topic 696.
            alarmView = v.findViewById(R.id.helpShiftImage)
            alarmView.setOnClickListener { HelpLauncher.openHelpTopic(context, "696") }
            watchButton.setOnClickListener { view -> showPopupMenu(this@CameraListAdapter, view, 4, bindingAdapterPosition) }
            refreshMigration = v.findViewById(R.id.refresh_migration)
            doorbellTopBar = v.findViewById(R.id.top_bar)
            updatingFirmwareIcon = v.findViewById(R.id.updating_firmware_image)
        }

        override fun highlight() {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }

        override fun unhighlight() {
            itemView.setBackgroundColor(Color.LTGRAY)
        }
    }

    /**
     * Camera label view holder.
     */
    inner class LabelViewHolder(property: View) : RecyclerView.ViewHolder(property) {
        /**
         * Label rows show only this text, filled from the device name at bind.
         */
        val nameText: TCTextView

        init {
            nameText = property.findViewById(R.id.label_camera)
        }
    }

    /**
     * Panel camera view holder.
     */
    inner class AioViewHolder(v: View) : CameraViewHolder(v) {
        /**
         * Panel camera holder on aio_video_list_row_item, with its own progress bar, timestamp and
         * no-recent-activity text.
         */
        val progressBar: ProgressBar
        val noRecentActivityText: TCTextView
        val timestampText: TCTextView
        val moreButton: ImageView

        init {
            progressBar = v.findViewById(R.id.video_camera_thumbnail_progress_bar)
            noRecentActivityText = v.findViewById(R.id.no_recent_activity_text_view)
            timestampText = v.findViewById(R.id.snapshot_timestamp_text_view)
            moreButton = v.findViewById(R.id.video_more)
            moreButton.setOnClickListener(this)
        }

        /**
         * Overrides the base onClick, so the more button and the thumbnail, registered in
         * CameraViewHolder, both open the popup menu as type 3 instead of opening the camera.
         */
        override fun onClick(v: View) {
            showPopupMenu(this@CameraListAdapter, v, 3, bindingAdapterPosition)
        }
    }

    /**
     * Motion viewer view holder.
     */
    inner class MotionViewerViewHolder(v: View) : CameraViewHolder(v) {
        /**
         * Motion viewer holder. The privacy and firmware views are hidden once at creation, since
         * motionViewer binds never touch them; statusIcon starts visible and is set on each bind.
         */
        val frame: FrameLayout
        val watchIcon: ImageView
        val lowBatteryView: ImageView
        val statusIcon: ImageView

        init {
            frame = v.findViewById(R.id.layout_video)
            watchIcon = v.findViewById(R.id.video_more)
            val updatingFirmwareImage = v.findViewById<ImageView>(R.id.updating_firmware_image)
            val privacyLayout = v.findViewById<View>(R.id.layout_privacy)
            val privacyImage = v.findViewById<ImageView>(R.id.privacy_image)
            val privacyLayoutImage = v.findViewById<ImageView>(R.id.privacy_layout)
            lowBatteryView = v.findViewById(R.id.indicator_low_battery_id)
            statusIcon = v.findViewById(R.id.status_icon)
            statusIcon.visibility = View.VISIBLE
            privacyLayoutImage.visibility = View.GONE
            watchIcon.setOnClickListener { view -> showPopupMenu(this@CameraListAdapter, view, 5, bindingAdapterPosition) }
            updatingFirmwareImage.visibility = View.GONE
            privacyImage.visibility = View.GONE
            privacyLayout.visibility = View.GONE
            // The no-preview text starts hidden; the bind shows it with no_recent_activity when a
            // settled fetch left no image.
            noPreviewText!!.visibility = View.GONE
        }

        override fun highlight() {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }

        override fun unhighlight() {
            itemView.setBackgroundColor(Color.LTGRAY)
        }
    }

    /**
     * Holder for tc rows and for every default-type row on the legacy layout. Its thumbnail gets
     * its own listener to onCameraItemClicked, replacing the base one, and onClick handles only
     * the more button.
     */
    inner class RebootPromptDialog(v: View) : CameraViewHolder(v) {
        val moreButton: ImageView
        val helpShiftImage: ImageView

        override fun onClick(v: View) {
            when (v.id) {
                R.id.video_more -> showPopupMenu(this@CameraListAdapter, v, 0, bindingAdapterPosition)
            }
        }

        init {
            // Kotlin runs the base class init first, so thumbnailView already exists when its
            // listener is replaced here.
            thumbnailView.setOnClickListener { (actionListener as CameraTabFragment).onCameraItemClicked(bindingAdapterPosition) }
            moreButton = v.findViewById(R.id.video_more)
            helpShiftImage = v.findViewById(R.id.helpShiftImage)
            moreButton.setOnClickListener(this)
            if (DeviceUtils.isTablet()) {
                moreButton.visibility = View.GONE
            }
            helpShiftImage.setOnClickListener { HelpLauncher.openHelpTopic(context, "696") }
        }
    }

    companion object {
        /**
         * View type ids. Besides these three, the literals 2 to 6 are used in getItemViewType,
         * onBindViewHolder, onCreateViewHolder and showPopupMenu, and they must stay in step.
         */
        const val DEFAULT_VIEW_TYPE = 0
        private const val CAMERA_LABEL = -1
        private const val SKYBELL_GEN5_TYPE = 9

        /**
         * Builds the row's overflow menu from the view type and the camera at position, then shows
         * it anchored to the tapped view. Every item listener receives the adapter and the
         * position.
         */
        fun showPopupMenu(adapter: CameraListAdapter, view: View, viewType: Int, position: Int) {
            val context = adapter.context
            val popupMenu = PopupMenu(context, view)
            val cameras = adapter.cameras!!
            // A registering unicorn camera gets delete camera in place of settings.
            if (6 == viewType && cameras[position] is UnicornCamera && (cameras[position] as UnicornCamera).isRegistering) {
                popupMenu.menu.add(context.getString(R.string.delete_camera))
                    .setOnMenuItemClickListener(SnapshotMenuClickListener(adapter, position))
            } else if (5 != viewType) {
                popupMenu.menu.add(context.getString(R.string.settings))
                    .setOnMenuItemClickListener(CameraSettingsMenuListener(adapter, position, 0))
            } else {
                val motionViewerCamera = cameras[position] as MotionViewerCamera
                popupMenu.menu.add(context.getString(R.string.record_now))
                    .setEnabled(!motionViewerCamera.isGenerateClipRequested && motionViewerCamera.isGenerateClipEnabled)
                    .setOnMenuItemClickListener(KeyPadMenuClickListener(adapter, position))
            }
            // Panel rows add take snapshot, enabled by isTakeSnapshotEnabled as the last bind left
            // it.
            if (3 == viewType) {
                val panelCamera = cameras[position] as AIOCamera
                popupMenu.menu.add(R.string.take_snapshot)
                    .setEnabled(panelCamera.isTakeSnapshotEnabled)
                    .setOnMenuItemClickListener(DeleteMenuClickListener(adapter, position))
            }
            // Default-type rows add update firmware when the device's firmware is Upgradable and
            // getWifiSignal() is neither -2 nor 0.
            if (viewType == DEFAULT_VIEW_TYPE) {
                val camera = cameras[position].camera
                val configuration = camera.device.configuration
                if (configuration != null) {
                    val firmware = configuration.firmware
                    if (firmware != null && firmware.upgradeState === FirmwareUpgradeState.Upgradable
                        && camera.getWifiSignal() != -2 && camera.getWifiSignal() != 0
                    ) {
                        val icamera = cameras[position]
                        popupMenu.menu.add(context.getString(R.string.update_firmware))
                            .setOnMenuItemClickListener(CameraMenuClickListener(adapter, icamera, 0))
                    }
                }
            }
            popupMenu.show()
        }

        /**
         * Tablets always get a disabled privacy control at half alpha. Phones follow enabled: full
         * alpha when enabled, half alpha otherwise.
         */
        fun setPrivacyEnabled(holder: EdiMaxViewHolder, enabled: Boolean) {
            val disableItem =
                if (DeviceUtils.isTablet()) false else enabled
            holder.privacyStatusLayoutRoot.isEnabled = disableItem
            if (DeviceUtils.isTablet() || !enabled) {
                holder.privacyStatusLayoutRoot.alpha = 0.5f
            } else {
                holder.privacyStatusLayoutRoot.alpha = 1f
            }
        }

        // Enables or dims the privacy and snooze controls.
        fun setSnoozeEnabled(holder: UnicornViewHolder, enabled: Boolean) {
            // the privacy toggle button stays disabled for tablet users
            val isTablet = DeviceUtils.isTablet()
            // The privacy button follows the same tablet rule as setPrivacyEnabled, but the snooze
            // layout follows enabled alone and stays usable on tablets. Example: on a tablet with
            // enabled true, privacy is disabled at 0.5 while snooze is enabled at 1.
            val disableItem = !isTablet && enabled
            var alpha = 0.5f
            if (!isTablet && enabled) {
                alpha = 1f
            }
            holder.privacyStatusButton.alpha = alpha
            alpha = 0.5f
            if (enabled) {
                alpha = 1f
            }
            holder.snoozeLayout.alpha = alpha
            holder.privacyStatusButton.isEnabled = disableItem
            holder.snoozeLayout.isEnabled = enabled
        }
    }
}
