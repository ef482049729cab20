/*
 * Drives the setup screen of the camera enrollment flow: it fills the layout and shows a snapshot
 * of the camera whose id matches AppSettings lastSyncTime. Snapshot display runs through
 * requestSnapshot, which shows the spinner and asks CamerasManager for a thumbnail whose callback
 * ends in showSnapshot. refreshDeviceState asks the camera for a new snapshot, and its posted
 * result makes observeSnapshotState start a 30-second timeout. A matching SNAPSHOTREADY event in
 * onSuccess cancels that timeout and fetches the image at once. Responses and errors for API key
 * 1011 call restartEnrollment, which waits for the camera to reappear in the list, requests its
 * configuration and then shows its snapshot.
 */
package app.camera.setup2

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.cache.CommonCache
import app.camera2.CamerasManager
import apierror.ApiFailedException
import app.video.KibanaLogManager
import devicetoken.FlagResponse
import app.settings2.AppSettings
import app.location.sync2.LocationStatusManager
import app.settings.FirmwareUpdateViewModel
import app.request6.OperationRequest
import settings.payload.ValueRequest
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.utils.BitmapCallback
import com.caldeto.tc2.core.utils.DispatcherType
import com.caldeto.tc2.core.utils.EventsBroadcaster
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.network.signalr.models.SignalREventResponse
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.model.camera.ICamera
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment
import com.caldeto.tc2.video.unicorn.view.uiflow.PushNotificationDialogListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Subclasses pass the header image and subtitle string resources, and can override the visibility
 * hooks and bindViews.
 */
open class EnrollmentSetupFragment(
    val imageResId: Int, val subTitleRes: Int
) : UnicornBaseEnrollmentFragment() {

    companion object { const val TYPE_CAMERA_SETUP = 0

        /**
         * The spinner is hidden in both cases and the success log entry is always written; a null
         * bitmap shows the status image as the fallback in place of a snapshot.
         */
        fun showSnapshot(fragment: EnrollmentSetupFragment, bitmap: Bitmap?) {
            KibanaLogManager.logSuccess("REQUEST_SNAPSHOT", AppSettings.getInstance().lastSyncTime.toString())
            if (bitmap != null) {
                fragment.snapshotImageView?.setImageBitmap(bitmap)
                fragment.progressBar?.visibility = android.view.View.GONE
                fragment.statusImageView?.visibility = android.view.View.GONE
            } else {
                fragment.progressBar?.visibility = android.view.View.GONE
                fragment.statusImageView?.visibility = android.view.View.VISIBLE
            }
        }

        /** Shows the refreshed thumbnail, or the status image when there is none. */
        fun previewCallback(fragment: EnrollmentSetupFragment): BitmapCallback = object : BitmapCallback {
            override fun onImageSaved(bitmap: Bitmap?, fileName: String?) = showSnapshot(fragment, bitmap)
            override fun onSaveFailed() = showSnapshot(fragment, null)
        }

        /**
         * The spinner is shown first so that showSnapshot, which hides it, always follows a
         * visible loading state. Each call builds a new callback bound to the given fragment's
         * views.
         */
        fun requestSnapshot(fragment: EnrollmentSetupFragment) {
            fragment.showProgress()
            CamerasManager.getInstance().refreshThumbnail(
                AppSettings.getInstance().lastSyncTime, previewCallback(fragment), null, false
            )
        }
    }

    val LOG_TAG = EnrollmentSetupFragment::class.java.simpleName
    var descriptionView: TextView? = null
    var networkDescriptionView: TextView? = null
    var imageView: ImageView? = null
    var buttonTextRes: Int? = null
    val descriptionRes: Int = R.string.msg_if_you_need_to_make
    val buttonRes: Int = R.string.next
    var titleView: TextView? = null
    var subTitleView: TextView? = null
    var progressBar: ProgressBar? = null
    var snapshotImageView: ImageView? = null
    var statusImageView: ImageView? = null
    var lifecycleOwner: LifecycleOwner? = null
    var enrollmentViewModel: FirmwareUpdateViewModel? = null

    lateinit var mRootView: View
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * 30,000 ms, so the thumbnail is fetched anyway 30 seconds after a successful snapshot request
     * if no matching event has arrived.
     */
    val snapshotTimeoutMs = 30_000L
    // Fetches the current thumbnail when no snapshot event arrives in time
    val snapshotTimeoutTask = Runnable { requestSnapshot(this) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast leaves lifecycleOwner null when the host is not a LifecycleOwner, and
        // observeSnapshotState then skips observing.
        lifecycleOwner = context as? LifecycleOwner
    }

    /**
     * Resets the stored configuration's pending request id and snapshot time to -1, then observes
     * the camera list until it holds a camera whose deviceId equals lastSyncTime as an Int. If the
     * list already holds that camera, LiveData delivers the current value and the match can happen
     * before fetchCameras returns.
     */
    fun restartEnrollment() {
        val manager = CamerasManager.getInstance()
        CamerasManager.getInstance().lastConfiguration?.pendingRequestId = -1
        CamerasManager.getInstance().lastConfiguration?.snapshotTime = -1L
        showLoading2()
        val camerasLiveData = manager.camerasLiveData
        camerasLiveData.observe(this, Observer { list: List<ICamera?>? ->
            if (list != null) {
                val found = list.firstOrNull {
                    it != null && it.deviceId == AppSettings.getInstance().lastSyncTime.toInt()
                }
                if (found != null) {
                    dismissProgressBar()
                    // Once the configuration arrives, the snapshot of the re-found camera is shown.
                    waitForEnrollmentResult { requestSnapshot(this) }
                    // The camera is found again: the selected location is synced with its devices.
                    CoroutineScope(Dispatchers.IO).launch { LocationStatusManager.getInstance().syncLocation() }
                    // Removes every observer this fragment has on the list, so later list updates
                    // do not start another configuration request.
                    CamerasManager.getInstance().camerasLiveData.removeObservers(this)
                }
            }
        })
        manager.fetchCameras()
    }

    /**
     * actionResult is replaced with a new MutableLiveData before observing, so a value left from
     * an earlier action is not replayed to this observer. The configuration request is sent only
     * after the observer is attached. With onComplete null, Loading shows nothing and Success only
     * removes the observer.
     */
    fun waitForEnrollmentResult(onComplete: (() -> Unit)?) {
        CamerasManager.getInstance().actionResult = MutableLiveData<Result<Boolean>>()
        CamerasManager.getInstance().actionResult.removeObservers(context as LifecycleOwner)
        val actionResult = CamerasManager.getInstance().actionResult
        val owner = context as LifecycleOwner
        // Any result other than Loading or Success, null included, dismisses the progress bar and
        // keeps the observer attached.
        val observer: (Result<Boolean>?) -> Unit = { result ->
            if (result is Result.Loading) {
                if (onComplete != null) {
                    showLoading2()
                }
            } else {
                if (result is Result.Success) {
                    CamerasManager.getInstance().actionResult.removeObservers(context as LifecycleOwner)
                    onComplete?.invoke()
                } else {
                    dismissProgressBar()
                }
            }
        }

        actionResult.observe(owner, Observer(observer))
        CamerasManager.getInstance().requestDeviceConfiguration(AppSettings.getInstance().lastSyncTime)
    }

    /**
     * Only key 1011 is handled, and only while the activity is ready: a failure toast, then
     * restartEnrollment.
     */
    final override fun onResult(i: Int, e: ApiFailedException?) {
        if (isActivityReady && i == 1011) {
            Toast.makeText(context, getString(R.string.msg_couldnt_turn_on), Toast.LENGTH_LONG).show()
            dismissProgressBar()
            restartEnrollment()
        }
    }

    override fun onSuccess(value: BaseResponseModel?) {
        if (value != null) {
            val objectType = value.objectType
            // The object type is compared ignoring case. The value must also be a
            // SignalREventResponse to carry the entity info.
            if (objectType != null && objectType.equals("SNAPSHOTREADY", true) && value is SignalREventResponse) {
                value.entityInfo?.entityId?.let {
                    // entityId is converted with toLong and must equal lastSyncTime, so events for
                    // other entities are ignored. The timeout is cancelled first so the thumbnail
                    // is not fetched a second time.
                    if (it.toLong() == AppSettings.getInstance().lastSyncTime) {
                        mainHandler.removeCallbacks(snapshotTimeoutTask)
                        EnrollmentSetupFragment.requestSnapshot(this)
                    }
                }
            }
        }
    }

    /**
     * Does nothing until bindViews has obtained the view model.
     */
    fun refreshDeviceState() {
        enrollmentViewModel?.let { viewModel ->
            CoroutineScope(Dispatchers.IO).launch {
                // Asks the enrolled camera for a snapshot; success is posted only when it succeeded,
                // else its result.
                viewModel.updateResult.postValue(Result.Loading)
                val result = CamerasManager.controlUnicornCamera(OperationRequest(1057, ValueRequest("snapshot"),
                    "home.do.clipcapture", AppSettings.getInstance().lastSyncTime.toString()))
                // A non-success result is cast and posted unchanged, so observeSnapshotState
                // receives the Error and shows the fallback image.
                viewModel.updateResult.postValue(if (result is Result.Success) Result.Success(true) else result as Result<Boolean>)
            }
        }
    }


    /**
     * For key 1011 with the activity ready, the progress bar is always dismissed. Enrollment
     * restarts only when the enabled flag is true and user info exists, after the push
     * notification status is set to 2.
     */
    final override fun onResponse(response: BaseResponseModel) {
        response!!.apiKey
        if (isActivityReady && response.apiKey == 1011) {
            dismissProgressBar()
            if ((response as FlagResponse).enabled && CommonCache.getInstance().userInfo != null) {
                CommonCache.getInstance().userInfo?.setPushNotificationStatus(2, context)
                CommonCache.getInstance().userInfo?.pushNotificationStatus
                restartEnrollment()
            }
        }
    }

    /**
     * Falls back to R.string.next until bindViews copies buttonRes into buttonTextRes.
     */
    final override fun getNextButtonTextRes(): Int {
            return buttonTextRes ?: R.string.next
        }

    /**
     * Applied by bindViews to the network description.
     */
    open fun getExtraVisibility(): Int {
        return android.view.View.VISIBLE
    }

    /**
     * Applied by bindViews to the main description.
     */
    open fun getDescriptionVisibility(): Int {
        return android.view.View.VISIBLE
    }

    override fun isNavigationVisible(): Boolean {
        return false
    }
    /**
     * Left empty, so the next action does nothing on this screen.
     */
    override fun onNext() {
    }
    /**
     * If user info exists and its push status is not 2, a dialog offers to turn on push
     * notifications and PushNotificationDialogListener handles its buttons. Otherwise, including
     * when there is no user info, enrollment restarts at once.
     */
    override fun goBack() {
        val showList = (CommonCache.getInstance().userInfo != null
                && CommonCache.getInstance().userInfo?.pushNotificationStatus != 2
                )
        if (showList) {
            ConfirmationDialogFragment().let {
                it.setDialogContent(
                    getString(R.string.push_notifications),
                    String.format(
                        getString(R.string.msg_to_receive_unicron),
                        AppSettings.getInstance().appVersion ?: getString(R.string.video_doorbell)
                    ),
                    getString(R.string.cancel),
                    getString(R.string.turn_on_camel),
                    PushNotificationDialogListener(this)
                )
                it.show(
                    requireActivity().supportFragmentManager,
                    "skybell_pushnotification_dialog"
                )
            }
        } else {
            restartEnrollment()
        }
    }

    /**
     * Handles key 1011 like onResult, after the base handler runs; returns true for every key.
     */
    final override fun onError(i: Int, e: Exception): Boolean {
        super.onError(i, e)
        if (isActivityReady && i == 1011) {
            dismissProgressBar()
            Toast.makeText(context, getString(R.string.msg_couldnt_turn_on), Toast.LENGTH_LONG).show()
            restartEnrollment()
        }
        return true
    }

    /**
     * Subscribes to SNAPSHOTREADY events on the IO dispatcher with this fragment as the handler;
     * onSuccess checks for that same object type.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        EventsBroadcaster.collectEvent(
            "SNAPSHOTREADY",
            DispatcherType.IO, this
        )
    }

    final override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        mRootView = layoutInflater.inflate(R.layout.fragment_ui_enrollment_setup, viewGroup, false)
        this.bindViews(mRootView)
        return mRootView
    }

    /**
     * After binding, it sets up state in this order: texts and visibility hooks, the enrollment
     * activity's result intent, the view model, the snapshot observer, a configuration request
     * with no completion action, and an initial thumbnail refresh.
     */
    open fun bindViews(view: View) {
        this!!.titleView = view.findViewById(R.id.title)
        this!!.subTitleView = view.findViewById(R.id.sub_title)
        this!!.imageView = view.findViewById(R.id.image_view_id)
        this!!.descriptionView = view.findViewById(R.id.description)
        this!!.networkDescriptionView = view.findViewById(R.id.description_network)
        this!!.progressBar = view.findViewById(R.id.camera_thumbnail_progress_bar)
        this!!.snapshotImageView = view.findViewById(R.id.snapshot_image)
        this!!.statusImageView = view.findViewById(R.id.status_image)
        this!!.titleView?.text = AppSettings.getInstance().appVersion ?: getString(R.string.video_doorbell)
        this!!.buttonTextRes = this!!.buttonRes
        this!!.subTitleView?.text = this!!.mRootView.context.resources.getString(subTitleRes)
        this!!.descriptionView?.text = this!!.mRootView.context.resources.getString(descriptionRes)
        this!!.networkDescriptionView?.text = getString(
            R.string.msg_you_are_now_connected, AppSettings.getInstance().locale ?: ""
        )
        descriptionView?.visibility = getDescriptionVisibility()
        networkDescriptionView?.visibility = getExtraVisibility()
        imageView?.setImageResource(this!!.imageResId)
        (activity as? CameraEnrollmentActivity)?.let { enrollmentActivity ->
            enrollmentActivity.setToolbarTitle(getString(R.string.setup))
            enrollmentActivity.flowReady = true
            val resultIntent = enrollmentActivity.intent
            // The success extra goes on the activity's intent, and the same intent is also stored
            // as its result intent.
            resultIntent.putExtra("enrollement_sucess", true)
            enrollmentActivity.resultIntent = resultIntent
            enrollmentActivity.intent = resultIntent
        }
        // Scoped to the activity, so fragments of the same activity share updateResult. It must be
        // set before observeSnapshotState, which returns early while it is null.
        this!!.enrollmentViewModel =
            ViewModelProvider(activity as ViewModelStoreOwner).get(FirmwareUpdateViewModel::class.java)
        observeSnapshotState()
        waitForEnrollmentResult(null)
        showProgress()
        CamerasManager.getInstance().refreshThumbnail(
            AppSettings.getInstance().lastSyncTime, previewCallback(this), null, false
        )
    }

    open fun enableWiredChime() {
        navigateTo("ENABLE_WIRED_CHIME")
    }
    final override fun onDestroyView() {
        mainHandler.removeCallbacks(this!!.snapshotTimeoutTask)
        // Clearing all callbacks and messages also covers snapshotTimeoutTask, so no timeout fetch
        // runs after the view is destroyed.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Returns early without observing when the host lifecycle owner, the view model or the context
     * is missing.
     */
    open fun observeSnapshotState() {
        // EDGE: skip observing if state not ready
        if (lifecycleOwner == null || enrollmentViewModel == null || context == null) {
            return
        }

        // The observer is bound to the fragment view's lifecycle.
        enrollmentViewModel?.updateResult?.observe(viewLifecycleOwner, Observer(object : (Any?) -> Unit {
            override fun invoke(result: Any?) {
                // EDGE: ignore during loading
                if (context == null || result is Result.Loading) {
                    return
                }
                // EDGE: snapshot success → start timeout
                if (result is Result.Success<*>) {
                    // Success only means the snapshot request went through. The delayed task
                    // fetches the thumbnail unless onSuccess removes it first.
                    mainHandler.postDelayed(
                        snapshotTimeoutTask,
                        snapshotTimeoutMs
                    )
                }
                // EDGE: snapshot failure → fallback UI
                else if (result is Result.Error) {
                    KibanaLogManager.logEntityEvent(
                        "REQUEST_SNAPSHOT",
                        AppSettings.getInstance().lastSyncTime.toString(),
                        "FAILED_NETWORK_ERROR"
                    )
                    EnrollmentSetupFragment.showSnapshot(
                        this@EnrollmentSetupFragment,
                        null
                    )
                }

            }}))
    }

    /**
     * showSnapshot reverses this once a result arrives.
     */
    fun showProgress() {
        progressBar?.visibility=android.view.View.VISIBLE
        statusImageView?.visibility=android.view.View.GONE
    }

}
