/*
 * Records the result of one BLE write as a mode plus a success flag; two instances are equal only
 * when both the mode and the flag match.
 */
package app.camera.setup

import ble.BleMode

class BleWriteStatus(op: BleMode, status: Boolean) {
    val operation: BleMode = op
    val status: Boolean = status

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is BleWriteStatus) {
            return false
        }

        val that = o as BleWriteStatus?

        if (operation != that!!.operation) {
            return false
        }
        return if (status != that.status) {
            false
        } else true
    }

    override fun hashCode(): Int {
        var result = operation.hashCode()
        // For a mode hash of 5 and status true this gives 31*5+1 = 156.
        result = 31 * result + if (status) 1 else 0
        return result
    }

    override fun toString(): String {
        return "BLEWriteOperationStatus(operation=$operation, status=$status)"
    }
}
