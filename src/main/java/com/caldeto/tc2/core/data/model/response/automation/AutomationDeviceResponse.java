/*
 * Holds one decoded automation device reply. The controller's account, identity, capacity and sync
 * values are public fields that the caller sets directly, and the devices sit in a
 * LongSparseArray. The class only stores this data.
 */
package com.caldeto.tc2.core.data.model.response.automation;

import android.util.LongSparseArray;

import com.caldeto.tc2.automation.common.data.model.AutomationDevice;
import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * The automation devices of the selected location's panel, keyed by their display position, with
 * the automation controller's details (api key 1002).
 */
public class AutomationDeviceResponse extends BaseResponseModel {

    public long accountID;
    public long deviceID;
    public long deviceSerialNumber;
    public String deviceSerialText;
    public int sceneCapacity;
    public int deviceCapacityPerScene;
    public boolean syncDeviceFlag;
    public boolean communicationState;
    public int automationStatusLimit;
    /**
     * Starts as an empty array, so getDeviceList returns a usable array until setDeviceList swaps
     * in another one.
     */
    private LongSparseArray<AutomationDevice> deviceList = new LongSparseArray<>();

    public AutomationDeviceResponse() {
        // Fixes the key at 1002, so callers never pass it.
        super(1002);
    }

    public LongSparseArray<AutomationDevice> getDeviceList() {
        // Returns the stored array itself, not a copy, so a caller's changes show in this
        // response.
        return deviceList;
    }

    public void setDeviceList(LongSparseArray<AutomationDevice> deviceList) {
        this.deviceList = deviceList;
    }
}
