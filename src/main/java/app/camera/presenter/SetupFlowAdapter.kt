/*
 * Keeps a keyed registry of setup screens for a NavGroup, in which an integer code picks a setup
 * flow and each flow is a fixed list of string keys paired with one screen factory class. The
 * constructor seeds the registry with a single camera-type list screen. After that, select(code)
 * adds that flow's keys through addScreen, and onNavigate(code) takes them back out, either key by
 * key or by factory type through removeScreens. All three work on the same children list of the
 * group, reached through the flowMap and screenMap accessors. Adding or renaming a key in one flow
 * means editing the matching case in both select and onNavigate, because nothing in the code ties
 * the two lists together.
 */
package app.camera.presenter

import androidx.fragment.app.FragmentManager
import com.caldeto.tc2.core.utils.KeyedList
import app.framework.NavArgs
import app.framework.NavGroup
import app.framework.NavItem
import app.framework.ScreenItem
import app.camera.setup.BluetoothFragmentFactory
import app.camera.setup.DefaultScreenFragmentFactory
import app.camera.setup.EnrollmentFragmentFactory
import app.camera.setup.ScreenFragmentFactory
import app.camera.setup.UnicornFragmentFactory
import app.camera.setup.UnicornNetworkScreenFactory
import app.camera.setup.UnicornScreenFactory
import app.camera.setup.UnicornSettingsScreenFactory
import app.camera.setup.UnicornSetupScreenFactory
import app.camera.setup.UnicornWifiFragmentFactory
import app.camera.setup.WifiFlowFragmentFactory
import app.wifisetup.ScreenFragmentFactory as ListScreenFactory

/**
 * SetupFlowAdapter owns one flow map. For each item code, select registers the screens of one
 * setup flow in that map, each created by that flow's screen factory, and onNavigate removes them.
 */
class SetupFlowAdapter(parent: NavArgs, fm: FragmentManager) : NavGroup(parent) {
    /**
     * select copies this into a local and passes it to every factory it builds. It is assigned
     * once in init and never replaced, so the screens of every flow get the same FragmentManager.
     */
    val fragmentManager: FragmentManager

    /**
     * Runs once at construction: it stores fm, then leaves the flow map holding a starting screen
     * before any select call.
     */
    init {
        // A val declared without an initializer has to be assigned in init. The seed entry below
        // uses the constructor parameter fm directly rather than this field.
        this.fragmentManager = fm
        val flowMap: KeyedList<NavItem> = this.flowMap
        // Clears the children held by NavGroup before seeding, so the seed entry below is the
        // first screen this adapter registers.
        flowMap.clear()
        // The args carry this group and the key, the same pair that addScreen builds for every
        // flow screen.
        val entry = NavArgs(this, "CAMERA_TYPE_LIST")
        // The seed uses the aliased wifisetup factory with the same third argument 2 that select
        // case 1 passes, not the app.camera.setup ScreenFragmentFactory of case 10. No onNavigate
        // case names CAMERA_TYPE_LIST, so this entry leaves the map only when a select case clears
        // it first (1016, 1017, 1020, 1021, 1024 or 1025).
        flowMap.addKeyed(ListScreenFactory(entry, fm, 2), "CAMERA_TYPE_LIST")
    }

    // Removes the screens of the given setup flow from the flow map
    override fun onNavigate(item: Int) {
        // Every case mirrors the case with the same code in select: the keys that select
        // registered are removed.
        val flowMap = this.flowMap
        // There is no else branch, so an unlisted code removes nothing. Each keyed removal looks
        // up the screen under the key first. When the key is absent, the map lookup yields null
        // and removeKeyed receives null, so onNavigate for a flow that was never selected still
        // makes every call in its case.
        when (item) {
            // Case 10 removes the fourteen keys that select case 10 added, in the same order. The
            // lookup takes whatever screen sits under each key at that moment and does not check
            // which factory built it. After select(8), which uses the same keys, onNavigate(10)
            // removes those screens too.
            10 -> {
                flowMap.removeKeyed(flowMap.screenMap["HOME"] as NavItem?, "HOME")
                flowMap.removeKeyed(flowMap.screenMap["SELECT_UNICORN_CAMERA_NAME_SCREEN"] as NavItem?, "SELECT_UNICORN_CAMERA_NAME_SCREEN")
                flowMap.removeKeyed(flowMap.screenMap["CAMERA_NAME"] as NavItem?, "CAMERA_NAME")
                flowMap.removeKeyed(flowMap.screenMap["CAMERA_SETUP"] as NavItem?, "CAMERA_SETUP")
                flowMap.removeKeyed(flowMap.screenMap["ENTER_MAC_ID"] as NavItem?, "ENTER_MAC_ID")
                flowMap.removeKeyed(flowMap.screenMap["QR_READER"] as NavItem?, "QR_READER")
                flowMap.removeKeyed(flowMap.screenMap["SETUP_SUCCESS_CAMERA_PREVIEW"] as NavItem?, "SETUP_SUCCESS_CAMERA_PREVIEW")
                flowMap.removeKeyed(flowMap.screenMap["PARTITION_SETTINGS"] as NavItem?, "PARTITION_SETTINGS")
                flowMap.removeKeyed(flowMap.screenMap["LOCK_SETTINGS"] as NavItem?, "LOCK_SETTINGS")
                flowMap.removeKeyed(flowMap.screenMap["SOUND_STREAMING_RECORDING"] as NavItem?, "SOUND_STREAMING_RECORDING")
                // The leading space is part of the key. Lookup and removal must use exactly the
                // string that select used, and the form without the space is a different key that
                // matches nothing registered here.
                flowMap.removeKeyed(flowMap.screenMap[" MICRO_PHONE_SETTINGS"] as NavItem?, " MICRO_PHONE_SETTINGS")
                flowMap.removeKeyed(flowMap.screenMap["MOTION_ZONE"] as NavItem?, "MOTION_ZONE")
                flowMap.removeKeyed(flowMap.screenMap[" DETECTION_AREA_SETTINGS"] as NavItem?, " DETECTION_AREA_SETTINGS")
                flowMap.removeKeyed(flowMap.screenMap["SETUP_SUCCESS"] as NavItem?, "SETUP_SUCCESS")
            }
            // Cases 4 and 5 do not remove keys one by one. They remove every screen that their
            // flow's factory created instead.
            4 -> {
                // Compares the exact runtime class, so a screen whose class only extends
                // UnicornFragmentFactory is not matched. Case 5 below uses is, which does match
                // subclasses. Matching by class takes out all twenty-five keys of select case 4 in
                // one pass, together with any other screen of that class under any key.
                removeScreens { it.javaClass == UnicornFragmentFactory::class.java }
            }
            // Cases 1016 and 1025 remove the same seven keys in the same order.
            1016 -> {
                // Lookups go by key only, so this removes the seven screens whether the 1016
                // factory or the 1025 factory registered them.
                flowMap.removeKeyed(flowMap.screenMap["SETTINGS_CHANGE_NETWORK"] as NavItem?, "SETTINGS_CHANGE_NETWORK")

                flowMap.removeKeyed(flowMap.screenMap["CAMERA_SETUP"] as NavItem?, "CAMERA_SETUP")
                flowMap.removeKeyed(flowMap.screenMap["QR_CODE_INSTRUCTION"] as NavItem?, "QR_CODE_INSTRUCTION")
                flowMap.removeKeyed(flowMap.screenMap["QR_CODE_VERIFICATION"] as NavItem?, "QR_CODE_VERIFICATION")
                flowMap.removeKeyed(flowMap.screenMap["SELECT_WIFI_NETWORK"] as NavItem?, "SELECT_WIFI_NETWORK")
                flowMap.removeKeyed(flowMap.screenMap["WIFI_ADD_NETWORK"] as NavItem?, "WIFI_ADD_NETWORK")
                flowMap.removeKeyed(flowMap.screenMap["WIFI_PASSWORD"] as NavItem?, "WIFI_PASSWORD")
            }
            // Case 1017 removes the seven change-network keys of case 1016 plus five connectivity
            // keys, twelve in all, in the order select case 1017 adds them.
            1017 -> {
                flowMap.removeKeyed(flowMap.screenMap["SETTINGS_CHANGE_NETWORK"] as NavItem?, "SETTINGS_CHANGE_NETWORK")

                flowMap.removeKeyed(flowMap.screenMap["CAMERA_SETUP"] as NavItem?, "CAMERA_SETUP")
                flowMap.removeKeyed(flowMap.screenMap["QR_CODE_INSTRUCTION"] as NavItem?, "QR_CODE_INSTRUCTION")
                flowMap.removeKeyed(flowMap.screenMap["QR_CODE_VERIFICATION"] as NavItem?, "QR_CODE_VERIFICATION")
                flowMap.removeKeyed(flowMap.screenMap["SELECT_WIFI_NETWORK"] as NavItem?, "SELECT_WIFI_NETWORK")
                flowMap.removeKeyed(flowMap.screenMap["WIFI_ADD_NETWORK"] as NavItem?, "WIFI_ADD_NETWORK")
                flowMap.removeKeyed(flowMap.screenMap["WIFI_PASSWORD"] as NavItem?, "WIFI_PASSWORD")
                flowMap.removeKeyed(flowMap.screenMap["CONNECTIVITY_SCREEN"] as NavItem?, "CONNECTIVITY_SCREEN")
                flowMap.removeKeyed(flowMap.screenMap["WIFI_INFO_SCREEN"] as NavItem?, "WIFI_INFO_SCREEN")
                flowMap.removeKeyed(flowMap.screenMap["ETHERNET_INFO_SCREEN"] as NavItem?, "ETHERNET_INFO_SCREEN")
                flowMap.removeKeyed(flowMap.screenMap["CONNECTION_FAILURE_SCREEN"] as NavItem?, "CONNECTION_FAILURE_SCREEN")
                flowMap.removeKeyed(flowMap.screenMap["ETHERNET_SETUP_SCREEN"] as NavItem?, "ETHERNET_SETUP_SCREEN")
            }
            // Same twelve keys as case 1017 but with the five connectivity keys first, which
            // matches the order of select case 1020. The set of keys removed by 1017 and 1020 is
            // identical; only the order differs.
            1020 -> {
                flowMap.removeKeyed(flowMap.screenMap["CONNECTIVITY_SCREEN"] as NavItem?, "CONNECTIVITY_SCREEN")
                flowMap.removeKeyed(flowMap.screenMap["WIFI_INFO_SCREEN"] as NavItem?, "WIFI_INFO_SCREEN")
                flowMap.removeKeyed(flowMap.screenMap["ETHERNET_INFO_SCREEN"] as NavItem?, "ETHERNET_INFO_SCREEN")
                flowMap.removeKeyed(flowMap.screenMap["CONNECTION_FAILURE_SCREEN"] as NavItem?, "CONNECTION_FAILURE_SCREEN")
                flowMap.removeKeyed(flowMap.screenMap["ETHERNET_SETUP_SCREEN"] as NavItem?, "ETHERNET_SETUP_SCREEN")
                flowMap.removeKeyed(flowMap.screenMap["SETTINGS_CHANGE_NETWORK"] as NavItem?, "SETTINGS_CHANGE_NETWORK")
                flowMap.removeKeyed(flowMap.screenMap["CAMERA_SETUP"] as NavItem?, "CAMERA_SETUP")
                flowMap.removeKeyed(flowMap.screenMap["QR_CODE_INSTRUCTION"] as NavItem?, "QR_CODE_INSTRUCTION")
                flowMap.removeKeyed(flowMap.screenMap["QR_CODE_VERIFICATION"] as NavItem?, "QR_CODE_VERIFICATION")
                flowMap.removeKeyed(flowMap.screenMap["SELECT_WIFI_NETWORK"] as NavItem?, "SELECT_WIFI_NETWORK")
                flowMap.removeKeyed(flowMap.screenMap["WIFI_ADD_NETWORK"] as NavItem?, "WIFI_ADD_NETWORK")
                flowMap.removeKeyed(flowMap.screenMap["WIFI_PASSWORD"] as NavItem?, "WIFI_PASSWORD")
            }
            // Removes the three troubleshooting keys of select case 1021, in the order they were
            // added.
            1021 -> {
                flowMap.removeKeyed(flowMap.screenMap["SETTINGS_TROUBLESHOOT"] as NavItem?, "SETTINGS_TROUBLESHOOT")
                flowMap.removeKeyed(flowMap.screenMap["FACTORY_RESET"] as NavItem?, "FACTORY_RESET")
                flowMap.removeKeyed(flowMap.screenMap["REMOVE_FROM_WALL_PLATE"] as NavItem?, "REMOVE_FROM_WALL_PLATE")
            }
            1024 -> {
                flowMap.removeKeyed(flowMap.screenMap["SETTINGS_TROUBLESHOOT"] as NavItem?, "SETTINGS_TROUBLESHOOT")
                flowMap.removeKeyed(flowMap.screenMap["FACTORY_RESET"] as NavItem?, "FACTORY_RESET")
                flowMap.removeKeyed(flowMap.screenMap["REMOVE_FROM_WALL_PLATE"] as NavItem?, "REMOVE_FROM_WALL_PLATE")
                // This is the one key case 1024 removes beyond case 1021, matching the extra
                // screen that select case 1024 registers.
                flowMap.removeKeyed(flowMap.screenMap["INITIATE_BLUETOOTH_PAIRING"] as NavItem?, "INITIATE_BLUETOOTH_PAIRING")
            }
            // Case 7 removes thirty keys, the same set that select case 7 registers but in a
            // different order: it starts at CAMERA_NAME, while select starts at HOME. Order does
            // not change which keys end up removed, so only the members must match. A key added to
            // select case 7 and not here stays in the map after onNavigate(7).
            7 -> {
                flowMap.removeKeyed(flowMap.screenMap["CAMERA_NAME"] as NavItem?, "CAMERA_NAME")
                flowMap.removeKeyed(flowMap.screenMap["CAMERA_SETUP"] as NavItem?, "CAMERA_SETUP")
                flowMap.removeKeyed(flowMap.screenMap["OUTDOOR_TROUBLE_SHOOT"] as NavItem?, "OUTDOOR_TROUBLE_SHOOT")
                flowMap.removeKeyed(flowMap.screenMap["REMOVE_FROM_WALL_PLATE"] as NavItem?, "REMOVE_FROM_WALL_PLATE")
                flowMap.removeKeyed(flowMap.screenMap["FACTORY_RESET"] as NavItem?, "FACTORY_RESET")
                flowMap.removeKeyed(flowMap.screenMap["INITIATE_BLUETOOTH_PAIRING"] as NavItem?, "INITIATE_BLUETOOTH_PAIRING")
                flowMap.removeKeyed(flowMap.screenMap["SELECT_UNICORN_CAMERA_NAME_SCREEN"] as NavItem?, "SELECT_UNICORN_CAMERA_NAME_SCREEN")
                flowMap.removeKeyed(flowMap.screenMap["SELECT_WIFI_NETWORK"] as NavItem?, "SELECT_WIFI_NETWORK")
                flowMap.removeKeyed(flowMap.screenMap["WIFI_ADD_NETWORK"] as NavItem?, "WIFI_ADD_NETWORK")
                flowMap.removeKeyed(flowMap.screenMap["WIFI_PASSWORD"] as NavItem?, "WIFI_PASSWORD")
                flowMap.removeKeyed(flowMap.screenMap["QR_CODE_VERIFICATION"] as NavItem?, "QR_CODE_VERIFICATION")
                flowMap.removeKeyed(flowMap.screenMap["QR_CODE_INSTRUCTION"] as NavItem?, "QR_CODE_INSTRUCTION")
                flowMap.removeKeyed(flowMap.screenMap["CAMERA_NOT_FOUND"] as NavItem?, "CAMERA_NOT_FOUND")
                flowMap.removeKeyed(flowMap.screenMap["HOME"] as NavItem?, "HOME")
                flowMap.removeKeyed(flowMap.screenMap["PAIR_BLUETOOTH"] as NavItem?, "PAIR_BLUETOOTH")
                flowMap.removeKeyed(flowMap.screenMap["SETUP_SUCCESS_CAMERA_PREVIEW"] as NavItem?, "SETUP_SUCCESS_CAMERA_PREVIEW")
                flowMap.removeKeyed(flowMap.screenMap["SETUP_SUCCESS"] as NavItem?, "SETUP_SUCCESS")
                flowMap.removeKeyed(flowMap.screenMap["REBOOT_DEVICE"] as NavItem?, "REBOOT_DEVICE")
                flowMap.removeKeyed(flowMap.screenMap["CLOUD_CONNECTION_ERROR"] as NavItem?, "CLOUD_CONNECTION_ERROR")
                flowMap.removeKeyed(flowMap.screenMap["PARTITION_SETTINGS"] as NavItem?, "PARTITION_SETTINGS")
                flowMap.removeKeyed(flowMap.screenMap["LOCK_SETTINGS"] as NavItem?, "LOCK_SETTINGS")
                flowMap.removeKeyed(flowMap.screenMap["MOTION_ZONE"] as NavItem?, "MOTION_ZONE")
                flowMap.removeKeyed(flowMap.screenMap["SOUND_STREAMING_RECORDING"] as NavItem?, "SOUND_STREAMING_RECORDING")
                flowMap.removeKeyed(flowMap.screenMap["PRIVACY_MODE"] as NavItem?, "PRIVACY_MODE")
                flowMap.removeKeyed(flowMap.screenMap[" DETECTION_AREA_SETTINGS"] as NavItem?, " DETECTION_AREA_SETTINGS")
                flowMap.removeKeyed(flowMap.screenMap[" MICRO_PHONE_SETTINGS"] as NavItem?, " MICRO_PHONE_SETTINGS")
                flowMap.removeKeyed(flowMap.screenMap["PRIVACY_MODE_SETTINGS"] as NavItem?, "PRIVACY_MODE_SETTINGS")
                flowMap.removeKeyed(flowMap.screenMap["CAMERA_LIGHT"] as NavItem?, "CAMERA_LIGHT")
                flowMap.removeKeyed(flowMap.screenMap[" INDOOR_NEED_HELP"] as NavItem?, " INDOOR_NEED_HELP")
                flowMap.removeKeyed(flowMap.screenMap["PRE_INITIATE_BLUETOOTH_PAIRING"] as NavItem?, "PRE_INITIATE_BLUETOOTH_PAIRING")
            }
            // Same fourteen keys, in the same order, as case 10. Only the factory differs.
            8 -> {
                // Because these keys match case 10 exactly, onNavigate(8) and onNavigate(10)
                // remove the same entries, whichever of select 8 or select 10 registered them.
                flowMap.removeKeyed(flowMap.screenMap["HOME"] as NavItem?, "HOME")
                flowMap.removeKeyed(flowMap.screenMap["SELECT_UNICORN_CAMERA_NAME_SCREEN"] as NavItem?, "SELECT_UNICORN_CAMERA_NAME_SCREEN")
                flowMap.removeKeyed(flowMap.screenMap["CAMERA_NAME"] as NavItem?, "CAMERA_NAME")
                flowMap.removeKeyed(flowMap.screenMap["CAMERA_SETUP"] as NavItem?, "CAMERA_SETUP")
                flowMap.removeKeyed(flowMap.screenMap["ENTER_MAC_ID"] as NavItem?, "ENTER_MAC_ID")
                flowMap.removeKeyed(flowMap.screenMap["QR_READER"] as NavItem?, "QR_READER")
                flowMap.removeKeyed(flowMap.screenMap["SETUP_SUCCESS_CAMERA_PREVIEW"] as NavItem?, "SETUP_SUCCESS_CAMERA_PREVIEW")
                flowMap.removeKeyed(flowMap.screenMap["PARTITION_SETTINGS"] as NavItem?, "PARTITION_SETTINGS")
                flowMap.removeKeyed(flowMap.screenMap["LOCK_SETTINGS"] as NavItem?, "LOCK_SETTINGS")
                flowMap.removeKeyed(flowMap.screenMap["SOUND_STREAMING_RECORDING"] as NavItem?, "SOUND_STREAMING_RECORDING")
                flowMap.removeKeyed(flowMap.screenMap[" MICRO_PHONE_SETTINGS"] as NavItem?, " MICRO_PHONE_SETTINGS")
                flowMap.removeKeyed(flowMap.screenMap["MOTION_ZONE"] as NavItem?, "MOTION_ZONE")
                flowMap.removeKeyed(flowMap.screenMap[" DETECTION_AREA_SETTINGS"] as NavItem?, " DETECTION_AREA_SETTINGS")
                flowMap.removeKeyed(flowMap.screenMap["SETUP_SUCCESS"] as NavItem?, "SETUP_SUCCESS")
            }
            // Removes every screen that select case 5 created.
            5 -> {
                // is matches UnicornScreenFactory and any subclass of it, unlike the exact class
                // test of case 4. The predicate covers all forty-six keys of select case 5 without
                // listing them, along with any other screen built by that factory.
                removeScreens { it is UnicornScreenFactory }
            }
            // Case 1 removes the seventeen keys of select case 1 in the same order. It leaves
            // CAMERA_TYPE_LIST in place, even though init registered that entry with the same
            // aliased factory.
            1 -> {
                flowMap.removeKeyed(flowMap.screenMap["CAMERA_NAME_LIST"] as NavItem?, "CAMERA_NAME_LIST")
                flowMap.removeKeyed(flowMap.screenMap["CAMERA_NAME"] as NavItem?, "CAMERA_NAME")
                flowMap.removeKeyed(flowMap.screenMap["CAMERA_SETUP"] as NavItem?, "CAMERA_SETUP")
                flowMap.removeKeyed(flowMap.screenMap["CAMERA_LIST"] as NavItem?, "CAMERA_LIST")
                flowMap.removeKeyed(flowMap.screenMap["CAMERA_VERIFICATION"] as NavItem?, "CAMERA_VERIFICATION")
                flowMap.removeKeyed(flowMap.screenMap["QR_CODE"] as NavItem?, "QR_CODE")
                flowMap.removeKeyed(flowMap.screenMap["WIFI_SETUP"] as NavItem?, "WIFI_SETUP")
                flowMap.removeKeyed(flowMap.screenMap["WIFI_PASSWORD"] as NavItem?, "WIFI_PASSWORD")
                flowMap.removeKeyed(flowMap.screenMap["WIFI_ADD_NETWORK"] as NavItem?, "WIFI_ADD_NETWORK")
                flowMap.removeKeyed(flowMap.screenMap["WIFI_SECURITY"] as NavItem?, "WIFI_SECURITY")
                flowMap.removeKeyed(flowMap.screenMap["VIEW_ENROLLED_CAMERA"] as NavItem?, "VIEW_ENROLLED_CAMERA")
                flowMap.removeKeyed(flowMap.screenMap["SELECT_PARTITION_SCREEN"] as NavItem?, "SELECT_PARTITION_SCREEN")
                flowMap.removeKeyed(flowMap.screenMap["SETUP_MOTION_WIZARD"] as NavItem?, "SETUP_MOTION_WIZARD")
                flowMap.removeKeyed(flowMap.screenMap["SETUP_NOTIFICATION"] as NavItem?, "SETUP_NOTIFICATION")
                flowMap.removeKeyed(flowMap.screenMap["VAV_LANDING_PAGE"] as NavItem?, "VAV_LANDING_PAGE")
                flowMap.removeKeyed(flowMap.screenMap["VAV_SENSOR_LIST_PAGE"] as NavItem?, "VAV_SENSOR_LIST_PAGE")
                flowMap.removeKeyed(flowMap.screenMap["SETUP_SUCCESS"] as NavItem?, "SETUP_SUCCESS")
            }
            1025 -> {
                // Kept in step with case 1016. A key added only to select case 1025 must also be
                // added here, or it survives onNavigate(1025).
                flowMap.removeKeyed(flowMap.screenMap["SETTINGS_CHANGE_NETWORK"] as NavItem?, "SETTINGS_CHANGE_NETWORK")
                flowMap.removeKeyed(flowMap.screenMap["CAMERA_SETUP"] as NavItem?, "CAMERA_SETUP")
                flowMap.removeKeyed(flowMap.screenMap["QR_CODE_INSTRUCTION"] as NavItem?, "QR_CODE_INSTRUCTION")
                flowMap.removeKeyed(flowMap.screenMap["QR_CODE_VERIFICATION"] as NavItem?, "QR_CODE_VERIFICATION")
                flowMap.removeKeyed(flowMap.screenMap["SELECT_WIFI_NETWORK"] as NavItem?, "SELECT_WIFI_NETWORK")
                flowMap.removeKeyed(flowMap.screenMap["WIFI_ADD_NETWORK"] as NavItem?, "WIFI_ADD_NETWORK")
                flowMap.removeKeyed(flowMap.screenMap["WIFI_PASSWORD"] as NavItem?, "WIFI_PASSWORD")
            }
        }
    }

    // Hands the flow map, this group and the fragment manager to the given setup flow and registers its screens
    override fun select(item: Int) {
        // Read once into a local that every factory lambda below captures, so each screen created
        // receives the FragmentManager this adapter holds.
        val fm = fragmentManager
        // The clearing cases use this local for their clear call. The other cases reach the map
        // only through addScreen.
        val flowMap = this.flowMap

        // There is no else branch. An unlisted code registers nothing.
        when (item) {
            // Case 10 appends fourteen keys without clearing, so CAMERA_TYPE_LIST and any screens
            // left by earlier selects stay registered beside them.
            10 -> {
                // Each addScreen call builds its screen at once: the lambda receives NavArgs
                // carrying this group and the key, and the result is stored under that key. This
                // ScreenFragmentFactory is the app.camera.setup class, not the aliased wifisetup
                // one used by case 1 and init.
                addScreen("HOME") { ScreenFragmentFactory(it, fm) }
                addScreen("SELECT_UNICORN_CAMERA_NAME_SCREEN") { ScreenFragmentFactory(it, fm) }
                addScreen("CAMERA_NAME") { ScreenFragmentFactory(it, fm) }
                addScreen("CAMERA_SETUP") { ScreenFragmentFactory(it, fm) }
                addScreen("ENTER_MAC_ID") { ScreenFragmentFactory(it, fm) }
                addScreen("QR_READER") { ScreenFragmentFactory(it, fm) }
                addScreen("SETUP_SUCCESS_CAMERA_PREVIEW") { ScreenFragmentFactory(it, fm) }
                addScreen("PARTITION_SETTINGS") { ScreenFragmentFactory(it, fm) }
                addScreen("LOCK_SETTINGS") { ScreenFragmentFactory(it, fm) }
                addScreen("SOUND_STREAMING_RECORDING") { ScreenFragmentFactory(it, fm) }
                addScreen(" MICRO_PHONE_SETTINGS") { ScreenFragmentFactory(it, fm) }
                addScreen("MOTION_ZONE") { ScreenFragmentFactory(it, fm) }
                addScreen(" DETECTION_AREA_SETTINGS") { ScreenFragmentFactory(it, fm) }
                addScreen("SETUP_SUCCESS") { ScreenFragmentFactory(it, fm) }
            }
            // Registers twenty-five keys through UnicornFragmentFactory without clearing.
            // OnNavigate case 4 does not remove these by key; it removes every screen that
            // factory built.
            4 -> {
                addScreen("HOME") { UnicornFragmentFactory(it, fm) }
                addScreen("SELECT_UNICORN_CAMERA_NAME_SCREEN") { UnicornFragmentFactory(it, fm) }
                addScreen("CAMERA_NAME") { UnicornFragmentFactory(it, fm) }
                addScreen("CAMERA_SETUP") { UnicornFragmentFactory(it, fm) }
                addScreen("SELECT_WIFI_NETWORK") { UnicornFragmentFactory(it, fm) }
                addScreen("WIFI_ADD_NETWORK") { UnicornFragmentFactory(it, fm) }
                addScreen("WIFI_PASSWORD") { UnicornFragmentFactory(it, fm) }
                // CAMERA_VERIFICATION_QR_CODE, ENABLE_WIRED_CHIME, DOES_THE_DOORBELL_RING,
                // STATUS_LIGHT, NIGHT_VISION and the space-prefixed NIGHT_VISION_SETTINGS appear
                // only in cases 4 and 5. Both of those remove by factory type, so no keyed removal
                // in onNavigate names any of them.
                addScreen("CAMERA_VERIFICATION_QR_CODE") { UnicornFragmentFactory(it, fm) }
                addScreen("QR_CODE_VERIFICATION") { UnicornFragmentFactory(it, fm) }
                addScreen("QR_CODE_INSTRUCTION") { UnicornFragmentFactory(it, fm) }
                addScreen("CAMERA_NOT_FOUND") { UnicornFragmentFactory(it, fm) }
                addScreen("SETUP_SUCCESS_CAMERA_PREVIEW") { UnicornFragmentFactory(it, fm) }
                addScreen("ENABLE_WIRED_CHIME") { UnicornFragmentFactory(it, fm) }
                addScreen("DOES_THE_DOORBELL_RING") { UnicornFragmentFactory(it, fm) }
                addScreen("STATUS_LIGHT") { UnicornFragmentFactory(it, fm) }
                addScreen("PARTITION_SETTINGS") { UnicornFragmentFactory(it, fm) }
                addScreen("LOCK_SETTINGS") { UnicornFragmentFactory(it, fm) }
                addScreen("MOTION_ZONE") { UnicornFragmentFactory(it, fm) }
                addScreen(" DETECTION_AREA_SETTINGS") { UnicornFragmentFactory(it, fm) }
                addScreen("SOUND_STREAMING_RECORDING") { UnicornFragmentFactory(it, fm) }
                addScreen("NIGHT_VISION") { UnicornFragmentFactory(it, fm) }
                addScreen("CAMERA_LIGHT") { UnicornFragmentFactory(it, fm) }
                addScreen(" MICRO_PHONE_SETTINGS") { UnicornFragmentFactory(it, fm) }
                addScreen(" NIGHT_VISION_SETTINGS") { UnicornFragmentFactory(it, fm) }
                addScreen("SETUP_SUCCESS") { UnicornFragmentFactory(it, fm) }
            }
            1016 -> {
                // Clearing first drops every screen already registered, including CAMERA_TYPE_LIST
                // and any flow that was never passed to onNavigate, so afterwards the map holds
                // just these seven keys. Cases 1017, 1020, 1021, 1024 and 1025 follow the same
                // clear-then-add order.
                flowMap.clear()
                addScreen("SETTINGS_CHANGE_NETWORK") { UnicornWifiFragmentFactory(it, fm) }
                addScreen("CAMERA_SETUP") { UnicornWifiFragmentFactory(it, fm) }
                addScreen("QR_CODE_INSTRUCTION") { UnicornWifiFragmentFactory(it, fm) }
                addScreen("QR_CODE_VERIFICATION") { UnicornWifiFragmentFactory(it, fm) }
                addScreen("SELECT_WIFI_NETWORK") { UnicornWifiFragmentFactory(it, fm) }
                addScreen("WIFI_ADD_NETWORK") { UnicornWifiFragmentFactory(it, fm) }
                addScreen("WIFI_PASSWORD") { UnicornWifiFragmentFactory(it, fm) }
            }
            1017 -> {
                // Twelve keys, made up of the seven of case 1016 followed by five connectivity
                // keys, all built by UnicornSetupScreenFactory.
                flowMap.clear()
                addScreen("SETTINGS_CHANGE_NETWORK") { UnicornSetupScreenFactory(it, fm) }
                addScreen("CAMERA_SETUP") { UnicornSetupScreenFactory(it, fm) }
                addScreen("QR_CODE_INSTRUCTION") { UnicornSetupScreenFactory(it, fm) }
                addScreen("QR_CODE_VERIFICATION") { UnicornSetupScreenFactory(it, fm) }
                addScreen("SELECT_WIFI_NETWORK") { UnicornSetupScreenFactory(it, fm) }
                addScreen("WIFI_ADD_NETWORK") { UnicornSetupScreenFactory(it, fm) }
                addScreen("WIFI_PASSWORD") { UnicornSetupScreenFactory(it, fm) }
                addScreen("CONNECTIVITY_SCREEN") { UnicornSetupScreenFactory(it, fm) }
                addScreen("WIFI_INFO_SCREEN") { UnicornSetupScreenFactory(it, fm) }
                addScreen("ETHERNET_INFO_SCREEN") { UnicornSetupScreenFactory(it, fm) }
                addScreen("CONNECTION_FAILURE_SCREEN") { UnicornSetupScreenFactory(it, fm) }
                addScreen("ETHERNET_SETUP_SCREEN") { UnicornSetupScreenFactory(it, fm) }
            }
            1020 -> {
                // Same twelve keys as case 1017, but the connectivity keys are registered first
                // and every screen comes from UnicornNetworkScreenFactory.
                flowMap.clear()
                addScreen("CONNECTIVITY_SCREEN") { UnicornNetworkScreenFactory(it, fm) }
                addScreen("WIFI_INFO_SCREEN") { UnicornNetworkScreenFactory(it, fm) }
                addScreen("ETHERNET_INFO_SCREEN") { UnicornNetworkScreenFactory(it, fm) }
                addScreen("CONNECTION_FAILURE_SCREEN") { UnicornNetworkScreenFactory(it, fm) }
                addScreen("ETHERNET_SETUP_SCREEN") { UnicornNetworkScreenFactory(it, fm) }
                addScreen("SETTINGS_CHANGE_NETWORK") { UnicornNetworkScreenFactory(it, fm) }
                addScreen("CAMERA_SETUP") { UnicornNetworkScreenFactory(it, fm) }
                addScreen("QR_CODE_INSTRUCTION") { UnicornNetworkScreenFactory(it, fm) }
                addScreen("QR_CODE_VERIFICATION") { UnicornNetworkScreenFactory(it, fm) }
                addScreen("SELECT_WIFI_NETWORK") { UnicornNetworkScreenFactory(it, fm) }
                addScreen("WIFI_ADD_NETWORK") { UnicornNetworkScreenFactory(it, fm) }
                addScreen("WIFI_PASSWORD") { UnicornNetworkScreenFactory(it, fm) }
            }
            1021 -> {
                // Three troubleshooting keys. Because of the clear, selecting 1021 right after
                // 1024 leaves INITIATE_BLUETOOTH_PAIRING unregistered: 1024 adds four keys, then
                // 1021 empties the map and adds back three.
                flowMap.clear()
                addScreen("SETTINGS_TROUBLESHOOT") { UnicornSettingsScreenFactory(it, fm) }
                addScreen("FACTORY_RESET") { UnicornSettingsScreenFactory(it, fm) }
                addScreen("REMOVE_FROM_WALL_PLATE") { UnicornSettingsScreenFactory(it, fm) }
            }
            1024 -> {
                // Registers the three keys of case 1021 plus INITIATE_BLUETOOTH_PAIRING, built by
                // BluetoothFragmentFactory instead of UnicornSettingsScreenFactory.
                flowMap.clear()
                addScreen("SETTINGS_TROUBLESHOOT") { BluetoothFragmentFactory(it, fm) }
                addScreen("FACTORY_RESET") { BluetoothFragmentFactory(it, fm) }
                addScreen("REMOVE_FROM_WALL_PLATE") { BluetoothFragmentFactory(it, fm) }
                addScreen("INITIATE_BLUETOOTH_PAIRING") { BluetoothFragmentFactory(it, fm) }
            }
            // Case 7 appends thirty keys through EnrollmentFragmentFactory without clearing first.
            // Several of them, such as HOME, CAMERA_SETUP and FACTORY_RESET, are also keys of
            // other appending flows. Since onNavigate(7) removes by key, it takes out whatever
            // sits under those keys at that time, even a screen that another flow registered.
            7 -> {
                addScreen("HOME") { EnrollmentFragmentFactory(it, fm) }
                addScreen("PAIR_BLUETOOTH") { EnrollmentFragmentFactory(it, fm) }
                addScreen("OUTDOOR_TROUBLE_SHOOT") { EnrollmentFragmentFactory(it, fm) }
                addScreen("REMOVE_FROM_WALL_PLATE") { EnrollmentFragmentFactory(it, fm) }
                addScreen("FACTORY_RESET") { EnrollmentFragmentFactory(it, fm) }
                addScreen("INITIATE_BLUETOOTH_PAIRING") { EnrollmentFragmentFactory(it, fm) }
                addScreen("SELECT_UNICORN_CAMERA_NAME_SCREEN") { EnrollmentFragmentFactory(it, fm) }
                addScreen("CAMERA_NAME") { EnrollmentFragmentFactory(it, fm) }
                addScreen("CAMERA_SETUP") { EnrollmentFragmentFactory(it, fm) }
                addScreen("SELECT_WIFI_NETWORK") { EnrollmentFragmentFactory(it, fm) }
                addScreen("WIFI_ADD_NETWORK") { EnrollmentFragmentFactory(it, fm) }
                addScreen("WIFI_PASSWORD") { EnrollmentFragmentFactory(it, fm) }
                addScreen("QR_CODE_VERIFICATION") { EnrollmentFragmentFactory(it, fm) }
                addScreen("QR_CODE_INSTRUCTION") { EnrollmentFragmentFactory(it, fm) }
                addScreen("CAMERA_NOT_FOUND") { EnrollmentFragmentFactory(it, fm) }
                addScreen("SETUP_SUCCESS_CAMERA_PREVIEW") { EnrollmentFragmentFactory(it, fm) }
                addScreen("SETUP_SUCCESS") { EnrollmentFragmentFactory(it, fm) }
                addScreen("REBOOT_DEVICE") { EnrollmentFragmentFactory(it, fm) }
                addScreen("CLOUD_CONNECTION_ERROR") { EnrollmentFragmentFactory(it, fm) }
                addScreen("PARTITION_SETTINGS") { EnrollmentFragmentFactory(it, fm) }
                addScreen("LOCK_SETTINGS") { EnrollmentFragmentFactory(it, fm) }
                addScreen("MOTION_ZONE") { EnrollmentFragmentFactory(it, fm) }
                addScreen(" DETECTION_AREA_SETTINGS") { EnrollmentFragmentFactory(it, fm) }
                addScreen("SOUND_STREAMING_RECORDING") { EnrollmentFragmentFactory(it, fm) }
                addScreen("PRIVACY_MODE") { EnrollmentFragmentFactory(it, fm) }
                addScreen("CAMERA_LIGHT") { EnrollmentFragmentFactory(it, fm) }
                addScreen(" MICRO_PHONE_SETTINGS") { EnrollmentFragmentFactory(it, fm) }
                addScreen("PRIVACY_MODE_SETTINGS") { EnrollmentFragmentFactory(it, fm) }
                addScreen(" INDOOR_NEED_HELP") { EnrollmentFragmentFactory(it, fm) }
                addScreen("PRE_INITIATE_BLUETOOTH_PAIRING") { EnrollmentFragmentFactory(it, fm) }
            }
            // The screens of case 10, built by DefaultScreenFragmentFactory.
            8 -> {
                // DefaultScreenFragmentFactory receives the same NavArgs and fm pair as every
                // other factory. Its keys and their order match case 10, which is what lets
                // onNavigate cases 8 and 10 share one list.
                addScreen("HOME") { DefaultScreenFragmentFactory(it, fm) }
                addScreen("SELECT_UNICORN_CAMERA_NAME_SCREEN") { DefaultScreenFragmentFactory(it, fm) }
                addScreen("CAMERA_NAME") { DefaultScreenFragmentFactory(it, fm) }
                addScreen("CAMERA_SETUP") { DefaultScreenFragmentFactory(it, fm) }
                addScreen("ENTER_MAC_ID") { DefaultScreenFragmentFactory(it, fm) }
                addScreen("QR_READER") { DefaultScreenFragmentFactory(it, fm) }
                addScreen("SETUP_SUCCESS_CAMERA_PREVIEW") { DefaultScreenFragmentFactory(it, fm) }
                addScreen("PARTITION_SETTINGS") { DefaultScreenFragmentFactory(it, fm) }
                addScreen("LOCK_SETTINGS") { DefaultScreenFragmentFactory(it, fm) }
                addScreen("SOUND_STREAMING_RECORDING") { DefaultScreenFragmentFactory(it, fm) }
                addScreen(" MICRO_PHONE_SETTINGS") { DefaultScreenFragmentFactory(it, fm) }
                addScreen("MOTION_ZONE") { DefaultScreenFragmentFactory(it, fm) }
                addScreen(" DETECTION_AREA_SETTINGS") { DefaultScreenFragmentFactory(it, fm) }
                addScreen("SETUP_SUCCESS") { DefaultScreenFragmentFactory(it, fm) }
            }
            // Registers forty-six keys without clearing, the largest flow here. OnNavigate case 5
            // does not remove them by key; it removes every screen UnicornScreenFactory built.
            5 -> {
                addScreen("HOME") { UnicornScreenFactory(it, fm) }
                addScreen("POWER_SUPPLY_OPTIONS") { UnicornScreenFactory(it, fm) }
                addScreen("BEGIN_INDOORS") { UnicornScreenFactory(it, fm) }
                addScreen("CONNECT_POWER") { UnicornScreenFactory(it, fm) }
                addScreen("OUTDOOR_TROUBLE_SHOOT") { UnicornScreenFactory(it, fm) }
                addScreen("REMOVE_FROM_WALL_PLATE") { UnicornScreenFactory(it, fm) }
                addScreen("FACTORY_RESET") { UnicornScreenFactory(it, fm) }
                addScreen("INITIATE_BLUETOOTH_PAIRING") { UnicornScreenFactory(it, fm) }
                addScreen("PAIR_BLUETOOTH") { UnicornScreenFactory(it, fm) }
                addScreen("SELECT_UNICORN_CAMERA_NAME_SCREEN") { UnicornScreenFactory(it, fm) }
                addScreen("CAMERA_NAME") { UnicornScreenFactory(it, fm) }
                addScreen("CAMERA_SETUP") { UnicornScreenFactory(it, fm) }
                addScreen("SELECT_WIFI_NETWORK") { UnicornScreenFactory(it, fm) }
                addScreen("WIFI_ADD_NETWORK") { UnicornScreenFactory(it, fm) }
                addScreen("WIFI_PASSWORD") { UnicornScreenFactory(it, fm) }
                addScreen("CAMERA_VERIFICATION_QR_CODE") { UnicornScreenFactory(it, fm) }
                addScreen("QR_CODE_VERIFICATION") { UnicornScreenFactory(it, fm) }
                addScreen("QR_CODE_INSTRUCTION") { UnicornScreenFactory(it, fm) }
                addScreen("CAMERA_NOT_FOUND") { UnicornScreenFactory(it, fm) }
                // The five connectivity keys here are also keys of cases 1017 and 1020. Selecting
                // either of those clears the map first, which drops these UnicornScreenFactory
                // screens as well.
                addScreen("CONNECTIVITY_SCREEN") { UnicornScreenFactory(it, fm) }
                addScreen("CLOUD_CONNECTION_ERROR") { UnicornScreenFactory(it, fm) }
                addScreen("REBOOT_DEVICE") { UnicornScreenFactory(it, fm) }
                addScreen("SETUP_SUCCESS_CAMERA_PREVIEW") { UnicornScreenFactory(it, fm) }
                addScreen("ENABLE_WIRED_CHIME") { UnicornScreenFactory(it, fm) }
                addScreen("DOES_THE_DOORBELL_RING") { UnicornScreenFactory(it, fm) }
                addScreen("STATUS_LIGHT") { UnicornScreenFactory(it, fm) }
                addScreen("PARTITION_SETTINGS") { UnicornScreenFactory(it, fm) }
                addScreen("LOCK_SETTINGS") { UnicornScreenFactory(it, fm) }
                addScreen("MOTION_ZONE") { UnicornScreenFactory(it, fm) }
                addScreen("SOUND_STREAMING_RECORDING") { UnicornScreenFactory(it, fm) }
                addScreen("NIGHT_VISION") { UnicornScreenFactory(it, fm) }
                addScreen("CAMERA_LIGHT") { UnicornScreenFactory(it, fm) }
                addScreen(" MICRO_PHONE_SETTINGS") { UnicornScreenFactory(it, fm) }
                addScreen("SETUP_SUCCESS") { UnicornScreenFactory(it, fm) }
                addScreen("WIFI_INFO_SCREEN") { UnicornScreenFactory(it, fm) }
                addScreen("CONNECTION_FAILURE_SCREEN") { UnicornScreenFactory(it, fm) }
                addScreen("ETHERNET_INFO_SCREEN") { UnicornScreenFactory(it, fm) }
                addScreen("ETHERNET_SETUP_SCREEN") { UnicornScreenFactory(it, fm) }
                addScreen(" NIGHT_VISION_SETTINGS") { UnicornScreenFactory(it, fm) }
                addScreen(" DETECTION_AREA_SETTINGS") { UnicornScreenFactory(it, fm) }
                // FIRST_TIME_INSTALLING, PREVIEW_HELP and the four VX3_POST_ENROL keys below are
                // registered by no other case. Only the type-based removal in onNavigate case 5
                // takes them out.
                addScreen("FIRST_TIME_INSTALLING") { UnicornScreenFactory(it, fm) }
                addScreen("PREVIEW_HELP") { UnicornScreenFactory(it, fm) }
                addScreen("VX3_POST_ENROL_TROUBLE_SHOOT") { UnicornScreenFactory(it, fm) }
                addScreen("VX3_POST_ENROL_FACTORY_RESET") { UnicornScreenFactory(it, fm) }
                addScreen("VX3_POST_ENROL_REMOVE_FROM_WALL") { UnicornScreenFactory(it, fm) }
                addScreen("VX3_POST_ENROL_INITIATE_BLE") { UnicornScreenFactory(it, fm) }
            }
            // Case 1 appends seventeen keys through the aliased wifisetup factory, with the same
            // class and third argument 2 that init used for CAMERA_TYPE_LIST. Right after
            // construction, select(1) gives 1 + 17 = 18 registered keys, none of them repeated.
            1 -> {
                addScreen("CAMERA_NAME_LIST") { ListScreenFactory(it, fm, 2) }
                addScreen("CAMERA_NAME") { ListScreenFactory(it, fm, 2) }
                addScreen("CAMERA_SETUP") { ListScreenFactory(it, fm, 2) }
                addScreen("CAMERA_LIST") { ListScreenFactory(it, fm, 2) }
                addScreen("CAMERA_VERIFICATION") { ListScreenFactory(it, fm, 2) }
                addScreen("QR_CODE") { ListScreenFactory(it, fm, 2) }
                addScreen("WIFI_SETUP") { ListScreenFactory(it, fm, 2) }
                addScreen("WIFI_PASSWORD") { ListScreenFactory(it, fm, 2) }
                addScreen("WIFI_ADD_NETWORK") { ListScreenFactory(it, fm, 2) }
                addScreen("WIFI_SECURITY") { ListScreenFactory(it, fm, 2) }
                addScreen("VIEW_ENROLLED_CAMERA") { ListScreenFactory(it, fm, 2) }
                addScreen("SELECT_PARTITION_SCREEN") { ListScreenFactory(it, fm, 2) }
                addScreen("SETUP_MOTION_WIZARD") { ListScreenFactory(it, fm, 2) }
                addScreen("SETUP_NOTIFICATION") { ListScreenFactory(it, fm, 2) }
                addScreen("VAV_LANDING_PAGE") { ListScreenFactory(it, fm, 2) }
                addScreen("VAV_SENSOR_LIST_PAGE") { ListScreenFactory(it, fm, 2) }
                addScreen("SETUP_SUCCESS") { ListScreenFactory(it, fm, 2) }
            }
            // Same seven keys and clear-first order as case 1016, built by WifiFlowFragmentFactory.
            1025 -> {
                flowMap.clear()
                // Each key here receives a fresh WifiFlowFragmentFactory screen, replacing
                // nothing, since the clear above ran first.
                addScreen("SETTINGS_CHANGE_NETWORK") { WifiFlowFragmentFactory(it, fm) }
                addScreen("CAMERA_SETUP") { WifiFlowFragmentFactory(it, fm) }
                addScreen("QR_CODE_INSTRUCTION") { WifiFlowFragmentFactory(it, fm) }
                addScreen("QR_CODE_VERIFICATION") { WifiFlowFragmentFactory(it, fm) }
                addScreen("SELECT_WIFI_NETWORK") { WifiFlowFragmentFactory(it, fm) }
                addScreen("WIFI_ADD_NETWORK") { WifiFlowFragmentFactory(it, fm) }
                addScreen("WIFI_PASSWORD") { WifiFlowFragmentFactory(it, fm) }
            }
        }
    }

    /**
     * Read-only view onto the children of NavGroup. Each access calls the children getter again
     * rather than caching the result.
     */
    private val flowMap: KeyedList<NavItem>
        get() = children

    /**
     * This extension is visible only inside the class and exposes keyedItems as a map from key to
     * screen. Under the Map contract, a lookup such as screenMap["HOME"] returns null when the key
     * is not registered.
     */
    private val KeyedList<NavItem>.screenMap: Map<String, NavItem>
        get() = keyedItems

    // Registers the screen that create builds for the key, as a child of this group.
    private fun addScreen(key: String, create: (NavArgs) -> ScreenItem) {
        // create runs immediately, once per call, with NavArgs holding this group and the same key
        // used for storage, so a screen's args and its map key agree for every screen added
        // through here.
        flowMap.addKeyed(create(NavArgs(this, key)), key)
    }

    // Removes every registered screen that the predicate matches.
    private fun removeScreens(predicate: (NavItem) -> Boolean) {
        // Walks a copy made by toList, so removing entries from the flow map inside the loop does
        // not change the entries being iterated.
        for ((key, screen) in flowMap.screenMap.entries.toList()) {
            if (predicate(screen)) {
                // Removes each entry under the key found in the copy, so every matching entry
                // goes, whatever key it was registered under. An empty map, or one with no match,
                // removes nothing.
                flowMap.removeKeyed(screen, key)
            }
        }
    }
}
