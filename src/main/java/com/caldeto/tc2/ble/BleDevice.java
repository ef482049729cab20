/*
 * Holds one Bluetooth device's name, address, signal strength, platform device handle,
 * manufacturer name, advertisement bytes and uuid, and writes them to a Parcel. Equality and
 * hashing rest only on the address, compared without regard to case, so two objects for the same
 * address are equal even when every other field differs.
 */
package com.caldeto.tc2.ble;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class BleDevice implements Parcelable {

    public String name;

    public String address;

    public int rssi;

    public BluetoothDevice bluetoothDevice;

    public String manufacturerName;

    public byte[] advertisementData;

    public String uuid;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (!(o instanceof BleDevice)) {
            return false;
        }

        BleDevice bleDevice = (BleDevice) o;
        return bleDevice.address.equalsIgnoreCase(this.address);

    }

    @Override
    public final int hashCode() {
        // Upper-casing with the root locale mirrors equalsIgnoreCase in equals, so "aa:bb" and
        // "AA:BB" give the same hash; a locale-sensitive upper-case could map letters differently
        // and split equal objects.
        return address.toUpperCase(Locale.ROOT).hashCode();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The writes follow a fixed order (device, name, address, rssi, manufacturer, bytes,
        // uuid), and any reader of this parcel must read in that same order.
        dest.writeParcelable(bluetoothDevice, flags);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeInt(rssi);
        dest.writeString(manufacturerName);
        dest.writeByteArray(advertisementData);
        dest.writeString(uuid);
    }

    public BleDevice(String name, String address, String uuid) {
        this.name = name;
        this.address = address;
        this.uuid = uuid;
    }

    public BleDevice() {
    }
}
