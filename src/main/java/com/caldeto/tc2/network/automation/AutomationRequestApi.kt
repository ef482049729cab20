/*
 * Builds Retrofit Call objects for automation and device endpoints. Each static method gets a
 * service proxy from RetrofitClients, takes the needed fields from a request model and passes them
 * to the matching service method. Most methods get an IAutomationManager through the
 * automationManager getter, which uses the primary service and turns a CacheClearedException into
 * null. The gateway, relay and Genie/overhead garage door methods build the account service
 * instead, and the doorbell locks method uses an IElleFenRestManager. Nothing is executed here:
 * callers receive the Call, or null when no service was created, and must enqueue or execute it
 * themselves.
 */
package com.caldeto.tc2.network.automation

import app.adapter.AppConfig
import app.model.ControlCarrierThermostatRequest
import app.network.RetrofitClients
import com.caldeto.tc2.automation.common.data.model.request.AutomationDeviceRequest
import com.caldeto.tc2.automation.common.data.model.request.ControlAutomationLockRequest
import com.caldeto.tc2.automation.common.data.model.request.ControlAutomationSwitchRequest
import com.caldeto.tc2.automation.common.data.model.request.GetAutomationDeviceRequest
import com.caldeto.tc2.automation.common.data.model.request.GetRelayDeviceListRequest
import com.caldeto.tc2.network.ellefen.service.IElleFenRestManager
import doorbell.ConfigRequest
import exception.CacheClearedException
import app.automation.gateway.GatewayCommand
import app.helper.AppHelper
import app.helper.BaseResponse
import com.caldeto.tc2.core.data.model.response.automation.ControlSwitchResponse
import request.model.PayloadRequestModel
import request.model.TimedRequestModel
import retrofit2.Call
import app.request2.TimeSyncRequest
import app.wifi.model.LockInfoData

class AutomationRequestApi : AppConfig() {

    companion object {

        /**
         * [controlGatewayDevice]-to make control call for central device/gateway
         */
        @JvmStatic
        fun controlGatewayDevice(locationId: Long, payloadRequest: PayloadRequestModel): Call<BaseResponse>? {

            // This uses the account service, not the primary one. A CacheClearedException while
            // creating it yields null, so the method returns null instead of throwing.
            val automationManager = try {
                RetrofitClients.createAccountService(IAutomationManager::class.java)
            } catch (e: CacheClearedException) {
                null
            }

            // The cast requires the payload to be a GatewayCommand. A null payload or one of
            // another type makes the cast throw before any Call is built.
            return automationManager?.controlAGatewayDevice(
                locationId,
                payloadRequest.payload as GatewayCommand
            )
        }

        /**
         * [getRelayDeviceList]-to get the list of the relay devices if any associated with
         * panel.
         */
        @JvmStatic
        fun getRelayDeviceList(getRelayDeviceListRequest: GetRelayDeviceListRequest): Call<*>? {

            // This is the same account-service lookup as controlGatewayDevice. Only the locationId
            // of the request is sent.
            val automationManager = try {
                RetrofitClients.createAccountService(IAutomationManager::class.java)
            } catch (e: CacheClearedException) {
                null
            }

            return automationManager?.getRelayDeviceList(getRelayDeviceListRequest.locationId)
        }

        /**
         * Method to make control call for lock
         *
         * @return Call object from lock control API
         */

        @JvmStatic
        fun controlLock(controlAutomationLockRequest: ControlAutomationLockRequest): Call<ControlSwitchResponse>? {
            // The getter is read once into a local, so createPrimaryService runs a single time for
            // this call. Null means that creation hit a CacheClearedException, and no Call is
            // built.
            val automationManager = automationManager

            // The fixed string "locks" is passed as the third argument, between the ids and the
            // device details taken from the request.
            return automationManager?.controlLock(
                controlAutomationLockRequest.getLocationId(),
                controlAutomationLockRequest.getDeviceId(),
                "locks",
                controlAutomationLockRequest.getDeviceDetails()
            )
        }

        /**
         * Method to make control call for Switch
         *
         * @return Call object from Switch control API
         */
        @JvmStatic
        fun controlSwitch(controlAutomationSwitchRequest: ControlAutomationSwitchRequest): Call<ControlSwitchResponse>? {

            val automationManager = automationManager

            // This mirrors controlLock, passing the fixed string "switches" as the third argument.
            return automationManager?.controlSwitch(
                controlAutomationSwitchRequest.getLocationId(),
                controlAutomationSwitchRequest.getDeviceId(),
                "switches",
                controlAutomationSwitchRequest.getDeviceDetails()
            )
        }

        /**
         * Method to make control call for Thermostat (Carrier cloud device)
         *
         * @return Call object from Thermostat control API
         */
        @JvmStatic
        fun controlCarrierThermostat(
            controlCarrierThermostatRequest: ControlCarrierThermostatRequest
        ): Call<*>? {

            val automationManager = automationManager

            // The constant 6 is passed as the third argument on every carrier thermostat control
            // call, and the request body is forwarded as given.
            return automationManager?.controlCarrierThermostat(
                controlCarrierThermostatRequest.locationId,
                controlCarrierThermostatRequest.deviceId,
                6,
                controlCarrierThermostatRequest.body
            )
        }

        /**
         * Method to get details of all automation devices
         *
         * @return Call object from device details API
         */
        @JvmStatic
        fun getAllDeviceDetails(automationDeviceRequest: AutomationDeviceRequest): Call<*>? {
            val automationManager = automationManager

            return automationManager?.getAllDeviceDetails(
                automationDeviceRequest.getLocationId(),
                automationDeviceRequest.getmDeviceId(),
                automationDeviceRequest.getmAdditionalInput()
            )
        }

        /**
         * Method to get Lock details
         *
         * @param getAutomationDeviceRequest (Automation device request model)
         * @return Call object from Lock details API
         */
        @JvmStatic
        fun getLockDetails(getAutomationDeviceRequest: GetAutomationDeviceRequest): Call<*>? {
            val automationManager = automationManager

            // The location id, device id, automation device id and additional input are forwarded
            // unchanged. getSwitchDetails and getThermostatDetails follow the same pattern against
            // their own service methods.
            return automationManager?.getLockDetails(
                getAutomationDeviceRequest.locationId,
                getAutomationDeviceRequest.deviceId,
                getAutomationDeviceRequest.automationDeviceId,
                getAutomationDeviceRequest.additionalInput
            )
        }

        /**
         * Method to get the locks of the current location for the WiFi doorbell
         */
        @JvmStatic
        fun getDoorbellLocks(configRequest: ConfigRequest): Call<LockInfoData?>? {

            // There is no try/catch here, so an exception from creating the service reaches the
            // caller instead of becoming null.
            val elleFenRestManager =
                RetrofitClients.createPrimaryService(IElleFenRestManager::class.java)
            // The location id comes from AppHelper.getCurrentLocation(), which is read twice, and
            // falls back to 0 when there is no current location. startIndex and endIndex are
            // forwarded unchanged, followed by a fixed JSON string.
            return elleFenRestManager?.getLocks(
                if (AppHelper.getCurrentLocation() != null) AppHelper.getCurrentLocation()
                    .locationID.toLong() else 0.toLong(),
                configRequest.startIndex,
                configRequest.endIndex,
                "{\"PanelInformation\" :\"Cache\"}"
            )
        }

        /**
         * getting automation manager object
         *
         * @return IAutomationManager
         */
        @JvmStatic
        val automationManager: IAutomationManager?
            get() {
                // This getter calls createPrimaryService on every read, which is why each method
                // copies it into a local first. A CacheClearedException becomes null, which the
                // callers' safe calls turn into a null Call.
                return try {
                    RetrofitClients.createPrimaryService(IAutomationManager::class.java)
                } catch (e: CacheClearedException) {
                    null
                }
            }

        /**
         * Method to get Switch details
         *
         * @param getAutomationDeviceRequest (Automation device request model)
         * @return Call object from Switch details API
         */
        @JvmStatic
        fun getSwitchDetails(getAutomationDeviceRequest: GetAutomationDeviceRequest): Call<*>? {
            val automationManager = automationManager

            return automationManager?.getSwitchDetails(
                getAutomationDeviceRequest.locationId,
                getAutomationDeviceRequest.deviceId,
                getAutomationDeviceRequest.automationDeviceId,
                getAutomationDeviceRequest.additionalInput
            )
        }

        /**
         * Method to get Thermostat details
         *
         * @param getAutomationDeviceRequest (Automation device request model)
         * @return Call object from Thermostat details API
         */
        @JvmStatic
        fun getThermostatDetails(getAutomationDeviceRequest: GetAutomationDeviceRequest): Call<*>? {
            val automationManager = automationManager

            return automationManager?.getThermostatDetails(
                getAutomationDeviceRequest.locationId,
                getAutomationDeviceRequest.deviceId,
                getAutomationDeviceRequest.automationDeviceId,
                getAutomationDeviceRequest.additionalInput
            )
        }

        @JvmStatic
        fun getVeldetroGarageDoors(timeSyncRequest: TimeSyncRequest): Call<*>? {

            // Only the timestamp of the TimeSyncRequest is sent.
            val automationManager = automationManager

            return automationManager?.getVeldetroGarageDoors(timeSyncRequest.timestamp)
        }

        @JvmStatic
        fun getGenieOrOverheadGarageDoors(timedRequestModel: TimedRequestModel): Call<*>? {
            // The account service is created without a catch, unlike in controlGatewayDevice and
            // getRelayDeviceList, so a CacheClearedException propagates to the caller. The start
            // and end times are forwarded as given.
            val automationManager =
                RetrofitClients.createAccountService(IAutomationManager::class.java)
            return automationManager?.getGenieOrOverheadGarageDoors(
                timedRequestModel.startTime,
                timedRequestModel.endTime
            )
        }

        /**
         * A single instance is created when the companion is initialized and exposed to Java as a
         * static field.
         */
        @JvmField
        val instance = AutomationRequestApi()
    }
}
