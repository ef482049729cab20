/*
 * Routes each automation request to the AutomationRequestService call for its api key. Every call
 * gets the same ResultDispatcher, so each outcome is published to the subscribers of that key. The
 * companion exposes one shared executor under three names.
 */
package app.automation

import app.lyric.LyricDeviceRequest
import app.lyric.LyricDevicesRequest
import app.model.CarrierInfoRequest
import app.model.EmptyRequest
import app.request2.AccessCodeRequest
import app.request2.GarageDoorListRequest
import app.request2.TimeSyncRequest
import automation.AutomationManager.ResultDispatcher
import com.caldeto.tc2.automation.common.data.model.request.ControlThermostatExRequest
import com.caldeto.tc2.automation.common.data.model.request.GenerateThermostatAccessTokenRequest
import com.caldeto.tc2.automation.common.data.model.request.GetWifiAuthTokenRequest
import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.caldeto.tc2.network.automation.AutomationRequestService
import request.dispatch.RequestHandler
import tcc.TccDevicesRequest
import tcc.TccLocationRequest

/**
 * Sends the automation requests (devices, their control and the partner accounts) to the server
 * by their api key; the results are published to the subscribers of that key.
 */
class RequestExecutor : RequestHandler() {

    /**
     * A single dispatcher serves every request this executor sends, so results are told apart by
     * their api key rather than by the callback object.
     */
    @JvmField
    val callback = ResultDispatcher()

    /**
     * Keys not listed here fall through the when: nothing is sent and no callback is told. Where a
     * branch casts, the request must be of that key's type, or the cast throws a
     * ClassCastException before any call is made. The other branches pass the request on as a
     * BaseRequestModel.
     */
    override fun handle(request: BaseRequestModel) {
        when (request.apiKey) {
            93 -> AutomationRequestService.getLyricLocation(request as LyricDeviceRequest, callback)
            94 -> AutomationRequestService.addRemoveLyricThermostat(request as LyricDevicesRequest, callback)
            96 -> AutomationRequestService.controlThermostatEx(request as ControlThermostatExRequest, callback)
            98 -> AutomationRequestService.getTCCLocation(request as TccLocationRequest, callback)
            99 -> AutomationRequestService.addRemoveTCCThermostat(request as TccDevicesRequest, callback)
            103 -> AutomationRequestService.getVeldetroAccessToken(request as AccessCodeRequest, callback)
            104 -> AutomationRequestService.getVeldetroGarageDoors(request as TimeSyncRequest, callback)
            105 -> AutomationRequestService.addRemoveVeldetroGarageDoors(request as GarageDoorListRequest, callback)
            // The calls for 110, 131, 1002, 1013 to 1021 and 1030 to 1033 take the callback before
            // the request; the others take it after.
            110 -> AutomationRequestService.getAutomationDeviceLiveDetails(callback, request)
            131 -> AutomationRequestService.addRemoveCarrierThermostat(callback, request as CarrierInfoRequest)
            1002 -> AutomationRequestService.getAutomationDeviceDetails(callback, request)
            1013 -> AutomationRequestService.controlAutomationSwitch(callback, request)
            1014 -> AutomationRequestService.controlAutomationLock(callback, request)
            1015 -> AutomationRequestService.controlThermostat(callback, request)
            1016 -> AutomationRequestService.updateSwitchIcon(callback, request)
            1017 -> AutomationRequestService.getDeviceStatus(callback, request)
            1021 -> AutomationRequestService.updateThermostatScheduleStatus(callback, request)
            1029 -> AutomationRequestService.generateAugustAuthToken(request as GetWifiAuthTokenRequest, callback)
            1030 -> AutomationRequestService.getWifiLockLocations(callback, request)
            1031 -> AutomationRequestService.saveWifiLocks(callback, request)
            1032 -> AutomationRequestService.getSwitchDetails(callback, request)
            1033 -> AutomationRequestService.getThermostatDetails(callback, request)
            1043 -> AutomationRequestService.generateThermostatAccessToken(
                request as GenerateThermostatAccessTokenRequest, callback
            )
            // Key 1044 is the one branch that accepts any request. Anything that is not an
            // EmptyRequest is replaced by a new EmptyRequest, so its own fields are not sent.
            1044 -> AutomationRequestService.getWiFiThermostatLocations(
                request as? EmptyRequest ?: EmptyRequest(), callback
            )
        }
    }

    /**
     * getInstance, getDefault and getExecutor all return this one executor, created when the
     * companion is first loaded, so every caller shares its dispatcher.
     */
    companion object {
        private val executor = RequestExecutor()

        @JvmStatic
        fun getInstance(): RequestExecutor = executor

        @JvmStatic
        fun getDefault(): RequestExecutor = executor

        @JvmStatic
        fun getExecutor(): RequestExecutor = executor
    }
}
