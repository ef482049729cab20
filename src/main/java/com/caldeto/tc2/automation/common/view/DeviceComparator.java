package com.caldeto.tc2.automation.common.view;

import com.caldeto.tc2.automation.common.data.model.BaseDeviceInfo;
import com.caldeto.tc2.automation.common.data.model.Devices;

import java.util.Comparator;

/**
 * Orders the partner devices of the device selection list by name, ignoring case; devices without
 * a name come last.
 */
public final class DeviceComparator implements Comparator<Devices> {

    @Override
    public int compare(Devices first, Devices second) {
        String firstName = nameOf(first);
        String secondName = nameOf(second);
        if (firstName == null || secondName == null) {
            return firstName == null ? (secondName == null ? 0 : 1) : -1;
        }
        return firstName.compareToIgnoreCase(secondName);
    }

    private static String nameOf(Devices device) {
        BaseDeviceInfo info = device != null ? device.getBaseDeviceInfo() : null;
        return info != null ? info.getDeviceName() : null;
    }
}
