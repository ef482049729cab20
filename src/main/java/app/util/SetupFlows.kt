/*
 * Holds the shared state of the camera and panel setup flows in static fields and opens screens of
 * those flows by key. A caller first fills the fields: setCameraFlowMap sets the camera map, and
 * the other fields are assigned directly. Each navigate call then reads the fields at call time.
 * It builds an h_2 with 4 and null, sets its o to the key and its n to the flow's handler or
 * adapter, wraps that with the matching fragment manager in the flow's screen factory, and hands
 * the result to the flow map's show under the key. While the map is unset, a navigate call shows
 * nothing.
 */
package app.util

import androidx.fragment.app.FragmentManager
import app.camera.presenter.SetupFlowAdapter
import app.camera.setup.UnicornFragmentFactory
import app.framework.NavItem
import ble.wifisetup.PanelFragmentFactoryWithList
import ble.wifisetup.PanelStatusHandler
import com.caldeto.tc2.core.utils.KeyedList

/**
 * The camera and panel setup flows' navigation, moved here from AppHelper's companion unchanged:
 * it needs the setup-flow framework (the flow maps, NavItem, the screen factories and their
 * androidx.appcompat.widget.h_2 arguments), which is not in the build yet. Nothing calls it.
 */
class SetupFlows {

    companion object {
        @JvmField
        var panelFlowMap: KeyedList? = null

        @JvmField
        var panelStatusHandler: PanelStatusHandler? = null

        @JvmField
        var panelFragmentManager: FragmentManager? = null

        @JvmField
        var cameraFlowMap: KeyedList? = null

        @JvmField
        var setupFlowAdapter: SetupFlowAdapter? = null

        @JvmField
        var cameraFragmentManager: FragmentManager? = null

        /**
         * Reads panelStatusHandler and panelFragmentManager when it is called, so a later
         * assignment takes effect on the next navigation. When panelFlowMap is null, the ?. skips
         * show and the h_2 built above is dropped.
         */
        @JvmStatic
        fun navigatePanelFlow(key: String) {
            val fragmentFactory = androidx.appcompat.widget.h_2(4, null)
            fragmentFactory.o = key
            fragmentFactory.n = panelStatusHandler
            val flowMap = panelFlowMap
            flowMap?.show(PanelFragmentFactoryWithList(fragmentFactory, panelFragmentManager), key)
        }

        /**
         * Takes the same steps as navigatePanelFlow, using the camera fields and
         * UnicornFragmentFactory. It shows nothing until setCameraFlowMap has stored a map.
         */
        @JvmStatic
        fun navigateCameraFlow(key: String) {
            val fragmentFactory = androidx.appcompat.widget.h_2(4, null)
            fragmentFactory.o = key
            fragmentFactory.n = setupFlowAdapter
            val flowMap = cameraFlowMap
            flowMap?.show(UnicornFragmentFactory(fragmentFactory, cameraFragmentManager), key)
        }

        /**
         * Stores the map, then registers 25 of the map's own items back under the key each one was
         * read with. Every key is therefore registered exactly as it is looked up, including the
         * three that begin with a space.
         */
        @JvmStatic
        fun setCameraFlowMap(mFlowMap: KeyedList) {
            cameraFlowMap = mFlowMap
            // This first call uses the non-null parameter. The rest go through cameraFlowMap?.let
            // because the field is a mutable var that Kotlin cannot smart-cast. The `as NavItem?`
            // cast lets a null value through to register and throws ClassCastException for a value
            // of any other type.
            mFlowMap.register(mFlowMap.items.get("CAMERA_NAME") as NavItem?, "CAMERA_NAME")
            cameraFlowMap?.let { it.register(it.items.get("CAMERA_SETUP") as NavItem?, "CAMERA_SETUP") }
            cameraFlowMap?.let { it.register(it.items.get("SELECT_UNICORN_CAMERA_NAME_SCREEN") as NavItem?, "SELECT_UNICORN_CAMERA_NAME_SCREEN") }
            cameraFlowMap?.let { it.register(it.items.get("SELECT_WIFI_NETWORK") as NavItem?, "SELECT_WIFI_NETWORK") }
            cameraFlowMap?.let { it.register(it.items.get("WIFI_ADD_NETWORK") as NavItem?, "WIFI_ADD_NETWORK") }
            cameraFlowMap?.let { it.register(it.items.get("WIFI_PASSWORD") as NavItem?, "WIFI_PASSWORD") }
            cameraFlowMap?.let { it.register(it.items.get("CAMERA_VERIFICATION_QR_CODE") as NavItem?, "CAMERA_VERIFICATION_QR_CODE") }
            cameraFlowMap?.let { it.register(it.items.get("QR_CODE_VERIFICATION") as NavItem?, "QR_CODE_VERIFICATION") }
            cameraFlowMap?.let { it.register(it.items.get("QR_CODE_INSTRUCTION") as NavItem?, "QR_CODE_INSTRUCTION") }
            cameraFlowMap?.let { it.register(it.items.get("CAMERA_NOT_FOUND") as NavItem?, "CAMERA_NOT_FOUND") }
            cameraFlowMap?.let { it.register(it.items.get("HOME") as NavItem?, "HOME") }
            cameraFlowMap?.let { it.register(it.items.get("SETUP_SUCCESS_CAMERA_PREVIEW") as NavItem?, "SETUP_SUCCESS_CAMERA_PREVIEW") }
            cameraFlowMap?.let { it.register(it.items.get("ENABLE_WIRED_CHIME") as NavItem?, "ENABLE_WIRED_CHIME") }
            cameraFlowMap?.let { it.register(it.items.get("DOES_THE_DOORBELL_RING") as NavItem?, "DOES_THE_DOORBELL_RING") }
            cameraFlowMap?.let { it.register(it.items.get("STATUS_LIGHT") as NavItem?, "STATUS_LIGHT") }
            cameraFlowMap?.let { it.register(it.items.get("PARTITION_SETTINGS") as NavItem?, "PARTITION_SETTINGS") }
            cameraFlowMap?.let { it.register(it.items.get("LOCK_SETTINGS") as NavItem?, "LOCK_SETTINGS") }
            cameraFlowMap?.let { it.register(it.items.get("NIGHT_VISION") as NavItem?, "NIGHT_VISION") }
            cameraFlowMap?.let { it.register(it.items.get("CAMERA_LIGHT") as NavItem?, "CAMERA_LIGHT") }
            cameraFlowMap?.let { it.register(it.items.get("MOTION_ZONE") as NavItem?, "MOTION_ZONE") }
            cameraFlowMap?.let { it.register(it.items.get("SOUND_STREAMING_RECORDING") as NavItem?, "SOUND_STREAMING_RECORDING") }
            cameraFlowMap?.let { it.register(it.items.get(" MICRO_PHONE_SETTINGS") as NavItem?, " MICRO_PHONE_SETTINGS") }
            cameraFlowMap?.let { it.register(it.items.get("SETUP_SUCCESS") as NavItem?, "SETUP_SUCCESS") }
            cameraFlowMap?.let { it.register(it.items.get(" NIGHT_VISION_SETTINGS") as NavItem?, " NIGHT_VISION_SETTINGS") }
            cameraFlowMap?.let { it.register(it.items.get(" DETECTION_AREA_SETTINGS") as NavItem?, " DETECTION_AREA_SETTINGS") }
        }
    }
}
