/*
 * A process-wide singleton wraps a BleController that is built on first use, turns the
 * controller's callbacks into BleScanResult records and posts each record to every registered
 * listener on the main thread. Scanning, connecting and the Wi-Fi requests each register their
 * callback before they act. Every outgoing message is written to one characteristic as a type byte
 * followed by its payload. Replies arrive as notifications on the receive characteristic, which is
 * switched on once the services are discovered.
 */
package diy

import android.bluetooth.BluetoothGattService
import android.os.Handler
import android.os.Looper
import app.ble2.BleUuids
import app.ble3.BleCallback
import app.ble3.BleController
import app.ble3.BleLinkState
import app.settings2.AppSettings
import ble.scan.BleScanResult
import ble2.BleDataCallbacks
import com.caldeto.tc2.ble.BleDevice
import com.caldeto.tc2.core.utils.AppContextHolder
import com.caldeto.tc2.network.diy.model.wifi.Network
import util.security.NetworkCodec
import java.nio.charset.StandardCharsets
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The Bluetooth link of the partner camera's set-up. The steps register their listeners here and
 * get every event as a record: 1033 the devices found by a scan, 1034 the link state (0 up,
 * 1 down), 1035 the link ready for messages, and the camera's own messages, whose first byte is
 * their type (the record's flags) and the rest their data.
 */
class DiyManager private constructor() : BleCallback {

    /**
     * Copy-on-write, so dispatch can iterate on the main thread while listeners are added or
     * removed on other threads without a ConcurrentModificationException.
     */
    private val callbacks = CopyOnWriteArrayList<BleDataCallbacks>()
    /**
     * Records and scan failures are posted here, so listeners always run on the main thread,
     * whatever thread the controller calls back on.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Passes this manager as the controller's callback, so all controller events come back to the
     * overrides below.
     */
    private val controller: BleController by lazy { BleController(AppContextHolder.INSTANCE.context, this) }

    fun addCallback(callback: BleDataCallbacks) {
        // The contains check keeps a listener from being added twice, so it gets each record once
        // even when several calls register it.
        if (!callbacks.contains(callback)) callbacks.add(callback)
    }

    fun addCallbacks(callback: BleDataCallbacks) = addCallback(callback)

    /** Makes the listener the only one. */
    fun setCallbacks(callback: BleDataCallbacks) {
        callbacks.clear()
        callbacks.add(callback)
    }

    fun detachCallback(callback: BleDataCallbacks) {
        callbacks.remove(callback)
    }

    fun removeCallback(callback: BleDataCallbacks) = detachCallback(callback)

    fun removeCallbacks(callback: BleDataCallbacks) = detachCallback(callback)

    fun clearCallbacks() = callbacks.clear()

    fun startScan(callback: BleDataCallbacks) {
        addCallback(callback)
        controller.startScan()
    }

    fun stopScan() = controller.stopScan()

    fun connect(device: BleDevice, callback: BleDataCallbacks) {
        addCallback(callback)
        // A running scan is stopped before the connection is started.
        controller.stopScan()
        controller.connect(device.address)
    }

    fun connectDevice(device: BleDevice, callback: BleDataCallbacks) = connect(device, callback)

    /** Sends the home network's credentials to the camera, encrypted with the set-up key. */
    fun connect(network: Network, callback: BleDataCallbacks) {
        addCallback(callback)
        // Missing fields become empty strings, so there are always three lines; for example, ssid
        // "Home", no password and a security type named WPA2 give "Home\n\nWPA2".
        val credentials = listOf(network.ssid ?: "", network.password ?: "", network.securityType?.name ?: "")
            .joinToString("\n").toByteArray(StandardCharsets.UTF_8)
        val salt = AppSettings.getInstance().salt
        // With no salt stored, the UTF-8 bytes are sent as they are.
        send(MESSAGE_CONNECT_WIFI, if (salt != null) NetworkCodec.encryptAes(salt, credentials) else credentials)
    }

    /** Asks the camera for the Wi-Fi networks it sees. */
    fun scanWifi(callback: BleDataCallbacks) {
        addCallback(callback)
        // The empty payload makes the whole message the single type byte 3.
        send(MESSAGE_SCAN_WIFI, ByteArray(0))
    }

    /** Stops the camera's Wi-Fi set-up. */
    fun cancel() = send(MESSAGE_CANCEL, ByteArray(0))

    fun disconnect() = controller.disconnect()

    fun stop() {
        controller.stopScan()
        controller.disconnect()
    }

    fun release() {
        // Unlike stop, release also drops every listener.
        stop()
        callbacks.clear()
    }

    private fun send(type: Int, data: ByteArray) {
        // The type is cut to one byte and placed before the data; for example, type 1 with 5 data
        // bytes writes 6 bytes starting 0x01.
        controller.writeBleInfo(BleUuids.UUID_SEND_MESSAGE_WIFI_VIEWMODEL, byteArrayOf(type.toByte()) + data)
    }

    private fun dispatch(record: BleScanResult) {
        // Every listener receives the same record instance.
        mainHandler.post { callbacks.forEach { it.onRecordReceived(record) } }
    }

    override fun onScanFailed(errorCode: Int) {
        // Scan failures are not sent as records: the error code goes to each listener's
        // onIndexChanged.
        mainHandler.post { callbacks.forEach { it.onIndexChanged(errorCode) } }
    }

    override fun onConnectionStateChanged(linkState: BleLinkState) {
        // Any state other than Connected reports 1.
        dispatch(BleScanResult(RECORD_LINK_STATE, if (linkState == BleLinkState.Connected) 0 else 1))
    }

    override fun onServicesDiscovered(services: List<BluetoothGattService>) {
        // Notifications are enabled before listeners hear that the link is ready, so replies to
        // messages sent after record 1035 can reach onCharacteristicChanged.
        controller.setNotification(BleUuids.UUID_RECEIVE_MESSAGE_WIFI_VIEWMODEL, true)
        dispatch(BleScanResult(RECORD_LINK_READY, 0))
    }

    override fun onCharacteristicChanged(uuid: UUID, value: ByteArray) {
        // Values from other characteristics, and empty values, are dropped.
        if (uuid == BleUuids.UUID_RECEIVE_MESSAGE_WIFI_VIEWMODEL && value.isNotEmpty()) {
            // The byte is read unsigned, so 0x81 gives type 129 rather than -127.
            val record = BleScanResult(value[0].toInt() and 0xFF, 0)
            // A one-byte value gives an empty rawData.
            record.rawData = value.copyOfRange(1, value.size)
            dispatch(record)
        }
    }

    override fun onCharacteristicRead(uuid: UUID, value: ByteArray) = onCharacteristicChanged(uuid, value)

    override fun onCharacteristicWritten(uuid: UUID) {}

    override fun onDevicesFound(devices: ArrayList<BleDevice>) {
        val record = BleScanResult(RECORD_DEVICES_FOUND, 0)
        // Listeners get their own copy of the device list.
        record.devices = ArrayList(devices)
        dispatch(record)
    }

    companion object {
        /**
         * Message types from the camera are at most 255, so these record values cannot collide
         * with them.
         */
        const val RECORD_DEVICES_FOUND = 1033
        const val RECORD_LINK_STATE = 1034
        const val RECORD_LINK_READY = 1035
        private const val MESSAGE_CONNECT_WIFI = 1
        private const val MESSAGE_SCAN_WIFI = 3
        private const val MESSAGE_CANCEL = 4

        /**
         * A lazy delegate is synchronized by default, so threads that race on first access still
         * share one instance.
         */
        private val sharedInstance: DiyManager by lazy { DiyManager() }

        @JvmStatic
        fun getInstance(): DiyManager = sharedInstance
    }
}
