package app.camera.setup

import android.os.Handler
import app.ble2.BleUuids
import ble.BleCrypto
import ble.BleErrorCode
import ble.BleMode
import ble.wifisetup.BleErrorListener
import ble.wifisetup.BleWifiSetupPresenter
import java.util.UUID

/**
 * The camera's Bluetooth set-up: finds the camera, pairs with it (the key exchange of
 * [BleWifiSetupPresenter], which the camera speaks as the panel does), reads its Wi-Fi, Ethernet
 * and QR-verification status and sends it commands. One instance serves the whole set-up flow.
 */
class BleWifiSetupHandler : BleWifiSetupPresenter() {

    /** The session key of the pairing; commands are encrypted with it once it is known. */
    var aesKey: ByteArray?
        get() = sessionKey
        set(value) {
            sessionKey = value
        }

    /** What the handler waits for; the timeout acts on it. */
    var mode: BleMode
        get() = currentMode
        set(value) {
            currentMode = value
        }

    /** The main-thread handler that runs the timeout. */
    val handler: Handler
        get() = mainHandler

    val timeoutHandler: Handler
        get() = mainHandler

    /** The screen that gets the results. */
    val listener: BleErrorListener?
        get() = view

    /** Asks the camera for the Wi-Fi networks it sees. */
    val scanListCommand: String = "@/SET/ViewModel/Data/WiFi/ScanList {\"\"}"

    /** Starts the command that joins a network; the credentials' JSON follows it. */
    val wifiCommandPrefix: String = "@/SET/ViewModel/Data/WiFi "

    /** True once the camera reported that it joined the chosen network. */
    var isSetupComplete: Boolean = false

    /** Looks for cameras for 10 s; the devices found reach the view when the time is up. */
    fun startDiscovery() {
        mode = BleMode.BleDiscoveryMode
        mainHandler.removeCallbacks(timeoutRunnable)
        bleManager.startScan()
        mainHandler.postDelayed(timeoutRunnable, DISCOVERY_MS)
    }

    fun stopDiscovery() {
        mainHandler.removeCallbacks(timeoutRunnable)
        bleManager.stopScan()
        if (mode == BleMode.BleDiscoveryMode) {
            mode = BleMode.NA
        }
    }

    /** Reads a characteristic; false when the camera is not connected. */
    fun readCharacteristic(uuid: UUID): Boolean {
        mode = BleMode.BleReadMode
        return bleManager.readBleInfo2(uuid)
    }

    /** Writes in the present mode; false when the camera is not connected. */
    fun writeCharacteristic(uuid: UUID, data: ByteArray): Boolean {
        if (!isBleConnected()) {
            return false
        }
        writeCharacteristic(uuid, data, mode)
        return true
    }

    /** Reads the characteristic after the delay, giving the camera time to answer the last command. */
    fun sendWithRetry(uuid: UUID, delayMs: Int) {
        mainHandler.postDelayed({ readCharacteristic(uuid) }, delayMs.toLong())
    }

    /**
     * Tells the camera to switch its Bluetooth off: the set-up over Bluetooth is over. The camera's
     * acknowledgement reaches the view as a write in [BleMode.BLEOffCommand].
     */
    fun sendBleOffCommand() {
        val command = BLE_OFF_COMMAND.toByteArray(Charsets.UTF_8)
        try {
            val key = aesKey
            writeCharacteristic(BleUuids.uuidB871,
                if (key != null) BleCrypto.encrypt(key, command) else command, BleMode.BLEOffCommand)
        } catch (e: BleCrypto.CryptoException) {
            view?.onError(BleErrorCode.ConnectEncryptionException)
        }
    }

    override fun onCharacteristicChanged(characterUuid: UUID, byteValue: ByteArray) {
        if (characterUuid == BleUuids.UUID_RECEIVE_MESSAGE_WIFI_VIEWMODEL) {
            try {
                val key = aesKey
                val text = String(if (key != null) BleCrypto.decrypt(key, byteValue) else byteValue, Charsets.UTF_8)
                if (text.contains("\"connected\"") || (text.trim().endsWith("connected") && !text.trim().endsWith("disconnected"))) {
                    isSetupComplete = true
                }
            } catch (e: BleCrypto.CryptoException) {
                // The base class reports the decryption error.
            }
        }
        super.onCharacteristicChanged(characterUuid, byteValue)
    }

    /**
     * The camera's own status reads. The QR-verification state's first byte is 1 once the camera
     * has read and accepted the set-up QR code, 2 when the code failed authentication and 3 when
     * it could not be read (0: still waiting). The Wi-Fi and Ethernet status go to the view as
     * they are; everything else is the pairing's, handled by the base class.
     */
    override fun onCharacteristicRead(characterUuid: UUID, value: ByteArray) {
        when (characterUuid) {
            BleUuids.UUID_QR_VERIFICATION_STATE -> {
                mainHandler.removeCallbacks(timeoutRunnable)
                when (value.firstOrNull()?.toInt()) {
                    1 -> view?.onDataReceived(QR_VERIFIED, characterUuid, value)
                    2 -> view?.onError(BleErrorCode.QRAuthenticationFailedErrorCode)
                    3 -> view?.onError(BleErrorCode.QRScanningErrorCode)
                }
            }
            BleUuids.UUID_READ_WIFI_STATUS, BleUuids.UUID_READ_ETHERNET_STATUS_1_DETAILS,
            BleUuids.UUID_READ_ETHERNET_STATUS_2_DNS_DETAILS -> {
                mainHandler.removeCallbacks(timeoutRunnable)
                view?.onDataReceived(0, characterUuid, value)
            }
            else -> super.onCharacteristicRead(characterUuid, value)
        }
    }

    /** The flow's one instance, created on first use. */
    object factory {
        @JvmStatic
        fun get(): BleWifiSetupHandler? = getInstance()

        @JvmStatic
        @Synchronized
        fun getInstance(): BleWifiSetupHandler? {
            if (current == null) {
                current = BleWifiSetupHandler()
            }
            return current
        }
    }

    companion object {
        private const val DISCOVERY_MS = 10_000L

        /** The status QrCodeFragment waits for: the camera has verified the QR code. */
        const val QR_VERIFIED = 13
        private const val BLE_OFF_COMMAND = "@/SET/ViewModel/Data/BLE {\"enabled\":false}"

        private var current: BleWifiSetupHandler? = null

        @JvmStatic
        fun getInstance(): BleWifiSetupHandler? = factory.getInstance()
    }
}
