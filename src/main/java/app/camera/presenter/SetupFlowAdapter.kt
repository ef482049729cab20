package app.camera.presenter

import androidx.appcompat.widget.h_2
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.y_2
import com.caldeto.tc2.core.utils.FlowMap
import app.framework.NavGroup
import app.framework.NavItem
import parser.AdditionalInfoParser
import secondary.SecondaryFlowHelper
import app.camera.setup.BluetoothFragmentFactory
import app.camera.setup.UnicornNetworkScreenFactory
import app.camera.setup.UnicornSettingsScreenFactory
import app.camera.setup.UnicornSetupScreenFactory
import app.camera.setup.UnicornWifiFragmentFactory
import app.camera.setup.WifiFlowFragmentFactory
import util.AppHelper
import viewfinder.ViewFinder
import app.wifisetup.ScreenFragmentFactory

/**
 * SetupFlowAdapter owns one flow map. For each item code it hands that map, itself and the
 * fragment manager to a setup-flow helper object through that object's shared properties. A later
 * select with the same code, from any adapter, replaces what the helper holds.
 */
class SetupFlowAdapter(parent: h_2, fm: y_2) : NavGroup(parent) {
    val fragmentManager: FragmentManager

    init {
        this.fragmentManager = fm
        val flowMap: FlowMap<NavItem> = this.flowMap
        flowMap.clear()
        val entry = h_2(4, null)
        entry.o = "CAMERA_TYPE_LIST"
        entry.n = this
        flowMap.add(ScreenFragmentFactory(entry, fm, 2), "CAMERA_TYPE_LIST")
    }

    // Removes the screens of the given setup flow from the flow map
    override fun onNavigate(item: Int) {
        // Every case mirrors the case with the same code in select. The helper's property is
        // pointed at this map again, then the keys that select registered are removed. The first
        // removal goes through the local map and the rest through the property assigned one line
        // earlier.
        val flowMap = this.flowMap
        // The codes are paired with select. A code added to one method needs a matching case in
        // the other, or its screens are registered and never removed. There is no else branch, so
        // an unlisted code removes nothing.
        when (item) {
            10 -> {
                // Reassigned before removing, so the removals act on this adapter's map even if
                // another adapter ran select with code 10 after this one.
                AppHelper.callbackHandler = (flowMap)
                flowMap.removeKeyed(flowMap.screenMap["HOME"] as NavItem?, "HOME")
                // Each safe call skips its removal when callbackHandler is null at that moment.
                AppHelper.callbackHandler?.let { it.removeKeyed(it.screenMap["SELECT_UNICORN_CAMERA_NAME_SCREEN"] as NavItem?, "SELECT_UNICORN_CAMERA_NAME_SCREEN") }
                AppHelper.callbackHandler?.let { it.removeKeyed(it.screenMap["CAMERA_NAME"] as NavItem?, "CAMERA_NAME") }
                AppHelper.callbackHandler?.let { it.removeKeyed(it.screenMap["CAMERA_SETUP"] as NavItem?, "CAMERA_SETUP") }
                AppHelper.callbackHandler?.let { it.removeKeyed(it.screenMap["ENTER_MAC_ID"] as NavItem?, "ENTER_MAC_ID") }
                AppHelper.callbackHandler?.let { it.removeKeyed(it.screenMap["QR_READER"] as NavItem?, "QR_READER") }
                AppHelper.callbackHandler?.let { it.removeKeyed(it.screenMap["SETUP_SUCCESS_CAMERA_PREVIEW"] as NavItem?, "SETUP_SUCCESS_CAMERA_PREVIEW") }
                AppHelper.callbackHandler?.let { it.removeKeyed(it.screenMap["PARTITION_SETTINGS"] as NavItem?, "PARTITION_SETTINGS") }
                AppHelper.callbackHandler?.let { it.removeKeyed(it.screenMap["LOCK_SETTINGS"] as NavItem?, "LOCK_SETTINGS") }
                AppHelper.callbackHandler?.let { it.removeKeyed(it.screenMap["SOUND_STREAMING_RECORDING"] as NavItem?, "SOUND_STREAMING_RECORDING") }
                // This key begins with a space and must match the string registered in select case
                // 10 character for character. A key written without the space is a different key.
                AppHelper.callbackHandler?.let { it.removeKeyed(it.screenMap[" MICRO_PHONE_SETTINGS"] as NavItem?, " MICRO_PHONE_SETTINGS") }
                AppHelper.callbackHandler?.let { it.removeKeyed(it.screenMap["MOTION_ZONE"] as NavItem?, "MOTION_ZONE") }
                // The leading space is part of the key, as in select case 10.
                AppHelper.callbackHandler?.let { it.removeKeyed(it.screenMap[" DETECTION_AREA_SETTINGS"] as NavItem?, " DETECTION_AREA_SETTINGS") }
                AppHelper.callbackHandler?.let { it.removeKeyed(it.screenMap["SETUP_SUCCESS"] as NavItem?, "SETUP_SUCCESS") }
            }
            // Cases 4 and 5 do not remove keys one by one. They pass the whole map to the helper's
            // registerFlowMap instead.
            4 -> {
                SecondaryFlowHelper.registerFlowMap(flowMap)
            }
            // Cases 1016 and 1025 remove the same seven keys in the same order, each through its
            // own factory's listener property.
            1016 -> {
                UnicornWifiFragmentFactory.listener = (flowMap)
                flowMap.removeKeyed(flowMap.screenMap["SETTINGS_CHANGE_NETWORK"] as NavItem?, "SETTINGS_CHANGE_NETWORK")

                UnicornWifiFragmentFactory.listener?.let { it.removeKeyed(it.screenMap["CAMERA_SETUP"] as NavItem?, "CAMERA_SETUP") }

                UnicornWifiFragmentFactory.listener?.let { it.removeKeyed(it.screenMap["QR_CODE_INSTRUCTION"] as NavItem?, "QR_CODE_INSTRUCTION") }

                UnicornWifiFragmentFactory.listener?.let { it.removeKeyed(it.screenMap["QR_CODE_VERIFICATION"] as NavItem?, "QR_CODE_VERIFICATION") }

                UnicornWifiFragmentFactory.listener?.let { it.removeKeyed(it.screenMap["SELECT_WIFI_NETWORK"] as NavItem?, "SELECT_WIFI_NETWORK") }

                UnicornWifiFragmentFactory.listener?.let { it.removeKeyed(it.screenMap["WIFI_ADD_NETWORK"] as NavItem?, "WIFI_ADD_NETWORK") }

                UnicornWifiFragmentFactory.listener?.let { it.removeKeyed(it.screenMap["WIFI_PASSWORD"] as NavItem?, "WIFI_PASSWORD") }

            }
            // Removes the seven keys of case 1016 plus five connectivity screens, matching select
            // case 1017.
            1017 -> {
                UnicornSetupScreenFactory.cache = (flowMap)

                flowMap.removeKeyed(flowMap.screenMap["SETTINGS_CHANGE_NETWORK"] as NavItem?, "SETTINGS_CHANGE_NETWORK")

                UnicornSetupScreenFactory.cache?.let { it.removeKeyed(it.screenMap["CAMERA_SETUP"] as NavItem?, "CAMERA_SETUP") }

                UnicornSetupScreenFactory.cache?.let { it.removeKeyed(it.screenMap["QR_CODE_INSTRUCTION"] as NavItem?, "QR_CODE_INSTRUCTION") }
                UnicornSetupScreenFactory.cache?.let { it.removeKeyed(it.screenMap["QR_CODE_VERIFICATION"] as NavItem?, "QR_CODE_VERIFICATION") }
                UnicornSetupScreenFactory.cache?.let { it.removeKeyed(it.screenMap["SELECT_WIFI_NETWORK"] as NavItem?, "SELECT_WIFI_NETWORK") }
                UnicornSetupScreenFactory.cache?.let { it.removeKeyed(it.screenMap["WIFI_ADD_NETWORK"] as NavItem?, "WIFI_ADD_NETWORK") }
                UnicornSetupScreenFactory.cache?.let { it.removeKeyed(it.screenMap["WIFI_PASSWORD"] as NavItem?, "WIFI_PASSWORD") }
                UnicornSetupScreenFactory.cache?.let { it.removeKeyed(it.screenMap["CONNECTIVITY_SCREEN"] as NavItem?, "CONNECTIVITY_SCREEN") }
                UnicornSetupScreenFactory.cache?.let { it.removeKeyed(it.screenMap["WIFI_INFO_SCREEN"] as NavItem?, "WIFI_INFO_SCREEN") }
                UnicornSetupScreenFactory.cache?.let { it.removeKeyed(it.screenMap["ETHERNET_INFO_SCREEN"] as NavItem?, "ETHERNET_INFO_SCREEN") }
                UnicornSetupScreenFactory.cache?.let { it.removeKeyed(it.screenMap["CONNECTION_FAILURE_SCREEN"] as NavItem?, "CONNECTION_FAILURE_SCREEN") }
                UnicornSetupScreenFactory.cache?.let { it.removeKeyed(it.screenMap["ETHERNET_SETUP_SCREEN"] as NavItem?, "ETHERNET_SETUP_SCREEN") }

            }
            // Uses the same twelve keys as case 1017, but the connectivity screens come first, in
            // the order select case 1020 launches them.
            1020 -> {
                UnicornNetworkScreenFactory.cache = (flowMap)
                flowMap.removeKeyed(flowMap.screenMap["CONNECTIVITY_SCREEN"] as NavItem?, "CONNECTIVITY_SCREEN")
                UnicornNetworkScreenFactory.cache?.let { it.removeKeyed(it.screenMap["WIFI_INFO_SCREEN"] as NavItem?, "WIFI_INFO_SCREEN") }
                UnicornNetworkScreenFactory.cache?.let { it.removeKeyed(it.screenMap["ETHERNET_INFO_SCREEN"] as NavItem?, "ETHERNET_INFO_SCREEN") }
                UnicornNetworkScreenFactory.cache?.let { it.removeKeyed(it.screenMap["CONNECTION_FAILURE_SCREEN"] as NavItem?, "CONNECTION_FAILURE_SCREEN") }
                UnicornNetworkScreenFactory.cache?.let { it.removeKeyed(it.screenMap["ETHERNET_SETUP_SCREEN"] as NavItem?, "ETHERNET_SETUP_SCREEN") }
                UnicornNetworkScreenFactory.cache?.let { it.removeKeyed(it.screenMap["SETTINGS_CHANGE_NETWORK"] as NavItem?, "SETTINGS_CHANGE_NETWORK") }
                UnicornNetworkScreenFactory.cache?.let { it.removeKeyed(it.screenMap["CAMERA_SETUP"] as NavItem?, "CAMERA_SETUP") }
                UnicornNetworkScreenFactory.cache?.let { it.removeKeyed(it.screenMap["QR_CODE_INSTRUCTION"] as NavItem?, "QR_CODE_INSTRUCTION") }
                UnicornNetworkScreenFactory.cache?.let { it.removeKeyed(it.screenMap["QR_CODE_VERIFICATION"] as NavItem?, "QR_CODE_VERIFICATION") }
                UnicornNetworkScreenFactory.cache?.let { it.removeKeyed(it.screenMap["SELECT_WIFI_NETWORK"] as NavItem?, "SELECT_WIFI_NETWORK") }
                UnicornNetworkScreenFactory.cache?.let { it.removeKeyed(it.screenMap["WIFI_ADD_NETWORK"] as NavItem?, "WIFI_ADD_NETWORK") }
                UnicornNetworkScreenFactory.cache?.let { it.removeKeyed(it.screenMap["WIFI_PASSWORD"] as NavItem?, "WIFI_PASSWORD") }
            }
            // Cases 1021 and 1024 share three keys. Case 1024 also removes
            // INITIATE_BLUETOOTH_PAIRING.
            1021 -> {
                UnicornSettingsScreenFactory.cache = (flowMap)

                flowMap.removeKeyed(flowMap.screenMap["SETTINGS_TROUBLESHOOT"] as NavItem?, "SETTINGS_TROUBLESHOOT")
                UnicornSettingsScreenFactory.cache?.let { it.removeKeyed(it.screenMap["FACTORY_RESET"] as NavItem?, "FACTORY_RESET") }
                UnicornSettingsScreenFactory.cache?.let { it.removeKeyed(it.screenMap["REMOVE_FROM_WALL_PLATE"] as NavItem?, "REMOVE_FROM_WALL_PLATE") }
            }
            1024 -> {
                BluetoothFragmentFactory.screenCallback = (flowMap)

                flowMap.removeKeyed(flowMap.screenMap["SETTINGS_TROUBLESHOOT"] as NavItem?, "SETTINGS_TROUBLESHOOT")
                BluetoothFragmentFactory.screenCallback?.let { it.removeKeyed(it.screenMap["FACTORY_RESET"] as NavItem?, "FACTORY_RESET") }
                BluetoothFragmentFactory.screenCallback?.let { it.removeKeyed(it.screenMap["REMOVE_FROM_WALL_PLATE"] as NavItem?, "REMOVE_FROM_WALL_PLATE") }
                BluetoothFragmentFactory.screenCallback?.let { it.removeKeyed(it.screenMap["INITIATE_BLUETOOTH_PAIRING"] as NavItem?, "INITIATE_BLUETOOTH_PAIRING") }
            }
            // Removes the same thirty keys that select case 7 registers, but in a different order:
            // CAMERA_NAME first and HOME later. When a screen is added or dropped, keep the two
            // lists equal as sets.
            7 -> {
                AdditionalInfoParser.flowMap = (flowMap)

                flowMap.removeKeyed(flowMap.screenMap["CAMERA_NAME"] as NavItem?, "CAMERA_NAME")
                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap["CAMERA_SETUP"] as NavItem?, "CAMERA_SETUP") }

                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap["OUTDOOR_TROUBLE_SHOOT"] as NavItem?, "OUTDOOR_TROUBLE_SHOOT") }
                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap["REMOVE_FROM_WALL_PLATE"] as NavItem?, "REMOVE_FROM_WALL_PLATE") }
                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap["FACTORY_RESET"] as NavItem?, "FACTORY_RESET") }
                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap["INITIATE_BLUETOOTH_PAIRING"] as NavItem?, "INITIATE_BLUETOOTH_PAIRING") }

                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap["SELECT_UNICORN_CAMERA_NAME_SCREEN"] as NavItem?, "SELECT_UNICORN_CAMERA_NAME_SCREEN") }
                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap["SELECT_WIFI_NETWORK"] as NavItem?, "SELECT_WIFI_NETWORK") }
                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap["WIFI_ADD_NETWORK"] as NavItem?, "WIFI_ADD_NETWORK") }
                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap["WIFI_PASSWORD"] as NavItem?, "WIFI_PASSWORD") }
                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap["QR_CODE_VERIFICATION"] as NavItem?, "QR_CODE_VERIFICATION") }
                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap["QR_CODE_INSTRUCTION"] as NavItem?, "QR_CODE_INSTRUCTION") }
                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap["CAMERA_NOT_FOUND"] as NavItem?, "CAMERA_NOT_FOUND") }
                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap["HOME"] as NavItem?, "HOME") }
                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap["PAIR_BLUETOOTH"] as NavItem?, "PAIR_BLUETOOTH") }

                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap["SETUP_SUCCESS_CAMERA_PREVIEW"] as NavItem?, "SETUP_SUCCESS_CAMERA_PREVIEW") }
                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap["SETUP_SUCCESS"] as NavItem?, "SETUP_SUCCESS") }
                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap["REBOOT_DEVICE"] as NavItem?, "REBOOT_DEVICE") }

                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap["CLOUD_CONNECTION_ERROR"] as NavItem?, "CLOUD_CONNECTION_ERROR") }

                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap["PARTITION_SETTINGS"] as NavItem?, "PARTITION_SETTINGS") }
                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap["LOCK_SETTINGS"] as NavItem?, "LOCK_SETTINGS") }
                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap["MOTION_ZONE"] as NavItem?, "MOTION_ZONE") }
                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap["SOUND_STREAMING_RECORDING"] as NavItem?, "SOUND_STREAMING_RECORDING") }
                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap["PRIVACY_MODE"] as NavItem?, "PRIVACY_MODE") }
                // The leading space is part of the key and has to stay equal to the one registered
                // in select case 7.
                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap[" DETECTION_AREA_SETTINGS"] as NavItem?, " DETECTION_AREA_SETTINGS") }

                // The leading space is part of the key, as registered in select case 7.
                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap[" MICRO_PHONE_SETTINGS"] as NavItem?, " MICRO_PHONE_SETTINGS") }
                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap["PRIVACY_MODE_SETTINGS"] as NavItem?, "PRIVACY_MODE_SETTINGS") }
                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap["CAMERA_LIGHT"] as NavItem?, "CAMERA_LIGHT") }

                // The leading space is part of the key, as registered in select case 7.
                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap[" INDOOR_NEED_HELP"] as NavItem?, " INDOOR_NEED_HELP") }
                AdditionalInfoParser.flowMap?.let { it.removeKeyed(it.screenMap["PRE_INITIATE_BLUETOOTH_PAIRING"] as NavItem?, "PRE_INITIATE_BLUETOOTH_PAIRING") }
            }
            // Same fourteen keys, in the same order, as case 10. Only the helper object differs.
            8 -> {
                ViewFinder.flowMap = (flowMap)
                flowMap.removeKeyed(flowMap.screenMap["HOME"] as NavItem?, "HOME")
                ViewFinder.flowMap?.let { it.removeKeyed(it.screenMap["SELECT_UNICORN_CAMERA_NAME_SCREEN"] as NavItem?, "SELECT_UNICORN_CAMERA_NAME_SCREEN") }
                ViewFinder.flowMap?.let { it.removeKeyed(it.screenMap["CAMERA_NAME"] as NavItem?, "CAMERA_NAME") }
                ViewFinder.flowMap?.let { it.removeKeyed(it.screenMap["CAMERA_SETUP"] as NavItem?, "CAMERA_SETUP") }
                ViewFinder.flowMap?.let { it.removeKeyed(it.screenMap["ENTER_MAC_ID"] as NavItem?, "ENTER_MAC_ID") }
                ViewFinder.flowMap?.let { it.removeKeyed(it.screenMap["QR_READER"] as NavItem?, "QR_READER") }
                ViewFinder.flowMap?.let { it.removeKeyed(it.screenMap["SETUP_SUCCESS_CAMERA_PREVIEW"] as NavItem?, "SETUP_SUCCESS_CAMERA_PREVIEW") }
                ViewFinder.flowMap?.let { it.removeKeyed(it.screenMap["PARTITION_SETTINGS"] as NavItem?, "PARTITION_SETTINGS") }
                ViewFinder.flowMap?.let { it.removeKeyed(it.screenMap["LOCK_SETTINGS"] as NavItem?, "LOCK_SETTINGS") }
                ViewFinder.flowMap?.let { it.removeKeyed(it.screenMap["SOUND_STREAMING_RECORDING"] as NavItem?, "SOUND_STREAMING_RECORDING") }
                // The leading space is part of the key and must match select case 8.
                ViewFinder.flowMap?.let { it.removeKeyed(it.screenMap[" MICRO_PHONE_SETTINGS"] as NavItem?, " MICRO_PHONE_SETTINGS") }
                ViewFinder.flowMap?.let { it.removeKeyed(it.screenMap["MOTION_ZONE"] as NavItem?, "MOTION_ZONE") }
                // The leading space is part of the key and must match select case 8.
                ViewFinder.flowMap?.let { it.removeKeyed(it.screenMap[" DETECTION_AREA_SETTINGS"] as NavItem?, " DETECTION_AREA_SETTINGS") }
                ViewFinder.flowMap?.let { it.removeKeyed(it.screenMap["SETUP_SUCCESS"] as NavItem?, "SETUP_SUCCESS") }

            }
            // Here ViewFinder receives the map through registerFlowMap. Select case 5 stores it in
            // flowMap2, which is a separate property from the flowMap used by case 8.
            5 -> {
                ViewFinder.registerFlowMap(flowMap)
            }
            // Removes the seventeen list-flow keys in the order select case 1 registers them,
            // starting with CAMERA_NAME_LIST.
            1 -> {
                AdditionalInfoParser.listFlowMap = (flowMap)
                flowMap.removeKeyed(flowMap.screenMap["CAMERA_NAME_LIST"] as NavItem?, "CAMERA_NAME_LIST")
                AdditionalInfoParser.listFlowMap?.let { it.removeKeyed(it.screenMap["CAMERA_NAME"] as NavItem?, "CAMERA_NAME") }
                AdditionalInfoParser.listFlowMap?.let { it.removeKeyed(it.screenMap["CAMERA_SETUP"] as NavItem?, "CAMERA_SETUP") }
                AdditionalInfoParser.listFlowMap?.let { it.removeKeyed(it.screenMap["CAMERA_LIST"] as NavItem?, "CAMERA_LIST") }
                AdditionalInfoParser.listFlowMap?.let { it.removeKeyed(it.screenMap["CAMERA_VERIFICATION"] as NavItem?, "CAMERA_VERIFICATION") }
                AdditionalInfoParser.listFlowMap?.let { it.removeKeyed(it.screenMap["QR_CODE"] as NavItem?, "QR_CODE") }
                AdditionalInfoParser.listFlowMap?.let { it.removeKeyed(it.screenMap["WIFI_SETUP"] as NavItem?, "WIFI_SETUP") }
                AdditionalInfoParser.listFlowMap?.let { it.removeKeyed(it.screenMap["WIFI_PASSWORD"] as NavItem?, "WIFI_PASSWORD") }
                AdditionalInfoParser.listFlowMap?.let { it.removeKeyed(it.screenMap["WIFI_ADD_NETWORK"] as NavItem?, "WIFI_ADD_NETWORK") }
                AdditionalInfoParser.listFlowMap?.let { it.removeKeyed(it.screenMap["WIFI_SECURITY"] as NavItem?, "WIFI_SECURITY") }
                AdditionalInfoParser.listFlowMap?.let { it.removeKeyed(it.screenMap["VIEW_ENROLLED_CAMERA"] as NavItem?, "VIEW_ENROLLED_CAMERA") }
                AdditionalInfoParser.listFlowMap?.let { it.removeKeyed(it.screenMap["SELECT_PARTITION_SCREEN"] as NavItem?, "SELECT_PARTITION_SCREEN") }
                AdditionalInfoParser.listFlowMap?.let { it.removeKeyed(it.screenMap["SETUP_MOTION_WIZARD"] as NavItem?, "SETUP_MOTION_WIZARD") }
                AdditionalInfoParser.listFlowMap?.let { it.removeKeyed(it.screenMap["SETUP_NOTIFICATION"] as NavItem?, "SETUP_NOTIFICATION") }
                AdditionalInfoParser.listFlowMap?.let { it.removeKeyed(it.screenMap["VAV_LANDING_PAGE"] as NavItem?, "VAV_LANDING_PAGE") }
                AdditionalInfoParser.listFlowMap?.let { it.removeKeyed(it.screenMap["VAV_SENSOR_LIST_PAGE"] as NavItem?, "VAV_SENSOR_LIST_PAGE") }
                AdditionalInfoParser.listFlowMap?.let { it.removeKeyed(it.screenMap["SETUP_SUCCESS"] as NavItem?, "SETUP_SUCCESS") }
            }
            1025 -> {
                WifiFlowFragmentFactory.listener = (flowMap)
                flowMap.removeKeyed(flowMap.screenMap["SETTINGS_CHANGE_NETWORK"] as NavItem?, "SETTINGS_CHANGE_NETWORK")
                WifiFlowFragmentFactory.listener?.let { it.removeKeyed(it.screenMap["CAMERA_SETUP"] as NavItem?, "CAMERA_SETUP") }
                WifiFlowFragmentFactory.listener?.let { it.removeKeyed(it.screenMap["QR_CODE_INSTRUCTION"] as NavItem?, "QR_CODE_INSTRUCTION") }
                WifiFlowFragmentFactory.listener?.let { it.removeKeyed(it.screenMap["QR_CODE_VERIFICATION"] as NavItem?, "QR_CODE_VERIFICATION") }
                WifiFlowFragmentFactory.listener?.let { it.removeKeyed(it.screenMap["SELECT_WIFI_NETWORK"] as NavItem?, "SELECT_WIFI_NETWORK") }
                WifiFlowFragmentFactory.listener?.let { it.removeKeyed(it.screenMap["WIFI_ADD_NETWORK"] as NavItem?, "WIFI_ADD_NETWORK") }
                WifiFlowFragmentFactory.listener?.let { it.removeKeyed(it.screenMap["WIFI_PASSWORD"] as NavItem?, "WIFI_PASSWORD") }
            }
        }
    }

    // Hands the flow map, this group and the fragment manager to the given setup flow and registers its screens
    override fun select(item: Int) {
        // Each case first stores the map, this adapter and the fragment manager on the helper,
        // then registers screen keys. If the stores were moved after the register calls, those
        // calls would run while the helper still held values from an earlier select, or none.
        val fm = fragmentManager
        val flowMap = this.flowMap

        // There is no else branch. An unlisted code stores nothing and registers nothing.
        when (item) {
            // Case 10 does not clear the map, so its fourteen screens are added next to
            // CAMERA_TYPE_LIST and any keys left by an earlier select on this adapter. Keys such
            // as CAMERA_SETUP and SETUP_SUCCESS are shared by many flows, so one may already be
            // present.
            10 -> {
                AppHelper.callbackHandler = (flowMap)

                AppHelper.requestDefaults = (this)
                AppHelper.fragmentManager = (fm)

                AppHelper.registerScreen("HOME")
                AppHelper.registerScreen("SELECT_UNICORN_CAMERA_NAME_SCREEN")
                AppHelper.registerScreen("CAMERA_NAME")
                AppHelper.registerScreen("CAMERA_SETUP")
                AppHelper.registerScreen("ENTER_MAC_ID")
                AppHelper.registerScreen("QR_READER")
                AppHelper.registerScreen("SETUP_SUCCESS_CAMERA_PREVIEW")
                AppHelper.registerScreen("PARTITION_SETTINGS")
                AppHelper.registerScreen("LOCK_SETTINGS")
                AppHelper.registerScreen("SOUND_STREAMING_RECORDING")
                AppHelper.registerScreen(" MICRO_PHONE_SETTINGS")
                AppHelper.registerScreen("MOTION_ZONE")
                AppHelper.registerScreen(" DETECTION_AREA_SETTINGS")
                AppHelper.registerScreen("SETUP_SUCCESS")
            }
            // Registers twenty-five keys through sendSecondaryFlowMessage without clearing.
            // OnNavigate case 4 does not remove these by key; it passes the map to
            // registerFlowMap.
            4 -> {
                SecondaryFlowHelper.secondaryFlowMap = (flowMap)
                SecondaryFlowHelper.secondaryFlowKey = (this)
                SecondaryFlowHelper.secondaryFragmentManager = (fm)

                SecondaryFlowHelper.sendSecondaryFlowMessage("HOME")
                SecondaryFlowHelper.sendSecondaryFlowMessage("SELECT_UNICORN_CAMERA_NAME_SCREEN")
                SecondaryFlowHelper.sendSecondaryFlowMessage("CAMERA_NAME")
                SecondaryFlowHelper.sendSecondaryFlowMessage("CAMERA_SETUP")
                SecondaryFlowHelper.sendSecondaryFlowMessage("SELECT_WIFI_NETWORK")
                SecondaryFlowHelper.sendSecondaryFlowMessage("WIFI_ADD_NETWORK")
                SecondaryFlowHelper.sendSecondaryFlowMessage("WIFI_PASSWORD")
                SecondaryFlowHelper.sendSecondaryFlowMessage("CAMERA_VERIFICATION_QR_CODE")
                SecondaryFlowHelper.sendSecondaryFlowMessage("QR_CODE_VERIFICATION")
                SecondaryFlowHelper.sendSecondaryFlowMessage("QR_CODE_INSTRUCTION")
                SecondaryFlowHelper.sendSecondaryFlowMessage("CAMERA_NOT_FOUND")
                SecondaryFlowHelper.sendSecondaryFlowMessage("SETUP_SUCCESS_CAMERA_PREVIEW")
                SecondaryFlowHelper.sendSecondaryFlowMessage("ENABLE_WIRED_CHIME")
                SecondaryFlowHelper.sendSecondaryFlowMessage("DOES_THE_DOORBELL_RING")
                SecondaryFlowHelper.sendSecondaryFlowMessage("STATUS_LIGHT")
                SecondaryFlowHelper.sendSecondaryFlowMessage("PARTITION_SETTINGS")
                SecondaryFlowHelper.sendSecondaryFlowMessage("LOCK_SETTINGS")
                SecondaryFlowHelper.sendSecondaryFlowMessage("MOTION_ZONE")
                // The leading space is part of the key. Any removal or lookup of this screen has
                // to use the same spelling.
                SecondaryFlowHelper.sendSecondaryFlowMessage(" DETECTION_AREA_SETTINGS")
                SecondaryFlowHelper.sendSecondaryFlowMessage("SOUND_STREAMING_RECORDING")
                SecondaryFlowHelper.sendSecondaryFlowMessage("NIGHT_VISION")
                SecondaryFlowHelper.sendSecondaryFlowMessage("CAMERA_LIGHT")
                // The leading space is part of the key, as in the other flows that use this
                // screen.
                SecondaryFlowHelper.sendSecondaryFlowMessage(" MICRO_PHONE_SETTINGS")
                // This key also starts with a space. Case 5 registers it with the same spelling.
                SecondaryFlowHelper.sendSecondaryFlowMessage(" NIGHT_VISION_SETTINGS")
                SecondaryFlowHelper.sendSecondaryFlowMessage("SETUP_SUCCESS")
            }
            1016 -> {
                // The clear runs before the map is handed to the factory. As a result, entries
                // from init or an earlier select do not sit beside these seven screens.
                flowMap.clear()
                UnicornWifiFragmentFactory.listener = (flowMap)
                UnicornWifiFragmentFactory.host = (this)
                UnicornWifiFragmentFactory.fragmentManager2 = (fm)

                UnicornWifiFragmentFactory.launch("SETTINGS_CHANGE_NETWORK")
                UnicornWifiFragmentFactory.launch("CAMERA_SETUP")
                UnicornWifiFragmentFactory.launch("QR_CODE_INSTRUCTION")
                UnicornWifiFragmentFactory.launch("QR_CODE_VERIFICATION")
                UnicornWifiFragmentFactory.launch("SELECT_WIFI_NETWORK")
                UnicornWifiFragmentFactory.launch("WIFI_ADD_NETWORK")
                UnicornWifiFragmentFactory.launch("WIFI_PASSWORD")

            }
            // Same clear-then-assign order as case 1016. The twelve keys are the seven from 1016
            // plus five connectivity screens.
            1017 -> {
                flowMap.clear()
                UnicornSetupScreenFactory.cache = (flowMap)

                UnicornSetupScreenFactory.navRoot = (this)
                UnicornSetupScreenFactory.sharedFragmentManager = (fm)

                UnicornSetupScreenFactory.launch("SETTINGS_CHANGE_NETWORK")
                UnicornSetupScreenFactory.launch("CAMERA_SETUP")
                UnicornSetupScreenFactory.launch("QR_CODE_INSTRUCTION")
                UnicornSetupScreenFactory.launch("QR_CODE_VERIFICATION")
                UnicornSetupScreenFactory.launch("SELECT_WIFI_NETWORK")
                UnicornSetupScreenFactory.launch("WIFI_ADD_NETWORK")
                UnicornSetupScreenFactory.launch("WIFI_PASSWORD")
                UnicornSetupScreenFactory.launch("CONNECTIVITY_SCREEN")
                UnicornSetupScreenFactory.launch("WIFI_INFO_SCREEN")
                UnicornSetupScreenFactory.launch("ETHERNET_INFO_SCREEN")
                UnicornSetupScreenFactory.launch("CONNECTION_FAILURE_SCREEN")
                UnicornSetupScreenFactory.launch("ETHERNET_SETUP_SCREEN")
            }
            // Same keys as case 1017, but the connectivity screens are launched first. OnNavigate
            // case 1020 removes them in this same order.
            1020 -> {
                flowMap.clear()
                UnicornNetworkScreenFactory.cache = (flowMap)

                UnicornNetworkScreenFactory.navRoot = (this)
                UnicornNetworkScreenFactory.sharedFragmentManager = (fm)

                UnicornNetworkScreenFactory.launch("CONNECTIVITY_SCREEN")
                UnicornNetworkScreenFactory.launch("WIFI_INFO_SCREEN")
                UnicornNetworkScreenFactory.launch("ETHERNET_INFO_SCREEN")
                UnicornNetworkScreenFactory.launch("CONNECTION_FAILURE_SCREEN")
                UnicornNetworkScreenFactory.launch("ETHERNET_SETUP_SCREEN")
                UnicornNetworkScreenFactory.launch("SETTINGS_CHANGE_NETWORK")
                UnicornNetworkScreenFactory.launch("CAMERA_SETUP")
                UnicornNetworkScreenFactory.launch("QR_CODE_INSTRUCTION")
                UnicornNetworkScreenFactory.launch("QR_CODE_VERIFICATION")
                UnicornNetworkScreenFactory.launch("SELECT_WIFI_NETWORK")
                UnicornNetworkScreenFactory.launch("WIFI_ADD_NETWORK")
                UnicornNetworkScreenFactory.launch("WIFI_PASSWORD")
            }
            // Clears first, then launches three troubleshooting keys. Case 1024 repeats them with
            // its own factory.
            1021 -> {
                flowMap.clear()
                UnicornSettingsScreenFactory.cache = (flowMap)

                UnicornSettingsScreenFactory.navRoot = (this)
                UnicornSettingsScreenFactory.sharedFragmentManager = (fm)

                UnicornSettingsScreenFactory.launch("SETTINGS_TROUBLESHOOT")
                UnicornSettingsScreenFactory.launch("FACTORY_RESET")
                UnicornSettingsScreenFactory.launch("REMOVE_FROM_WALL_PLATE")
            }
            // This is case 1021's list plus INITIATE_BLUETOOTH_PAIRING, registered through
            // BluetoothFragmentFactory after the map is cleared.
            1024 -> {
                flowMap.clear()
                BluetoothFragmentFactory.screenCallback = (flowMap)

                BluetoothFragmentFactory.navigatorHost = (this)
                BluetoothFragmentFactory.fragmentManager7 = (fm)

                BluetoothFragmentFactory.launchScreen("SETTINGS_TROUBLESHOOT")
                BluetoothFragmentFactory.launchScreen("FACTORY_RESET")
                BluetoothFragmentFactory.launchScreen("REMOVE_FROM_WALL_PLATE")
                BluetoothFragmentFactory.launchScreen("INITIATE_BLUETOOTH_PAIRING")
            }
            // Case 7 does not clear, so its thirty screens are registered on top of whatever the
            // map already holds. OnNavigate case 7 removes the same thirty keys in a different
            // order.
            7 -> {
                AdditionalInfoParser.flowMap = (flowMap)
                AdditionalInfoParser.host = (this)
                AdditionalInfoParser.fragmentManager = (fm)

                AdditionalInfoParser.registerScreen("HOME")

                AdditionalInfoParser.registerScreen("PAIR_BLUETOOTH")
                AdditionalInfoParser.registerScreen("OUTDOOR_TROUBLE_SHOOT")
                AdditionalInfoParser.registerScreen("REMOVE_FROM_WALL_PLATE")
                AdditionalInfoParser.registerScreen("FACTORY_RESET")
                AdditionalInfoParser.registerScreen("INITIATE_BLUETOOTH_PAIRING")

                AdditionalInfoParser.registerScreen("SELECT_UNICORN_CAMERA_NAME_SCREEN")
                AdditionalInfoParser.registerScreen("CAMERA_NAME")

                AdditionalInfoParser.registerScreen("CAMERA_SETUP")

                AdditionalInfoParser.registerScreen("SELECT_WIFI_NETWORK")
                AdditionalInfoParser.registerScreen("WIFI_ADD_NETWORK")
                AdditionalInfoParser.registerScreen("WIFI_PASSWORD")

                AdditionalInfoParser.registerScreen("QR_CODE_VERIFICATION")
                AdditionalInfoParser.registerScreen("QR_CODE_INSTRUCTION")
                AdditionalInfoParser.registerScreen("CAMERA_NOT_FOUND")
                AdditionalInfoParser.registerScreen("SETUP_SUCCESS_CAMERA_PREVIEW")

                AdditionalInfoParser.registerScreen("SETUP_SUCCESS")
                AdditionalInfoParser.registerScreen("REBOOT_DEVICE")

                AdditionalInfoParser.registerScreen("CLOUD_CONNECTION_ERROR")

                AdditionalInfoParser.registerScreen("PARTITION_SETTINGS")
                AdditionalInfoParser.registerScreen("LOCK_SETTINGS")
                AdditionalInfoParser.registerScreen("MOTION_ZONE")
                AdditionalInfoParser.registerScreen(" DETECTION_AREA_SETTINGS")

                AdditionalInfoParser.registerScreen("SOUND_STREAMING_RECORDING")
                AdditionalInfoParser.registerScreen("PRIVACY_MODE")
                AdditionalInfoParser.registerScreen("CAMERA_LIGHT")
                AdditionalInfoParser.registerScreen(" MICRO_PHONE_SETTINGS")
                AdditionalInfoParser.registerScreen("PRIVACY_MODE_SETTINGS")
                // The leading space is part of the key and must match onNavigate case 7.
                AdditionalInfoParser.registerScreen(" INDOOR_NEED_HELP")
                AdditionalInfoParser.registerScreen("PRE_INITIATE_BLUETOOTH_PAIRING")
            }
            // Uses ViewFinder's flowMap, host and fragmentManager. Case 5 uses the properties
            // ending in 2, so selecting both 8 and 5 leaves both sets assigned rather than one
            // overwriting the other.
            8 -> {
                ViewFinder.flowMap = (flowMap)
                ViewFinder.host = (this)
                ViewFinder.fragmentManager = (fm)

                ViewFinder.registerScreen("HOME")
                ViewFinder.registerScreen("SELECT_UNICORN_CAMERA_NAME_SCREEN")
                ViewFinder.registerScreen("CAMERA_NAME")
                ViewFinder.registerScreen("CAMERA_SETUP")
                ViewFinder.registerScreen("ENTER_MAC_ID")
                ViewFinder.registerScreen("QR_READER")
                ViewFinder.registerScreen("SETUP_SUCCESS_CAMERA_PREVIEW")
                ViewFinder.registerScreen("PARTITION_SETTINGS")
                ViewFinder.registerScreen("LOCK_SETTINGS")
                ViewFinder.registerScreen("SOUND_STREAMING_RECORDING")
                ViewFinder.registerScreen(" MICRO_PHONE_SETTINGS")
                ViewFinder.registerScreen("MOTION_ZONE")
                ViewFinder.registerScreen(" DETECTION_AREA_SETTINGS")
                ViewFinder.registerScreen("SETUP_SUCCESS")
            }
            // Registers forty-six keys without clearing, the largest flow here. OnNavigate case 5
            // does not remove them by key; it calls registerFlowMap.
            5 -> {
                ViewFinder.flowMap2 = flowMap
                ViewFinder.host2 = this
                ViewFinder.fragmentManager2 = fm
                ViewFinder.registerSecondaryScreen("HOME")
                ViewFinder.registerSecondaryScreen("POWER_SUPPLY_OPTIONS")
                ViewFinder.registerSecondaryScreen("BEGIN_INDOORS")
                ViewFinder.registerSecondaryScreen("CONNECT_POWER")
                ViewFinder.registerSecondaryScreen("OUTDOOR_TROUBLE_SHOOT")
                ViewFinder.registerSecondaryScreen("REMOVE_FROM_WALL_PLATE")
                ViewFinder.registerSecondaryScreen("FACTORY_RESET")
                ViewFinder.registerSecondaryScreen("INITIATE_BLUETOOTH_PAIRING")
                ViewFinder.registerSecondaryScreen("PAIR_BLUETOOTH")

                ViewFinder.registerSecondaryScreen("SELECT_UNICORN_CAMERA_NAME_SCREEN")
                ViewFinder.registerSecondaryScreen("CAMERA_NAME")
                ViewFinder.registerSecondaryScreen("CAMERA_SETUP")
                ViewFinder.registerSecondaryScreen("SELECT_WIFI_NETWORK")
                ViewFinder.registerSecondaryScreen("WIFI_ADD_NETWORK")
                ViewFinder.registerSecondaryScreen("WIFI_PASSWORD")
                ViewFinder.registerSecondaryScreen("CAMERA_VERIFICATION_QR_CODE")

                ViewFinder.registerSecondaryScreen("QR_CODE_VERIFICATION")
                ViewFinder.registerSecondaryScreen("QR_CODE_INSTRUCTION")
                ViewFinder.registerSecondaryScreen("CAMERA_NOT_FOUND")
                ViewFinder.registerSecondaryScreen("CONNECTIVITY_SCREEN")

                ViewFinder.registerSecondaryScreen("CLOUD_CONNECTION_ERROR")
                ViewFinder.registerSecondaryScreen("REBOOT_DEVICE")
                ViewFinder.registerSecondaryScreen("SETUP_SUCCESS_CAMERA_PREVIEW")
                ViewFinder.registerSecondaryScreen("ENABLE_WIRED_CHIME")
                ViewFinder.registerSecondaryScreen("DOES_THE_DOORBELL_RING")
                ViewFinder.registerSecondaryScreen("STATUS_LIGHT")

                ViewFinder.registerSecondaryScreen("PARTITION_SETTINGS")
                ViewFinder.registerSecondaryScreen("LOCK_SETTINGS")
                ViewFinder.registerSecondaryScreen("MOTION_ZONE")
                ViewFinder.registerSecondaryScreen("SOUND_STREAMING_RECORDING")
                ViewFinder.registerSecondaryScreen("NIGHT_VISION")
                ViewFinder.registerSecondaryScreen("CAMERA_LIGHT")
                ViewFinder.registerSecondaryScreen(" MICRO_PHONE_SETTINGS")
                ViewFinder.registerSecondaryScreen("SETUP_SUCCESS")

                ViewFinder.registerSecondaryScreen("WIFI_INFO_SCREEN")
                ViewFinder.registerSecondaryScreen("CONNECTION_FAILURE_SCREEN")
                ViewFinder.registerSecondaryScreen("ETHERNET_INFO_SCREEN")
                ViewFinder.registerSecondaryScreen("ETHERNET_SETUP_SCREEN")

                // These two keys begin with a space, like the same screens in cases 4 and 8.
                ViewFinder.registerSecondaryScreen(" NIGHT_VISION_SETTINGS")
                ViewFinder.registerSecondaryScreen(" DETECTION_AREA_SETTINGS")

                ViewFinder.registerSecondaryScreen("FIRST_TIME_INSTALLING")
                ViewFinder.registerSecondaryScreen("PREVIEW_HELP")

                ViewFinder.registerSecondaryScreen("VX3_POST_ENROL_TROUBLE_SHOOT")
                ViewFinder.registerSecondaryScreen("VX3_POST_ENROL_FACTORY_RESET")
                ViewFinder.registerSecondaryScreen("VX3_POST_ENROL_REMOVE_FROM_WALL")
                ViewFinder.registerSecondaryScreen("VX3_POST_ENROL_INITIATE_BLE")
            }
            // Registers seventeen list screens without clearing, in the same order onNavigate case
            // 1 removes them.
            1 -> {
                AdditionalInfoParser.listFlowMap = (flowMap)
                AdditionalInfoParser.listHost = (this)
                AdditionalInfoParser.listFragmentManager = (fm)

                AdditionalInfoParser.registerListScreen("CAMERA_NAME_LIST")
                AdditionalInfoParser.registerListScreen("CAMERA_NAME")
                AdditionalInfoParser.registerListScreen("CAMERA_SETUP")
                AdditionalInfoParser.registerListScreen("CAMERA_LIST")
                AdditionalInfoParser.registerListScreen("CAMERA_VERIFICATION")
                AdditionalInfoParser.registerListScreen("QR_CODE")
                AdditionalInfoParser.registerListScreen("WIFI_SETUP")
                AdditionalInfoParser.registerListScreen("WIFI_PASSWORD")
                AdditionalInfoParser.registerListScreen("WIFI_ADD_NETWORK")
                AdditionalInfoParser.registerListScreen("WIFI_SECURITY")
                AdditionalInfoParser.registerListScreen("VIEW_ENROLLED_CAMERA")
                AdditionalInfoParser.registerListScreen("SELECT_PARTITION_SCREEN")
                AdditionalInfoParser.registerListScreen("SETUP_MOTION_WIZARD")
                AdditionalInfoParser.registerListScreen("SETUP_NOTIFICATION")
                AdditionalInfoParser.registerListScreen("VAV_LANDING_PAGE")
                AdditionalInfoParser.registerListScreen("VAV_SENSOR_LIST_PAGE")
                AdditionalInfoParser.registerListScreen("SETUP_SUCCESS")
            }
            // Same seven keys and clear-first order as case 1016. WifiFlowFragmentFactory keeps
            // its own listener, host and fragmentManager2, separate from
            // UnicornWifiFragmentFactory's.
            1025 -> {
                flowMap.clear()
                WifiFlowFragmentFactory.listener = (flowMap)
                WifiFlowFragmentFactory.host = (this)
                WifiFlowFragmentFactory.fragmentManager2 = (fm)
                WifiFlowFragmentFactory.launch("SETTINGS_CHANGE_NETWORK")
                WifiFlowFragmentFactory.launch("CAMERA_SETUP")
                WifiFlowFragmentFactory.launch("QR_CODE_INSTRUCTION")
                WifiFlowFragmentFactory.launch("QR_CODE_VERIFICATION")
                WifiFlowFragmentFactory.launch("SELECT_WIFI_NETWORK")
                WifiFlowFragmentFactory.launch("WIFI_ADD_NETWORK")
                WifiFlowFragmentFactory.launch("WIFI_PASSWORD")
            }
        }
    }
}
