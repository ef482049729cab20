/*
 * A home-screen card that inflates a data-bound layout, binds itself into it and, on click, opens
 * a live view, starts a doorbell migration check or shows an alert dialog, chosen from the current
 * value of a CameraStatusViewModel's camera LiveData. The owner must assign cameraViewModel before
 * the card is clicked. Attaching to a window sets the binding's lifecycle owner and passes true to
 * follow on the view model's cameraModel, and detaching passes false; both steps are skipped while
 * the view model is unassigned. An analytics event carrying the camera type text is logged only on
 * the cameraId 1 path.
 */
package com.caldeto.tc2.home.card.camera.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.databinding.DataBindingUtil
import app.camera2.CamerasManager
import app.video.layout.CameraHardwareModel
import app.video.layout.CameraType
import app.video.layout.ConnectionState
import app.video.layout.CoSensorType
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.AppContextHolder
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.home.view.HomeFragment
import com.caldeto.tc2.home.view.SkybellMigrationCallback
import com.caldeto.tc2.video.model.camera.DoorBell
import com.caldeto.tc2.video.model.camera.EdiMaxCamera
import com.caldeto.tc2.video.model.camera.SkybellGen5Doorbell
import com.caldeto.tc2.video.model.camera.UnicornCamera
import com.caldeto.tc2.ellefen.modal.SkybellMigrationState
import app.databinding.HomeCameraCardBinding
import android.content.DialogInterface
import app.util.AppHelper
import hometab.HomeTabInterface
import app.camera.status.CameraStatusViewModel

class HomeCardCameraView : FrameLayout {

    /**
     * onCameraClicked reads this without checking it, so it must be assigned before any click; the
     * attach and detach hooks check isInitialized first.
     */
    lateinit var cameraViewModel: CameraStatusViewModel

    private var lifecycleOwner: LifecycleOwner? = null
    var binding: HomeCameraCardBinding? = null
    /**
     * Holds the context given to inflateLayout. The one-argument constructor never calls
     * inflateLayout, so this stays null there and every context?.let block below is skipped.
     */
    private var context: Context? = null
    /**
     * Used only on the migration path, where it is cast to HomeFragment.
     */
    var homeTabInterface: HomeTabInterface? = null

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        inflateLayout(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        inflateLayout(context)
    }

    /**
     * inflateLayout does not run here, so binding stays null until someone calls it.
     */
    constructor(context: Context) : super(context)

    /**
     * Inflates the layout with this view as its attached parent, then hands the card to the
     * binding as cameraCardView so layout expressions can reach it.
     */
    fun inflateLayout(context: Context) {
        this.context = context
        binding = DataBindingUtil.inflate<HomeCameraCardBinding>(LayoutInflater.from(context), R.layout.fragment_home_card_camera, this, true, null) as HomeCameraCardBinding?
        binding?.apply {
            cameraCardView = this@HomeCardCameraView
        }
    }

    fun onCameraClicked() {
        var cameraTypeText = ""
        // Any other camera id takes the else branch, which returns before the analytics event is
        // logged.
        if(cameraViewModel.cameraLiveData.value?.cameraId == 1) {
            // 7: Skybell and Unicorn cameras, 9: Edimax cameras
            if (cameraViewModel.cameraLiveData.value?.status == 7) {
                val unicornCamera = cameraViewModel.cameraLiveData.value?.camera?.camera

                // The partner chooses the live-view path for status 7. A partner not listed here
                // does nothing and leaves the type text empty.
                if (unicornCamera?.partner == CameraType.skyBell) {
                    cameraTypeText = "Skybell"
                    val videoCamera =
                        cameraViewModel.cameraLiveData.value?.camera as DoorBell
                    val signalStrength = videoCamera.camera?.getWifiSignal()
                    // A missing Wi-Fi reading is replaced by DEFAULT_VALUE, 0, before the live
                    // view starts.
                    if (signalStrength == null) {
                        UIUtils.startWatchLive(
                            getContext(),
                            DEFAULT_VALUE,
                            "Home card",
                            videoCamera
                        )
                    } else
                        UIUtils.startWatchLive(
                            getContext(),
                            signalStrength,
                            "Home card",
                            videoCamera
                        )
                } else if (unicornCamera?.partner == CameraType.xavi) {
                    val vC1Camera = cameraViewModel.cameraLiveData.value?.camera as UnicornCamera
                    // The checks run in order, so a camera that is upgrading gets the firmware
                    // dialog even when privacy is also on.
                    if (vC1Camera.isUpgrading()) {
                        context?.let {
                            // VX3 hardware gets its own message, and every other model gets the
                            // VX1 text.
                            val message = if (vC1Camera.camera?.model?.xaviModel == CameraHardwareModel.VX3)
                                it.getString(R.string.msg_vx3_firmware_updating)
                            else
                                it.getString(R.string.msg_vx1_firmware_updating)
                            showAlertDialog(
                                it.getString(R.string.firmware_updating),
                                message,
                                it.getString(android.R.string.ok)
                            )
                        }
                    } else if (vC1Camera.camera?.configuration?.privacySupported == true &&
                        vC1Camera.camera?.configuration?.privacyEnabled == true
                    ) {
                        context?.let {
                            showAlertDialog(
                                it.getString(R.string.privacy_on),
                                it.getString(R.string.msg_your_camera_is),
                                it.getString(android.R.string.ok)
                            )
                        }
                    } else if (vC1Camera.isAudioOn) {
                        val vC1Camera =
                            cameraViewModel.cameraLiveData.value?.camera as UnicornCamera
                        context?.let { context->
                            context.startActivity(
                                UIUtils.createUnicornLiveIntent(
                                   context,
                                   vC1Camera,
                                   -1,
                                   false
                                )
                            )
                        }
                    } else {
                        context?.let {
                            showAlertDialog(
                                it.getString(R.string.live_view_unavailable),
                                it.getString(R.string.msg_to_live_view_unavailable),
                                it.getString(android.R.string.ok)
                            )
                        }
                    }
                } else if (unicornCamera?.partner == CameraType.skybell_gen5) {
                    // Gen 5 doorbells open live view directly, with no upgrade or privacy check.
                    val vC1Camera = cameraViewModel.cameraLiveData.value?.camera as SkybellGen5Doorbell
                    context?.let { context->
                        context.startActivity(
                            UIUtils.createUnicornLiveIntent(
                                context,
                                vC1Camera,
                                -1,
                                false
                            )
                        )
                    }
                }
            } else if (cameraViewModel.cameraLiveData.value?.status == 9) {
                val unicornCamera = cameraViewModel.cameraLiveData.value?.camera as EdiMaxCamera
                val cameraDetails = unicornCamera.camera
                // A null or unlisted model leaves the type text empty.
                cameraTypeText = when (cameraDetails?.model?.edimaxModel) {
                    CoSensorType.CO -> "C0"
                    CoSensorType.C1 -> "C1"
                    CoSensorType.C2 -> "C2"
                    else -> ""
                }

                when {
                    cameraDetails?.configuration?.privacyEnabled == true -> {
                        showAlertDialog(
                            context?.getString(R.string.privacy_on)!!,
                            context?.getString(R.string.msg_your_camera_is)!!,
                            context?.getString(android.R.string.ok)!!
                        )
                    }
                    unicornCamera.isUpgrading() -> {
                        showAlertDialog(
                            context?.getString(R.string.warning)!!,
                            context?.getString(R.string.msg_firmware_update_is)!!,
                            context?.getString(android.R.string.ok)!!
                        )
                    }
                    cameraDetails?.device?.configuration?.connectionState == ConnectionState.Online -> {
                        // && binds tighter than ||, so this reads as (token present and context
                        // set) or (live view enabled and context set). If neither holds, an online
                        // camera does nothing on click.
                        if (unicornCamera.accessToken != null && this@HomeCardCameraView.context != null || DeviceUtils.isLiveViewEnabled() && this@HomeCardCameraView.context != null) {
                            val intent = context?.let {
                                UIUtils.createEdimaxLiveIntent(
                                    it,
                                    unicornCamera
                                )
                            }
                            // 1009 is the request code of the Edimax live view
                            (context as Activity).startActivityForResult(
                                intent,
                                1009
                            )
                        }
                    }
                    else -> {
                        showDisconnectedDialog()
                    }
                }
            }
        }else {
            val vC1DoorBellCamera =
                this@HomeCardCameraView.cameraViewModel.cameraLiveData.value?.camera as? DoorBell
            // Only a doorbell in mode 1 whose migration is NotInitiated starts the eligibility
            // check; every other camera here gets the disconnected dialog.
            if (vC1DoorBellCamera != null && vC1DoorBellCamera.mode == 1 && vC1DoorBellCamera.migrationState == SkybellMigrationState.NotInitiated) {
                this@HomeCardCameraView.homeTabInterface?.let {
                    // Shows progress on the fragment, then gives the fragment to the callback
                    // passed to the eligibility check. With a null homeTabInterface nothing is
                    // shown, and the return still skips the disconnected dialog.
                    val homeFragment = it as HomeFragment
                    homeFragment.showProgress()
                    CamerasManager.checkSkyBellEligibilityToMigrate(
                        SkybellMigrationCallback(
                            homeFragment
                        )
                    )
                }
                return
            }
            showDisconnectedDialog()
            return
        }
        // Reached from every cameraId 1 branch, including the ones that only showed a dialog, so
        // the event is also logged for blocked views.
        val hashMap = HashMap<String?, String?>()
        hashMap["Camera Type"] = cameraTypeText
        AppHelper.tagEvent(
            AppContextHolder.INSTANCE.context,
            "HomeCard - Camera - View",
            hashMap
        )
        return
    }

    /**
     * Shared by the Edimax offline case and the non-migrating else branch.
     */
    private fun showDisconnectedDialog(){
        showAlertDialog(context?.getString(R.string.camera_disconnected)!!,
            context?.getString(R.string.msg_your_camera_has)!!,
            context?.getString(android.R.string.ok)!!
        )
    }

    /**
     * The dialog cannot be cancelled by back or outside taps, so only the positive button closes
     * it. It builds with getContext() rather than the stored field.
     */
    private fun showAlertDialog(title: String, message: String, posText: String) {
        val builder = AlertDialog.Builder(getContext())
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setCancelable(false)
        val dialogInterface = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
        builder.setPositiveButton(posText, dialogInterface)
        val alertDialog = builder.create()
        alertDialog.show()
    }

    companion object {
        /**
         * The signal value passed to startWatchLive when the doorbell reports none.
         */
        const val DEFAULT_VALUE = 0

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The card's context is expected to be a LifecycleOwner, so that data-bound LiveData in
        // the layout updates with that owner's lifecycle.
        lifecycleOwner = (getContext() as? LifecycleOwner)!!
        binding?.setLifecycleOwner(lifecycleOwner)
        // A card shown again follows the configuration result again, which leaving stopped.
        if (::cameraViewModel.isInitialized) cameraViewModel.cameraModel.follow(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Mirrors the attach step by passing false, so the follow state matches whether the card
        // is on a window.
        if (::cameraViewModel.isInitialized) cameraViewModel.cameraModel.follow(false)
    }
}
