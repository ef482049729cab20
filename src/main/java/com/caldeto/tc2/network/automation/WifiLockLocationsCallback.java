/*
 * Converts a Wi-Fi lock locations result into the GetWifiLocksResponse the listener receives. The
 * result's location list is rebuilt as DeviceLocationInfo entries whose locks are held as Devices,
 * and locks with a configuration state of 1 are counted along the way. Plain messages go to
 * onFailure and ApiFailedException goes to onError, both keyed by the stored request's api key.
 */
package com.caldeto.tc2.network.automation;

import apierror.ApiFailedException;
import automation.AutomationManager.ResultDispatcher;
import app.callback2.RequestCallback;
import app.network.RetryCallback;
import com.caldeto.tc2.automation.common.data.model.DeviceConfiguration;
import com.caldeto.tc2.automation.common.data.model.DeviceLocationInfo;
import com.caldeto.tc2.automation.common.data.model.Devices;
import com.caldeto.tc2.automation.common.data.model.response.GetWifiLocksResponse;
import com.caldeto.tc2.automation.common.data.model.response.WiFiLocations;
import com.caldeto.tc2.automation.common.data.model.response.WiFiLockLocationsResults;
import com.caldeto.tc2.automation.common.data.model.response.WifiLocks;
import com.caldeto.tc2.automation.partnerdevices.altetec.data.AlteTecInfo;
import com.caldeto.tc2.core.data.model.BaseRequestModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * Converts the Wi-Fi lock locations into a {@link GetWifiLocksResponse} for the listener.
 */
public final class WifiLockLocationsCallback extends RetryCallback {
    public final RequestCallback listener;
    public final BaseRequestModel request;

    /**
     * statusCodesToIgnore is varargs, so callers may list codes inline or pass none.
     */
    public WifiLockLocationsCallback(int maxRetries, ResultDispatcher dispatcher, BaseRequestModel request, int... statusCodesToIgnore) {
        super(maxRetries, statusCodesToIgnore);
        this.listener = dispatcher;
        this.request = request;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    /**
     * Each location becomes a DeviceLocationInfo that holds its locks as Devices. Each lock is an
     * AlteTecInfo with its configuration, and the order of locations and locks is kept. The
     * lists and each lock configuration must be non-null. Otherwise a NullPointerException ends
     * the conversion before the listener hears anything.
     */
    @Override
    public final void onSuccess(Object response) {
        // A payload of another type throws ClassCastException here, before any listener call.
        WiFiLockLocationsResults wiFiLockLocationsResults = (WiFiLockLocationsResults) response;
        wiFiLockLocationsResults.getResultData();
        // The response is filled in across both loops: the added-lock total grows inside the inner
        // loop, and the location list is attached only after every location is processed.
        GetWifiLocksResponse getWifiLocksResponse = new GetWifiLocksResponse();
        ArrayList wifiLocationsList = wiFiLockLocationsResults.getWifiLocationsList();
        ArrayList locationInfos = new ArrayList();
        Iterator locationIterator = wifiLocationsList.iterator();
        while (locationIterator.hasNext()) {
            WiFiLocations wiFiLocations = (WiFiLocations) locationIterator.next();
            DeviceLocationInfo deviceLocationInfo = new DeviceLocationInfo();
            deviceLocationInfo.setLocationID(wiFiLocations.getLocationId());
            deviceLocationInfo.setLocationName(wiFiLocations.getLocationName());
            ArrayList wifilocksList = wiFiLocations.getWifilocksList();
            ArrayList devicesList = new ArrayList();
            // Each location gets its own fresh devicesList, so locks stay grouped under the
            // location they were listed in.
            Iterator lockIterator = wifilocksList.iterator();
            while (lockIterator.hasNext()) {
                WifiLocks wifiLocks = (WifiLocks) lockIterator.next();
                Devices devices = new Devices();
                AlteTecInfo alteTecInfo = new AlteTecInfo();
                alteTecInfo.setDeviceID(wifiLocks.getLockId());
                alteTecInfo.setDeviceName(wifiLocks.getLockName());
                alteTecInfo.setLockStatus(wifiLocks.getLockStatus());
                DeviceConfiguration deviceConfiguration = new DeviceConfiguration();
                // The DeviceConfiguration id comes from the configuration's lock id, not from the
                // lock's own getLockId, so the two can differ.
                deviceConfiguration.setDeviceID(wifiLocks.getLockConfiguration().getLockID());
                deviceConfiguration.setConfigState(wifiLocks.getLockConfiguration().getLockConfigState());
                // Only a configuration state of 1 adds to totalDeviceAdded, but locks in other
                // states are still listed. Example: three locks with states 1, 0 and 1 across two
                // locations give a total of 2 and three Devices entries.
                if (wifiLocks.getLockConfiguration().getLockConfigState() == 1) {
                    getWifiLocksResponse.setTotalDeviceAdded(getWifiLocksResponse.getTotalDeviceAdded() + 1);
                }
                alteTecInfo.setDeviceConfiguration(deviceConfiguration);
                devices.setDeviceInfo(alteTecInfo);
                devicesList.add(devices);
            }
            deviceLocationInfo.setDevices(devicesList);
            locationInfos.add(deviceLocationInfo);
        }
        getWifiLocksResponse.setWifiLockLocations(locationInfos);
        this.listener.onSuccess(getWifiLocksResponse);
    }

    @Override
    public final void onFailure(ApiFailedException failureException) {
        Objects.toString(failureException);
        this.listener.onError(this.request.getApiKey(), failureException);
    }
}
