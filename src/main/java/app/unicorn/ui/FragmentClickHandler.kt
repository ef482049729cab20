/*
 * Dispatches one shared click listener to an action on its fragment, chosen by the integer type it
 * was built with. The fragment is cast to the class that type expects, so a mismatched pair throws
 * ClassCastException when clicked. Type 0 converts edited motion zones back to camera coordinates,
 * scales them and saves them on an IO coroutine. Types 1 to 5 open the motion zone, request a
 * firmware update, start Bluetooth pairing, start a Wi-Fi scan, or force landscape. Any other type
 * does nothing.
 */
package app.unicorn.ui

import android.content.pm.ActivityInfo
import android.view.View
import androidx.fragment.app.Fragment
import com.caldeto.tc2.R
import com.caldeto.tc2.ellefen.watchlive.view.WatchLiveFragment
import app.settings2.AppSettings
import app.unicorn.util.CameraUtils
import kotlin.jvm.internal.Ref
import settings.payload.ZonesRequest
import app.request6.OperationRequest
import app.camera.model.DetectionZone
import zones.MotionSensitivityZone
import app.camera2.CamerasManager
import app.camera.setup2.OutdoorBluetoothPairingFragment
import app.camera.setup2.WifiNetworkSetupFragment
import java.util.ArrayList
import helpers.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class FragmentClickHandler(@JvmField val type: Int, @JvmField val fragment: Fragment) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                with(fragment as MotionAdjustAreasFragment) {
                    // With no edited zones, nothing is saved and no progress indicator is shown.
                    val updatedZones = motionDetectionView?.updatedZones ?: return
                    // The zone list goes into a Ref holder, which is later passed to the saving
                    // coroutine together with the request.
                    val newZones = Ref.ObjectRef<ArrayList<DetectionZone>>()
                    val zones = CamerasManager.lastConfiguration?.zones
                    val zonesToSave = ArrayList<DetectionZone>()
                    for (i in 0 until updatedZones.size()) {
                        val updatedZone: MotionSensitivityZone = updatedZones[i]
                        // Edited zones are matched to the cached configuration's zones by index.
                        // Edited zones beyond that list are dropped, and with no cached
                        // configuration all of them are. Matched zone objects are changed in
                        // place.
                        if (zones != null) {
                            zones.getOrNull(i)?.apply {
                                // View pixels become camera units by dividing by the fragment's
                                // scales and truncating. For example, left 300 and right 450 with
                                // widthScale 1.5 give x 200 and width 100.
                                x = (updatedZone.rect.left.toDouble() / widthScale.toDouble()).toInt()
                                y = (updatedZone.rect.top.toDouble() / heightScale.toDouble()).toInt()
                                height = ((updatedZone.rect.bottom.toDouble() - updatedZone.rect.top) / heightScale.toDouble()).toInt()
                                width = ((updatedZone.rect.right.toDouble() - updatedZone.rect.left) / widthScale.toDouble()).toInt()
                                zonesToSave.add(this)
                            }
                        }
                    }
                    newZones.element = zonesToSave
                    showProgress(getString(R.string.loading))
                    // The scaled list replaces the holder's contents before the request is built
                    // from it.
                    val newZonesNonNull = run {
                        CameraUtils.CameraHelper.scaleZones(newZones.element)
                    }
                    newZones.element = newZonesNonNull
                    // Without a cached last-seen time, the request carries an empty string.
                    val operationRequest =
                        OperationRequest(
                            1058,
                            ZonesRequest(newZonesNonNull),
                            "home.do.zones",
                            CamerasManager.lastConfiguration?.lastSeenTime?.toString() ?: "",
                        )
                    // The save runs on a new IO scope, so onClick returns at once while the
                    // progress indicator is still showing.
                    AppUtils.wrapScope(
                        CoroutineScope(Dispatchers.IO)
                    ).launch {
                        MotionSettingsSaveCoroutine(operationRequest, newZones, this@with).run()
                    }
                    return
                }
            }
            1 -> {
                (fragment as MotionZoneSummaryFragment).openMotionZone()
                return
            }
            2 -> {
                (fragment as NetworkStatusFragment).apply {
                    showLoading2()
                    // The app's last sync time is narrowed to Int. If enrollmentViewModel is null,
                    // only the loading indicator appears.
                    enrollmentViewModel?.requestFirmwareUpdate(AppSettings.getInstance().lastSyncTime.toInt())
                    return
                }
            }
            3 -> {
                (fragment as OutdoorBluetoothPairingFragment).onPairBluetoothAction()
                return
            }
            4 -> {
                with(fragment as WifiNetworkSetupFragment) {
                    showProgress(getString(R.string.fetching_wifi_list))
                    startWifiScanRequest()
                    return
                }
            }
            5 -> {
                (fragment as WatchLiveFragment).apply {
                    // A detached fragment has no activity, so nothing happens.
                    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    return
                }
            }
        }
    }
}
