/*
 * Opens the settings screen for a camera chosen from a popup menu, or deletes a clip. For type 0,
 * the adapter's action listener is taken as the CameraTabFragment and the camera at position is
 * read from its cameraList. The camera's connectionState then picks one of six branches, and each
 * builds an Intent of extras for the matching settings screen. Five of the branches launch with a
 * request code, so the fragment gets the result back. Any other type treats the adapter as a
 * ClipListAdapter and asks its listener to delete the clip at position. Both paths return false.
 */
package app.camera.actions

import android.content.Intent
import android.view.MenuItem
import androidx.recyclerview.widget.RecyclerView
import com.caldeto.tc2.R
import com.caldeto.tc2.core.webview.view.WebViewActivity
import com.caldeto.tc2.video.aio.view.AIOCameraSettingsActivity
import com.caldeto.tc2.video.camera.view.CameraTabFragment
import com.caldeto.tc2.video.edimax.settings.view.EdimaxSettingsActivity
import com.caldeto.tc2.video.model.camera.AIOCamera
import com.caldeto.tc2.video.model.camera.DoorBell
import com.caldeto.tc2.video.model.camera.EdiMaxCamera
import com.caldeto.tc2.video.model.camera.UnicornCamera
import com.caldeto.tc2.video.unicorn.cliplist.view.ClipListAdapter
import com.caldeto.tc2.video.unicorn.view.FenixSettingsActivity
import com.caldeto.tc2.video.unicorn.view.UnicornSettingsActivity
import com.caldeto.tc2.ellefen.settings.view.SkybellSettingsActivity
import app.camera2.CamerasManager
import app.camera.state.CameraInfo
import app.unicorn.util.CameraUtils
import app.util.AppHelper
import app.video.layout.CameraType
import app.video.layout.ConnectionState

class CameraSettingsMenuListener(private val fragment: RecyclerView.Adapter<*>, private val position: Int, private val type: Int) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (type) {
            0 -> {
                val tabFragment = (fragment as CameraListAdapter).actionListener as CameraTabFragment
                // A position outside cameraList, such as -1 or cameraList.size, launches nothing.
                if (position >= 0 && position <tabFragment!!.cameraList.size) {
                    val camera = tabFragment.cameraList[position]
                    // States are compared by reference (===), so only the exact CameraType
                    // instances match; an entry matching none of the six launches nothing. Each
                    // branch casts the entry to the subtype its state implies, and a mismatch
                    // throws ClassCastException.
                    if (camera.connectionState === CameraType.ediMax) {
                        val intent = Intent(tabFragment.context, EdimaxSettingsActivity::class.java)
                        val edimaxCamera = tabFragment.cameraList[position] as EdiMaxCamera
                        intent.putExtra("edimax_device_serial_no", edimaxCamera.camera.device.serialNumber)
                        intent.putExtra("edimax_device_id", edimaxCamera.deviceId)
                        // Reported as available only while online and not disabled
                        intent.putExtra(
                            "edimax_camera_status", edimaxCamera.camera.device.configuration?.connectionState == ConnectionState.Online && edimaxCamera.camera.configuration?.privacyEnabled != true)
                        intent.putExtra("edimax_camera_name", edimaxCamera.deviceName)
                        intent.putExtra("edimax_mac_id", edimaxCamera.camera.device.macAddress)
                        // Signal strength is sent only while online. Otherwise 0 is sent, so an
                        // offline camera with a stored strength of 3 is reported as 0.
                        if (edimaxCamera.camera.device.configuration?.connectionState == ConnectionState.Online) {
                            intent.putExtra("edimax_camera_signal_strength", edimaxCamera.signalStrength)
                        } else {
                            intent.putExtra("edimax_camera_signal_strength", 0)
                        }
                        intent.putExtra("edimax_list_position", position)
                        intent.putExtra("edimax_access_token_tag", edimaxCamera.accessToken)
                        intent.putExtra("edimax_url_tag", edimaxCamera.camera.avStreamConfiguration?.endpointURI)
                        intent.putExtra("edimax_snapshot_url", edimaxCamera.camera.cameraThumbnail?.url)
                        // 1002 is the request code under which the fragment receives this screen's
                        // result. AIO uses 3002, SkyBell uses 1027, and the xavi and skybell_gen5
                        // branches share 1013.
                        tabFragment.startActivityForResult(intent, 1002)
                    } else if (camera.connectionState === CameraType.panelCamera) {
                        val intent = Intent(tabFragment.context, AIOCameraSettingsActivity::class.java)
                        val wiFiCamera = tabFragment.cameraList[position] as AIOCamera
                        intent.putExtra("aio_camera_name", wiFiCamera.deviceName)
                        intent.putExtra("aio_device_id", wiFiCamera.deviceId)
                        intent.putExtra("aio_device_tc_id", wiFiCamera.camera.device.tcDeviceId)
                        intent.putExtra("aio_camera_mac", wiFiCamera.camera.device.macAddress)
                        intent.putExtra("aio_list_position", position)
                        tabFragment.startActivityForResult(intent, 3002)
                    } else if (camera.connectionState === CameraType.skyBell) {
                        val doorBell = tabFragment.cameraList[position] as DoorBell
                        val intent = Intent(tabFragment.getContext(), SkybellSettingsActivity::class.java)
                        intent.putExtra("skybell_list_position", position)
                        intent.putExtra("doorbell_camera_name", doorBell.deviceName)
                        // The partner id and, below, the firmware version are null whenever any
                        // link in their safe-call chain is null.
                        intent.putExtra("doorbell_partner_id", doorBell.camera.device.partner?.id)
                        intent.putExtra("doorbell_selected_partition", doorBell.partitionId)
                        intent.putExtra("doorbell_existing_user", doorBell.mode)
                        intent.putExtra("doorbell_lock_id", doorBell.ownerId)
                        intent.putExtra("deviceid", doorBell.deviceId)
                        intent.putExtra("doorbell_firmware_version", doorBell.camera.device.configuration?.firmware?.version)
                        intent.putExtra("doorbell_serial_id", doorBell.camera.device.serialNumber)
                        intent.putExtra("from_Skybell_settings", true)
                        tabFragment.startActivityForResult(intent, 1027)
                    } else if (camera.connectionState === CameraType.tc) {
                        // The web settings page opens only while the fragment is attached to an
                        // activity. It uses startActivity, so no result comes back.
                        if (tabFragment.activity != null) {
                            val intent = Intent(tabFragment.context, WebViewActivity::class.java)
                            // For a MAC address M, the URL is AppHelper.cameraSettingsUrl followed
                            // by "/" and M.
                            val cameraTcUrl = AppHelper.cameraSettingsUrl + "/" + tabFragment.cameraList.get(position).camera.device.macAddress
                            intent.putExtra("FRAGMENT NAME", "CameraTabFragment")
                            intent.putExtra("URL", cameraTcUrl)
                            intent.putExtra("webview_title", tabFragment.getString(R.string.settings))
                            tabFragment.startActivity(intent)
                        }
                    } else if (camera.connectionState === CameraType.xavi) {
                        val unicornCamera = camera as UnicornCamera
                        val enabled = unicornCamera.isEnabled
                        // An enabled camera opens FenixSettingsActivity, otherwise
                        // UnicornSettingsActivity. Both get the same extras and request code.
                        val activityClass = if (enabled) FenixSettingsActivity::class.java else UnicornSettingsActivity::class.java
                        val intent = Intent(tabFragment.getContext(), activityClass)
                        CameraUtils.CameraHelper.putCameraExtras(intent, unicornCamera)
                        intent.putExtra("key_unicorn_list_position", position)
                        tabFragment.startActivityForResult(intent, 1013)
                        // After launching, a device configuration request goes to CamerasManager
                        // with the camera's deviceId converted to Long.
                        CamerasManager.instance.requestDeviceConfiguration(camera.deviceId.toLong())
                    } else if (camera.connectionState === CameraType.skybell_gen5) {
                        val c = camera as CameraInfo
                        // Gen5 doorbells always open UnicornSettingsActivity with IS_SKYBELL_GEN5
                        // set to true. Otherwise their extras, request code and configuration
                        // request match the xavi branch.
                        val intent = Intent(tabFragment.getContext(), UnicornSettingsActivity::class.java)
                        CameraUtils.CameraHelper.putCameraExtras(intent, c)
                        intent.putExtra("key_unicorn_list_position", position)
                        intent.putExtra("IS_SKYBELL_GEN5", true)
                        tabFragment.startActivityForResult(intent, 1013)
                        CamerasManager.instance.requestDeviceConfiguration(camera.deviceId.toLong())
                    }
                } else {
                    tabFragment.cameraList.size
                }
                return false
            }

            else -> {
                val adapter = fragment as ClipListAdapter
                // Deletion is handed to the clip list's listener with the clip at position;
                // nothing is removed from the list here.
                adapter.listener.onDeleteClip(adapter.clips[position])
                return false
            }
        }
    }

}
