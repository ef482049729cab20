/*
 * Immutable value that pairs a BLE mode with a connection state, with equality and hashing over
 * both fields.
 */
package app.camera.setup;

import ble.BleConnectionState;
import ble.BleMode;

public final class BleConnectionStatus {

    public final BleMode mode;
    public final BleConnectionState status;

    public BleConnectionStatus(BleMode mode, BleConnectionState status) {
        this.mode = mode;
        this.status = status;
    }

    @Override
    public final boolean equals(Object compareTo) {
        if(this == compareTo) return true;
        if(!(compareTo instanceof BleConnectionStatus)) return false;
        BleConnectionStatus compare = (BleConnectionStatus) compareTo;
        // Both fields are compared with ==, so two statuses are equal only when they hold the same
        // mode and state instances; null matches null.
        if(this.mode != compare.mode) return false;
        return this.status == compare.status;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as 31 * hash(mode) + hash(status), with null counting as 0, so equal
        // statuses hash alike.
        int code = this.mode == null ? 0 : this.mode.hashCode();
        code = code * 31;
        code = code + (this.status == null ? 0 : this.status.hashCode());
        return code;
    }

    @Override
    public final String toString() {
        return "BLEConnectionStatus(mode=" + this.mode + ", status=" + this.status + ")";
    }
}
